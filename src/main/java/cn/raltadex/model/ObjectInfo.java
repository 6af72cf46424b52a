/*
 * Holds one home menu item. content is read through getSummary and thumbImage through getImageUrl,
 * so the getter and setter names differ for those two fields. MenuDao stores all five fields and
 * reads them back.
 */
package cn.raltadex.model;

/**
 * 首页精选菜单项
 */
public class ObjectInfo {
	private int id;
	private int type;
	private String title;
	private String content;
	private String thumbImage;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}
}
