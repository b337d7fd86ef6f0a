/*
 * Starts the app under Robolectric against a ContentServer on a chosen folder, shows each tab in
 * turn and prints what that tab displays. Background work runs inline, and the main looper is
 * idled after each switch so fetched content is in place. print walks the view tree recursively,
 * printing text, WebView HTML and bitmap sizes, and it expands list rows through their adapter.
 */
package com.dalleFen.mssuncontrol;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app on Robolectric, its host here, against stubs/ContentServer, and prints what each tab shows:
 * mvn test -Dtest=StartApp [-Dcontent=DIR] (DIR defaults to stubs/content).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The folder comes from -Dcontent, and by default stubs/content is resolved against the
		// working directory.
		ContentServer server = new ContentServer(0, new File(System.getProperty("content", "stubs/content")));
		server.useAsProxy();
		try {
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			TabHost tabHost = Robolectric.buildActivity(TabMenu.class).setup().get().getTabHost();
			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
				tabHost.setCurrentTab(i);
				shadowOf(Looper.getMainLooper()).idle();
				TextView tab = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				System.out.println("=== Tab: " + tab.getText());
				print(tabHost.getCurrentView(), "");
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * The order of these checks matters. WebView and ListView are both ViewGroups, so they are
	 * matched before the generic branch, and EditText and Button print as TextViews.
	 */
	static void print(View view, String indent) {
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof WebView) {
			ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
			System.out.println(indent + "WebView: " + (loaded == null ? "(nothing)" : loaded.data));
		} else if (view instanceof ImageView) {
			Bitmap bitmap = ((ImageView) view).getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() : null;
			System.out.println(indent + "ImageView: " + (bitmap == null ? "no bitmap" : "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight()));
		} else if (view instanceof ListView) {
			Adapter adapter = ((ListView) view).getAdapter();
			List<View> rows = new ArrayList<View>();
			// A missing adapter gives zero rows.
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				rows.add(adapter.getView(i, null, (ListView) view));
			}
			// The main looper is idled once, after every row is built, so that image results
			// posted by getView land before the rows are printed.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(indent + "ListView: " + rows.size() + " rows");
			for (int i = 0; i < rows.size(); i++) {
				Object item = adapter.getItem(i);
				// Home.Item rows also print their imgArr.
				System.out.println(indent + "  row " + i + (item instanceof Home.Item ? ": " + ((Home.Item) item).imgArr : ""));
				print(rows.get(i), indent + "    ");
			}
		} else if (view instanceof ViewGroup) {
			// A plain ViewGroup prints its children at the same indent, so layouts add no nesting
			// of their own.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
