/*
 * Walks the stream event by event. It creates the list at <imedia>, a new item at each <category>
 * start, and appends that item at the matching end tag.
 */
package cn.raltadex.parser;

import android.util.Xml;

import cn.raltadex.model.ForecastItem;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Same element layout as CategoryParser (<imedia>, <category>, <id>, <name>), but each category is
 * built as a ForecastItem.
 */
public final class TypedCategoryParser {
	private XmlPullParser parser = Xml.newPullParser();

	/**
	 * Returns null if <imedia> never appears. On any exception, such as non-numeric <id> text or
	 * an <id> outside a <category>, the items added before it are returned.
	 */
	public final ArrayList parseTypedCategories(InputStream responseStream) {
		ArrayList categories = null;
		ForecastItem category = null;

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
						category = new ForecastItem();
					} else if ("id".equals(name)) {
						// nextText consumes the text through </id>, so the loop's next() continues
						// after this element.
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
