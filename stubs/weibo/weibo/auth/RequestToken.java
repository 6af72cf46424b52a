// Stand-in for the Sina weibo SDK: an OAuth token and its secret.
package weibo.auth;

public class RequestToken {
	private final String token;
	private final String tokenSecret;

	public RequestToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}
}
