/*
 * Fetches a JSON list of question and answer entries and shows them as list rows, each with a "Q:"
 * title and an HTML answer in a WebView. FaqTask parses the "faq" array into the activity's al on
 * a background thread. Its onPostExecute then shows the list with a MyAdapter over al. The list
 * stays hidden until then.
 */
package com.dalleFen.mssuncontrol;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Faq extends Activity {
	ListView list;
	String url = "http://api.shop.example/api/faq.php";
	GetJsonFromUrl getjson;
	ArrayList<Item> al;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);

		list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.GONE);
		
		FaqTask task = new FaqTask();
		task.execute();
	}

	class FaqTask extends AsyncTask<Void, Void, Void> {
		GetJsonFromUrl jsonFromUrl;
		Item item;

		@Override
		protected Void doInBackground(Void... args0) {
			jsonFromUrl = new GetJsonFromUrl();
			JSONObject json = jsonFromUrl.getJson(url);
			try {
				// al is created before the loop, so if one entry fails, the entries added before
				// it remain. For example, if the third entry has no Description, two rows are
				// shown.
				JSONArray postArr = json.getJSONArray("faq");
				al = new ArrayList<Faq.Item>();
				for (int i = 0; i < postArr.length(); i++) {

					JSONObject jsonI = postArr.getJSONObject(i);
					item = new Item();
					item.title = jsonI.getString("Title");
					// Each "<br />" is doubled, so "a<br />b" becomes "a<br /><br />b".
					item.des = jsonI.getString("Description").replaceAll("&amp;", "&").replace("&amp;quot;", " ").replaceAll("<br />", "<br /><br />");

					al.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// al is still null when the fetch or the "faq" lookup fails before the list is
			// created. An empty list keeps the adapter usable and shows no rows.
			if (al == null) {
				al = new ArrayList<Item>();
			}
			MyAdapter adapter = new MyAdapter(Faq.this, R.layout.row, al);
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
				// A recycled view replaces this new Holder with the one stored by setTag when that
				// view was first inflated.
				holder = new Holder();
				if (v == null) {
					LayoutInflater inflate = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = inflate.inflate(res, null);
					holder.tvTitle = (TextView) v.findViewById(R.id.tv_Title);
					holder.tvDes = (WebView) v.findViewById(R.id.webView_Des);
					v.setTag(holder);
				} else {
					holder = (Holder) v.getTag();
				}

				Item item = al.get(position);

				// For a title "How?" the row shows "Q: How?".
				holder.tvTitle.setText("Q: " + item.title);
				holder.setWeb("<b>A: </b>" + item.des);

				return v;
			}

			class Holder {
				TextView tvTitle;
				WebView tvDes;

				/**
				 * Uses the same HTML wrapping as the other screens, but on the row's own WebView.
				 * It reloads every time a row is bound.
				 */
				public void setWeb(String str) {

					getjson = new GetJsonFromUrl();
					tvDes.getSettings().setDefaultFontSize(14);

					String text = "<html><body> <p align=\"justify\">" + str + "</p>" + "</body></html>" + "<style type=\"text/css\">body{color: #232323; background-color: #ECECEC;}";

					tvDes.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
					tvDes.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					tvDes.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
				}
			}
		}
	}

	class Item {
		String title, des;
	}
}
