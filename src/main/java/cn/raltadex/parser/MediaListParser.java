/*
 * Parses a media list XML stream into one HomeData that holds a banner list and an object list.
 * <images> and <object_list> each open a fresh list, which <image> and <object_info> entries then
 * fill. The closing tags </images> and </object_list> attach each list to the HomeData. Child tags
 * such as <id>, <type> and <title> write to the most recent <object_info>.
 */
package cn.raltadex.parser;

import android.util.Xml;

import cn.raltadex.model.BannerItem;
import cn.raltadex.model.HomeData;
import cn.raltadex.model.ObjectInfo;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class MediaListParser {
	private XmlPullParser parser = Xml.newPullParser();

	/**
	 * Returns null if <imedia> never opens. On an error it returns the partly filled HomeData, and
	 * any list whose closing tag was not reached is left unset.
	 */
	public final HomeData parseMediaList(InputStream responseStream) {
		HomeData home = null;
		ArrayList<BannerItem> banners = null;
		ArrayList<ObjectInfo> objects = null;
		BannerItem banner = null;
		ObjectInfo object = null;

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
						home = new HomeData();
					} else if ("images".equals(name)) {
						banners = new ArrayList<BannerItem>();
					} else if ("image".equals(name)) {
						banner = new BannerItem();
						String url = parser.nextText();
						banner.setImageUrl(url);
						banner.prepare();
						// nextText() already read </image>, so the banner is added here
						banners.add(banner);
					} else if ("object_list".equals(name)) {
						objects = new ArrayList<ObjectInfo>();
					} else if ("object_info".equals(name)) {
						object = new ObjectInfo();
					} else if ("id".equals(name)) {
						object.setId(Integer.parseInt(parser.nextText()));
					} else if ("type".equals(name)) {
						// Both <id> and <type> must hold integer text. Anything else throws
						// NumberFormatException and stops parsing.
						int type = Integer.parseInt(parser.nextText());
						object.setType(type);
					} else if ("title".equals(name)) {
						object.setTitle(parser.nextText());
					} else if ("content".equals(name)) {
						object.setContent(parser.nextText());
					} else if ("thumb_image".equals(name)) {
						String url = parser.nextText();
						object.setThumbImage(url);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("images".equals(name)) {
						home.setBanners(banners);
					} else if ("object_info".equals(name)) {
						objects.add(object);
					} else if ("object_list".equals(name)) {
						home.setObjects(objects);
					} else if ("imedia".equals(name)) {

					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return home;
	}
}
