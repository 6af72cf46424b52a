/*
 * Copies the bundled raw resource byte for byte to databases/w.db, the file RegionDao opens. The
 * copy overwrites any existing file.
 */
package cn.raltadex.db;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import cn.raltadex.R;

/**
 * 首次运行时把自带的城市数据库 res/raw/a 复制为 databases/w.db
 */
public final class GuideHelper {

	public void show(Context context) {
		try {
			File database = context.getDatabasePath("w.db");
			// The databases folder may not exist before any database has been created, so it is
			// made first.
			database.getParentFile().mkdirs();
			InputStream is = context.getResources().openRawResource(R.raw.a);
			FileOutputStream fos = new FileOutputStream(database);
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
