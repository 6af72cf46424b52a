/*
 * Turns an XML stream into a list of Comment objects. <imedia> starts the list, each <comment>
 * starts a new entry, and its <id>, <user>, <datetime> and <content> children set that entry's
 * fields.
 */
package cn.raltadex.parser;

import android.util.Xml;

import cn.raltadex.bean.Comment;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class CommentListParser {
	private XmlPullParser parser = Xml.newPullParser();

	/**
	 * Returns null if <imedia> never opens. A parse error, such as non-numeric <id> text, ends the
	 * loop, and the comments added so far are returned.
	 */
	public final ArrayList parseComments(InputStream responseStream) {
		ArrayList comments = null;
		Comment comment = null;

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
						comments = new ArrayList();
					} else if ("comment".equals(name)) {
						comment = new Comment();
					} else if ("id".equals(name)) {
						// nextText leaves the parser on the matching end tag, so the next() at the
						// bottom of the loop moves past it.
						comment.setId(Integer.parseInt(parser.nextText()));
					} else if ("user".equals(name)) {
						comment.setUser(parser.nextText());
					} else if ("datetime".equals(name)) {
						comment.setDatetime(parser.nextText());
					} else if ("content".equals(name)) {
						comment.setContent(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("comment".equals(name)) {
						comments.add(comment);
					} else if ("imedia".equals(name)) {

					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return comments;
	}
}
