/*
 * Walks the XML pull events once. An <imedia> start creates the list and each <item> start begins
 * a new entry. The id, title and content child tags fill that entry through nextText, and the
 * </item> end adds it to the list.
 */
package cn.raltadex.parser;

import android.util.Xml;

import cn.raltadex.model.ListEntry;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses <item> elements under <imedia> into ListEntry objects holding id, title and content: the
 * details of the home screen's tips.
 */
public final class ItemListParser {
	private XmlPullParser parser = Xml.newPullParser();

	public final ArrayList<ListEntry> parse(InputStream responseStream) {
		ArrayList<ListEntry> entries = null;
		ListEntry entry = null;

		try {
			// Any exception, such as a non-integer id, ends parsing. The list built so far is
			// returned, or null if no <imedia> start tag was read.
			parser.setInput(responseStream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events; calling equals on the constant keeps those
				// events out of every branch.
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// A second <imedia> start replaces the list, dropping the entries read before
					// it.
					if ("imedia".equals(name)) {
						entries = new ArrayList<ListEntry>();
					} else if ("item".equals(name)) {
						entry = new ListEntry();
					} else if ("id".equals(name)) {
						entry.setId(Integer.parseInt(parser.nextText()));
					} else if ("title".equals(name)) {
						entry.setTitle(parser.nextText());
					} else if ("content".equals(name)) {
						entry.setContent(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(name)) {
						// An entry whose child tags were missing is still added, with id 0 and
						// null title and content.
						entries.add(entry);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entries;
	}
}
