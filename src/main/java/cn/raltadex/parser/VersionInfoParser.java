/*
 * Parses the version-check reply with a single pull loop that looks only at start tags. <imedia>
 * creates the VersionInfo, and each recognised child tag sets one field from its text.
 */
package cn.raltadex.parser;

import android.util.Xml;

import cn.raltadex.model.VersionInfo;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads <soft_version>, <soft_path> and <must_update> under <imedia> into a VersionInfo. The
 * result is never null: a reply without <imedia> gives one whose fields are null, so no update is
 * offered.
 */
public final class VersionInfoParser {
	private XmlPullParser parser = Xml.newPullParser();

	public final VersionInfo parse(InputStream responseStream) {
		VersionInfo version = null;

		try {
			// Parsing stops at the first exception, keeping the fields read so far.
			parser.setInput(responseStream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				// nextText moves the parser to the matching end tag, which the following next call
				// steps past, so end tags need no handling.
				if (eventType == XmlPullParser.START_TAG) {
					if ("imedia".equals(name)) {
						// A later <imedia> starts a new VersionInfo and drops the fields read
						// before it.
						version = new VersionInfo();
					} else if ("soft_version".equals(name)) {
						version.setSoftVersion(parser.nextText());
					} else if ("soft_path".equals(name)) {
						version.setSoftPath(parser.nextText());
					} else if ("must_update".equals(name)) {
						// must_update is kept as raw text, so callers decide which values mean a
						// forced update.
						version.setMustUpdate(parser.nextText());
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 版本检查直接使用结果，没有 <imedia> 时返回空的 VersionInfo
		return version == null ? new VersionInfo() : version;
	}
}
