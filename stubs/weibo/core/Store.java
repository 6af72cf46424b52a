// Stand-in for the Sina weibo SDK's client (a sign-in and posting service that is not rebuilt
// here). No network: it starts sign-ins, and posts a status only with an access token and only
// when it differs from the last one, as the service refuses repeated content.
package core;

import core.callback.Callback;
import weibo.WeiboException;
import weibo.auth.RequestToken;

public class Store {
	private String token;
	private String tokenSecret;
	private String lastStatus;
	private int requests;

	public void setToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String updateStatus(String status) throws WeiboException {
		if (token == null || tokenSecret == null) {
			throw new WeiboException("access token missing");
		}
		if (status.equals(lastStatus)) {
			throw new WeiboException("repeated content");
		}
		lastStatus = status;
		return "status " + Integer.toHexString((token + status).hashCode());
	}

	public Callback getOAuthRequestToken(String callbackUrl) throws WeiboException {
		if (callbackUrl == null || callbackUrl.length() == 0) {
			throw new WeiboException("oauth_callback missing");
		}
		requests++;
		String seed = callbackUrl + requests;
		return new Callback(new RequestToken("rt" + Integer.toHexString(seed.hashCode()),
				"rs" + Integer.toHexString(seed.hashCode() * 31 + 7)), callbackUrl);
	}
}
