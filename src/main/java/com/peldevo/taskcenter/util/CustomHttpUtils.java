/*
 * Sends blocking form-encoded POST requests over HttpURLConnection and returns the response body
 * as one string. Both methods open the connection through URLConnectionInstrumentation, set
 * 25-second connect and read timeouts, and disable caching and redirect following. They then add
 * any extra headers, write the optional body and read the reply line by line. They differ only in
 * when the response code is logged and how exceptions are logged. Because the calls block, they
 * must run off the Android main thread.
 */
package com.peldevo.taskcenter.util;

import com.peldevo.scenemodule.util.LogUtil;
import com.mob.mobapm.proxy.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class CustomHttpUtils {


    /****
     *
     *
     * 上传参数
     *
     */
    public static String post(String strURL, HashMap<String, String> mHeaders, byte[] paramData) {

        // Returns the joined body lines on success and the empty string on any exception, so an
        // empty reply and a failure look the same to the caller.
        HttpURLConnection conn = null;
        InputStream in = null;
        try {

            URL url = new URL(strURL);
            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            conn.setReadTimeout(25000); //超时时间
            conn.setConnectTimeout(25000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);

            // Redirects are not followed, so a 3xx reply is read as it is instead of reaching its
            // target.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            if (mHeaders != null) {
                Iterator<String> e = mHeaders.keySet().iterator();
                while (e.hasNext()) {
                    String name = (String) e.next();
                    String value = (String) mHeaders.get(name);
                     // addRequestProperty keeps earlier values, so a Content-Type entry in
                     // mHeaders is sent alongside the form type rather than replacing it.
                     conn.addRequestProperty(name, value);
                }
            }

            conn.connect();

            // The body is written only when paramData is non-null. Closing the writer finishes the
            // request body before the reply is read.
            if (paramData != null) {
                DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
                writer.write(paramData);
                writer.flush();  //写之后一定要记得将输出流关闭
                writer.close();
            }

            //读取服务端返回的数据
            in = conn.getInputStream();
            // getInputStream throws for a status of 400 or above, so error replies jump to the
            // catch block and return the empty string before the code is logged here.
            LogUtil.e("requestCode="+conn.getResponseCode());//如果为200代表正常请求
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            String result = "";
            // Lines are joined without their line breaks, so a reply of a, newline, b comes back
            // as ab. The reader decodes with the platform default charset.
            while ((line = reader.readLine()) != null) {
                result += line;
            }

            //关闭
            in.close();
            reader.close();
            //断开连接
            conn.disconnect();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On the success path the stream is already closed and the connection disconnected,
            // and closeQuietly repeats both. It ignores an IOException from close, so it also
            // frees the stream and connection when an exception skipped the explicit cleanup.
            closeQuietly(in, conn);
        }

        return "";
    }

    private static void closeQuietly(InputStream in, HttpURLConnection conn) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Same request as post, but it logs the response code before reading the body, so the code is
     * logged for error replies too. It logs I/O failures separately from other exceptions before
     * returning the empty string.
     */
    public static String postTest(String strURL, HashMap<String, String> mHeaders, byte[] paramData) {

        HttpURLConnection conn = null;
        InputStream in = null;
        try {

            URL url = new URL(strURL);
            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            conn.setReadTimeout(25000); //超时时间
            conn.setConnectTimeout(25000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);

            conn.setInstanceFollowRedirects(false);
             conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            if (mHeaders != null) {
                Iterator<String> e = mHeaders.keySet().iterator();
                while (e.hasNext()) {
                    String name = (String) e.next();
                    String value = (String) mHeaders.get(name);
                     conn.addRequestProperty(name, value);
                }
            }

            conn.connect();

            if (paramData != null) {
                DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
                writer.write(paramData);
                writer.flush();  //写之后一定要记得将输出流关闭
                writer.close();
            }

             LogUtil.e("requestCode="+conn.getResponseCode());//如果为200代表正常请求


            //读取服务端返回的数据
            in = conn.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }

            //关闭
            in.close();
            reader.close();
            //断开连接
            conn.disconnect();
            return result;
        } catch (IOException e) {
            LogUtil.e("异常111"+e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e("异常"+e.getMessage());
            e.printStackTrace();
        } finally {
            closeQuietly(in, conn);
        }

        return "";
    }
}
