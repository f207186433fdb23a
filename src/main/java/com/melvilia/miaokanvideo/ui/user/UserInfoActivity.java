/*
 * Shows the signed-in user's profile as an editable list. Option rows come from the cached
 * UserInfo entity, with a header holding the avatar and a footer holding the signature. Each edit
 * changes the shared userInfoEntity in place and then calls uploadUserInfo, whose success callback
 * saves the entity back into UserInfo and refreshes the avatar, the signature or the whole list.
 * Changing the avatar runs through a permission check, a source dialog, the camera or the Matisse
 * picker, a square UCrop crop, AvatarScanHelper saving and AvatarUploadHelper uploading, and ends
 * with a profile upload. initData and initListener both depend on emptyWrapper, which initView
 * creates.
 */
package com.melvilia.miaokanvideo.ui.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.UserInfoApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.config.ListOptionUtil;
import com.melvilia.miaokanvideo.entity.AliAuthEntity;
import com.melvilia.miaokanvideo.entity.MineOptionEntity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.entity.userinfo.UserInfoEntity;
import com.melvilia.miaokanvideo.helper.PreviewImageHelper;
import com.melvilia.miaokanvideo.helper.user.AvatarScanHelper;
import com.melvilia.miaokanvideo.helper.user.AvatarUploadHelper;
import com.melvilia.miaokanvideo.ui.GsonUtil;
import com.melvilia.miaokanvideo.ui.user.adapter.UserInfoOptionAdapter;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.RecyclerViewUtils;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.alipay.AlipayApi;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.UploadInfoEvent;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.view.dialog.TaskDetailDialogUtils;
import com.melvilia.miaokanvideo.view.dialog.UserInfoEditDialogUtil;
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.HeaderAndFootWrapper;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseCompatActivity {

    /**
     * Every one of these must already be granted before the photo-source dialog opens; otherwise
     * the whole array is requested at once with request code 0.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Evaluated once when the activity is constructed; openCamera uses it to choose between a
     * MediaStore insert and a file in the app's pictures directory.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Wraps UserInfoOptionAdapter so the avatar header and signature footer surround the option
     * rows that initData supplies.
     */
    private HeaderAndFootWrapper<MineOptionEntity> emptyWrapper;

    /**
     * Reused across initData calls; it is cleared and refilled each time rather than replaced.
     */
    private List<MineOptionEntity> list;
    private ImageView ivUserPortait;
    private TextView userSign;
    private TextView signCount;

    /**
     * Shared, mutable profile: the dialogs set fields on its data bean before uploading, and it is
     * reloaded from the UserInfo singleton in initData.
     */
    UserInfoEntity userInfoEntity;

    @Override
    public int getLayoutId() {
        // Applied before the layout id is returned, so the window pans instead of resizing when
        // the keyboard opens for the edit dialogs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_common_list_and_title;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance is relaunched, the option rows are rebuilt from the cached
        // entity so they pick up any changes made elsewhere.
        initData();
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy; the uploadInfo subscriber below depends on
        // this registration.
        EventBusUtils.register(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerViewUtils.setRecyclerViewDivider(recyclerView, this);
        // Must be assigned here, because initData and initListener both dereference it.
        emptyWrapper = new HeaderAndFootWrapper<>(new UserInfoOptionAdapter());
        recyclerView.setAdapter(emptyWrapper);

        View headView = View.inflate(this, R.layout.head_user_info_layout, null);
        // A single params object is shared by header and footer: full width, height wrapping the
        // content.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View footView = View.inflate(this, R.layout.foot_user_info_layout, null);
        headView.setLayoutParams(layoutParams);
        footView.setLayoutParams(layoutParams);

        // The header and footer are populated and given listeners before they are attached to the
        // wrapper.
        initHeadAndFootView(headView, footView);

        emptyWrapper.addHeaderView(headView);
        emptyWrapper.addFootView(footView);

    }

    private void initHeadAndFootView(View headView, View footView) {
        ivUserPortait = headView.findViewById(R.id.iv_user_portrait);
        userSign = footView.findViewById(R.id.tv_user_sign);
        signCount = footView.findViewById(R.id.tv_user_sign_count);
        // getData() is dereferenced without a null check, so the cached entity must already hold
        // data when this screen opens.
        userInfoEntity = UserInfo.getInstance().getUserInfoEntity();
        UserInfoEntity.UserInfoBean infoBean = userInfoEntity.getData();
        String sign;
        // An empty signature falls back to the default string, and the counter measures whichever
        // text is shown; a signature "hello" displays "5/18".
        if (StringUtils.isEmpty(infoBean.getSignature())) {
            sign = getString(R.string.text_mine_deffault_signture);
        } else {
            sign = infoBean.getSignature();
        }
        userSign.setText(sign);
        signCount.setText(String.format("%s/18", sign.length() + ""));
        GlideUtils.loadImage(this, infoBean.getHeaderpic(), ivUserPortait);

        ivUserPortait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard stops a fast second tap from starting the permission flow
                // twice.
                if (!isDoubleClick()) {
                    requestPermissions();
                }
            }
        });

        userSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserInfoEditDialogUtil dialogUtil = new UserInfoEditDialogUtil();
                // Position 10 is echoed back and later routes uploadUserInfo to its signature
                // branch; 18 matches the "/18" counter shown in the footer.
                dialogUtil.editUserInfo(getActivity(), userSign.getText().toString(), 10, 18,
                        new UserInfoEditDialogUtil.EditCompleteListener() {
                            @Override
                            public void editText(String text, int position) {
                                // The upload sends the whole data bean, so setting the field on
                                // the shared entity is what carries this edit to the server.
                                userInfoEntity.getData().setSignature(text);
                                uploadUserInfo(10);
                            }
                        });
            }
        });

    }

    /**
     * Sends the complete data bean. On success, position chooses the refresh: 0 reloads the
     * avatar, 10 redraws the signature and counter, and any other value rebuilds the option list
     * through initData.
     */
    private void uploadUserInfo(int position) {
        UserInfoApi userInfoApi = new UserInfoApi();
        userInfoApi.uploadUserInfo(userInfoEntity.getData(), new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                ToastHelper.showShort("修改成功");
                // Saved into the singleton first, so initData and the reload below both read the
                // updated profile.
                UserInfo.getInstance().setUserInfoForEntity(userInfoEntity);
                if (position == 0) {
                    GlideUtils.loadImage(getActivity(), userInfoEntity.getData().getHeaderpic(), ivUserPortait);
                } else if (position == 10) {
                    String sign;
                    sign = userInfoEntity.getData().getSignature();
                    if (StringUtils.isEmpty(sign)) {
                        sign = getString(R.string.text_mine_deffault_signture);
                    }
                    userSign.setText(sign);
                    signCount.setText(sign.length() + "/18");
                    // Re-reads the shared field from the singleton after saving, keeping it in
                    // step with what was just stored.
                    userInfoEntity = UserInfo.getInstance().getUserInfoEntity();
                    UserInfoEntity.UserInfoBean infoBean = userInfoEntity.getData();
                } else {
                    initData();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Created lazily and then cleared, so repeated calls (onNewIntent, events, uploads) never
        // duplicate rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        userInfoEntity = UserInfo.getInstance().getUserInfoEntity();
        // ListOptionUtil fills the list from the entity, and replaceAllItem swaps the adapter's
        // contents for the new rows.
        ListOptionUtil.initUserInfoOption(list, userInfoEntity);
        emptyWrapper.getItemManager().replaceAllItem(list);
    }

    /**
     * Counts consecutive taps on the row with id 1; a tap on any other enabled row resets it.
     */
    private int clickCount = 0;

    @Override
    public void initListener() {
        // The cast assumes every entry of getDatas is a MineOptionEntity. Rows whose isCanNext is
        // false return early and leave clickCount untouched.
        emptyWrapper.setOnItemClickListener((holder, position) -> {
            List<?> data = emptyWrapper.getDatas();
            MineOptionEntity entity = (MineOptionEntity) data.get(position);
            if (!entity.isCanNext()) {
                return;
            }
            final int id = entity.getId();
            if (id == 1) {
                clickCount++;
                // From the ninth consecutive tap onward, each tap shows the channel and version
                // details. Debug builds add "new" when the stored "ad_code_new_user" value is 1,
                // which is also the default, and "old" otherwise.
                if (clickCount > 8) {
                    final int anInt = SPManager.getValue("ad_code_new_user", 1);
                    String ex = "";
                    if (AppInfoUtils.isDebug()) {
                        if (anInt == 1) {
                            ex = "   new";
                        } else {
                            ex = "   old";
                        }
                    }
                    ToastHelper.showShort("user_channel:" + AppInfoUtils.getUserChannel() + " app_channel:" + AppInfoUtils.getChannel() + " verCode:" + AppInfoUtils.getVerCode() + " verName:" + AppInfoUtils.getVerName() + ex);
                }
            } else {
                clickCount = 0;
            }
            // Row ids 2, 3, 5 and 7 open the nickname dialog, the gender dialog, mobile binding
            // and Alipay authorization; any other id does nothing more.
            switch (id) {
                case 2:
                    final UserInfoEditDialogUtil dialogUtil = new UserInfoEditDialogUtil();
                    // The dialog starts from the row's current description and uses 15 as its
                    // limit; the position it returns is forwarded to choose the refresh branch in
                    // uploadUserInfo.
                    dialogUtil.editUserInfo(getActivity(), entity.getDesc(), position, 15, (text, position1) -> {
                        userInfoEntity.getData().setNickname(text);
                        uploadUserInfo(position1);
                    });
                    break;
                case 3:
                    showSexSeletDialog();
                    break;
                case 5:
                    Intent intent = new Intent(getActivity(), BindMobileActivity.class);
                    // Started for a result with request code 2001.
                    startActivityForResult(intent, 2001);
                    break;
                case 7:
                    AlipayApi alipayApi = AlipayApi.getInstance();
                    alipayApi.getAlipayAuthToken(getActivity(), new MyOkHttpCallback() {
                        @Override
                        public void onSuccessNoCode(String response) {
                            // This local entity shadows the tapped row. If parsing yields null,
                            // nothing changes. Otherwise the profile is marked Alipay-bound with
                            // the returned nick name, saved to the singleton, and the list is
                            // rebuilt.
                            AliAuthEntity entity = GsonUtil.jsonToBean(response, AliAuthEntity.class);
                            if (entity != null) {
                                UserInfoEntity.UserInfoBean infoBean = userInfoEntity.getData();
                                infoBean.setZfbbind(1);
                                infoBean.setAlipayname(entity.getData().getNick_name());
                                UserInfo.getInstance().setUserInfoForEntity(userInfoEntity);
                                initData();
                            }
                        }
                    });
                    break;
                default:
            }
        });
    }

    private void requestPermissions() {
        try {
            boolean isNeedRequest = false;
            // Stops at the first permission not granted; one missing permission is enough to
            // request all of them.
            for (String permission : permissions) {
                int result = ActivityCompat.checkSelfPermission(this, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isNeedRequest = true;
                    break;
                }
            }
            if (isNeedRequest) {
                ActivityCompat.requestPermissions(this, permissions, 0);
                return;
            }
            // All permissions are already held, so the dialog opens without a request round trip.
            showCrameDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only storage write and camera are tracked, and both start as "false"; the source dialog
        // opens only if neither is still "false". For example, camera granted with write denied
        // shows the storage tip and no dialog. An empty result array does nothing.
        Map<String, String> mapPermission = new HashMap<>();
        mapPermission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "false");
        mapPermission.put(Manifest.permission.CAMERA, "false");
        try {
            if (permissions != null && permissions.length != 0) {
                for (int i = 0; i < permissions.length; i++) {
                    LogUtil.i("json__", "Result:" + permissions[i]);
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        // grantResults is read at the same index as permissions, since the two
                        // arrays run in parallel.
                        if (grantResults != null && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            mapPermission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "true");
                        } else {
                            showPermissionTipDialog(2);
                        }
                    } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                        if (grantResults != null && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            mapPermission.put(Manifest.permission.CAMERA, "true");
                        } else {
                            showPermissionTipDialog(3);
                        }
                    }
                }

                if (!mapPermission.containsValue("false")) {
                    showCrameDialog();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Type 2 selects the storage message; any other value selects the camera message. The positive
     * button opens this app's details page in system settings.
     */
    private void showPermissionTipDialog(int type) {
        String tipInfo;
        if (type == 2) {
            tipInfo = "我们需要内存卡存储权限，如果不开启，部分功能可能无法使用！";
        } else {
            tipInfo = "我们需要摄像头开启权限，如果不开启，部分功能可能无法使用！";
        }
        new AlertDialog.Builder(this).
                setTitle("提示").
                setMessage(tipInfo)
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CommonUtils.launchAppDetailsSettings(getApplicationContext(), getApplication().getPackageName());
                    }
                }).show();
    }

    /**
     * Camera captures return under this code, while 1001 is handled as a Matisse picker result.
     */
    public static final int CAMERA_REQUEST_CODE = 1005;
    /**
     * Set by openCamera and read when the camera returns. It is saved with the instance state so
     * it survives the activity being recreated while the camera app is in front.
     */
    private Uri mCameraUri;
    private String mCameraImagePath; // Android Q以下版本拍照时图片文件的路径

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // 选择图片结果回调
                    List<Uri> uriList = Matisse.obtainResult(data);
                    // Only the first selected image is cropped.
                    startCrop(uriList.get(0));
                    break;
                case UCrop.REQUEST_CROP:
                    // 裁剪结果回调
                    final Uri resultUri = UCrop.getOutput(data);
                    // The cropped file is saved first, then uploaded, and the returned URL becomes
                    // headerpic; uploadUserInfo(0) then reloads the header image. Both failure
                    // callbacks are empty, so a failed save or upload leaves the avatar as it was.
                    AvatarScanHelper scanHelper = new AvatarScanHelper(this, resultUri, new AvatarScanHelper.FileSaveCallback() {
                        @Override
                        public void saveSuccess(String filePath) {
                            AvatarUploadHelper uploadHelper = new AvatarUploadHelper();
                            uploadHelper.uploadAvatar(getActivity(), filePath, new AvatarUploadHelper.UploadCallback() {

                                @Override
                                public void success(String url) {
                                    userInfoEntity.getData().setHeaderpic(url);
                                    uploadUserInfo(0);
                                }

                                @Override
                                public void error(String errorMsg) {

                                }
                            });
                        }

                        @Override
                        public void saveFailed() {

                        }
                    });
                    scanHelper.saveCroppedImage();
                    break;
                case CAMERA_REQUEST_CODE:
                    // The result intent is not read, because the capture was written to the Uri
                    // passed as EXTRA_OUTPUT and kept in mCameraUri.
                    startCrop(mCameraUri);
                    break;
                default:
            }
        }
    }

    private void showCrameDialog() {
        final List<String> gradeList = new ArrayList<>();
        gradeList.add("拍照");
        gradeList.add("选择图片");
        // Option 0 opens the camera and option 1 opens the picker; the dialog is dismissed before
        // either starts.
        TaskDetailDialogUtils.getInstance().showOptionDialog(this, gradeList, true, new TaskDetailDialogUtils.ItemCliclListener() {
            @Override
            public void onClickPosition(Dialog dialog, int position) {
                dialog.dismiss();
                if (position == 0) {
                    openCamera();
                }
                if (position == 1) {
                    PreviewImageHelper.openMatisse(getActivity());
                }
            }
        });
    }

    private void showSexSeletDialog() {
        final List<String> gradeList = new ArrayList<>();
        gradeList.add("男");
        gradeList.add("女");
        // The gender is stored as the option index, 0 for the first entry and 1 for the second;
        // passing 3 sends the refresh to the initData branch.
        TaskDetailDialogUtils.getInstance().showOptionDialog(this, gradeList, true, (dialog, position) -> {
            dialog.dismiss();
            UserInfoActivity.this.userInfoEntity.getData().setGender(position);
            uploadUserInfo(3);
        });
    }

    private void openCamera() {
        // If no app can handle the capture intent, the method returns without feedback.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = null;
            // Android 10 and later insert an empty MediaStore row. Older versions create a file in
            // the app's pictures directory and wrap it with FileProvider on API 24 and up, or with
            // a plain file Uri below that.
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= 24) {
                        photoUri = FileProvider.getUriForFile(this, getPackageName() +
                                ".pic_file_provider", photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            // Stored even when null, but the capture starts only with a usable Uri; the
            // write-grant flag lets the camera app write to it.
            mCameraUri = photoUri;
            if (photoUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
            }
        }
    }

    private Uri createImageUri() {
        // The external images collection is used when storage is mounted, and the internal one
        // otherwise, each with empty values.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media
                    .EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media
                    .INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建保存图片的文件
     */
    private File createImageFile() throws IOException {
        // The name comes from the yyyyMMdd_HHmmss pattern: 15 characters, no extension, unique
        // only to the second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the final directory level.
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, timeStamp);
        // Returns null when the file's storage is not mounted; openCamera then leaves photoUri
        // null and starts no capture.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    private void startCrop(Uri uri) {
        // Output goes to the cache directory, named with the current milliseconds plus
        // "_crop.jpg", and the result arrives under UCrop.REQUEST_CROP.
        String destinationFileName = System.currentTimeMillis() + "_crop.jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .useSourceImageAspectRatio();

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG); // 设置输出格式
        options.setCompressionQuality(60); // 设置输出质量
        // The options ask for a fixed 1:1 square with free-style resizing turned off, written as
        // JPEG at quality 60.
        options.withAspectRatio(1, 1);
        options.setHideBottomControls(false); // 显示底部工具栏
        options.setFreeStyleCropEnabled(false); // 是否可以自由调整裁剪的大小
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    @Override
    public String title() {
        return "编辑个人资料";
    }

    /**
     * With a null intent an explicit one for this activity is built; an intent that is supplied is
     * launched unchanged, so it must already target this screen.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, UserInfoActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onRestoreInstanceState reads back.
        outState.putParcelable("camera_uri", mCameraUri);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraUri = savedInstanceState.getParcelable("camera_uri");
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown, matching the registration in initView.
        EventBusUtils.unRegister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; any UploadInfoEvent rebuilds the rows from the singleton's
     * current profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadInfo(UploadInfoEvent event) {
        initData();
    }
}
