package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.api.UserInfoApi;
import com.melvilia.miaokanvideo.ui.comment.AppStoreCommentActivity;
import com.melvilia.miaokanvideo.ui.common.PreviewImageActivity;
import com.melvilia.miaokanvideo.ui.user.UserInfoActivity;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The user screens reached from the "我的" tab: the profile, the avatar, Alipay, the app-store review. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /** The profile screen, from the "我的" tab's header. */
    private static Activity openProfile(AppHost host, String user) throws Exception {
        host.signInNewUser(user);
        MainActivity main = MineTabTest.startOnMine(host);
        Activity profile = MineTabTest.open(host, main.findViewById(R.id.view_user_info));
        assertTrue(profile instanceof UserInfoActivity);
        host.run(600);
        return profile;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Types into the showing edit dialog and confirms. */
    private static void edit(AppHost host, String text) throws Exception {
        View dialog = AppHost.dialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        host.click(dialog, "确定");
        host.run(100);
    }

    /** The server's user/info, as the app asks for it. */
    private static JSONObject userInfo(AppHost host) throws Exception {
        AtomicReference<String> out = new AtomicReference<>();
        new UserInfoApi().getUserInfo(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                out.set(data);
            }
        });
        assertTrue(host.await(() -> out.get() != null, 3000));
        return JSONUtils.formatJSONObjectWithData(out.get());
    }

    /** An image file on the device, such as a photo or a screenshot. */
    private static File image(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The user picks this image in the device's picker that the activity opened (Matisse). */
    private static void pick(Activity activity, File image) {
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void editedNicknameGenderAndSignatureAreWhatTheServerReturnsNext() throws Exception {
        AppHost host = new AppHost();
        Activity profile = openProfile(host, "edit");

        host.click(screen(profile), "昵称");
        edit(host, "新名字");
        assertTrue(host.await(() -> AppHost.texts(screen(profile)).contains("新名字"), 3000));
        host.run(600);
        host.click(screen(profile), "性别");
        assertTrue(host.click("女"));
        assertTrue(host.await(() -> AppHost.texts(screen(profile)).contains("女"), 3000));
        host.run(600);
        host.click(screen(profile), "这个人很懒，什么都没留下");
        edit(host, "天天向上");
        assertTrue(host.await(() -> AppHost.texts(screen(profile)).contains("4/18"), 3000));

        JSONObject info = userInfo(host);
        assertEquals("新名字", info.getString("nickname"));
        assertEquals(1, info.getInt("gender"));
        assertEquals("天天向上", info.getString("signature"));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        AppHost host = new AppHost();
        Activity profile = openProfile(host, "empty");
        String nickname = userInfo(host).getString("nickname");
        int requests = host.requests().size();

        host.click(screen(profile), "昵称");
        edit(host, "   ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNotNull("the dialog stays", AppHost.dialog());
        assertFalse(host.requests().subList(requests, host.requests().size()).contains("service.example/user/info_edit"));
        assertEquals(nickname, userInfo(host).getString("nickname"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void avatarPickedCroppedUploadedAndServedBack() throws Exception {
        AppHost host = new AppHost();
        Activity profile = openProfile(host, "avatar");

        profile.findViewById(R.id.iv_user_portrait).performClick();
        host.run(300); // the app asks for storage and camera, and the user allows them
        assertTrue(host.click("选择图片"));
        pick(profile, image(profile, "photo.jpg"));
        host.run(300); // uCrop's screen opens
        Activity crop = host.newest(UCropActivity.class);
        // the crop action shows once the image is in; the crop is saved in the background
        assertTrue(host.await(() -> crop.findViewById(com.yalantis.ucrop.R.id.menu_crop) != null, 3000));
        crop.findViewById(com.yalantis.ucrop.R.id.menu_crop).performClick();
        assertTrue(host.await(crop::isFinishing, 5000));
        AppHost.returnResult(crop, profile);
        assertTrue(host.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        String url = userInfo(host).getString("headerpic");
        assertTrue(url, url.startsWith("https://service.example/avatar/"));
        File[] saved = new File(com.melvilia.miaokanvideo.utils.PathUtils.IMAGE_PATH).listFiles((d, n) -> n.startsWith("avatar_"));
        try (InputStream in = new java.net.URL(url.replace("https:", "http:")).openStream()) {
            assertArrayEquals(Files.readAllBytes(saved[saved.length - 1].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void alipayBindingShowsTheAccount() throws Exception {
        AppHost host = new AppHost();
        Activity profile = openProfile(host, "alipay");

        host.click(screen(profile), "支付宝");
        assertTrue(host.await(() -> AppHost.texts(screen(profile)).stream().anyMatch(t -> t.startsWith("支付宝用户")), 5000));
        JSONObject info = userInfo(host);
        assertEquals(1, info.getInt("zfbbind"));
        assertTrue(AppHost.texts(screen(profile)).contains(info.getString("alipayname")));
    }

    @Test
    public void appStoreReviewTakesOneScreenshotOnce() throws Exception {
        AppHost host = new AppHost();
        host.signInNewUser("review");
        MainActivity main = MineTabTest.startOnMine(host);
        Activity centre = MineTabTest.open(host, MineTabTest.bannerPage(host, main, 0));
        Activity review = openReview(host, centre);

        // without a picture the app refuses to submit
        host.click(screen(review), "提交审核");
        assertEquals("请上传好评截图", ShadowToast.getTextOfLatestToast());

        host.run(600);
        host.click(screen(review), "选择好评截图");
        File screenshot = image(review, "shot.jpg");
        pick(review, screenshot);
        host.run(300);
        RecyclerView photos = review.findViewById(R.id.recycler_view);
        Activity preview = MineTabTest.open(host, photos.getChildAt(0));
        assertTrue(preview instanceof PreviewImageActivity);
        assertEquals(Uri.fromFile(screenshot).toString(), preview.getIntent().getStringArrayListExtra("urls").get(0));
        preview.finish();

        host.click(screen(review), "提交审核");
        assertTrue(host.await(review::isFinishing, 3000));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // a second submission is refused by the server
        Activity again = openReview(host, centre);
        host.run(600);
        host.click(screen(again), "选择好评截图");
        pick(again, screenshot);
        host.click(screen(again), "提交审核");
        assertTrue(host.await(() -> "已提交过好评截图，请等待审核".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(again.isFinishing());
    }

    /** The review screen from the coin centre's row, with a store chosen. */
    private static Activity openReview(AppHost host, Activity centre) throws Exception {
        assertTrue(host.await(() -> MineTabTest.scrolledToEnd(host, centre), 3000));
        Activity review = MineTabTest.tapOpens(host, () -> host.click(screen(centre), "应用商店好评"));
        assertTrue(review instanceof AppStoreCommentActivity);
        // the stores come from the server: until they have come, a tap only says there are none
        assertTrue(host.await(() -> {
            review.findViewById(R.id.tv_select_store).performClick();
            PopupWindow stores = shadowOf(host.app).getLatestPopupWindow();
            return stores != null && stores.isShowing();
        }, 3000));
        host.run(100);
        assertTrue(host.click(shadowOf(host.app).getLatestPopupWindow().getContentView(), "华为应用市场"));
        host.run(100);
        return review;
    }
}
