/*
 * Shows a contact page whose title and HTML body are fetched as JSON, and a form that is checked
 * and then handed to an email app. onCreate starts MyTask, which reads the JSON on a background
 * thread; its onPostExecute puts the title in the TextView and passes the body to setWeb. Reset
 * empties five fields, and Send calls sendEmail, which stops at the first field that fails its
 * check. When every field passes, it builds one labelled message and opens a chooser.
 */
package com.dalleFen.mssuncontrol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class Contact extends Activity {

	EditText editProvince,editname, editAddress, editEmail, editMobile, editComment, editCity, editPin;
	TextView title, txtName, txtAddress, txtEmail, txtMobile, txtComment, txtCity, txtProvince, txtPin;
	WebView web;
	String url = "http://api.shop.example/api/contactus.php";
	GetJsonFromUrl getjson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);

		title = (TextView) findViewById(R.id.tv_Title);
		web = (WebView) findViewById(R.id.webview);

		// title and web are looked up before the task starts because its onPostExecute writes to
		// both.
		MyTask task = new MyTask();
		task.execute();

		Button btnReset = (Button) findViewById(R.id.btnReset);
		btnReset.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each field is looked up again here, so Reset works even before sendEmail has set
				// these fields. Only name, address, email, mobile and comment are cleared.
				editname = (EditText) findViewById(R.id.et_Name);
				editname.setText("");
				editAddress = (EditText) findViewById(R.id.et_Address);
				editAddress.setText("");
				editEmail = (EditText) findViewById(R.id.et_email);
				editEmail.setText("");
				editMobile = (EditText) findViewById(R.id.et_mobile);
				editMobile.setText("");
				editComment = (EditText) findViewById(R.id.et_comments);
				editComment.setText("");
			}
		});

		Button startBtn = (Button) findViewById(R.id.btnSend);
		startBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sendEmail();
			}
		});
	}

	protected void sendEmail() {
		Log.i("Send email", "");

		txtName = (TextView) findViewById(R.id.tvname);
		editname = (EditText) findViewById(R.id.et_Name);
		txtAddress = (TextView) findViewById(R.id.tvaddress);
		editAddress = (EditText) findViewById(R.id.et_Address);
		txtEmail = (TextView) findViewById(R.id.tvemail);
		editEmail = (EditText) findViewById(R.id.et_email);
		txtMobile = (TextView) findViewById(R.id.tvmobile);
		editMobile = (EditText) findViewById(R.id.et_mobile);
		txtComment = (TextView) findViewById(R.id.tvcomment);
		editComment = (EditText) findViewById(R.id.et_comments);

		// Checks run in this order and stop at the first failure. For example, a name "Ann" with
		// an empty address shows "Insert Address" and focuses that field. The email check only
		// tests for empty text. A mobile entry of "98765" (5 characters) fails the length-10
		// check.
		if (editname.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Insert Name", Toast.LENGTH_LONG).show();
			editname.requestFocus();
		} else if (editAddress.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Insert Address", Toast.LENGTH_LONG).show();
			editAddress.requestFocus();
		} else if (editEmail.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Insert  Valid Email Id", Toast.LENGTH_LONG).show();
			editEmail.requestFocus();
		} else if (editMobile.getText().toString().length() < 10) {
			Toast.makeText(getApplicationContext(), "Insert Phone No", Toast.LENGTH_LONG).show();
			editMobile.requestFocus();
		} else if (editComment.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Insert Comment", Toast.LENGTH_LONG).show();
			editComment.requestFocus();
		} else {
			// Each line pairs a label's text with the trimmed entry, split by a tab, for example
			// "Name:\tAnn". Lines are joined by "\n" and the last one has no trailing newline.
			String message = txtName.getText().toString().trim() + "\t" + editname.getText().toString().trim() + "\n"
					+ txtAddress.getText().toString().trim() + "\t" + editAddress.getText().toString().trim() + "\n"
					+ txtEmail.getText().toString().trim() + "\t" + editEmail.getText().toString().trim() + "\n"
					+ txtMobile.getText().toString().trim() + "\t" + editMobile.getText().toString().trim() + "\n"
					+ txtComment.getText().toString().trim() + "\t" + editComment.getText().toString().trim();

			String[] TO = { "owner@mail.example" };
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("text/plain");

			emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject");
			emailIntent.putExtra(Intent.EXTRA_TEXT, message);

			try {
				// finish() is reached only when the chooser starts. If no activity can handle it,
				// ActivityNotFoundException skips finish() and the form stays open with a toast.
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				finish();
				Log.i("Finished sending email...", "");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Wraps str in a justified paragraph with fixed text and background colours, then loads it as
	 * UTF-8 HTML with no base URL, so the fetched markup is shown as given.
	 */
	public void setWeb(String str) {
		getjson = new GetJsonFromUrl();
		web.getSettings().setDefaultFontSize(14);

		String text = "<html><body> <p align=\"justify\">" + str + "</p>" + "</body></html>"
				+ "<style type=\"text/css\">body{color: #232323; background-color: #ECECEC;}";

		web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
	}

	/**
	 * Title and Content are written in doInBackground and read in onPostExecute. AsyncTask runs
	 * onPostExecute on the main thread after the background work ends.
	 */
	class MyTask extends AsyncTask<Void, Void, Void> {
		String Title, Content = "";

		@Override
		protected Void doInBackground(Void... params) {
			getjson = new GetJsonFromUrl();
			JSONObject jsonObj = getjson.getJson(url);

			try {
				// If either key is missing, getString throws and the catch below runs, so Content
				// keeps "" and title gets whatever Title holds by then.
				Title = jsonObj.getString("Title");
				// replaceAll takes a regex, but "&amp;" has no special characters, so "Tom &amp;
				// Co" becomes "Tom & Co".
				Content = jsonObj.getString("Description").replaceAll("&amp;", "&").replace("&amp;quot;", " ");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			title.setText(Title);
			setWeb(Content);
		}
	}
}
