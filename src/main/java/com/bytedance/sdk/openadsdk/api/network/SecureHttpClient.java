/*
 * Performs one blocking HTTPS GET or POST and returns the response body as a String, or null for
 * any non-2xx status or any exception. request first builds a TLS socket factory from the
 * platform's default X509 trust manager (getTrustManager, then createSocketFactory) and installs
 * it as the process-wide default. It then opens the connection and sends the body if any. On
 * success it decodes the bytes from readStream using the charset that parseCharset takes from
 * Content-Type. The class is a lazily created singleton with no mutable fields.
 */
package com.bytedance.sdk.openadsdk.api.network;

import com.mob.mobapm.proxy.URLConnectionInstrumentation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SecureHttpClient {

    private SecureHttpClient() {

    }

    /**
     * Holder idiom: the JVM initialises this class, and so the singleton, only on the first
     * getInstance call, which makes creation thread-safe without locking.
     */
    private static final class InstanceHolder {
        private static final SecureHttpClient instance = new SecureHttpClient();
    }

    public static SecureHttpClient getInstance() {
        return InstanceHolder.instance;
    }

    public String request(final boolean isPostMethod, final String url, final byte[] reqBytes) {
        HttpsURLConnection conn = null;
        try {
            URL urlObj = new URL(url);
            // setDefaultSSLSocketFactory changes the default for every HttpsURLConnection created
            // afterwards in the process, not just this one, and a fresh factory is built on each
            // call.
            HttpsURLConnection.setDefaultSSLSocketFactory(this.createSocketFactory(this.getTrustManager()));
            conn = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(urlObj.openConnection());
            conn.setConnectTimeout(5000); //服务器连接超时5秒
            conn.setHostnameVerifier(com.bytedance.sdk.openadsdk.api.network.HostnameVerifierHolder.INSTANCE);
            // POST is chosen only when it is requested and the body is non-empty; a POST request
            // with null or zero-length bytes is sent as GET.
            if (isPostMethod && reqBytes != null && reqBytes.length != 0) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Fixed-length streaming sends Content-Length up front instead of buffering the
                // body inside the connection; exactly reqBytes.length bytes must then be written.
                conn.setFixedLengthStreamingMode(reqBytes.length);
                OutputStream outStream = new BufferedOutputStream(conn.getOutputStream());
                outStream.write(reqBytes);
                outStream.flush();
                outStream.close();
            } else {
                conn.setRequestMethod("GET");
            }
            // getResponseCode is what actually sends the request (and, for POST, completes the
            // body) and reads the status line.
            int statusCode = conn.getResponseCode();
            // Only 2xx yields a body; for example 304 or 404 returns null, the same value as a
            // network failure, so callers cannot tell the two apart.
            if (statusCode >= 200 && statusCode < 300) {
                String charset = parseCharset(conn.getHeaderField("Content-Type"), "utf-8");
                byte[] data = readStream(conn.getInputStream(), 1024);
                // An unknown charset name makes the String constructor throw
                // UnsupportedEncodingException, which the catch below turns into null.
                return new String(data, charset);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace(); //统一处理网络异常
            return null;
        } finally {
            // disconnect runs on every path, including the early returns and the exception path.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 读取二进制流并包装为byte数组
     *
     * @param inStream  二进制输入流
     * @param blockSize 缓冲区大小(选择为不影响性能的范围即可)
     * @return 流为空返回null
     * @throws IOException 读取或关闭流失败
     */
    private static byte[] readStream(InputStream inStream, int blockSize) throws IOException {
        if (inStream == null) {
            return null; //流为空直接返回null
        }
        // A non-positive block size is clamped to 1 so each read has room to make progress.
        blockSize = blockSize < 1 ? 1 : blockSize;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[blockSize];
        int count = -1;
        // read returns -1 only at end of stream; each chunk is copied using its actual count,
        // which may be smaller than the buffer.
        while ((count = inStream.read(data)) != -1) {
            outStream.write(data, 0, count);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * 从给定content-type header中解析出charset
     *
     * @param contentType content-type header, ex:
     *                    text/html; charset=UTF-8
     * @param defaultVal  未定义的返回默认值
     * @return charset
     */
    private static String parseCharset(String contentType, String defaultVal) {
        if (contentType != null) {
            // Example: "text/html; charset=UTF-8" splits into "text/html" and " charset=UTF-8";
            // index 0 is the media type and is skipped, and the second part trims to "charset" and
            // "UTF-8", so "UTF-8" is returned. The name match is case-sensitive, and quoted values
            // keep their quotes.
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return defaultVal;
    }

    private SSLSocketFactory createSocketFactory(X509TrustManager trustManager) throws IOException {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom select the provider defaults, so no client
            // certificate is offered.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException("No System TLS", e);
        }
    }

    private X509TrustManager getTrustManager() throws IOException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default set of trusted
            // certificates.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // Exactly one X509 trust manager is accepted. Anything else throws
            // IllegalStateException, which is not an IOException and ends in request's generic
            // catch, so request returns null.
            if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                return (X509TrustManager) trustManagers[0];
            } else {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
        } catch (GeneralSecurityException e) {
            throw new IOException("No System TLS", e);
        }
    }

}
