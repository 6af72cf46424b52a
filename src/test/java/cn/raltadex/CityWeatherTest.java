/*
 * Checks the weather and city side of the app against StubService. It covers the guide copying
 * w.db once and then opening home, the home weather panel for Beijing and its hiding when no
 * network is active, and the mapping of weather descriptions to icons. It also covers the
 * letter-and-city picker popup and TextActivity's import of the bundled cities. The text and icon
 * helpers read a screen's TextView text and the drawable resource the weather icon was created
 * from.
 */
package cn.raltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import cn.raltadex.activity.HomeListActivity;
import cn.raltadex.activity.MyPagerActivity;
import cn.raltadex.activity.TextActivity;
import cn.raltadex.db.CityDao;
import cn.raltadex.db.GuideHelper;
import service.StubService;

@RunWith(RobolectricTestRunner.class)
public class CityWeatherTest {
	private StubService service;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		service = AppRun.start();
	}

	@After
	public void tearDown() {
		AppRun.stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int icon(Activity activity) {
		// getCreatedFromResId gives the resource the drawable was loaded from, so icons compare as
		// R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(R.id.city_weather)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void guideCopiesTheCityDatabaseOnceAndOpensHome() throws Exception {
		File cities = app.getDatabasePath("w.db");
		Activity guide = AppRun.open(new Intent(app, MyPagerActivity.class));
		// A successful delete shows that w.db existed once the guide had opened. The later
		// exists() check shows that a second guide does not copy it again.
		assertTrue(cities.delete());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.awesomepager);
		pager.setCurrentItem(2);
		// Clicks every page view the pager holds. The null check afterwards asserts that these
		// clicks started home once only.
		for (int i = 0; i < pager.getChildCount(); i++) {
			((ViewGroup) pager).getChildAt(i).performClick();
		}
		assertEquals(HomeListActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(guide).getNextStartedActivity());

		Activity again = AppRun.open(new Intent(app, MyPagerActivity.class));
		assertFalse(cities.exists());
		((ViewPager) again.findViewById(R.id.awesomepager)).setCurrentItem(3);
		// Selecting page index 3 starts home by itself and finishes the guide.
		assertEquals(HomeListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void weatherPanelShowsBeijingOrHidesWithoutNetwork() throws Exception {
		Activity home = AppRun.open(new Intent(app, HomeListActivity.class));
		// With no city picked, the panel shows Beijing and its labelled values with padded
		// spacing.
		assertEquals("北京", text(home, R.id.city_text));
		assertEquals("紫外线  一般", text(home, R.id.ziwaixian));
		assertEquals("风力     2级", text(home, R.id.fengli));
		assertEquals("温度     12℃", text(home, R.id.wendu));
		assertEquals("湿度     40%", text(home, R.id.shidu));
		assertEquals(R.drawable.wqing, icon(home));

		// a mobile network that names no access point counts as a network
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		// Only create() is run: the panel's visibility is already decided during onCreate.
		Activity onMobile = Robolectric.buildActivity(HomeListActivity.class).create().get();
		assertEquals(View.VISIBLE, onMobile.findViewById(R.id.weather).getVisibility());

		// With no active network the panel is GONE, not INVISIBLE.
		AppRun.network(false);
		Activity offline = Robolectric.buildActivity(HomeListActivity.class).create().get();
		assertEquals(View.GONE, offline.findViewById(R.id.weather).getVisibility());
	}

	@Test
	public void iconFollowsTheDescriptionRules() {
		// Descriptions pair with icons by index. For example, 晴转多云 expects wqing, 多云转雨 expects
		// wyun, 雾 expects wyun, and the empty description expects wqing.
		String[] descriptions = { "晴转多云", "阴转小雨", "雨夹雪", "多云转雨", "小雨", "雾", "" };
		int[] icons = { R.drawable.wqing, R.drawable.wyin, R.drawable.wxue, R.drawable.wyun, R.drawable.wxiaoyu,
				R.drawable.wyun, R.drawable.wqing };
		for (int i = 0; i < descriptions.length; i++) {
			// Changes the description StubService returns for 101010100, the id the default panel
			// reads. A fresh home is then created so the new description is read on create.
			service.setWeather("101010100", descriptions[i]);
			// The description is the assertion message, so a failure names the case that broke.
			assertEquals(descriptions[i], icons[i], icon(Robolectric.buildActivity(HomeListActivity.class).create().get()));
		}
	}

	@Test
	public void cityPickerListsCitiesByLetterAndShowsTheirWeather() throws Exception {
		new GuideHelper().show(app);
		Activity home = AppRun.open(new Intent(app, HomeListActivity.class));
		home.findViewById(R.id.city_text).performClick();
		// cityPopup is read by field name, so renaming that field breaks this test.
		PopupWindow popup = ReflectionHelpers.getField(home, "cityPopup");
		assertTrue(popup.isShowing());
		GridView letters = (GridView) popup.getContentView().findViewById(R.id.gridview);
		GridView cities = (GridView) popup.getContentView().findViewById(R.id.gridview_city);

		// Letter positions count from A at 0, so 21, 1 and 18 are V, B and S. V lists no cities, B
		// lists one and S lists four.
		letters.performItemClick(null, 21, 21); // V
		assertEquals(0, cities.getAdapter().getCount());
		letters.performItemClick(null, 1, 1); // B
		assertEquals(1, cities.getAdapter().getCount());
		letters.performItemClick(null, 18, 18); // S
		assertEquals(4, cities.getAdapter().getCount());
		// Picking the first S city closes the popup and reloads the panel for it: Shanghai, with
		// the light-rain icon.
		cities.performItemClick(null, 0, 0);
		assertFalse(popup.isShowing());
		assertEquals("上海", text(home, R.id.city_text));
		assertEquals("紫外线  一般", text(home, R.id.ziwaixian));
		assertEquals(R.drawable.wxiaoyu, icon(home));

		home.findViewById(R.id.city_text).performClick();
		// The field is read again after the second click, in case the click replaced the popup.
		popup = ReflectionHelpers.getField(home, "cityPopup");
		AppRun.settle();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview);
		assertTrue(grid.requestFocus());
		// other keys reach the letter grid
		int selected = grid.getSelectedItemPosition();
		// DPAD_RIGHT is consumed and moves the selection by exactly one cell.
		assertTrue(grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
		assertEquals(selected + 1, grid.getSelectedItemPosition());
		// MENU dismisses the popup.
		grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(popup.isShowing());
	}

	@Test
	public void textActivityImportsTheBundledCitiesAndKeepsAnExistingDatabase() throws Exception {
		AppRun.open(new Intent(app, TextActivity.class));
		// Opening TextActivity fills the store CityDao reads, so lookups by name work. Weather for
		// sk/101010100 is requested once.
		assertEquals("101200101", new CityDao(app).findByName("武汉").getCityNameWeatherId());
		assertEquals(1, service.hits("sk/101010100"));

		// With raltadex.db deleted and Wuhan removed from the existing w.db, the second import
		// uses w.db as it stands. Wuhan stays missing while Shanghai is still found.
		app.deleteDatabase("raltadex.db");
		SQLiteDatabase own = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("w.db"), null);
		own.execSQL("delete from chain_city where cityName = ?", new Object[] { "武汉" });
		own.close();
		AppRun.open(new Intent(app, TextActivity.class));
		assertNull(new CityDao(app).findByName("武汉"));
		assertEquals("101020100", new CityDao(app).findByName("上海").getCityNameWeatherId());
	}
}
