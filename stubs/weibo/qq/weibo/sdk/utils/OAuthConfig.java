// Stand-in for the Tencent weibo SDK: its service addresses.
package qq.weibo.sdk.utils;

public class OAuthConfig {
	public static String requestUrl = "https://open.t.qq.com/cgi-bin/request_token";
	public static String authorizeUrl = "https://open.t.qq.com/cgi-bin/authorize";
}
