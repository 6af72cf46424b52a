/*
 * Decides whether the active network is usable by its type, proxy setting and access point name.
 */
package cn.raltadex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

//网络相关工具类
public final class NetworkUtils {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Wi-Fi always counts as available. A mobile network counts when a proxy host and a
		// nonzero port are set, or when its APN is null, "internet" or "cmnet", compared
		// case-insensitively.
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			// activeNetInfo.getTypeName()返回值有mobile或wifi；
			if (activeNetInfo.getTypeName().toLowerCase().equals("wifi")) {
				// 判断WIFI
				return true;
			} else if (activeNetInfo.getTypeName().toLowerCase().equals("mobile")) {
				// 判断是否设置了代理
				if (!TextUtils.isEmpty(Proxy.getHost(context))
						&& Proxy.getPort(context) != 0) {
					return true;
				} else {
					// 判断接入点名称，没有名称时按直连
					String apn = activeNetInfo.getExtraInfo();
					if (apn == null || apn.toLowerCase()
							.equals("internet")) {
						return true;
					} else if (apn.toLowerCase()
							.equals("cmnet")) {
						return true;
					}
				}
			}
		}
		// Also reached when there is no active network, when the type is neither wifi nor mobile,
		// or when the mobile APN is not one of the accepted names.
		return false;
	}
}
