/*
 * Keeps the home banner ads in the ad table. clear and add store one row per image URL, and
 * addImage later attaches PNG bytes to the rows with that URL. getBitmaps decodes the stored
 * images in insertion order and skips rows whose image never arrived.
 */
package cn.raltadex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import cn.raltadex.model.BannerItem;

/**
 * 首页轮播广告及其图片
 */
public final class AdDao {
	private DbHelper helper;

	public AdDao(Context context) {
		helper = new DbHelper(context);
	}

	public void clear() {
		helper.getWritableDatabase().delete("ad", null, null);
	}

	public void add(BannerItem item) {
		ContentValues values = new ContentValues();
		values.put("url", item.getImageUrl());
		helper.getWritableDatabase().insert("ad", null, values);
	}

	// 保存广告图片，没有加载到的图片不保存
	public void addImage(Bitmap bitmap, String url) {
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		ContentValues values = new ContentValues();
		values.put("image", out.toByteArray());
		// The update matches by url, so duplicate URLs all receive the same image. Nothing is
		// written when that URL was never added.
		helper.getWritableDatabase().update("ad", values, "url = ?", new String[] { url });
	}

	// 按加入顺序取得广告图片
	public ArrayList<Bitmap> getBitmaps() {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		Cursor c = helper.getReadableDatabase().query("ad", new String[] { "image" },
				"image is not null", null, null, null, "_id");
		while (c.moveToNext()) {
			byte[] image = c.getBlob(0);
			bitmaps.add(BitmapFactory.decodeByteArray(image, 0, image.length));
		}
		c.close();
		return bitmaps;
	}
}
