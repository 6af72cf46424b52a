/*
 * Reads an XML stream into a list of Category objects, one for each <category> element inside
 * <imedia>, with <id> and <name> filling the category that is currently open.
 */
package cn.raltadex.parser;

import android.util.Xml;

import cn.raltadex.model.Category;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class CategoryParser {
	private XmlPullParser parser = Xml.newPullParser();

	/**
	 * The list is created at <imedia>, and each category is added at its closing tag. Returns null
	 * if no <imedia> start tag is reached. On an error, such as non-numeric <id> text, it returns
	 * what has been collected so far.
	 */
	public final ArrayList parseCategories(InputStream responseStream) {
		ArrayList categories = null;
		Category category = null;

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
						categories = new ArrayList();
					} else if ("category".equals(name)) {
						category = new Category();
					} else if ("id".equals(name)) {
						category.setId(Integer.parseInt(parser.nextText()));
					} else if ("name".equals(name)) {
						category.setName(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("category".equals(name)) {
						categories.add(category);
					} else if ("imedia".equals(name)) {

					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categories;
	}
}
