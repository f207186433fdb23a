/*
 * Sends a form-encoded POST with optional extra headers and raw body bytes through an
 * HttpURLConnection opened via the MobAPM URLConnection instrumentation, and returns the response
 * text. Any exception is printed and yields an empty string, so callers cannot tell a failure from
 * an empty reply.
 */
package com.peldevo.scenemodule.util;

import com.mob.mobapm.proxy.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public class CustomHttpUtils {
    public static String post(String turl, HashMap<String, String> hashMap, byte[] data) {
        HttpURLConnection conn = null;
        try {
            String result = "";
            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection((new URL(turl))
                    .openConnection());
            conn.setReadTimeout(25000);
            conn.setConnectTimeout(25000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Setting up request
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply is read as it stands rather than fetched
            // from the new location.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Each map entry is added as a request header; a null map sends only the defaults set
            // above.
            if (hashMap != null) {
                Set<String> set = hashMap.keySet();
                java.util.Iterator<String> it22 = set.iterator();
                while (it22.hasNext()) {
                    final String key = it22.next();
                    conn.addRequestProperty(key, hashMap.get(key));
                }
            }
            conn.connect();
            // The body is written after connect(); a null data array sends no body at all.
            if (data != null) {
                DataOutputStream output = new DataOutputStream(conn.getOutputStream());
                output.write(data);
                output.flush();
                output.close();
            }

            InputStream is = conn.getInputStream();
            BufferedReader
                    bufread = new BufferedReader(
                    new InputStreamReader(is));
            String line = null;
            try {
                // Lines are joined with no separators, so line breaks in the response are dropped
                // from the result.
                while ((line = bufread.readLine()) != null) {
                    result += line;
                }
            } finally {
                bufread.close();
            }
            is.close();
            bufread.close();
            conn.disconnect();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and exception paths, so the connection is disconnected even
            // when reading throws.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }
}
