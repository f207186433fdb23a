package com.melvilia.miaokanvideo.helper.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the avatar image to the object storage (Aliyun OSS): user/ali_oss_token gives a
 * temporary key (endpoint, bucket, AccessKeyId, AccessKeySecret, SecurityToken, and optionally
 * dir and domain); the file is PUT to https://bucket.endpoint/dir/key (or the bucket's own domain)
 * with the OSS header signature, and its public URL goes to the callback (on the main thread).
 */
public class AvatarUploadHelper {
    private static final String TAG = "AvatarUploadHelper";
    private static final String CONTENT_TYPE = "image/jpeg";
    private final Handler main = new Handler(Looper.getMainLooper());

    public void uploadAvatar(Activity activity, final String filePath, final UploadCallback callback) {
        final File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            callback.error("图片不存在");
            return;
        }
        OkRequest.post(new ArrayMap<>(), HttpUrl.OSS_UPLOAD_CONFIG_URL, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                JSONObject data = JSONUtils.formatJSONObjectWithData(response);
                put(data, file, callback);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.error(msg);
            }
        });
    }

    private void put(JSONObject config, File file, final UploadCallback callback) {
        String endpoint = config.optString("endpoint");
        String bucket = config.optString("bucket");
        String keyId = config.optString("AccessKeyId", config.optString("accessKeyId"));
        String keySecret = config.optString("AccessKeySecret", config.optString("accessKeySecret"));
        String token = config.optString("SecurityToken", config.optString("securityToken"));
        if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(bucket) || TextUtils.isEmpty(keyId) || TextUtils.isEmpty(keySecret)) {
            callback.error("上传配置获取失败");
            return;
        }
        endpoint = endpoint.replaceFirst("^https?://", "");
        String dir = config.optString("dir", "avatar/");
        if (!dir.isEmpty() && !dir.endsWith("/")) dir += "/";
        final String objectKey = dir + UserInfo.getInstance().getUid() + "_" + System.currentTimeMillis() + ".jpg";
        String domain = config.optString("domain");
        // a bucket bound to its own domain takes its requests there (the signature still names the bucket)
        final String publicUrl = (TextUtils.isEmpty(domain) ? "https://" + bucket + "." + endpoint
                : domain.replaceAll("/+$", "")) + "/" + objectKey;

        String date = httpDate();
        StringBuilder toSign = new StringBuilder("PUT\n\n").append(CONTENT_TYPE).append('\n').append(date).append('\n');
        if (!TextUtils.isEmpty(token)) {
            toSign.append("x-oss-security-token:").append(token).append('\n');
        }
        toSign.append('/').append(bucket).append('/').append(objectKey);
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            signature = Base64.encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            callback.error("上传签名失败");
            return;
        }
        Request.Builder builder = new Request.Builder()
                .url(publicUrl)
                .header("Date", date)
                .header("Authorization", "OSS " + keyId + ":" + signature)
                .put(RequestBody.create(MediaType.parse(CONTENT_TYPE), file));
        if (!TextUtils.isEmpty(token)) {
            builder.header("x-oss-security-token", token);
        }
        OkRequest.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "upload failed: " + e);
                main.post(() -> callback.error("头像上传失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                response.close();
                main.post(() -> {
                    if (ok) {
                        callback.success(publicUrl);
                    } else {
                        LogUtil.e(TAG, "upload http " + code);
                        callback.error("头像上传失败，请稍后重试");
                    }
                });
            }
        });
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    public interface UploadCallback {
        void success(String url);

        void error(String errorMsg);
    }
}
