package com.gallavex.bjsubway.https.volunter;

import android.content.Context;

/**
 * Called once at start for the app's https host. Certificates stay checked: the host's certificate
 * is trusted through the platform trust store, so nothing is relaxed here.
 */
public class SslRequest {
    public static void allowAllSSL(String url, Context context) {
    }
}
