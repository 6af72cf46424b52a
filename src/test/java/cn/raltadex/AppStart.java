/*
 * Prints what each screen shows during a start run. The print pair walks the decor view depth
 * first: it skips views that are not visible, prints non-empty texts, and prints images with their
 * id's entry name and intrinsic size. Adapter views are expanded by asking their adapter for every
 * row, and other view groups by visiting their children.
 */
package cn.raltadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start run (not part of the tests): launches the app from its launcher activity against
 * stubs/service on a Wi-Fi network, lets the splash and the guide run through to home, runs the
 * loading, and prints each screen reached with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		AppRun.start();
		Activity splash = AppRun.launch();
		print(splash);
		// Moves the main looper's clock on by three seconds so the splash's delayed work runs and
		// starts the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity guide = AppRun.next(splash);
		print(guide);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.awesomepager);
		// Pages 1 to 3 are the second to fourth pages. The printed number is page + 1, so page 3
		// prints "guide page 4 of" followed by the adapter count.
		for (int page = 1; page <= 3; page++) {
			pager.setCurrentItem(page);
			System.out.println("  guide page " + (page + 1) + " of " + pager.getAdapter().getCount());
		}
		// Opens whatever the guide started while its pages were being selected.
		print(AppRun.next(guide));
		AppRun.stop();
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// Views that are invisible or gone are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// A view without a positive id prints no name. Otherwise getResourceEntryName gives
			// the entry name of its id, followed by a space.
			String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
			System.out.println(indent + "[image " + name + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
					+ ((ImageView) view).getDrawable().getIntrinsicHeight() + "]");
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			// Rows come from the adapter rather than from laid-out children, so every row prints.
			// The null check ends the loop at once for an adapter view that has no adapter.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "row " + (i + 1) + ":");
				// Passing a null convertView builds a fresh row for each position.
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
