/*
 * Shows an installation page whose title and HTML body come from one JSON request. onCreate starts
 * MyTask, which reads "Title" and "Description" on a background thread. Its onPostExecute sets the
 * TextView and passes the body to setWeb, which wraps it in a styled HTML page for the WebView.
 */
package com.dalleFen.mssuncontrol;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;

public class Installation extends Activity {

	WebView web;
	TextView title;
	GetJsonFromUrl getjson;
	String url = "http://api.shop.example/api/installation.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.installation);

		title = (TextView) findViewById(R.id.tv_Title);
		web = (WebView) findViewById(R.id.webview);

		// Both views are found before the task runs because onPostExecute writes to them.
		MyTask task = new MyTask();
		task.execute();
	}

	public void setWeb(String str) {
		getjson = new GetJsonFromUrl();
		web.getSettings().setDefaultFontSize(14);

		String text = "<html><body> <p align=\"justify\">" + str + "</p>" + "</body></html>" + "<style type=\"text/css\">body{color: #232323; background-color: #ECECEC;}";

		web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
	}

	class MyTask extends AsyncTask<Void, Void, Void> {
		String Title, Content = "";

		@Override
		protected Void doInBackground(Void... params) {
			getjson = new GetJsonFromUrl();
			JSONObject jsonObj = getjson.getJson(url);

			try {
				Title = jsonObj.getString("Title");
				// "&amp;" becomes "&", for example "A &amp; B" becomes "A & B". If either key is
				// missing, Content stays "".
				Content = jsonObj.getString("Description").replaceAll("&amp;", "&").replace("&amp;quot;", " ");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after the fetch, so updating the views here is allowed.
			title.setText(Title);
			setWeb(Content);
		}
	}
}
