/*
 * Calls each ApiClient request against StubService and checks the form it sent. It also checks the
 * client's screen-ratio buckets, the user preferences with their default ids, and what
 * TrustAllManager does to the HTTPS defaults. ack() rebuilds the acknowledgement expected for an
 * address name and form, so one assertion checks each request's field names, values and order.
 * Each test starts AppRun and gets a client from ApiClient.getInstance with a new activity.
 */
package cn.raltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.raltadex.api.ApiClient;
import cn.raltadex.common.UserPrefs;
import cn.raltadex.util.TrustAllManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {
	/**
	 * Form prefix shared by calls that send customer 1001 and user 7.
	 */
	private static final String U = "cus_id=1001&user_id=7&";
	// Self-signed CN=x: no platform trust store holds it.
	private static final String CERT = "MIIBGjCBwKADAgECAhQ/RVPrnxln2c8WWodf6+ugHmKGMDAKBggqhkjOPQQDAjAMMQowCAYDVQQDDAF4MCAXDTI2MTIxNjAwNDc1M1oYDzIxMjYxMTIyMDA0NzUzWjAM"
			+ "MQowCAYDVQQDDAF4MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAENaqv/8ObqXEUdIPbDwztL5VuT79IdWpUhyVO/VJfwF7HDz6ZwK2eDq3DpkWGNZARb8IsjRxeXKWR"
			+ "rZ7rSIJk1TAKBggqhkjOPQQDAgNJADBGAiEAzVTNTKwQ+Dd6HwYtes3E/WRzdnjfeVxd8+QIi3WruuACIQC4224kStyd5BnVYR4KgQT5CVGsoAAQsl8Q+gebzwTHrA==";
	private ApiClient api;

	@Before
	public void setUp() {
		AppRun.start();
		api = api();
	}

	@After
	public void tearDown() {
		AppRun.stop();
	}

	private static ApiClient api() {
		return ApiClient.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
	}

	// An acknowledging address answers with its name and each field posted, the secret left out.
	private static void ack(String reply, String name, String form) {
		// Fields are expected in the order they were posted, so a reordered form fails.
		String xml = "<imedia><ack><name>" + name + "</name>";
		for (String kv : form.split("&")) {
			// A split limit of 2 keeps any "=" inside the value.
			String[] p = kv.split("=", 2);
			xml += "<" + p[0] + ">" + p[1] + "</" + p[0] + ">";
		}
		assertEquals(xml + "</ack></imedia>", reply);
	}

	@Test
	public void everyCallIsAcceptedAndAnswered() {
		int c = api.getCusId();
		assertEquals("1001 1.0", c + " " + api.getLocalVersion());
		ack(api.postAytsComment(c, "7", "1", "2", "3"), "ayts_comment_post", U + "obj_id=1&type=2&content=3");
		// A value containing & and = arrives as a single content field, with & escaped in the XML
		// reply.
		assertTrue(api.postAytsComment(c, "7", "1", "2", "油皮&干皮=?").contains("<content>油皮&amp;干皮=?</content>"));
		ack(api.fetchAytsCommentList(c, "1", "2", "3", "4"), "comment_ayts_list", "cus_id=1001&obj_id=1&type=2&size=3&pagenum=4");
		ack(api.fetchAylqCommentList(c, "7", "1", "2", "3", "4"), "aylq_comment_list", U + "bbs_id=1&ratio=2&size=3&pagenum=4");
		ack(api.fetchAytsList(c, "7", "1", "2", "3", "4", "5"), "ayts_list", U + "category_id=1&size=2&pagenum=3&ratio=4&word_sub=5");
		ack(api.fetchAylqList(c, "7", "1", "2", "3", "4", "5", "6"), "aylq_list", U + "cat_id=1&size=2&pagenum=3&word_sub=4&ratio=5&hot_or_new=6");
		ack(api.fetchAylqDetail(c, "7", "1", "2"), "aylq_detail", U + "bbs_id=1&ratio=2");
		ack(api.fetchAylqMyreply(c, "7", "1", "2", "3"), "aylq_myreply", U + "size=1&pagenum=2&word_sub=3");
		ack(api.fetchAytxCommentMylist(c, "7", "1", "2"), "aytx_comment_mylist", U + "size=1&pagenum=2");
		ack(api.fetchAylqMyshare(c, "7", "1", "2", "3"), "aylq_myshare", U + "size=1&pagenum=2&word_sub=3");
		ack(api.deleteAylqShare(c, "7", "1"), "aylq_delmyshare", U + "obj_id=1");
		ack(api.postAylqComment(c, "7", "1", "2"), "aylq_comment_post", U + "obj_id=1&content=2");
		ack(api.collectAyts(c, "7", "1", "2"), "ayts_collect", U + "type=1&obj_id=2");
		ack(api.feedback(c, "7", "1", "2"), "feedback_female", U + "phone_num=1&content=2");
		ack(api.login(c, "amy", "1"), "user_login", "cus_id=1001&user_name=amy&pwd=1");
		// The register form posts res as " 0", with a leading space.
		ack(api.register("amy", "1", "2", "3"), "user_register", "user_name=amy&pwd=1&pwd2=2&res= 0&imei=3");
		ack(api.changePassword(c, "7", "1", "2", "3"), "user_changepwd", "cus_id=1001&uid=7&old_pwd=1&new_pwd=2&re_new_pwd=3");
		// logPrint gets a plain result reply instead of an ack. The visit StubService recorded is
		// then checked field by field.
		assertEquals("<imedia><result>1</result></imedia>", api.logPrint(c, "7", "1", "2", "3"));
		Map<String, String> visit = AppRun.service.visits().get(0);
		// secret is removed before the remaining fields are compared.
		visit.remove("secret");
		assertEquals(Map.of("cus_id", "1001", "user_id", "7", "imei", "1", "type", "2", "page", "3", "md5_param", "cus_id"), visit);
		assertTrue(api.fetchVersion(c, "a").contains("<soft_version>1.0</soft_version>"));
		assertTrue(api.fetchHome(c, "7", "1").contains("banner1.png</image>"));
		assertTrue(api.fetchAytsDetail(c, "7", "11,12", "1").contains("<id>12</id><title>熬夜后的眼部护理</title>"));
		assertTrue(api.fetchAytsCategory(c, "7").contains("<id>1</id><name>眼妆</name>"));
		assertTrue(api.fetchAylqCategory(c, "7").contains("<id>21</id><name>晒妆容</name>"));
	}

	@Test
	public void unreachableAddressGivesEmptyReply() {
		// The proxy properties are saved before stop and put back afterwards, so the request still
		// goes to the closed address and fails to connect.
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		AppRun.service.stop();
		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", port);
		// A failed connection gives an empty string instead of throwing.
		assertEquals("", api.login(api.getCusId(), "amy", "1"));
	}

	@Test
	public void ratioFallsIntoBuckets() {
		// A 540x960 dp screen at mdpi falls into the 480x800 bucket, and 360x640 falls into
		// 320x480.
		RuntimeEnvironment.setQualifiers("w540dp-h960dp-mdpi");
		// api() builds the client from a new activity after each qualifier change.
		assertEquals("480x800", api().getRatio());
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-mdpi");
		assertEquals("320x480", api().getRatio());
	}

	@Test
	public void userStateAndDefaultIds() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A fresh install is both a first install and a first copy. The two flags are cleared
		// separately.
		assertTrue(UserPrefs.isFirstInstall(a) && UserPrefs.isFirstCopy(a));
		UserPrefs.markInstalled(a);
		assertFalse(UserPrefs.isFirstInstall(a));
		assertTrue(UserPrefs.isFirstCopy(a));
		UserPrefs.markFirstCopyDone(a);
		assertFalse(UserPrefs.isFirstCopy(a) || UserPrefs.isFirstInstall(a));
		// With no saved user the user id is "0". After saveUser it is the fourth value, "42", and
		// clearUser logs the user out again.
		assertEquals("0", api.getUserIdOrDefault());
		UserPrefs.saveUser(a, "3", "555", "amy", "42");
		assertTrue(UserPrefs.isLoggedIn(a));
		assertEquals("amy 42", UserPrefs.getUserName(a) + " " + api.getUserIdOrDefault());
		UserPrefs.clearUser(a);
		assertFalse(UserPrefs.isLoggedIn(a));
		// With no device id available, the client falls back to "000000".
		assertEquals("000000", api.getDeviceIdOrDefault());
	}

	@Test
	public void httpsDefaultsKeepPlatformChecks() throws Exception {
		// The platform defaults are saved so that finally can restore them for later tests.
		HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
		SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
		try {
			TrustAllManager.installTrustAll();
			HostnameVerifier installed = HttpsURLConnection.getDefaultHostnameVerifier();
			// installTrustAll replaces both the default hostname verifier and the default socket
			// factory.
			assertEquals("AllowAllHostnameVerifier", installed.getClass().getSimpleName());
			assertNotSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory());
			// The installed verifier returns false for a session from an engine that has not
			// handshaken.
			assertFalse(installed.verify("www.service.example", SSLContext.getDefault().createSSLEngine().getSession()));
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
			// checkServerTrusted throws for a certificate that no trust store holds.
			assertThrows(CertificateException.class,
					() -> new TrustAllManager().checkServerTrusted(new X509Certificate[] { cert }, "ECDHE_ECDSA"));
		} finally {
			HttpsURLConnection.setDefaultHostnameVerifier(verifier);
			HttpsURLConnection.setDefaultSSLSocketFactory(factory);
		}
	}
}
