/*
 * Drives HomeListActivity against StubService. It covers loading into the local stores and the
 * lists built from them, the ad gallery dots, opening a stored tip, and the bottom tabs with their
 * network check. It also covers the exit dialog, the update dialogs from the version check, and
 * the recorded visits. Most tests open home through AppRun so background loading has finished.
 * Some tests build the activity themselves to catch the progress dialog or the stored data before
 * any loading.
 */
package cn.raltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.raltadex.activity.HomeListActivity;
import cn.raltadex.activity.MyApplication;
import cn.raltadex.activity.collection.MyCollection_lists;
import cn.raltadex.activity.more.MoreIndexActivity;
import cn.raltadex.activity.more.SetActivity;
import cn.raltadex.activity.posts.PostsIndex;
import cn.raltadex.activity.tips.Tips_PagerActivity1;
import cn.raltadex.activity.tips.Tips_lists;
import cn.raltadex.dao.BitmapCache;
import cn.raltadex.db.DbCounter;
import cn.raltadex.db.SettingsDao;
import service.StubService;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private StubService service;

	@Before
	public void setUp() {
		service = AppRun.start();
	}

	@After
	public void tearDown() {
		AppRun.stop();
	}

	private Activity home() throws Exception {
		return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HomeListActivity.class));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int count(Activity activity, int id) {
		// Reads the adapter's count, so rows count whether or not they have been laid out.
		return ((android.widget.AdapterView<?>) activity.findViewById(id)).getAdapter().getCount();
	}

	@Test
	public void homeLoadsStoresAndShowsTheServiceData() throws Exception {
		// Built directly rather than through AppRun.open, so the loading has not run yet and the
		// progress dialog is still showing.
		HomeListActivity home = Robolectric.buildActivity(HomeListActivity.class).setup().get();
		ProgressDialog progress = ReflectionHelpers.getField(home, "progressDialog");
		assertTrue(progress.isShowing());
		AppRun.settle();
		assertFalse(progress.isShowing());

		// After the first load, three categories are stored both where DbCounter counts and in
		// aylq_category.
		assertEquals(3, new DbCounter(home).count());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("raltadex.db").getPath(), null, 0);
		assertEquals(3, DatabaseUtils.queryNumEntries(db, "aylq_category"));
		// loading the categories again replaces them; a service that fails leaves the aylq ones
		home.loadCityData();
		service.fail("_category");
		home.loadCityData();
		assertEquals(0, new DbCounter(home).count());
		assertEquals(3, DatabaseUtils.queryNumEntries(db, "aylq_category"));
		db.close();
		// The gallery and the list each show the three entries from the home reply.
		assertEquals(3, count(home, R.id.adsCoverFlow));
		assertEquals(3, count(home, R.id.my_ListView));
		View row = ((ListView) home.findViewById(R.id.my_ListView)).getAdapter().getView(0, null, null);
		assertEquals("眼线这样画更自然", ((TextView) row.findViewById(R.id.tip_title)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.tip_image)).getDrawable());
		// Tip 13's image and detail were stored during loading, keyed by the tip id.
		assertNotNull(new BitmapCache(home).get(13));
		assertTrue(new SettingsDao(home).find(13).getContent().startsWith("第13条贴士的详细内容"));
		// The version check ran exactly once while home was set up.
		assertEquals(1, service.hits("version"));

		// the next start shows what was stored before any loading
		service.fail("home_yanjing");
		// setup() without settle, so these counts come from the stores and not from a reply.
		HomeListActivity next = Robolectric.buildActivity(HomeListActivity.class).setup().get();
		assertEquals(3, count(next, R.id.my_ListView));
		assertEquals(3, count(next, R.id.adsCoverFlow));
		// an empty home reply leaves the stores as they were
		AppRun.settle();
		// Still three after the failed home reply, and tip 11's detail is still stored.
		assertEquals(3, count(next, R.id.my_ListView));
		assertEquals(3, count(next, R.id.adsCoverFlow));
		assertNotNull(new SettingsDao(next).find(11));
	}

	@Test
	public void selectingAnAdLightsItsDot() throws Exception {
		Activity home = home();
		Gallery flow = (Gallery) home.findViewById(R.id.adsCoverFlow);
		// Calls the listener directly with position 1, so only the second dot turns light and the
		// other two stay dark.
		flow.getOnItemSelectedListener().onItemSelected(flow, null, 1, 1);
		int[] dots = { R.id.dot_1, R.id.dot_2, R.id.dot_3 };
		int[] expected = { R.drawable.gallery_dark_frame, R.drawable.gallery_light_frame, R.drawable.gallery_dark_frame };
		for (int i = 0; i < 3; i++) {
			ImageView dot = (ImageView) home.findViewById(dots[i]);
			assertEquals(expected[i], shadowOf(dot.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void aTipOpensItsStoredDetail() throws Exception {
		Activity home = home();
		ListView list = (ListView) home.findViewById(R.id.my_ListView);
		// Position 1 is the second row. Its intent carries tip id 12, list id "1" and ishome 1.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(home).peekNextStartedActivity();
		assertEquals(12, intent.getIntExtra("id", 0));
		assertEquals("1", intent.getStringExtra("listid"));
		assertEquals(1, intent.getIntExtra("ishome", 0));
		Activity tip = AppRun.next(home);
		assertEquals(Tips_PagerActivity1.class, tip.getClass());
		assertTrue(text(tip, R.id.tip_content).startsWith("第12条贴士的详细内容"));
		assertEquals("冷敷加眼霜，十分钟告别浮肿和黑眼圈。", text(tip, R.id.tip_summary));
	}

	/**
	 * Clicks the view and returns the class it started, or null if nothing was started. The
	 * started intent is consumed, so each call sees only its own click.
	 */
	private static String tab(Activity home, int id) {
		home.findViewById(id).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void tabsOpenTheirScreens() throws Exception {
		Activity home = home();
		// The home tab starts nothing while home is already showing.
		assertNull(tab(home, R.id.bottom_navi_home));
		assertEquals(Tips_lists.class.getName(), tab(home, R.id.bottom_navi_product));
		assertEquals(PostsIndex.class.getName(), tab(home, R.id.bottom_navi_aactivity));
		assertEquals(MyCollection_lists.class.getName(), tab(home, R.id.bottom_navi_part));
		// More is opened for real so that its own set entry can be clicked.
		home.findViewById(R.id.bottom_navi_more).performClick();
		Activity more = AppRun.next(home);
		assertEquals(MoreIndexActivity.class, more.getClass());
		assertEquals(SetActivity.class.getName(), tab(more, R.id.more_set));

		// Offline, the posts tab starts nothing and shows a toast instead.
		AppRun.network(false);
		assertNull(tab(home, R.id.bottom_navi_aactivity));
		assertEquals("无网络，请连接网络后进入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAsksThenRecordsLeavingAndEndsTheApp() throws Exception {
		Activity home = home();
		try {
			// onKeyDown is called directly, so the back key reaches the activity's handler without
			// view dispatch.
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// The negative button dismisses the dialog and leaves home running.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			AppRun.settle();
			assertFalse(home.isFinishing());

			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppRun.settle();
			// The last visit recorded after confirming is a leaving one, type "0".
			Map<String, String> leaving = service.visits().get(service.visits().size() - 1);
			assertEquals("0", leaving.get("type"));
			// Exiting also stops a service, sets MyApplication's static exiting flag, and makes
			// any home built afterwards finish at once.
			assertNotNull(shadowOf(home.getApplication()).getNextStoppedService());
			assertTrue(MyApplication.isExiting());
			assertTrue(home.isFinishing());
			assertTrue(Robolectric.buildActivity(HomeListActivity.class).setup().get().isFinishing());
		} finally {
			// The flag is static, so it is reset in finally. Without the reset, later tests would
			// see every home finish.
			ReflectionHelpers.setStaticField(MyApplication.class, "exiting", false);
		}
	}

	/**
	 * Holds the home opened by the last updateDialog call so tests can read what it started.
	 */
	private Activity updating;

	/**
	 * Sets the version reply, clears earlier dialogs and opens home. It returns the latest dialog,
	 * or null when that dialog is the loading ProgressDialog, which means no update was offered.
	 */
	private AlertDialog updateDialog(String version, String path, String mustUpdate) throws Exception {
		service.setVersion(version, path, mustUpdate);
		ShadowAlertDialog.reset();
		updating = home();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	@Test
	public void aNewerVersionDownloadsAndOpensTheInstaller() throws Exception {
		AlertDialog dialog = updateDialog("1.1", "http://www.service.example/soft/raltadex.apk", "1");
		// mustUpdate "1" hides the negative button, so the update cannot be declined.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		Intent install = shadowOf(updating).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent points at the downloaded file, whose size matches SOFT_FILE.
		assertEquals(StubService.SOFT_FILE.length, Files.readAllBytes(new File(install.getData().getPath()).toPath()).length);
	}

	@Test
	public void updateDialogKinds() throws Exception {
		// Version 1.0 matches the local 1.0, so no update dialog appears.
		assertNull(updateDialog("1.0", "http://www.service.example/soft/raltadex.apk", "0"));
		// An empty path with mustUpdate "0" gives a dialog that can be declined. Confirming it
		// downloads nothing and starts nothing.
		AlertDialog optional = updateDialog("2.0", "", "0");
		assertEquals(View.VISIBLE, optional.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		optional.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertEquals(0, service.hits("soft"));
		assertNull(shadowOf(updating).getNextStartedActivity());
	}

	@Test
	public void visitsAreRecordedWithTheCustomerId() throws Exception {
		home();
		// Opening home records exactly one visit: type "1", page "home" and customer id "1001".
		Map<String, String> entering = service.visits().get(0);
		assertEquals("1", entering.get("type"));
		assertEquals("home", entering.get("page"));
		assertEquals("1001", entering.get("cus_id"));
		assertEquals(1, service.visits().size());
	}
}
