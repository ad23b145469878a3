// Stand-in for afinal's FinalBitmap: shows the image at a URL in an ImageView, loaded off the UI thread and cached on disk.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalBitmap {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String diskCachePath;

	/**
	 * The context is ignored in this stub, so nothing is cached on disk until configDiskCachePath
	 * is called, whereas afinal picks a default cache directory.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public FinalBitmap configDiskCachePath(String path) {
		diskCachePath = path;
		return this;
	}

	/**
	 * Unlike afinal, this stub keeps no memory cache and does not cancel an earlier load for the
	 * same view.
	 */
	public void display(final ImageView view, final String url) {
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}

	private Bitmap load(String url) {
		File file = diskCachePath == null ? null : new File(diskCachePath, Integer.toHexString(url.hashCode()));
		if (file != null && file.exists()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			if (file != null) {
				file.getParentFile().mkdirs();
				FileOutputStream cache = new FileOutputStream(file);
				cache.write(data);
				cache.close();
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
