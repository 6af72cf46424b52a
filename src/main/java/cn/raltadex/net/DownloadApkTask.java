/*
 * Downloads from the first URL argument on a background thread into update.apk in the app's
 * external files folder. On the UI thread it then opens the file with the package-archive type. A
 * failed download returns null, and then nothing is opened.
 */
package cn.raltadex.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载新版本安装包，完成后打开安装程序
 */
public final class DownloadApkTask extends AsyncTask<String, Void, File> {
	private Activity activity;

	public DownloadApkTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected File doInBackground(String... urls) {
		try {
			// Every run writes the same file name, replacing any earlier download.
			File file = new File(activity.getExternalFilesDir(null), "update.apk");
			InputStream is = new URL(urls[0]).openConnection().getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count = 0;
			// Copies in 8 KB chunks until read reports no more bytes.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}
}
