/*
 * Stores bitmaps as PNG files named by integer id in an images folder under the app's files
 * directory. put overwrites any earlier file for the same id, and get decodes it back.
 */
package cn.raltadex.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 精选菜单图片缓存，以文件保存，重启后仍在
 */
public final class BitmapCache {
	private File dir;

	public BitmapCache(Context context) {
		dir = new File(context.getFilesDir(), "images");
		dir.mkdirs();
	}

	// 没有加载到的图片不缓存
	public void put(int id, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		try {
			// For example, id 7 writes images/7.png.
			FileOutputStream out = new FileOutputStream(new File(dir, id + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no file exists for the id or it cannot be decoded.
	 */
	public Bitmap get(int id) {
		return BitmapFactory.decodeFile(new File(dir, id + ".png").getPath());
	}
}
