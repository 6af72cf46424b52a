/*
 * Static helpers: loadBitmap fetches and decodes an image from a URL, and roundBitmap redraws a
 * bitmap with rounded corners. roundBitmap accepts loadBitmap's null result, so the two calls can
 * be chained.
 */
package cn.raltadex.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.InputStream;
import java.net.URL;

/**
 * 网络图片加载
 */
public final class ImageLoader {

	// 下载网络图片，失败时返回 null
	public static Bitmap loadBitmap(String url) {
		try {
			InputStream is = new URL(url).openConnection().getInputStream();
			// decodeStream returns null when the bytes are not an image, so a null result means
			// either a network failure or a decode failure.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 圆角图片，null 仍返回 null
	public static Bitmap roundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), 10, 10, paint);
		// The rounded rectangle drawn first acts as a mask. SRC_IN keeps source pixels only where
		// that mask is opaque, so the corners outside the 10-pixel radius end up transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
