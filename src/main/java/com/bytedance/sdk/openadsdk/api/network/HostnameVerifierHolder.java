package com.bytedance.sdk.openadsdk.api.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * Host name check of SecureHttpClient: the platform's standard verifier (the certificate must
 * name the host).
 */
final class HostnameVerifierHolder {

    static final HostnameVerifier INSTANCE = HttpsURLConnection.getDefaultHostnameVerifier();

    private HostnameVerifierHolder() {
    }
}
