/*
 * Fetches a URL with a plain GET through the instrumented HttpURLConnection and returns the body
 * decoded as UTF-8, with 25-second connect and read timeouts.
 */
package com.peldevo.scenemodule.util;

import com.mob.mobapm.proxy.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyGet_1 {

	public static String getWebInfo(String strUrl) {
		StringBuffer sb = new StringBuffer();

		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection((new URL(strUrl))
					.openConnection());
			conn.setConnectTimeout(25000);
			conn.setReadTimeout(25000);
			is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String line;
			// Lines are concatenated without separators.
			while((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			isr.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return sb.toString();
	}
}
