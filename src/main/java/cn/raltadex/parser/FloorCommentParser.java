/*
 * Builds a list of FloorComment objects from an XML stream, one for each <comment> element inside
 * <imedia>. The child tags prefixed comment_, plus <which_floor> and <floor_num>, fill the most
 * recently created entry. That entry is added to the list when </comment> arrives.
 */
package cn.raltadex.parser;

import android.util.Xml;

import cn.raltadex.bean.FloorComment;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class FloorCommentParser {

	/**
	 * Each instance has one parser, and every parse call resets it through setInput.
	 */
	private XmlPullParser parser = Xml.newPullParser();

	/**
	 * Returns null when <imedia> never opens. A child tag that comes before any <comment> raises a
	 * NullPointerException, which ends parsing through the catch.
	 */
	public final ArrayList parseFloorComments(InputStream responseStream) {
		ArrayList floorComments = null;
		FloorComment floorComment = null;

		try {
			parser.setInput(responseStream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("imedia".equals(name)) {
						floorComments = new ArrayList();
					} else if ("comment".equals(name)) {
						floorComment = new FloorComment();
					} else if ("comment_id".equals(name)) {
						// Only comment_id is converted to an int. A non-numeric value throws, and
						// the list built so far is returned; the other fields are kept as text.
						floorComment.setCommentId(Integer.parseInt(parser
								.nextText()));
					} else if ("comment_user_id".equals(name)) {
						floorComment.setCommentUserId(parser.nextText());
					} else if ("comment_user_name".equals(name)) {
						floorComment.setCommentUserName(parser.nextText());
					} else if ("comment_content".equals(name)) {
						floorComment.setCommentContent(parser.nextText());
					} else if ("comment_datetime".equals(name)) {
						floorComment.setCommentDatetime(parser.nextText());
					} else if ("which_floor".equals(name)) {
						floorComment.setWhichFloor(parser.nextText());
					} else if ("floor_num".equals(name)) {
						floorComment.setFloorNum(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("comment".equals(name)) {
						floorComments.add(floorComment);
					} else if ("imedia".equals(name)) {

					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return floorComments;
	}
}
