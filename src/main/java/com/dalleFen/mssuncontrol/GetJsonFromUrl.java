/*
 * Fetches a URL over HTTP, reads the whole body into memory in 4096-byte chunks and parses it as
 * UTF-8 JSON. Any I/O or JSON failure is printed and becomes an empty JSONObject, so the method
 * never returns null.
 */
package com.dalleFen.mssuncontrol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJsonFromUrl {

	public GetJsonFromUrl() {
	}

	public JSONObject getJson(String urlStr) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = input.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			input.close();
			connection.disconnect();
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught failure, so to a caller a failed fetch looks like an empty
		// JSON body.
		return new JSONObject();
	}
}
