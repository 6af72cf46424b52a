// Stand-in for the Sina weibo SDK (a sign-in and posting service that is not rebuilt here): the
// refusal its calls throw.
package weibo;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
