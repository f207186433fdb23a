package com.melvilia.miaokanvideo.ui.video.custom;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.ui.get_coin.PicPhotoAdapter;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;
import com.melvilia.miaokanvideo.view.recyclerview.EmptyViewHelper;
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.EmptyWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页的视频列表（info/list）：title 为“喜欢”时列出点赞的视频（type=1），否则列出发布的视频（type=2），
 * 以封面宫格显示。
 */
public class VideoTypeListFragment extends BaseFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_UID = "uid";

    private EmptyWrapper<String> wrapper;

    public static Fragment newInstance(String title, String uid) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_UID, uid);
        VideoTypeListFragment fragment = new VideoTypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list_and_title;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        wrapper = new EmptyWrapper<>(new PicPhotoAdapter());
        wrapper.setEmptyView(new EmptyViewHelper(getContext()).initEmptyView("暂无视频"));
        recyclerView.setAdapter(wrapper);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        String title = args == null ? "" : args.getString(KEY_TITLE, "");
        Map<String, String> params = new HashMap<>();
        params.put("uid", args == null ? "" : String.valueOf(args.getString(KEY_UID, "")));
        params.put("type", "喜欢".equals(title) ? "1" : "2");
        OkRequest.post(params, HttpUrl.YT_VIDEO_VIDEO_LIST_MY_OR_LIKE, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                if (!isAdded()) {
                    return;
                }
                JSONArray array = JSONUtils.formatJSONObjectWithData(response).optJSONArray("list");
                List<String> covers = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            covers.add(item.optString("cover"));
                        }
                    }
                }
                wrapper.getItemManager().replaceAllItem(covers);
            }
        });
    }
}
