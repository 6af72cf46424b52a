// Stand-in for the Tencent weibo SDK: the app's consumer key and the tokens of one sign-in.
package qq.weibo.sdk.beans;

import java.util.ArrayList;
import java.util.List;

public class OAuthSession {
	private final String consumerKey;
	private final String consumerSecret;
	private String token;
	private String tokenSecret;
	private String verifier;
	private int status;

	public OAuthSession(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public void setVerifier(String verifier) {
		this.verifier = verifier;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	// The OAuth parameters sent with a signed call.
	public List<QParameter> getOAuthParams() {
		List<QParameter> params = new ArrayList<QParameter>();
		params.add(new QParameter("oauth_consumer_key", consumerKey));
		params.add(new QParameter("oauth_token", token));
		params.add(new QParameter("oauth_version", "1.0"));
		return params;
	}
}
