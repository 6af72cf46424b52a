/*
 * Sets process-wide HTTPS defaults: a hostname verifier, and an SSL socket factory whose single
 * trust manager is this class. This manager forwards client and server certificate checks to the
 * platform's X509 trust manager. That platform manager is looked up from the default
 * TrustManagerFactory on first use and cached in a static field. installTrustAll has to run before
 * connections are created for these defaults to apply to them.
 */
package cn.raltadex.util;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
	private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};
	private static TrustManager[] trustManagers;
	private static X509TrustManager platformTrustManager;

	// Installs the default hostname verifier and SSL socket factory for HttpsURLConnection.
	public static void installTrustAll() {
		HttpsURLConnection
				.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
		// The trust manager array is built once and reused when installTrustAll is called again.
		if (trustManagers == null) {
			trustManagers = new TrustManager[] { new TrustAllManager() };
		}

		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
				.getSocketFactory());
	}

	// The system's default certificate validation.
	private static synchronized X509TrustManager platformTrustManager() throws CertificateException {
		// The method is synchronized, so concurrent first checks perform a single lookup, and
		// later calls return the cached manager.
		if (platformTrustManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// Passing a null KeyStore makes the factory use the platform's default trust
				// store.
				factory.init((KeyStore) null);
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						platformTrustManager = (X509TrustManager) manager;
						break;
					}
				}
			} catch (GeneralSecurityException e) {
				// Lookup failures are wrapped as CertificateException, so they surface through
				// checkClientTrusted and checkServerTrusted, whose signatures allow only that
				// checked exception.
				throw new CertificateException(e);
			}
			if (platformTrustManager == null) {
				throw new CertificateException("No X509TrustManager available");
			}
		}
		return platformTrustManager;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// Returns the same shared empty array on every call.
		return acceptedIssuers;
	}
}
