/*
 * Stores the logged-in user and one-time flags in a private SharedPreferences file named by
 * prefsName. Login state is defined only by a non-empty userUid, which saveUser writes and
 * clearUser blanks.
 */
package cn.raltadex.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

//持久化存储用户信息工具类
public final class UserPrefs {
	private static String prefsName = "imediauser";
	
	///以下用户相关
	public static String getUserId(Context context){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString("userId", "");
	}
	
	public static void clearUser(Activity activity) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		// Writes empty strings instead of removing the keys, so the getters return "" and
		// isLoggedIn returns false afterwards.
		editor.putString("userId", "");
		editor.putString("userName", "");
		editor.putString("userPassword","");
		editor.putString("userUid", "");
		editor.commit();
	}
	
	public static void saveUser(Activity activity, String id, String phoneNo, String name, String uid){
		SharedPreferences.Editor editor = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("userId", id);
		editor.putString("userName", name);
		// The phoneNo argument is stored under the userPassword key.
		editor.putString("userPassword", phoneNo);
		editor.putString("userUid", uid);
		editor.commit();
	}
	
	//获取用户姓名
	public static String getUserName(Context context){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString("userName", "");
	}
	
	//获取用户ID
	public static String getUserUid(Context context){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString("userUid", "");
	}
	
	//用户是否已登陆
	public static boolean isLoggedIn(Context context){
		// Checks only userUid; userId and userName do not affect login state.
		return !(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("userUid", "").equals(""));
	}
	
	///用于提醒是否是第一次复制文件
	public static boolean isFirstCopy(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Returns true until markFirstCopyDone has written false.
		return preferences.getBoolean("firstcopy", true);
	}
	
	public static void markFirstCopyDone(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("firstcopy", false);
		editor.commit();
	}
	
	///用于提醒是否是第一次启动应用
	public static boolean isFirstInstall(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// The key is spelled "firsinstall"; markInstalled writes the same key, and the flag reads
		// true until then.
		return preferences.getBoolean("firsinstall",true);
	}
	
	public static void markInstalled(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("firsinstall", false);
		editor.commit();
	}
}
