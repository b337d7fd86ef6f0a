package com.dalleFen.mssuncontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ContentServer server;
	TabMenu tabMenu;
	TabHost tabHost;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws IOException {
		// The tests expect the app to decode &amp; to & and to double each <br /> in this
		// description.
		put("api/home.php", "{\"Description\": \"Shades &amp; blinds<br />made here\"}");
		// The proxy sends the path /img/a.png to img/a.png under the folder, and the files are
		// written below.
		put("api/gallary.php", "{\"Gallery\": [\"http://api.shop.example/img/a.png\", \"http://api.shop.example/img/b.png\"]}");
		folder.newFolder("img");
		// The widths 6 and 10 let a test tell which of the two images a view shows.
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "img/a.png"));
		ImageIO.write(new BufferedImage(10, 4, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "img/b.png"));
		put("api/installation.php", "{\"Title\": \"Fitting\", \"Description\": \"Drill &amp; fix<br />it\"}");
		put("api/contactus.php", "{\"Title\": \"Write to us\", \"Description\": \"Open &amp; near\"}");
		put("api/services.php", items("Service"));
		put("api/warranty.php", items("Warranty"));
		// The key is lowercase here, so FAQ titles come out as "faq one" and "faq two".
		put("api/faq.php", items("faq"));
		// Port 0 lets the system pick a free port, and useAsProxy reads back the port actually
		// bound.
		server = new ContentServer(0, folder.getRoot());
		server.useAsProxy();
		// The background work of an AsyncTask now runs on the calling thread, but its result is
		// still posted to the main looper and needs idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() creates and resumes TabMenu, and HostShadows starts the activity of the first
		// tab it shows.
		tabMenu = Robolectric.buildActivity(TabMenu.class).setup().get();
		tabHost = tabMenu.getTabHost();
		idle();
	}

	@After
	public void stop() {
		// This also clears the proxy properties so that no later test reaches a stopped port.
		server.stop();
	}

	/**
	 * ContentServer resolves a request path against the folder, so "api/home.php" answers
	 * /api/home.php.
	 */
	void put(String path, String text) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String items(String key) {
		// For example, items("faq") gives the rows "faq one" with the description "A &amp; B<br
		// />C" and "faq two" with "D".
		return "{\"" + key + "\": [{\"Title\": \"" + key + " one\", \"Description\": \"A &amp; B<br />C\"}, {\"Title\": \"" + key + " two\", \"Description\": \"D\"}]}";
	}

	/**
	 * Runs the tasks queued on the paused main looper, such as AsyncTask results, which do not run
	 * on their own.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	View show(String tag) {
		// Showing a tab for the first time starts its activity and fetch, and idle() lets the
		// result land before the view is returned.
		tabHost.setCurrentTabByTag(tag);
		idle();
		return tabHost.getCurrentView();
	}

	static String html(View webView) {
		// The shadow returns null if loadDataWithBaseURL was never called, and then this throws
		// NullPointerException.
		return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static View row(View screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// A null convertView makes the adapter build a fresh row instead of returning the one the
		// list holds.
		return list.getAdapter().getView(position, null, list);
	}

	void assertCurrentTabOnFront() {
		TabWidget tabs = tabHost.getTabWidget();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// The current tab must have the Front colour and every other tab the Back colour. A
			// background that is not a ColorDrawable fails the cast.
			int color = i == tabHost.getCurrentTab() ? R.color.Front : R.color.Back;
			assertEquals(tabMenu.getColor(color), ((ColorDrawable) tabs.getChildAt(i).getBackground()).getColor());
		}
	}

	void assertListShows(String screen, int count, String title, String html) {
		View view = show(screen);
		assertEquals(count, ((ListView) view.findViewById(R.id.list)).getCount());
		assertEquals(title, text(row(view, 0), R.id.tv_Title));
		// The first row's description must appear inside a justified paragraph.
		assertTrue(html(row(view, 0).findViewById(R.id.webView_Des)).contains("<p align=\"justify\">" + html + "</p>"));
	}

	void fill(String name, String address, String email, String mobile, String comment) {
		// The shadow caches each tab's activity by id, so repeated calls refill the same Contact
		// form.
		View contact = show("Contact");
		((EditText) contact.findViewById(R.id.et_Name)).setText(name);
		((EditText) contact.findViewById(R.id.et_Address)).setText(address);
		((EditText) contact.findViewById(R.id.et_email)).setText(email);
		((EditText) contact.findViewById(R.id.et_mobile)).setText(mobile);
		((EditText) contact.findViewById(R.id.et_comments)).setText(comment);
	}

	@Test
	public void launchShowsSixTabsWithHomeCurrent() {
		TabWidget tabs = tabHost.getTabWidget();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.append(text(tabs.getChildAt(i), android.R.id.title)).append(' ');
		}
		// Each title is followed by a space, which leaves one after FAQ.
		assertEquals("Home Services Installation Warranty Contact FAQ ", titles.toString());
		assertEquals(0, tabHost.getCurrentTab());
		// The tab's content is the decor view of the activity started for "Home".
		assertSame(tabMenu.getLocalActivityManager().getActivity("Home").getWindow().getDecorView(), tabHost.getCurrentView());
		assertCurrentTabOnFront();
	}

	@Test
	public void switchingTabsShowsItsActivityOnFront() {
		// Index 2 is Installation in the order asserted above.
		tabHost.setCurrentTab(2);
		assertSame(tabMenu.getLocalActivityManager().getActivity("Installation").getWindow().getDecorView(), tabHost.getCurrentView());
		assertCurrentTabOnFront();
	}

	@Test
	public void homeShowsDescriptionAndGallery() {
		View home = show("Home");
		assertTrue(html(home.findViewById(R.id.webview)).contains("Shades & blinds<br /><br />made here"));
		assertEquals(2, ((ListView) home.findViewById(R.id.list)).getCount());
		// Row 1 is b.png, the 10-pixel-wide image.
		ImageView image = (ImageView) row(home, 1);
		idle();
		assertEquals(10, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// a recycled row shows its new image even when its earlier download finishes later
		List<Runnable> downloads = new ArrayList<Runnable>();
		// Downloads are queued instead of run: entry 0 is row 0's a.png and entry 1 is the rebind
		// to b.png.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		image = (ImageView) row(home, 0);
		ListView list = (ListView) home.findViewById(R.id.list);
		// Passing the row-0 view as convertView for position 1 stands for a recycled row.
		list.getAdapter().getView(1, image, list);
		downloads.get(1).run();
		// The older a.png download finishes last, and the expected width 10 shows that its result
		// did not replace b.png.
		downloads.get(0).run();
		idle();
		assertEquals(10, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void homeCallsTheShop() {
		show("Home").findViewById(R.id.tv_call).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-010-0100", call.getDataString());
	}

	@Test
	public void servicesShowOneRowPerService() {
		// Traced example: items gives "A &amp; B<br />C", which the row should show as "A & B<br
		// /><br />C".
		assertListShows("Services", 2, "Service one", "A & B<br /><br />C");
	}

	@Test
	public void warrantyShowsOneRowPerItem() {
		assertListShows("Warranty", 2, "Warranty one", "A & B<br /><br />C");
	}

	@Test
	public void faqShowsQuestionsAndAnswers() {
		// FAQ rows put "Q: " before the title and a bold "A: " before the answer.
		assertListShows("FAQ", 2, "Q: faq one", "<b>A: </b>A & B<br /><br />C");
	}

	@Test
	public void installationShowsTitleAndDescription() {
		View installation = show("Installation");
		assertEquals("Fitting", text(installation, R.id.tv_Title));
		// Unlike Home and the lists, this expects a single <br />, not a doubled one.
		assertTrue(html(installation.findViewById(R.id.webview)).contains("Drill & fix<br />it"));
	}

	@Test
	public void contactShowsTitleAndDescription() {
		View contact = show("Contact");
		assertEquals("Write to us", text(contact, R.id.tv_Title));
		assertTrue(html(contact.findViewById(R.id.webview)).contains("Open & near"));
	}

	@Test
	public void contactSendsTheFilledFormByMail() {
		fill("Ann", "1 Road", "ann@mail.example", "5550100100", "Hello");
		show("Contact").findViewById(R.id.btnSend).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "owner@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Each field is a label, a tab and its value, and fields are joined by newlines with none
		// at the end.
		assertEquals("Name\tAnn\nAddress\t1 Road\nEmail\tann@mail.example\nMobile\t5550100100\nComment\tHello", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(tabMenu.getLocalActivityManager().getActivity("Contact").isFinishing());
	}

	@Test
	public void contactAsksForMissingFieldsAndSendsNothing() {
		// The name is checked first, so its empty value gives "Insert Name".
		fill("", "1 Road", "ann@mail.example", "5550100100", "Hello");
		show("Contact").findViewById(R.id.btnSend).performClick();
		assertEquals("Insert Name", ShadowToast.getTextOfLatestToast());
		// The mobile number here has nine digits against ten in the valid form, and the tests
		// expect it to be rejected.
		fill("Ann", "1 Road", "ann@mail.example", "555010010", "Hello");
		show("Contact").findViewById(R.id.btnSend).performClick();
		assertEquals("Insert Phone No", ShadowToast.getTextOfLatestToast());
		// Neither rejected send started any activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void contactResetEmptiesTheForm() {
		fill("Ann", "1 Road", "ann@mail.example", "5550100100", "Hello");
		View contact = show("Contact");
		contact.findViewById(R.id.btnReset).performClick();
		for (int id : new int[] { R.id.et_Name, R.id.et_Address, R.id.et_email, R.id.et_mobile, R.id.et_comments }) {
			assertEquals("", text(contact, id));
		}
	}

	@Test
	public void imageFromUrlOrLauncherIcon() {
		ImageView image = new ImageView(app);
		ImageView missing = new ImageView(app);
		// setImage is called directly, outside any list, once with a file that exists and once
		// with a path the server answers with 404.
		GetImageFromUrl.getInstance().setImage(app, "http://api.shop.example/img/b.png", image);
		GetImageFromUrl.getInstance().setImage(app, "http://api.shop.example/img/none.png", missing);
		idle();
		// The test expects 5, half of b.png's 10-pixel width, when the image is set this way.
		assertEquals(5, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(R.drawable.ic_launcher, shadowOf(((BitmapDrawable) missing.getDrawable()).getBitmap()).getCreatedFromResId());
	}

	@Test
	public void failingServerLeavesListsEmpty() throws IOException {
		// A server on an empty folder answers every request with 404.
		server.stop();
		server = new ContentServer(0, folder.newFolder("empty"));
		server.useAsProxy();
		// Services, FAQ and Installation were not shown during setup, so they fetch now against
		// the empty server.
		assertEquals(0, ((ListView) show("Services").findViewById(R.id.list)).getCount());
		assertEquals(0, ((ListView) show("FAQ").findViewById(R.id.list)).getCount());
		View installation = show("Installation");
		assertEquals("", text(installation, R.id.tv_Title));
		assertTrue(html(installation.findViewById(R.id.webview)).contains("<p align=\"justify\"></p>"));
		// Clears the static Home.al before a fresh Home is built, so its list has to come from the
		// empty server.
		Home.al = null;
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		idle();
		assertEquals(0, ((ListView) home.findViewById(R.id.list)).getCount());
	}
}
