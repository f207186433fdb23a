// Stand-in for MobAPM (com.mob.mobapm.proxy): plain stand-in, not the library's code.
package com.mob.mobapm.proxy;

import java.net.URLConnection;

/** Network monitoring hook: this stand-in measures nothing and hands the connection back unchanged. */
public class URLConnectionInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
