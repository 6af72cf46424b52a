/*
 * Reads the device ID from the telephony service, which needs READ_PHONE_STATE.
 */
package cn.raltadex.common;

import android.content.Context;
import android.telephony.TelephonyManager;

//设备相关工具类
public final class DeviceUtils {
	
//	获取设备IMEI
//	to use this function, must add code <uses-permission
//  android:name="android.permission.READ_PHONE_STATE"></uses-permission> into the
//  manifest file.
	public static String getDeviceId(Context context){
		// The value is returned as reported and may be null; ApiClient's getDeviceIdOrDefault
		// replaces null or empty with a fallback.
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
