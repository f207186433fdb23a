package com.melvilia.miaokanvideo.ui.app;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.EmptyViewHelper;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.EmptyWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息（user/msg_list）：data.list 中每条有 title、content、create_time
 */
public class SystemMsgActivity extends BaseCompatActivity {

    private EmptyWrapper<MsgBean> wrapper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list_and_title;
    }

    @Override
    public String title() {
        return "系统消息";
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        wrapper = new EmptyWrapper<>(new MsgAdapter());
        wrapper.setEmptyView(new EmptyViewHelper(this).initEmptyView("暂无消息"));
        recyclerView.setAdapter(wrapper);
    }

    @Override
    public void initData() {
        OkRequest.post(new HashMap<>(), HttpUrl.SYSTEM_MSG, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                JSONArray array = JSONUtils.formatJSONObjectWithData(response).optJSONArray("list");
                List<MsgBean> list = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            list.add(new MsgBean(item.optString("title"), item.optString("content"), item.optString("create_time")));
                        }
                    }
                }
                wrapper.getItemManager().replaceAllItem(list);
            }
        });
    }

    static class MsgBean {
        final String title;
        final String content;
        final String time;

        MsgBean(String title, String content, String time) {
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    static class MsgAdapter extends BaseSimpleRecyclerAdapter<MsgBean> {
        @Override
        public int getLayoutId() {
            return R.layout.item_system_msg_layout;
        }

        @Override
        public void convert(ViewHolder holder, MsgBean bean, int position) {
            holder.setText(R.id.tv_msg_title, bean.title);
            holder.setText(R.id.tv_msg_content, bean.content);
            holder.setText(R.id.tv_msg_time, bean.time);
        }
    }
}
