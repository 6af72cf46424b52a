/*
 * Saves an OAuth session's token and token secret in the private preferences file "token_store".
 */
package cn.raltadex.util;

import android.app.Activity;
import android.content.SharedPreferences;

public final class TokenStore {
	private static String PREFS_NAME = "token_store";
		
	public static void saveToken(Activity activity, qq.weibo.sdk.beans.OAuthSession session) {
		// commit() writes synchronously, and its boolean result is not checked.
		SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// A later save overwrites both values under the same keys.
		editor.putString("oauth_token", session.getToken());
		editor.putString("oauth_token_secret", session.getTokenSecret());
		
		editor.commit();
	}
	
}
