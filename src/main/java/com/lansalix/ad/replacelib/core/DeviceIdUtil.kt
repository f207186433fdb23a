/*
 * Gathers device identifiers and caches them in preferences through AdUtils. getCachedImeiAll
 * returns the stored list when there is one. Otherwise it calls getImeiAll, which joins with
 * commas the device ID and the slot 0 and 1 results of the reflected getImei. getImeiAll then
 * passes the builder to collectImeis, which appends the reflected getDeviceId results for slots 1
 * and 2. Each value is added only if the text built so far does not already contain it.
 * getAndroidId caches the Android ID under its own key in the same way.
 */
package com.lansalix.ad.replacelib.core

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

class DeviceIdUtil {
    companion object DeviceIdProvider {
        fun getImeiAll(context: Context): String {
            try {
                val imeiStringBuffer = StringBuilder()
                // Any failure from here on is caught below and yields an empty string, including a
                // missing method or a SecurityException raised without phone permission.
                val telephonyManager = context.getSystemService("phone") as TelephonyManager
                val telClazz: Class<*> = telephonyManager.javaClass
                val getImei = telClazz.getMethod("getImei", Int::class.javaPrimitiveType)
                val meid = telephonyManager.deviceId
                // A null result for a slot is skipped.
                val imei1 = getImei.invoke(telephonyManager, 0) as String?
                val imei2 = getImei.invoke(telephonyManager, 1) as String?
                imeiStringBuffer.append(meid)
                // The contains check is a substring test on the whole text, so an identifier that
                // already appears inside another is skipped. For example, with text "123456",
                // imei1 "345" is not appended.
                if (imei1 != null && !imeiStringBuffer.contains(imei1)) {
                    imeiStringBuffer.append(",")
                    imeiStringBuffer.append(imei1)
                }
                if (imei2 != null && !imeiStringBuffer.contains(imei2)) {
                    imeiStringBuffer.append(",")
                    imeiStringBuffer.append(imei2)
                }
                return collectImeis(imeiStringBuffer, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        @SuppressLint("MissingPermission")
        fun collectImeis(imeiAllBuffer: StringBuilder, context: Context): String {
            // Unlike getImeiAll, a failure here discards everything collected so far and returns
            // an empty string rather than the partial buffer.
            return try {
                val telephonyManager = context.getSystemService("phone") as TelephonyManager
                val telClazz: Class<*> = telephonyManager.javaClass
                val getImeiMethod = telClazz.getMethod("getDeviceId", Int::class.javaPrimitiveType)
                val imeiStr1 = getImeiMethod.invoke(telephonyManager, 1) as String?
                val imeiStr2 = getImeiMethod.invoke(telephonyManager, 2) as String?
                if (imeiStr1 != null && !imeiAllBuffer.contains(imeiStr1)) {
                    imeiAllBuffer.append(",")
                    imeiAllBuffer.append(imeiStr1)
                }
                if (imeiStr2 != null && !imeiAllBuffer.contains(imeiStr2)) {
                    imeiAllBuffer.append(",")
                    imeiAllBuffer.append(imeiStr2)
                }
                imeiAllBuffer.toString()
            } catch (e: Exception) {
                ""
            }
        }

        @SuppressLint("HardwareIds")
        fun getAndroidId(context: Context): String {
            val cacheAndroidId =
                AdUtils.getPreference("speech_android_key", "") as String
            // 有缓存则直接返回
            if (cacheAndroidId.isNotBlank()) return cacheAndroidId
            // 保存并返回
            val androidId: String = Settings.System.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
            AdUtils.putPreference("speech_android_key",androidId)
            return androidId
        }

        fun getCachedImeiAll(context: Context): String {
            // A blank cache counts as missing, and that includes the empty string stored after a
            // failure, so the lookup is tried again on the next call.
            val cachedImeiAll = AdUtils.getPreference("speech_imei_all_key", "") as String
            // 有缓存则直接返回
            if (cachedImeiAll.isNotBlank()) return cachedImeiAll
            // 没缓存则调用系统api, 有异常就捕获[包含权限异常], 然后返回不影响逻辑
            return try {
                val imeiAll = getImeiAll(context)
                AdUtils.putPreference("speech_imei_all_key",imeiAll)
                imeiAll
            } catch (t: Throwable) {
                AdUtils.putPreference("speech_imei_all_key","")
                ""
            }
        }
    }
}
