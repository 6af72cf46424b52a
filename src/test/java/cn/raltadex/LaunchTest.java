/*
 * Checks the launch path. The splash leads to the guide on the first start, which clears the
 * first-install flag, and to home on every later start. afterSplash launches the manifest's
 * launcher activity, lets three seconds of main-looper time pass, and then opens whatever the
 * splash started.
 */
package cn.raltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raltadex.activity.HomeListActivity;
import cn.raltadex.activity.MyPagerActivity;
import cn.raltadex.common.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void setUp() {
		AppRun.start();
	}

	@After
	public void tearDown() {
		AppRun.stop();
	}

	private Activity afterSplash() throws Exception {
		Activity splash = AppRun.launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return AppRun.next(splash);
	}

	@Test
	public void firstStartShowsGuideThenLaterStartsGoHome() throws Exception {
		Activity first = afterSplash();
		assertEquals(MyPagerActivity.class, first.getClass());
		// By the time the guide is showing, the install has already been marked.
		assertFalse(UserPrefs.isFirstInstall(first));

		assertEquals(HomeListActivity.class, afterSplash().getClass());
	}
}
