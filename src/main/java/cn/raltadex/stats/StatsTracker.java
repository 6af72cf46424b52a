/*
 * Reports a page visit through the shared ApiClient, sending the customer id, the user and device
 * ids or their defaults, the page and the type.
 */
package cn.raltadex.stats;

import android.content.Context;

import cn.raltadex.api.ApiClient;

/**
 * 访问统计：进入页面记 "1"，离开记 "0"
 */
public final class StatsTracker {
	private Context context;

	public StatsTracker(Context context) {
		this.context = context;
	}

	public void track(String type, String page) {
		ApiClient apiClient = ApiClient.getInstance(context);
		apiClient.logPrint(apiClient.getCusId(), apiClient.getUserIdOrDefault(),
				apiClient.getDeviceIdOrDefault(), type, page);
	}
}
