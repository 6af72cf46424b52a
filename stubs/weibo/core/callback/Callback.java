// Stand-in for the Sina weibo SDK: a started sign-in. No network: the access token is made from
// the request token and the verifier that the browser brings back.
package core.callback;

import weibo.WeiboException;
import weibo.auth.RequestToken;

public class Callback {
	private final RequestToken requestToken;
	private final String callbackUrl;

	public Callback(RequestToken requestToken, String callbackUrl) {
		this.requestToken = requestToken;
		this.callbackUrl = callbackUrl;
	}

	public String getAuthorizationURL() {
		return "http://api.t.sina.com.cn/oauth/authorize?oauth_token=" + requestToken.getToken()
				+ "&oauth_callback=" + callbackUrl;
	}

	public RequestToken getAccessToken(String verifier) throws WeiboException {
		// Any non-empty verifier works here; an OAuth 1.0a provider accepts only the one it
		// issued.
		if (verifier == null || verifier.length() == 0) {
			throw new WeiboException("oauth_verifier missing");
		}
		String seed = requestToken.getToken() + verifier;
		return new RequestToken("at" + Integer.toHexString(seed.hashCode()),
				"as" + Integer.toHexString(seed.hashCode() * 31 + 7));
	}
}
