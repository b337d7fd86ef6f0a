/*
 * Downloads an image from a URL on a background thread and puts it in an ImageView. The image is
 * decoded at half size, and the launcher icon is used if the download gives nothing. A static
 * shared instance and a static list al are kept; every bitmap a task produces is added to al.
 * getInstance clears al on each call. setImage records the context that the task later uses to
 * decode the fallback icon.
 */
package com.dalleFen.mssuncontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class GetImageFromUrl {
	static GetImageFromUrl getImageFromUrl;
	/**
	 * al is static, so every instance shares it. Both the constructor and getInstance reset it.
	 */
	static ArrayList<Bitmap> al;
	Context con;

	public GetImageFromUrl() {
		al = new ArrayList<Bitmap>();
	}

	/**
	 * Creates the shared instance on first use. Every call empties al, dropping bitmaps that
	 * earlier loads added.
	 */
	public static GetImageFromUrl getInstance() {
		if (getImageFromUrl == null) {
			getImageFromUrl = new GetImageFromUrl();
		}
		al.clear();
		return getImageFromUrl;
	}

	public void setImage(Context context, String url, ImageView imageView) {
		// con is read later by doInBackground, so calling setImage again with another context
		// changes the context used by pending tasks.
		con = context;
		MyTask task = new MyTask(imageView);
		task.execute(url);
	}

	class MyTask extends AsyncTask<String, Void, Void> {
		ImageView imgV;
		Bitmap bm;

		public MyTask(ImageView img) {
			imgV = img;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... url) {
			bm = getImageFromUrl(url[0]);

			// Fall back to the launcher icon when the download failed
			if (bm == null) {
				bm = BitmapFactory.decodeResource(con.getResources(), R.drawable.ic_launcher);
			}
			// The fallback icon is added too, so al gets one entry per finished task.
			al.add(bm);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			imgV.setImageBitmap(bm);
		}

		public Bitmap getImageFromUrl(String urlStr) {
			try {
				URL url = new URL(urlStr);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 halves each dimension: an 800x600 image decodes to 400x300, a
				// quarter of the pixels.
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
				connection.disconnect();
				return bitmap;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Returned when the URL is malformed or the connection fails. A stream that decodes to
			// nothing also gives null above, and both cases get the fallback.
			return null;
		}
	}
}
