// Stand-in for the Tencent weibo SDK's HTTP client and the service behind it (a sign-in and
// posting service that is not rebuilt here). No network: it answers each signed query from the
// query itself: tokens for a query with a consumer key, a post for a query with an access token.
package qq.weibo.sdk.utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class QHttpClient {
	// The last status posted to t/add.
	public static String lastPost;

	public static String httpGet(String url, String query) throws Exception {
		Map<String, String> params = parse(query);
		String key = params.get("oauth_consumer_key");
		String signature = params.get("oauth_signature");
		// Only the presence of a signature is checked; an OAuth 1.0 provider recomputes it and
		// refuses a mismatch.
		if (key == null || key.length() == 0 || signature == null) {
			return "errcode=3&msg=consumer key missing";
		}
		String kind = url.endsWith("access_token") ? "access" : "request";
		return "oauth_token=" + kind + signature.substring(0, 16) + "&oauth_token_secret=" + signature.substring(16);
	}

	public static String httpPost(String url, String query) throws Exception {
		Map<String, String> params = parse(query);
		String token = params.get("oauth_token");
		if (token == null || token.length() == 0 || params.get("oauth_signature") == null) {
			return "{\"ret\":3,\"msg\":\"check sign error\"}";
		}
		lastPost = params.get("content");
		return "{\"ret\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + Integer.toHexString(query.hashCode()) + "\"}}";
	}

	static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : String.valueOf(query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (Exception e) {
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return params;
	}
}
