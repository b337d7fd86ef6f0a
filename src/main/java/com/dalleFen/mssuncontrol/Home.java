/*
 * Home screen with a call link, an HTML description and a list of gallery images. onCreate starts
 * two independent tasks that may finish in either order. GalleryTask reads image URLs into the
 * static al and then binds an adapter whose rows each download their own image. MyTask fetches the
 * description and passes it to setWeb.
 */
package com.dalleFen.mssuncontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Activity {

	WebView web;
	GetJsonFromUrl getjson;
	String urlHome = "http://api.shop.example/api/home.php";
	ImageView left, right;
	View v;
	String url = "http://api.shop.example/api/gallary.php";
	ListView list;
	GetImageFromUrl imgUrl;
	public String imgArr;
	/**
	 * Static, so it is shared by all Home instances. GalleryTask replaces it with a fresh list
	 * when the "Gallery" array is read.
	 */
	public static ArrayList<Item> al;

	ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		TextView call = (TextView) findViewById(R.id.tv_call);
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_CALL places the call without the dialer's confirmation and needs the
				// CALL_PHONE permission.
				Intent call = new Intent(Intent.ACTION_CALL);
				call.setData(Uri.parse("tel:555-010-0100"));
				startActivity(call);
			}
		});

		list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.GONE);

		GalleryTask gTask = new GalleryTask();
		gTask.execute();

		web = (WebView) findViewById(R.id.webview);

		MyTask task1 = new MyTask();
		task1.execute();
	}

	public void setWeb(String str) {
		getjson = new GetJsonFromUrl();
		web.getSettings().setDefaultFontSize(14);

		String text = "<html><body> <p align=\"justify\">" + str + "</p>" + "</body></html>" + "<style type=\"text/css\">body{color: #232323; background-color: #ECECEC;}";

		web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
	}

	class Item {
		String imgArr;
	}

	class GalleryTask extends AsyncTask<Void, Void, Void> {
		GetJsonFromUrl jsonFromUrl;
		Item item;

		@Override
		protected Void doInBackground(Void... arg0) {
			jsonFromUrl = new GetJsonFromUrl();
			JSONObject json = jsonFromUrl.getJson(url);

			try {
				// Each array element is a string used as an image URL by the row downloads. If
				// "Gallery" is missing, the JSONException is caught and al keeps its previous
				// value.
				JSONArray jArr = json.getJSONArray("Gallery");
				al = new ArrayList<Item>();

				for (int i = 0; i < jArr.length(); i++) {
					item = new Item();
					item.imgArr = jArr.getString(i);
					al.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// An empty list keeps the adapter usable when no gallery was read.
			if (al == null) {
				al = new ArrayList<Item>();
			}
			MyAdapter adapter = new MyAdapter(Home.this, R.layout.row_gallery, al);
			list.setVisibility(View.VISIBLE);
			list.setAdapter(adapter);
		}

		class MyAdapter extends ArrayAdapter<Item> {
			Holder holder;
			Context con;
			int res;
			ArrayList<Item> al;

			public MyAdapter(Context context, int resource, ArrayList<Item> objects) {
				super(context, resource, objects);
				con = context;
				res = resource;
				al = objects;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				holder = new Holder();

				if (v == null) {
					LayoutInflater inflate = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = inflate.inflate(res, null);
					holder.imgGallery = (ImageView) v.findViewById(R.id.imgLeft);
					v.setTag(holder);
				} else {
					holder = (Holder) v.getTag();
				}

				// Show the launcher icon until the gallery image has loaded
				holder.imgGallery.setImageResource(R.drawable.ic_launcher);

				// cancel(false) lets a running download finish. AsyncTask then calls onCancelled
				// instead of onPostExecute, so a stale bitmap never lands in the reused ImageView.
				// Only the holder stored by setTag keeps this task reference across bindings.
				if (holder.task != null) {
					holder.task.cancel(false);
				}
				holder.task = new DownloadImageTask(holder.imgGallery);
				holder.task.execute(al.get(position).imgArr);

				return v;
			}

			class Holder {
				ImageView imgGallery;
				DownloadImageTask task;
			}
		}

		private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
			ImageView bmImage;

			public DownloadImageTask(ImageView bmImage) {
				this.bmImage = bmImage;
			}

			/**
			 * mIcon stays null when opening the stream or decoding fails, and that null is handed
			 * to onPostExecute.
			 */
			protected Bitmap doInBackground(String... urls) {
				String urldisplay = urls[0];
				Bitmap mIcon = null;
				try {
					InputStream in = new URL(urldisplay).openStream();
					mIcon = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					Log.e("Error", e.getMessage());
					e.printStackTrace();
				}
				return mIcon;
			}

			protected void onPostExecute(Bitmap result) {
				bmImage.setImageBitmap(result);
			}
		}
	}

	class MyTask extends AsyncTask<Void, Void, Void> {
		String Content = "";

		@Override
		protected Void doInBackground(Void... params) {
			getjson = new GetJsonFromUrl();
			JSONObject json = getjson.getJson(urlHome);

			try {
				// Each "<br />" is doubled, for example "a<br />b" becomes "a<br /><br />b".
				Content = json.getString("Description").replaceAll("&amp;", "&").replace("&amp;quot;", " ").replaceAll("<br />", "<br /><br />");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Content is still "" if the fetch or the "Description" lookup failed, which gives an
			// empty paragraph.
			setWeb(Content);
		}
	}
}
