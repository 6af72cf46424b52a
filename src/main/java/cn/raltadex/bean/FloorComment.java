/*
 * Plain holder for one comment in a floor-numbered thread. Only the comment id is an int; the
 * user, content, time and floor values are kept as strings exactly as set.
 */
package cn.raltadex.bean;

public class FloorComment {
	private int commentId;
	/**
	 * The user id is text while commentId is numeric, so the two kinds of id are not
	 * interchangeable.
	 */
	private String commentUserId;
	private String commentUserName;
	private String commentContent;
	private String commentDatetime;
	/**
	 * whichFloor and floorNum are strings, so any numeric comparison or ordering must parse them
	 * first.
	 */
	private String whichFloor;
	private String floorNum;

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentDatetime() {
		return commentDatetime;
	}

	public void setCommentDatetime(String commentDatetime) {
		this.commentDatetime = commentDatetime;
	}

	public String getWhichFloor() {
		return whichFloor;
	}

	public void setWhichFloor(String whichFloor) {
		this.whichFloor = whichFloor;
	}

	public String getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(String floorNum) {
		this.floorNum = floorNum;
	}
}
