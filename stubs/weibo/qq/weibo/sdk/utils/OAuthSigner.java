// Stand-in for the Tencent weibo SDK: builds an OAuth 1.0 query signed with HMAC-SHA1, and reads
// the tokens of a token reply.
package qq.weibo.sdk.utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import qq.weibo.sdk.beans.OAuthSession;
import qq.weibo.sdk.beans.QParameter;

public class OAuthSigner {

	public static String buildQuery(String url, String method, String consumerKey, String consumerSecret,
			String tokenSecret) throws Exception {
		List<QParameter> params = new ArrayList<QParameter>();
		params.add(new QParameter("oauth_consumer_key", consumerKey));
		params.add(new QParameter("oauth_version", "1.0"));
		return buildQuery(url, method, consumerSecret, tokenSecret, params);
	}

	public static String buildQuery(String url, String method, String consumerSecret, String tokenSecret,
			List<QParameter> params) throws Exception {
		List<QParameter> sorted = new ArrayList<QParameter>(params);
		sorted.add(new QParameter("oauth_signature_method", "HMAC-SHA1"));
		sorted.add(new QParameter("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
		sorted.add(new QParameter("oauth_nonce", String.valueOf(System.nanoTime())));
		Collections.sort(sorted);
		StringBuilder query = new StringBuilder();
		for (QParameter p : sorted) {
			query.append(query.length() == 0 ? "" : "&").append(p.getName()).append('=').append(encode(p.getValue()));
		}
		String base = method + "&" + encode(url) + "&" + encode(query.toString());
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes("UTF-8"), "HmacSHA1"));
		// Written as lowercase hex, whereas OAuth 1.0 sends the HMAC-SHA1 digest base64-encoded.
		StringBuilder signature = new StringBuilder();
		for (byte b : mac.doFinal(base.getBytes("UTF-8"))) {
			signature.append(String.format("%02x", b));
		}
		return query + "&oauth_signature=" + signature;
	}

	// Reads oauth_token and oauth_token_secret into the session; false when the reply lacks them.
	public static boolean parseToken(String response, OAuthSession session) {
		Map<String, String> reply = QHttpClient.parse(response);
		String token = reply.get("oauth_token");
		String tokenSecret = reply.get("oauth_token_secret");
		if (token == null || tokenSecret == null) {
			return false;
		}
		session.setToken(token);
		session.setTokenSecret(tokenSecret);
		return true;
	}

	static String encode(String value) throws Exception {
		// URLEncoder leaves * unescaped and escapes ~, unlike OAuth 1.0 percent-encoding, which
		// does the reverse.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}
}
