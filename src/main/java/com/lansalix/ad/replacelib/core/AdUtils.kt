/*
 * Holds shared helpers for the ad code. It sends form POSTs with fixed device fields and a bearer
 * token, reads and writes typed values in the "xzzq_data" SharedPreferences file, and makes MD5
 * hex strings. It also converts dp to pixels, stores click times on views, shows a reused toast,
 * loads images with Glide, decrypts Base64 AES/CBC text, and writes logs only in debug. The POST
 * helpers read "speech_token" through getPreference. The preference, dp and toast helpers
 * dereference SpeechVoice.application with !!, so that must be set before any of them runs.
 */
package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechVoice
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.PostFormBuilder

import java.io.File
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.AlgorithmParameterSpec
import java.util.Objects

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AdUtils {

    /**
     * Created on the first decrypt and reused after that, so every decrypt call shares one Cipher
     * object.
     */
    private var cipher: AesCipher? = null

    /**
     * Keeps the last toast so the next showToast can update it or cancel it instead of stacking
     * toasts.
     */
    private var toast: Toast? = null

    /**
     * Adds the same four form fields to every request; the int 28 is turned into the string "28".
     */
    fun addCommonParams(builder: PostFormBuilder): PostFormBuilder {
        return builder
            .addParams("appVersion", "3.0.0.0")
            .addParams("versionCode", 28.toString() + "")
            .addParams("phoneName", Build.BRAND + " " + Build.MODEL)
            .addParams("phoneVersion", Build.VERSION.RELEASE)
    }

    /**
     * A stored token "abc" is sent as "Bearer abc"; an empty token is sent as an empty
     * Authorization header. A null callback is passed on to ResponseCallback unchanged.
     */
    fun postWithToken(url: String, data: String, callback: DataCallback?) {
        var token = getPreference("speech_token", "") as String
        if (!TextUtils.isEmpty(token)) {
            token = "Bearer " + token
        }
        val builder = addCommonParams(OkHttpUtils.post().url(url)).addParams("data", data)
        builder.addHeader("Authorization", token).build()
            .execute(ResponseCallback(callback, url))
    }

    /**
     * Same request as postWithToken, but the response wrapper also gets the request data, the
     * token and the target type.
     */
    fun postWithTokenAndType(url: String, data: String, callback: DataCallback, type: Class<*>?) {
        var token = getPreference("speech_token", "") as String
        if (!TextUtils.isEmpty(token)) {
            token = "Bearer " + token
        }

        val builder = addCommonParams(OkHttpUtils.post().url(url)).addParams("data", data)
        builder.addHeader("Authorization", token).build()
            .execute(TypedResponseCallback(callback, url, data, token, type))
    }

    fun uploadFile(url: String, data: String, file: File, callback: DataCallback) {
        var token = getPreference("speech_token", "") as String
        if (!TextUtils.isEmpty(token)) {
            token = "Bearer " + token
        }
        // A missing file is only logged, and the callback is never called, so the caller gets no
        // response at all.
        if (!file.exists()) {
            logError("文件不存在")
            return
        }
        val builder = addCommonParams(OkHttpUtils.post().url(url)).addParams("data", data)
        // The file goes up as the multipart part "file" with the fixed file name "fileName",
        // whatever the real name is.
        builder.addHeader("Authorization", token) // 处理文件上传的body
            .addFile("file", "fileName", file).build()
            .execute(UploadCallback(callback, url))
    }

    /**
     * 保存到 SharedPreferences
     */
    fun putPreference(key: String?, value: Any?) {
        var value = value
        // A null value writes nothing, so this method cannot be used to clear a key.
        if (value == null) {
            return
        }
        // Chooses the writer by the boxed class name; a Kotlin Int boxes to java.lang.Integer,
        // hence "Integer". A Double or any other type matches no branch, and commit still runs
        // without writing anything.
        val typeName = value.javaClass.simpleName
        val sp =
            SpeechVoice.application!!.getSharedPreferences(
                "xzzq_data",
                Context.MODE_PRIVATE
            )
        val edit = sp.edit()
        if ("String" == typeName) {
            edit.putString(key, value as String?)
        } else if ("Integer" == typeName) {
            edit.putInt(key, (value as Int?)!!)
        } else if ("Boolean" == typeName) {
            edit.putBoolean(key, (value as Boolean?)!!)
        } else if ("Float" == typeName) {
            edit.putFloat(key, (value as Float?)!!)
        } else if ("Long" == typeName) {
            edit.putLong(key, (value as Long?)!!)
        }
        // commit writes synchronously, so the calling thread waits until the disk write is done.
        edit.commit()
    }

    /**
     * The default value's type picks the getter. A String returns directly, and an unsupported
     * type returns null. Callers cast the result, as in getPreference("speech_token", "") as
     * String. If the stored value has a different type than the default, the SharedPreferences
     * getter throws ClassCastException.
     */
    fun getPreference(key: String?, value: Any): Any? {
        var value = value
        val typeName = value.javaClass.simpleName
        val sp =
            SpeechVoice.application!!.getSharedPreferences(
                "xzzq_data",
                Context.MODE_PRIVATE
            )
        if ("String" == typeName) {
            return sp.getString(key, value as String?)
        } else if ("Integer" == typeName) {
            value = sp.getInt(key, (value as Int?)!!)
        } else if ("Boolean" == typeName) {
            value = sp.getBoolean(key, (value as Boolean?)!!)
        } else if ("Float" == typeName) {
            value = sp.getFloat(key, (value as Float?)!!)
        } else if ("Long" == typeName) {
            value = sp.getLong(key, (value as Long?)!!)
        } else {
            return null
        }
        return value
    }

    /**
     * 转为md5
     */
    fun md5(s: String?): String {
        try {
            // A null input fails at s!! inside the try, so the method returns "" instead of
            // throwing.
            val digest = MessageDigest.getInstance("MD5").digest(
                s!!.toByteArray(charset("UTF-8"))
            )
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                // Masking with 0xff turns a signed byte such as -1 into 255, which is written as
                // "ff".
                val i: Int = b.toInt() and 0xff
                // Pads single-digit values so every byte takes two characters; for example 0x0a
                // becomes "0a", and a 16-byte digest gives 32 characters.
                if (i < 0x10) sb.append('0')
                sb.append(Integer.toHexString(i))
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun dpToPx(dp: Float): Int {
        // For example, 10 dp at density 2.0 is 20 px; toInt cuts off any fraction.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            SpeechVoice.application!!.resources.displayMetrics
        ).toInt()
    }

    /**
     * 点击过快过滤
     */
    fun <T : View?> setLastClickTime(v: T, lastClickTime: Long) {
        // The time is kept in the view's own tag, so each view has its own debounce clock.
        v!!.setTag(R.id.xzvoice_last_click_time, lastClickTime)
    }

    /**
     * 点击过快过滤
     */
     fun <T : View?> getLastClickTime(v: T): Long {
        val tag = v!!.getTag(R.id.xzvoice_last_click_time)
        // Returns 0 when no time was ever stored, so the first click passes any interval.
        return (tag as? Long) ?: 0L
    }

    fun showToast(tip: String) {
        if (toast != null) {
            // Below Android 8.1 the existing toast gets the new text; from 8.1 on, the old one is
            // cancelled and a new centered one is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                toast!!.setText(tip)
            } else {
                toast!!.cancel()
                toast = Toast.makeText(SpeechVoice.application, tip, Toast.LENGTH_LONG)
                toast!!.setGravity(Gravity.CENTER, 0, 0)
            }
        } else {
            toast = Toast.makeText(SpeechVoice.application, tip, Toast.LENGTH_LONG)
            toast!!.setGravity(Gravity.CENTER, 0, 0)
        }
        toast!!.show()
    }

    fun loadImage(activity: Activity?, url: String?, imageView: ImageView?) {
        // Glide.with throws for a destroyed activity, so loading is skipped then, and also when
        // the activity is null; a null imageView still fails at !! when the activity is alive.
        if (activity != null) {
            if (!activity.isDestroyed) {
                Glide.with(activity).load(url).into(imageView!!)
            }
        }
    }

    /**
     * Builds a 32-byte AES key from the SHA-256 hash of a fixed string and uses a fixed 16-byte
     * IV. Every instance therefore has the same key and IV.
     */
    private class AesCipher {
        val cipher: Cipher
        val key: SecretKeySpec?
        val iv: AlgorithmParameterSpec?

        @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        constructor() {
            // 初始化key
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update("AES_KEY_PLACEHOLDER".toByteArray(StandardCharsets.UTF_8))
            val keyBytes = ByteArray(32)
            // keyBytes is exactly as long as a SHA-256 digest, so the whole 32-byte hash becomes
            // the key.
            System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.size)
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding") // "算法/模式/补码方式"
            key = SecretKeySpec(keyBytes, "AES")
            iv = createIv()
        }

        private fun createIv(): AlgorithmParameterSpec {
            val iv = "9080706050403021".toByteArray()
            return IvParameterSpec(iv)
        }
    }

    /**
     * 解密
     */
    fun decrypt(content: String?): String {
        // If building the cipher throws, the error is only printed and cipher stays null.
        if (cipher == null) {
            try {
                cipher = AesCipher()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Objects.requireNonNull(cipher)
        try {
            // Initializing again before each decrypt resets the CBC state, so every call starts
            // from the same IV.
            cipher!!.cipher
                .init(Cipher.DECRYPT_MODE, cipher!!.key, cipher!!.iv)
            // The input must be Base64 without line breaks; a decode error, a padding error or
            // null content is caught and gives "".
            val bytes: ByteArray? = Base64.decode(content, Base64.NO_WRAP)
            val resultBytes = cipher!!.cipher
                .doFinal(bytes)
            return String(resultBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    // debug log
    fun logError(msg : String){
        // Logs only when DebugFlags.enabled is set, always under the tag "-VOICEAD-".
        if (DebugFlags.enabled)
        Log.e("-VOICEAD-",msg)
    }
    fun logDebug(msg : String){
        if (DebugFlags.enabled)
        Log.d("-VOICEAD-",msg)
    }

}
