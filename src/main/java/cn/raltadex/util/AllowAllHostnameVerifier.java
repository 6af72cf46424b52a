/*
 * Hands hostname checks to the HttpsURLConnection verifier that was the default when this class
 * loaded.
 */
package cn.raltadex.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
    // Platform verifier, captured before installTrustAll replaces the default.
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The static field is set at class initialization, which happens while installTrustAll
        // builds its argument, before the new default is set.
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
