package com.melvilia.miaokanvideo.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.AppStoreCommentApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.helper.PreviewImageHelper;
import com.melvilia.miaokanvideo.ui.GsonUtil;
import com.melvilia.miaokanvideo.ui.get_coin.PicPhotoAdapter;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用商店好评任务：选择应用商店并前往评价，回来后上传好评截图（appstore/submit），点截图可全屏预览。
 */
public class AppStoreCommentActivity extends BaseCompatActivity {

    private final List<AppStoreListEntity.DataBean.ListBean> stores = new ArrayList<>();
    private AppStoreListEntity.DataBean.ListBean selectedStore;
    private final PicPhotoAdapter photoAdapter = new PicPhotoAdapter();
    private Uri screenshot;
    private TextView tvStore;

    public static void launcher(Context context) {
        Intent intent = new Intent(context, AppStoreCommentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_store_comment;
    }

    @Override
    public String title() {
        return "应用商店好评";
    }

    @Override
    public void initView() {
        tvStore = findViewById(R.id.tv_select_store);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    public void initData() {
        new AppStoreCommentApi().getStoreList(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                AppStoreListEntity entity = GsonUtil.jsonToBean(data, AppStoreListEntity.class);
                stores.clear();
                if (entity != null && entity.getData() != null && entity.getData().getList() != null) {
                    stores.addAll(entity.getData().getList());
                }
            }
        });
    }

    @Override
    public void initListener() {
        tvStore.setOnClickListener(v -> {
            if (stores.isEmpty()) {
                ToastHelper.showShort("暂无可选的应用商店");
                return;
            }
            com.melvilia.miaokanvideo.view.dialog.CommentStoreSelecDialog.showSelectorStoreDialog(this, tvStore, stores,
                    (holder, position) -> {
                        selectedStore = stores.get(position);
                        tvStore.setText(selectedStore.getName());
                    });
        });
        findViewById(R.id.tv_go_comment).setOnClickListener(v -> goComment());
        findViewById(R.id.tv_pick_picture).setOnClickListener(v -> PreviewImageHelper.openMatisse(this));
        photoAdapter.setOnItemClickListener((holder, position) ->
                PreviewImageHelper.previewScreen(this, holder.getImageView(R.id.iv_photo), screenshot.toString()));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void goComment() {
        if (selectedStore == null) {
            ToastHelper.showShort("请先选择应用商店");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        if (selectedStore.getPackage_name() != null && !selectedStore.getPackage_name().isEmpty()) {
            intent.setPackage(selectedStore.getPackage_name());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showShort("未安装该应用商店");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PreviewImageHelper.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && !uris.isEmpty()) {
                screenshot = uris.get(0);
                List<String> shown = new ArrayList<>();
                shown.add(screenshot.toString());
                photoAdapter.getItemManager().replaceAllItem(shown);
            }
        }
    }

    private void submit() {
        if (selectedStore == null) {
            ToastHelper.showShort("请先选择应用商店");
            return;
        }
        if (screenshot == null) {
            ToastHelper.showShort("请上传好评截图");
            return;
        }
        String image = readAsBase64(screenshot);
        if (image == null) {
            ToastHelper.showShort("读取截图失败，请重新选择");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("store_id", String.valueOf(selectedStore.getId()));
        params.put("img", image);
        new AppStoreCommentApi().uploadPicture(params, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                ToastHelper.showShort("提交成功，请等待审核");
                finish();
            }
        });
    }

    private String readAsBase64(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
