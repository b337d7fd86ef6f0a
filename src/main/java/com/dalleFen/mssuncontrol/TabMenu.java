/*
 * Builds the app's tab bar with six tabs, each hosting one activity through an Intent, then styles
 * the indicators and keeps the selected one highlighted. onCreate registers itself as the
 * tab-change listener, adds the tabs in the order Home, Services, Installation, Warranty, Contact,
 * FAQ, and paints them. onTabChanged repeats the painting whenever the selection moves. The
 * highlight rule is that every indicator first gets the Back color and the current one is then
 * switched to Front.
 */
package com.dalleFen.mssuncontrol;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

public class TabMenu extends TabActivity implements OnTabChangeListener {

	TabHost tabHost;
	Intent intentHome;
	Intent intentInstallation;
	Intent intentServices;
	Intent intentWarranty;
	Intent intentContact;
	Intent intentFaq;
	TabSpec tabHome;
	TabSpec tabInstallation;
	TabSpec tabServices;
	TabSpec tabWarranty;
	TabSpec tabContact;
	TabSpec tabFaq;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 setContentView(R.layout.tabmenu);

		tabHost = this.getTabHost();
		tabHost.setOnTabChangedListener(this);

		// Each tab pairs a tag, here equal to its indicator text, with an Intent, so an activity
		// is launched inside the tab instead of a view being built.
		tabHome = tabHost.newTabSpec("Home");
		tabHome.setIndicator("Home");
		intentHome = new Intent(this, Home.class);
		tabHome.setContent(intentHome);

		tabServices = tabHost.newTabSpec("Services");
		tabServices.setIndicator("Services");
		intentServices = new Intent(this, Services.class);
		tabServices.setContent(intentServices);

		tabInstallation = tabHost.newTabSpec("Installation");
		tabInstallation.setIndicator("Installation");
		intentInstallation = new Intent(this, Installation.class);
		tabInstallation.setContent(intentInstallation);

		tabWarranty = tabHost.newTabSpec("Warranty");
		tabWarranty.setIndicator("Warranty");
		intentWarranty = new Intent(this, Warranty.class);
		tabWarranty.setContent(intentWarranty);

		tabContact = tabHost.newTabSpec("Contact");
		tabContact.setIndicator("Contact");
		intentContact = new Intent(this, Contact.class);
		tabContact.setContent(intentContact);

		tabFaq = tabHost.newTabSpec("FAQ");
		tabFaq.setIndicator("FAQ");
		intentFaq = new Intent(this, Faq.class);
		tabFaq.setContent(intentFaq);


		// The order of these addTab calls fixes the order on screen and the indexes getCurrentTab
		// returns, with Home at index 0.
		tabHost.addTab(tabHome);
		tabHost.addTab(tabServices);
		tabHost.addTab(tabInstallation);
		tabHost.addTab(tabWarranty);
		tabHost.addTab(tabContact);
		tabHost.addTab(tabFaq);

	
		// Heights are given in dp and converted to pixels with the screen density: 40 at density
		// 2.0 gives (int) 80.0 = 80 px, and at 1.5 gives 60 px.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) { 
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.Back); 
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * this.getResources().getDisplayMetrics().density);
			// android.R.id.title is the text view in the default indicator built by
			// setIndicator(String). Its color is set only here and stays white after later tab
			// changes.
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); 
			tv.setTextColor(Color.parseColor("#ffffff"));	        
		}
		// Repaints the initially selected tab with Front after the loop has set every tab to Back.
		tabHost.getTabWidget().setCurrentTab(tabHost.getCurrentTab());
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.color.Front);  
        
        tabHost.getTabWidget().setStripEnabled(false);
      
	}

	 /**
	  * Ignores tabId and reads the selection from getCurrentTab; the height is reapplied together
	  * with the background on each change.
	  */
	 public void onTabChanged(String tabId) {

		  for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) { 
			  tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.Back); 
		      tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * this.getResources().getDisplayMetrics().density);

	      }
	      tabHost.getTabWidget().setCurrentTab(tabHost.getCurrentTab());
	      tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.color.Front);  		
	    }

}
