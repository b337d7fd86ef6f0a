/*
 * Fetches a JSON list of warranty entries on a background AsyncTask and shows each one as a row
 * with a title and an HTML description drawn in a WebView. onCreate keeps the list hidden and
 * starts WarrantyTask. The task's background step fills the activity's al field from the
 * "Warranty" array, and its post-execute step, back on the UI thread, hands al to MyAdapter and
 * reveals the list. The adapter recycles rows and caches their child views in a Holder kept in
 * each row's tag.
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
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Warranty extends Activity {


	ListView list;
	String url = "http://shade-company.example/api/warranty.php";
	ArrayList<Item> al;
	GetJsonFromUrl getjson;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.warranty);
		
		list = (ListView)findViewById(R.id.list);
		// Stays hidden until the task has finished and an adapter is attached.
		list.setVisibility(View.GONE);
		
		
		WarrantyTask task = new WarrantyTask();
		task.execute();
        
	}
	
/**
 * One parsed entry: the "Title" text and the rewritten "Description" HTML.
 */
class Item
	{
		String title,des;
	}
	
	/**
	 * Parameters, progress and result are all Void, because the parsed items travel through the
	 * shared al field rather than the task result.
	 */
	class WarrantyTask  extends AsyncTask<Void, Void, Void>
	{
		GetJsonFromUrl jsonFromUrl;
		Item item;

		@Override
		protected Void doInBackground(Void... params) {
			jsonFromUrl = new GetJsonFromUrl();
			JSONObject json = jsonFromUrl.getJson(url);
			
	         try {
	             // A null response or a missing "Warranty" key throws here, before al is assigned,
	             // leaving al null for onPostExecute to replace with an empty list.
	             JSONArray postArr = json.getJSONArray("Warranty"); 
	                        
	             // Assigned before the loop, so when a later entry throws, the entries already
	             // parsed are still shown.
	             al = new ArrayList<Item>();
	             
	              for (int i = 0; i < postArr.length(); i++) { 
	            	  JSONObject jsonI = postArr.getJSONObject(i);
				
	            	  item = new Item();
				
	            	  item.title = jsonI.getString("Title");
	            	  // unescape entities and double the line breaks for display
	            	  item.des = jsonI.getString("Description").replaceAll("&amp;", "&").replace("&amp;quot;", " ").replaceAll("<br />", "<br /><br />");	            	
	            	  	            	  
	            	  al.add(item);	
	            	
	              }
	         } catch (Exception e) {       
	            e.printStackTrace();
	         }
		
			return null;
		}
		
	


		/**
		 * Binds each Item to the row layout passed in, holding its own reference to the same list
		 * the task built.
		 */
		class MyAdapter extends ArrayAdapter<Item>
	    {
	    	
			int res;
			Context con;
			Holder holder;
			ArrayList<Item> al;

	    	
			public MyAdapter(Context context,int resource,ArrayList<Item> objects) 
	    	{
				super(context, resource ,objects);
				
				con = context;
				res = resource;
				al = objects;
				
			}
	    	
	    	@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				// Only a null convertView is inflated and looked up; a recycled row brings back
				// the Holder saved in its tag.
				View v = convertView;
				
				holder = new Holder();
				
		        if(v == null)
		        {
		        	LayoutInflater inflate = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        	v = inflate.inflate(res, null);

		        	holder.tvTitle = (TextView)v.findViewById(R.id.tv_Title);
		        	holder.tvDes = (WebView)v.findViewById(R.id.webView_Des);

		        	
		        	v.setTag(holder);
		        }
		        else
		        {
		        	holder  = (Holder)v.getTag();        	
		        }
		        
		        Item item = al.get(position);
		        
		        holder.tvTitle.setText(item.title);
		        // Called on every bind so a reused row never keeps the previous entry's
		        // description.
		        holder.setWeb(item.des);

				return v;
			}
	    	
	    	class Holder
			{
				TextView tvTitle;
				WebView tvDes;


				/**
				 * Builds a small HTML page around the description with the paragraph justified,
				 * sets font size 14 with caching off, and loads the page from the string.
				 */
				public void setWeb(String description) {
					getjson = new GetJsonFromUrl();
					tvDes.getSettings().setDefaultFontSize(14);
					String mimeType = "text/html";
					String encoding = "utf-8";
					
					String text = "<html><body> <p align=\"justify\">" + description + "</p></body></html>"
							+"<style type=\"text/css\">body{color: #232323; background-color: #ECECEC;}" ;
					tvDes.getSettings().setRenderPriority(RenderPriority.HIGH);
					tvDes.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					tvDes.loadDataWithBaseURL(null, text, mimeType, encoding, null);
				
				}

			}   	

	    } 

		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Covers a parse that failed before al was assigned, so the adapter gets an empty list
			// and the list still becomes visible.
			if (al == null) {
				al = new ArrayList<Item>();
			}
			MyAdapter adapter = new MyAdapter(Warranty.this,R.layout.row,al);
			list.setVisibility(View.VISIBLE);
            list.setAdapter(adapter);
		}

	}

}
