/*
 * Drives FrameworkWrapper's static calls against Robolectric and checks what the native game
 * receives. NativeGame starts the activity and collects callbacks as
 * "object:method:module:arguments" strings, with response bytes in lastData. A local HTTP server
 * stands in for the news and request endpoints, shadows capture dialogs, toasts, alarms,
 * notifications and started activities, and idle() delivers work the framework posts to the main
 * looper. Global defaults such as locale and time zone are restored after use.
 */
package com.hg.framework;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameworkWrapperTest
{
	/**
	 * Dialog button callbacks are posted to the main looper; this runs them before a test checks
	 * game.callbacks.
	 */
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latestDialog()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** A news server on this machine: each path answers its body, and the last query is kept. */
	private static class NewsServer implements HttpHandler
	{
		final HttpServer server;
		final HashMap<String, String> bodies = new HashMap<String, String>();
		/**
		 * Written on the server's thread and read on the test thread, hence volatile, as is
		 * status.
		 */
		volatile String lastQuery;
		volatile int status = 200;

		NewsServer() throws IOException
		{
			// Port 0 lets the system choose a free port; url() reads the real one back.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", this);
			server.start();
		}

		String url(String path)
		{
			return "http://127.0.0.1:" + server.getAddress().getPort() + path;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException
		{
			lastQuery = exchange.getRequestURI().getQuery();
			// Each request has to hit a path put in bodies.
			byte[] body = bodies.get(exchange.getRequestURI().getPath()).getBytes();
			// The body is sent with whatever status is set, so an error status still carries data.
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		}
	}

	@Test
	public void httpGetRequestReportsStatusAndBody() throws Exception
	{
		NativeGame game = new NativeGame();
		NewsServer server = new NewsServer();
		server.bodies.put("/hello", "Hello, game");
		String url = server.url("/hello");

		// The scheme is stripped and the request still answers 200, so a bare host and path is
		// accepted.
		FrameworkWrapper.httpGetRequest(1, 2, url.substring("http://".length()));
		// Object 1, method 2, no module, and the HTTP status as the only argument; the body
		// arrives separately in lastData.
		assertEquals("1:2::[200]", game.next());
		assertEquals("Hello, game", new String(game.lastData));

		// An error status reaches the game with the body that the server sent.
		server.status = 404;
		FrameworkWrapper.httpGetRequest(1, 2, url);
		assertEquals("1:2::[404]", game.next());
		assertEquals("Hello, game", new String(game.lastData));

		server.server.stop(0);
		FrameworkWrapper.httpGetRequest(1, 2, url);
		// With the server stopped the status is 0 and there is no data, the failure case
		// HttpRequestCallback describes.
		assertEquals("1:2::[0]", game.next());
		assertNull(game.lastData);
	}

	@Test
	public void newsItemsAndNewsPage() throws Exception
	{
		NativeGame game = new NativeGame();
		SharedPreferences preferences = game.activity.getSharedPreferences("frameworkData", Context.MODE_PRIVATE);
		FrameworkWrapper.startup();
		// The first startup writes a last-viewed mark and the app version "1.0.0".
		assertNotNull(preferences.getString("framework.news.lastviewed", null));
		assertEquals("1.0.0", preferences.getString("framework.news.lastviewed.version", null));
		preferences.edit().putString("framework.news.lastviewed", "123").commit();
		// A second startup keeps an existing mark instead of overwriting it.
		FrameworkWrapper.startup();
		assertEquals("123", preferences.getString("framework.news.lastviewed", null));

		NewsServer server = new NewsServer();
		server.bodies.put("/news", "{\"news\": \"3\",\n \"updates\": \"12\"}");
		// The same JSON padded with 255 spaces by %255s.
		server.bodies.put("/long", String.format("{\"news\": \"3\", \"updates\": \"12\"}%255s", ""));
		FrameworkWrapper.checkNewsItems(1, 2, "android", server.url("/news"));
		// The two counts from the JSON reach the game as strings, in the order news, updates.
		assertEquals("1:2::[3, 12]", game.next());
		// The query sends platform, language, package, version and since, which carries the mark
		// 123 written above.
		assertEquals("webview&platform=android&lang=en_US&app=com.ixtedor.nfh2.premium&version=1.0.0&since=123&itemCount", server.lastQuery);
		FrameworkWrapper.checkNewsItems(1, 2, "android", server.url("/long"));
		// The padded body is answered with zero counts, as is the unreachable server below.
		assertEquals("1:2::[0, 0]", game.next());
		server.server.stop(0);
		FrameworkWrapper.checkNewsItems(1, 2, "android", server.url("/news"));
		assertEquals("1:2::[0, 0]", game.next());

		FrameworkWrapper.showNewsPage(5, 6, null, server.url("/news"));
		Intent newsIntent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(NewsPageActivity.class.getName(), newsIntent.getComponent().getClassName());
		// Opening the page replaces the last-viewed mark.
		assertNotEquals("123", preferences.getString("framework.news.lastviewed", null));

		ActivityController<NewsPageActivity> page = Robolectric.buildActivity(NewsPageActivity.class, newsIntent).setup();
		WebView webView = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(FrameworkWrapper.getNewsPageUrl(server.url("/news"), "android"), shadowOf(webView).getLastLoadedUrl());
		// The page's client keeps links inside the web view: it returns true and loads the link
		// itself.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://news.example/item"));
		assertEquals("http://news.example/item", shadowOf(webView).getLastLoadedUrl());
		// No callback while the page is open.
		assertTrue(game.callbacks.isEmpty());

		page.get().finish();
		page.pause().stop().destroy();
		// finish() makes isFinishing true in onDestroy, so closing sends object 5, method 6 with
		// no arguments.
		assertEquals("5:6::null", game.callbacks.poll());
	}

	@Test
	public void propertyHelpersFallBackToTheirDefaults()
	{
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("count", "12");
		properties.put("word", "twelve");
		properties.put("flag", "yes");

		assertEquals("fallback", FrameworkWrapper.getStringProperty("missing", properties, "fallback"));
		assertEquals(12, FrameworkWrapper.getIntegerProperty("count", properties, 5));
		// "twelve" does not parse, so the default 5 is returned; float parsing falls back the same
		// way.
		assertEquals(5, FrameworkWrapper.getIntegerProperty("word", properties, 5));
		assertEquals(5L, FrameworkWrapper.getLongProperty("missing", properties, 5L));
		assertEquals(1.5f, FrameworkWrapper.getFloatProperty("word", properties, 1.5f), 0f);
		assertTrue(FrameworkWrapper.getBooleanProperty("missing", properties, true));
		// A present value other than a true one reads as false even though the default is true.
		assertFalse(FrameworkWrapper.getBooleanProperty("flag", properties, true));
	}

	@Test
	public void systemDialogReportsTheChosenButton()
	{
		NativeGame game = new NativeGame();

		FrameworkWrapper.displaySystemDialog(1, 2, "Title", "Message", "OK", "Cancel");
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FrameworkWrapper.displaySystemDialog(1, 2, "Title", "Message", "OK", "Cancel");
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		FrameworkWrapper.displaySystemDialog(1, 2, "Title", "Message", "OK", "Cancel");
		// Cancelling a dialog that has a negative button reports 0, like pressing it.
		latestDialog().cancel();
		FrameworkWrapper.displaySystemDialog(1, 2, "Title", "Message", "OK", null);
		// Without a negative button, cancelling reports 1, giving the expected order [1], [0],
		// [0], [1].
		latestDialog().cancel();
		idle();
		assertEquals("[1:2::[1], 1:2::[0], 1:2::[0], 1:2::[1]]", game.callbacks.toString());

		game.callbacks.clear();
		// Callback object 0 means no callback is sent for the pressed button.
		FrameworkWrapper.displaySystemDialog(0, 2, "Title", "Message", "OK", "Cancel");
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.callbacks.isEmpty());
	}

	@Test
	public void toastDurationsInMillisecondsMapToShortAndLong()
	{
		new NativeGame();
		// Pairs of milliseconds and expected toast length: 0 and 1500 become short, 1 and 3000
		// long.
		int[][] durations = { { 0, Toast.LENGTH_SHORT }, { 1, Toast.LENGTH_LONG }, { 1500, Toast.LENGTH_SHORT }, { 3000, Toast.LENGTH_LONG } };
		for (int[] duration : durations)
		{
			FrameworkWrapper.displayToast("Hello", duration[0]);
			assertEquals("duration " + duration[0], duration[1], ShadowToast.getLatestToast().getDuration());
		}
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void permissionDenials()
	{
		NativeGame game = new NativeGame();
		String camera = Manifest.permission.CAMERA;
		String[] permissions = { camera };
		int[] denied = { PackageManager.PERMISSION_DENIED };

		// Denied for good: no rationale to show.
		FrameworkWrapper.requestPermission(1, 2, camera, "The camera takes your picture.");
		// Denied with no rationale to show, the denial is reported at once as [CAMERA, 0].
		game.activity.onRequestPermissionsResult(shadowOf(game.activity).getLastRequestedPermission().requestCode, permissions, denied);
		assertEquals("1:2::[android.permission.CAMERA, 0]", game.callbacks.poll());

		// Denied once, with an explanation: the retry dialog asks again, or reports the denial.
		shadowOf(game.activity.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
		FrameworkWrapper.requestPermission(1, 2, camera, "The camera takes your picture.");
		int firstRequest = shadowOf(game.activity).getLastRequestedPermission().requestCode;
		game.activity.onRequestPermissionsResult(firstRequest, permissions, denied);
		// With a rationale the framework shows a "Permission required" dialog carrying the given
		// explanation.
		assertEquals("Permission required", shadowOf(latestDialog()).getTitle());
		assertEquals("The camera takes your picture.", shadowOf(latestDialog()).getMessage());
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button asks again instead of reporting anything.
		assertTrue(game.callbacks.isEmpty());
		int retryRequest = shadowOf(game.activity).getLastRequestedPermission().requestCode;
		// The retry is a new request with its own request code.
		assertNotEquals(firstRequest, retryRequest);

		game.activity.onRequestPermissionsResult(retryRequest, permissions, denied);
		// The negative button gives up and reports the denial.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("1:2::[android.permission.CAMERA, 0]", game.callbacks.poll());

		// Granted already: answered at once.
		shadowOf(game.activity).grantPermissions(camera);
		FrameworkWrapper.requestPermission(1, 2, camera, null);
		// An already granted permission is answered at once with 1, without a request.
		assertEquals("1:2::[android.permission.CAMERA, 1]", game.callbacks.poll());
	}

	@Test
	public void openUrlUsesABrowserOrTheWebViewDialog()
	{
		NativeGame game = new NativeGame();
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://browser.example/page"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		// Registering a resolver for this URL is what makes a browser available for it.
		shadowOf(game.activity.getPackageManager()).addResolveInfoForIntent(view, browser);

		FrameworkWrapper.openURL("http://browser.example/page");
		assertEquals(view.getData(), shadowOf(game.activity).getNextStartedActivity().getData());

		FrameworkWrapper.openURL("http://nobrowser.example/page");
		// When no activity resolves the URL nothing is started and the web view dialog is shown
		// instead.
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		assertTrue(latestDialog().isShowing());

		FrameworkWrapper.openRateMe(null);
		// With a null argument the rating link is the store page for this package.
		assertEquals("market://details?id=com.ixtedor.nfh2.premium", shadowOf(game.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void localNotificationIsScheduledPostedAndRemoved()
	{
		NativeGame game = new NativeGame();
		Context context = game.activity;
		ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Schedules one alarm carrying the notification and the JSON data string given last.
		FrameworkWrapper.scheduleNotification("Title", "Your crops are ready", null, null, false, 60, "{\"farm\":1}");
		assertEquals(1, alarms.getScheduledAlarms().size());
		// Firing the alarm delivers its broadcast to NotificationReceiver, which posts the
		// notification.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle();
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Your crops are ready", shadowOf(notification).getContentText());

		assertFalse(FrameworkWrapper.hasPendingNotification());
		// Delivering the notification's content intent through onNewIntent is what makes a pending
		// notification and its data visible.
		game.controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
		assertTrue(FrameworkWrapper.hasPendingNotification());
		assertEquals("{\"farm\":1}", FrameworkWrapper.getNotificationData());

		FrameworkWrapper.scheduleNotification("Title", "Second", null, null, false, 120, null);
		FrameworkWrapper.removeAllNotifications();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		// Removing all notifications also leaves the "alarm" preference as an empty string.
		assertEquals("", game.activity.getPreferences(Context.MODE_PRIVATE).getString("alarm", null));
	}

	@Test
	public void shareReportsTheChoosersResult() throws Exception
	{
		NativeGame game = new NativeGame();

		FrameworkWrapper.share(1, 2, "Subject", "Play with me", null);
		Intent chooser = shadowOf(game.activity).getNextStartedActivityForResult().intent;
		Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", text.getType());
		assertEquals("Play with me", text.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(game.activity).receiveResult(chooser, Activity.RESULT_OK, null);
		// RESULT_OK from the chooser is reported as 1.
		assertEquals("1:2::[1]", game.callbacks.poll());

		File image = new File(game.activity.getFilesDir(), "shot.png");
		Files.write(image.toPath(), new byte[] { 1, 2, 3 });
		FrameworkWrapper.share(1, 2, null, null, image.getPath());
		chooser = shadowOf(game.activity).getNextStartedActivityForResult().intent;
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The file is copied to the cache folder hgutil_shared and shared through the package's
		// ".fileprovider" authority under the path "shared".
		assertEquals("content://com.ixtedor.nfh2.premium.fileprovider/shared/shot.png", stream.toString());
		// The read grant is needed for the receiving app to open the content URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		File copy = new File(game.activity.getCacheDir(), "hgutil_shared/shot.png");
		assertEquals(3, copy.length());

		shadowOf(game.activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		// Once the chooser returns, the cached copy is deleted and a cancel is reported as 0.
		assertFalse(copy.exists());
		assertEquals("1:2::[0]", game.callbacks.poll());
	}

	@Test
	public void deviceFactsAndSettings() throws Exception
	{
		NativeGame game = new NativeGame();
		Locale locale = Locale.getDefault();
		TimeZone timeZone = TimeZone.getDefault();
		try
		{
			Locale.setDefault(new Locale("in", "ID"));
			// The legacy language code "in" is reported as "id", and "iw" below as "he".
			assertEquals("id_ID", FrameworkWrapper.getCurrentLocale());
			Locale.setDefault(new Locale("iw", "IL"));
			assertEquals("he_IL", FrameworkWrapper.getCurrentLocale());
			Locale.setDefault(Locale.US);
			assertEquals("en_US", FrameworkWrapper.getCurrentLocale());

			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			// 86400000 ms is one day after the epoch, so in UTC with Locale.US it is 2 January
			// 1970, "1/2/70" in short form.
			assertEquals("1/2/70", FrameworkWrapper.formatTimestampToLocalizedDate(86400000L));
			assertTrue(FrameworkWrapper.formatTimestampToLocalizedDateLong(86400000L).startsWith("January 2, 1970"));
		}
		finally
		{
			// Locale and time zone are global to the JVM and are restored for the tests that
			// follow.
			Locale.setDefault(locale);
			TimeZone.setDefault(timeZone);
		}

		assertEquals("1.0.0", FrameworkWrapper.getVersionNumber());
		assertEquals("com.ixtedor.nfh2.premium", FrameworkWrapper.getPackageName());
		String installation = FrameworkWrapper.getUniqueInstallationID();
		// The installation ID stays the same across calls.
		assertEquals(installation, FrameworkWrapper.getUniqueInstallationID());

		shadowOf(game.activity).grantPermissions(Manifest.permission.VIBRATE);
		assertTrue(FrameworkWrapper.isVibraSupported());
		FrameworkWrapper.vibrate(0.25f);
		// The argument is seconds: 0.25 times 1000 gives 250 ms.
		assertEquals(250, ((ShadowVibrator) shadowOf((android.os.Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE))).getMilliseconds());

		FrameworkWrapper.setKeepScreenOn(true);
		// Keep-screen-on is set on the activity's game layout.
		assertTrue(game.activity.getLayout().getKeepScreenOn());

		FrameworkWrapper.updateDeviceGallery("/sdcard/shot.png");
		Intent scan = shadowOf(game.activity).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file:///sdcard/shot.png", scan.getDataString());
	}
}
