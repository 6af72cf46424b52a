/*
 * Drives Sina and Tencent weibo sign-in and posting through Robolectric, with the SDK stubs
 * answering in place of a network. Each sign-in starts from a SetActivity button, whose browser
 * address is read back, and returns through a callback URI resolved by the manifest's intent
 * filters. Results are checked in shared preferences, in toasts and in QHttpClient.lastPost.
 * SetActivity.qqOAuth and MyApplication's exiting flag are static and shared by all tests, so
 * tearDown restores both.
 */
package cn.raltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.raltadex.activity.MyApplication;
import cn.raltadex.activity.OAuthActivity;
import cn.raltadex.activity.OAuthActivityQ;
import cn.raltadex.activity.more.SetActivity;
import cn.raltadex.state.AppState;
import qq.weibo.sdk.beans.OAuthSession;
import qq.weibo.sdk.utils.OAuthConfig;
import qq.weibo.sdk.utils.QHttpClient;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest {
	/**
	 * Saved in setUp because tests replace SetActivity.qqOAuth or fill it with tokens.
	 */
	private OAuthSession session;

	@Before
	public void setUp() {
		AppRun.start();
		session = SetActivity.qqOAuth;
	}

	@After
	public void tearDown() {
		SetActivity.qqOAuth = session;
		// Cleared by reflection so that a test which called setExiting does not make activities in
		// the next test finish as soon as they open.
		ReflectionHelpers.setStaticField(MyApplication.class, "exiting", false);
		AppRun.stop();
	}

	/** Clicks a SetActivity button and returns the address it opens in the browser. */
	private static Uri authorize(int button) throws Exception {
		Activity set = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
		set.findViewById(button).performClick();
		Intent view = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getData();
	}

	/** Opens a callback address as the browser would, through the manifest's intent filters. */
	private static Activity callback(String uri) throws Exception {
		// BROWSABLE is added as a browser adds it; if no filter matches, resolveActivity gives
		// null and the next line fails.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		return AppRun.open(intent.setClassName("cn.raltadex", info.activityInfo.name));
	}

	private static String share(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.weiboContent)).setText(text);
		activity.findViewById(R.id.btnLogin).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	@Test
	public void sinaSignInStoresAccessTokenAndPostsEachTextOnce() throws Exception {
		Uri page = authorize(R.id.btn_sina);
		// The stub Store names request tokens rt plus a hash, and the stub Callback appends the
		// callback address unencoded.
		assertTrue(page.toString(), page.toString().startsWith("http://api.t.sina.com.cn/oauth/authorize?oauth_token=rt"));
		assertEquals("raltadex://sina", page.getQueryParameter("oauth_callback"));

		// An empty verifier makes the stub's getAccessToken throw, so nothing may be stored.
		callback("raltadex://sina?oauth_verifier=");
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs("userinfo").contains("sina_oauth_token"));

		Activity back = callback("raltadex://sina?oauth_verifier=v1");
		assertEquals(OAuthActivity.class, back.getClass());
		// The stub derives access tokens only from the request token and the verifier, so this
		// call repeats what the app should have stored.
		weibo.auth.RequestToken access = AppState.getInstance().getCallback().getAccessToken("v1");
		SharedPreferences user = prefs("userinfo");
		assertEquals(access.getToken(), user.getString("sina_oauth_token", null));
		assertEquals(access.getTokenSecret(), user.getString("sina_oauth_token_secret", null));

		Activity share = AppRun.open(new Intent(back, OAuthActivity.class)
				.putExtra("sina_oauth_token", user.getString("sina_oauth_token", null))
				.putExtra("sina_oauth_token_secret", user.getString("sina_oauth_token_secret", null)));
		assertEquals("确定", ((Button) share.findViewById(R.id.btnLogin)).getText().toString());
		String text = "分享 " + System.nanoTime();
		assertEquals("分享成功", share(share, text));
		// The stub Store refuses a status equal to its last one, and the app must report that
		// refusal with this toast.
		assertEquals("不要贪心哦，类似内容的微博发一条就够啦", share(share, text));
	}

	@Test
	public void tencentSignInSavesAccessTokenAndPosts() throws Exception {
		Uri page = authorize(R.id.btn_qq);
		// httpGet answers a URL not ending in access_token with request plus the first 16 hex
		// digits of the signature.
		String requestToken = SetActivity.qqOAuth.getToken();
		assertTrue(requestToken, requestToken.startsWith("request"));
		assertEquals(OAuthConfig.authorizeUrl + "?oauth_token=" + requestToken, page.toString());

		Activity back = callback("raltadex://qq?oauth_verifier=v1&oauth_token=" + requestToken);
		assertEquals(OAuthActivityQ.class, back.getClass());
		SharedPreferences store = prefs("token_store");
		String token = store.getString("oauth_token", null);
		// The stub gives the access_token URL an access prefix, so this shows that the exchange
		// ran.
		assertTrue(token, token.startsWith("access"));
		assertEquals(SetActivity.qqOAuth.getToken(), token);
		assertEquals(SetActivity.qqOAuth.getTokenSecret(), store.getString("oauth_token_secret", null));

		// Cleared so that only a post made by this share can satisfy the check below.
		QHttpClient.lastPost = null;
		String text = "分享 " + System.nanoTime();
		share(back, text);
		assertEquals(text, QHttpClient.lastPost);
	}

	@Test
	public void tencentFailedExchangeSavesNothingAndPostWithoutSessionFails() throws Exception {
		// An empty consumer key makes httpGet answer errcode=3 instead of tokens.
		SetActivity.qqOAuth = new OAuthSession("", "x");
		callback("raltadex://qq?oauth_verifier=v1&oauth_token=t1");
		assertEquals(2, SetActivity.qqOAuth.getStatus());
		assertFalse(prefs("token_store").contains("oauth_token"));

		// an exchange that throws saves nothing either; the next sign-in on the same session is saved
		SetActivity.qqOAuth = new OAuthSession("k", "x") {
			// Flipped before the throw, so only the first exchange on this object fails and the
			// second signs normally.
			private boolean down = true;

			@Override
			public String getConsumerSecret() {
				if (down) {
					down = false;
					throw new IllegalStateException("network down");
				}
				return super.getConsumerSecret();
			}
		};
		callback("raltadex://qq?oauth_verifier=v1&oauth_token=t1");
		assertFalse(prefs("token_store").contains("oauth_token"));
		callback("raltadex://qq?oauth_verifier=v2&oauth_token=t2");
		assertTrue(prefs("token_store").contains("oauth_token"));

		QHttpClient.lastPost = null;
		Activity bare = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OAuthActivityQ.class));
		assertEquals("分享失败", share(bare, "分享"));
		// httpPost records content only after it finds an oauth_token and a signature, so null
		// means no post reached it.
		assertNull(QHttpClient.lastPost);
	}

	@Test
	public void bothActivitiesFinishWhenExiting() throws Exception {
		MyApplication.setExiting();
		Class<?>[] types = { OAuthActivity.class, OAuthActivityQ.class };
		for (Class<?> type : types) {
			Activity activity = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), type));
			assertTrue(type.getSimpleName(), activity.isFinishing());
		}
	}
}
