/*
 * Sets up what the app sees during a Robolectric run. start() brings up StubService, an active
 * Wi-Fi network and a paused executor that takes over AsyncTask work, and stop() shuts both down.
 * AsyncTasks run only when settle() drains that executor. For that reason open(), and so launch()
 * and next(), settle after building an activity, so its loading has finished before a test looks
 * at it.
 */
package cn.raltadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import service.StubService;

/** Runs the app as the device would: stubs/service up, a Wi-Fi network, AsyncTasks run by settle(). */
public final class AppRun {
	/**
	 * Kept package-visible so tests can read the recorded visits through AppRun.service.
	 */
	static StubService service;
	private static PausedExecutorService background;

	public static StubService start() {
		service = StubService.start();
		network(true);
		background = new PausedExecutorService();
		// From here on, AsyncTask work queues on background instead of running, so start() has to
		// come before any activity that loads data.
		ShadowPausedAsyncTask.overrideExecutor(background);
		return service;
	}

	public static void stop() {
		service.stop();
		background.shutdownNow();
	}

	public static void network(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name field is set directly so that code reading getTypeName() sees WIFI.
		ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		// Passing false clears the active network, which the app sees as having no connection.
		shadowOf(cm).setActiveNetworkInfo(wifi ? info : null);
	}

	/** Runs the background tasks and the main looper until neither has work left. */
	public static void settle() {
		int ran;
		do {
			// Each pass idles the main looper first, because posted results can queue more
			// background work. The loop ends on the first pass that runs no background task.
			shadowOf(Looper.getMainLooper()).idle();
			ran = background.runAll();
		} while (ran > 0);
	}

	/** The launcher activity, built and started as the manifest declares it. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cn.raltadex");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// Resolving by ACTION_MAIN and CATEGORY_LAUNCHER picks whichever activity the manifest
		// marks as the launcher, instead of a fixed class.
		return open(main.setClassName("cn.raltadex", info.activityInfo.name));
	}

	/** Builds, starts and resumes the activity that the intent names, then settles. */
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Opens the activity that the given one started last. */
	public static Activity next(Activity from) throws Exception {
		// getNextStartedActivity consumes the started intent. Calling next twice for a single
		// start passes null to open and fails on getComponent().
		return open(shadowOf(from).getNextStartedActivity());
	}
}
