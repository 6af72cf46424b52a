/*
 * Holds the two home lists. getTips returns the list given to setObjects, and both lists are null
 * until set.
 */
package cn.raltadex.model;

import java.util.ArrayList;

/**
 * 首页数据：轮播广告和精选菜单
 */
public class HomeData {
	private ArrayList<BannerItem> banners;
	private ArrayList<ObjectInfo> objects;

	public ArrayList<BannerItem> getBanners() {
		return banners;
	}

	public void setBanners(ArrayList<BannerItem> banners) {
		this.banners = banners;
	}

	public ArrayList<ObjectInfo> getTips() {
		return objects;
	}

	public void setObjects(ArrayList<ObjectInfo> objects) {
		this.objects = objects;
	}
}
