/*
 * Stands in for the part of the Android host that Robolectric does not run: its own shadows of
 * TabActivity, TabHost and TabHost.TabSpec keep tabs in a list of their own and start no tab's
 * Activity. These shadows let the real TabActivity, TabHost and TabSpec run, and start each tab's
 * Activity the way LocalActivityManager does on a device. Listed under shadows= in
 * src/test/resources/robolectric.properties.
 */
package com.dalleFen.mssuncontrol;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

public class HostShadows {

	@Implements(TabActivity.class)
	public static class ShadowTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class ShadowTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class ShadowTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class ShadowLocalActivityManager {
		final Map<String, Activity> activities = new HashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Activity activity = activities.get(id);
			if (activity == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(type, intent).create().start().resume().get();
				activities.put(id, activity);
			}
			return activity.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}
	}
}
