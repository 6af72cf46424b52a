/*
 * Plain holder for one comment: a numeric id plus user, datetime and content strings, kept exactly
 * as set with no parsing or checks.
 */
package cn.raltadex.bean;

public class Comment {
	private int id;
	private String user;
	private String datetime;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
