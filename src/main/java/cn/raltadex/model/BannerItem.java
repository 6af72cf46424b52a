/*
 * Holds one banner image URL; prepare trims it in place and leaves it null when unset.
 */
package cn.raltadex.model;

/**
 * 首页轮播广告
 */
public class BannerItem {
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	// 整理图片地址以便加载：去掉首尾空白
	public void prepare() {
		if (imageUrl != null) {
			imageUrl = imageUrl.trim();
		}
	}
}
