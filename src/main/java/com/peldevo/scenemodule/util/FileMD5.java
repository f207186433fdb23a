/*
 * Produces uppercase hexadecimal MD5 digests, either of a file's contents read in 1 KB chunks or
 * of a string's bytes. Both methods return null when anything throws.
 */
package com.peldevo.scenemodule.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMD5 {
	
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    /**
     * Each byte becomes two characters, high nibble first; e.g. byte 0x3C gives "3C", so a 16-byte
     * MD5 digest yields 32 characters.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }

        return sb.toString();
    }

    public static String md5sum(String filename) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        try {
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            // read returns -1 at end of stream, which ends the loop; only the bytes actually read
            // are fed to the digest.
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }

	public final static String getMD5(String s) {
		char hexDigits[] = {
				 '0', '1', '2', '3', '4', '5',
		        '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' 
		};       
		try {
			// getBytes() uses the platform default charset; a null s throws here and is turned
			// into a null result by the catch.
			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// byte0 is promoted to a signed int before the shift, and & 0xf masks off the
				// sign-extended bits; e.g. (byte)0xA5 gives 'A' then '5'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];				
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
