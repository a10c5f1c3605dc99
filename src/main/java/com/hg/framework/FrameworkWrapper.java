package com.hg.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hg.android.cocos2dx.Application;
import com.hg.googleplayexpansionfiles.IPermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helper methods used by the native framework.
 */
public class FrameworkWrapper
{
	private static String sPackageName = null;
	private static String versionName = null;
	private static boolean isVibraSupported = false;
	private static boolean hasCheckedVibraSupport = false;

	public static final String INTENT_DATA_NOTIFICATION_PAYLOAD = "com.hg.framework.NOTIFICATION_PAYLOAD";
	public final static String INTENT_DATA_STARTED_FROM_NOTIFICATION = "com.hg.framework.STARTED_FROM_NOTIFICATION";

	public static final String EXTRA_NOTIFICATION = "com.hg.framework.NOTIFICATION_DATA";
	public static final String EXTRA_NOTIFICATION_ID = "com.hg.framework.NOTIFICATION_IDENTIFIER";
	
	private static SparseArray<IPermissionCallback> sPermissionData = new SparseArray<IPermissionCallback>();
	private static int sPermissionRequestId = 0;

	
	// Preferences Keys
	private static final String PREFERENCES_KEY_NEWS_TIMESTAMP = "framework.news.lastviewed";
	private static final String PREFERENCES_KEY_NEWS_VERSION = "framework.news.lastviewed.version";

	public static class PermissionData implements IPermissionCallback
	{
		private int mCallbackObject;
		private int mCallbackMethod;
		private String mExplanation;
		
		public PermissionData(int callbackObject, int callbackMethod, String explanation)
		{
			mCallbackObject = callbackObject;
			mCallbackMethod = callbackMethod;
			mExplanation = explanation;
		}

		@Override
		public void OnPermissionDenied(String permission)
		{
			// The second argument tells native code the result: "1" for granted and "0" for
			// denied.
			NativeMessageHandler.fireNativeCallback(mCallbackObject, mCallbackMethod, "", new String[] { permission, "0" });
		}

		@Override
		public void OnPermissionGranted(String permission)
		{
			NativeMessageHandler.fireNativeCallback(mCallbackObject, mCallbackMethod, "", new String[] { permission, "1" });
		}

		@Override
		public String getExplanation()
		{
			return mExplanation;
		}
	}
	
	/**
	 * Retrieves the last number of 'news' and 'updates' items from the news server.
	 * The result is delivered via a native callback with two integer arguments and no event data.
	 * The arguments are the number of 'news' items and the number of 'updates' items (in this order).
	 * 
	 * @param callbackObject The callback object
	 * @param callbackMethod The callback method
	 * @param platform The platform key to append to the URL
	 * @param url The base URL to use for the news page
	 */
	public static void checkNewsItems(
			final int callbackObject,
			final int callbackMethod,
			final String platform,
			final String url)
	{
		getActivity().runOnUiThread(new Runnable()
		{
			@SuppressLint("NewApi")
			public void run()
			{
				// The appended "&itemCount" asks the same news URL that showNewsPage opens for
				// counts only, using the stored "since" timestamp.
				final String viewUrl = getNewsPageUrl(url, platform) + "&itemCount";
				
				final HttpRequestCallback callback = new HttpRequestCallback() {
					@Override
					public void onRequestFinished(int statusCode, byte[] responseData) {
						int newsItems = 0;
						int updateItems = 0;
						// Responses of 255 bytes or more are ignored and both counts stay 0; any
						// non-200 status or a failed request also reports 0 and 0.
						if (statusCode == 200 && responseData != null && responseData.length < 255)
						{
							String responseString = new String(responseData);
							try
							{
								// DOTALL lets the leading and trailing ".*" span line breaks, so a
								// value such as "news": "3" is found anywhere in a multi-line
								// body.
								Pattern p = Pattern.compile(".*\"news\"\\s*:\\s*\"(\\d+)\".*", Pattern.DOTALL);
								Matcher m = p.matcher(responseString);
								if (m.matches() && m.groupCount() > 0)
								{
									// A digit run too long for int throws NumberFormatException,
									// caught below, and the count falls back to 0.
									newsItems = Integer.parseInt(m.group(1));
								}
							}
							catch (Exception e) 
							{
								logError("Failed to extract news items from http response: " + e.getMessage());
								newsItems = 0;
							}

							try
							{
								Pattern p = Pattern.compile(".*\"updates\"\\s*:\\s*\"(\\d+)\".*", Pattern.DOTALL);
								Matcher m = p.matcher(responseString);
								if (m.matches() && m.groupCount() > 0)
								{
									updateItems = Integer.parseInt(m.group(1));
								}
							}
							catch (Exception e) 
							{
								logError("Failed to extract update items from http response: " + e.getMessage());
								updateItems = 0;
							}
						}

						// The callback always fires, carrying news count then updates count, with
						// 0 for any value that could not be read.
						NativeMessageHandler.fireNativeCallback(callbackObject, callbackMethod, "", new String[] { String.valueOf(newsItems), String.valueOf(updateItems) });
					}
				};
				
				// Run HTTP request in background thread to avoid blocking the UI
				httpGetRequest(callback, viewUrl);
			}
		});
	}
	
	/**
	 * Checks if a given permission string is currently granted
	 * 
	 * @param permission The permission string to check
	 * @return Whether given permission string us currently granted
	 */
	public static boolean checkPermission(String permission)
	{
		return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
     * Displays a system dialog.
     *
     * @param callbackObject The callback object
     * @param callbackIdentifier The native callback ID
     * @param title The title of the dialog
     * @param message The message of the dialog
     * @param buttonDefault The default button text
     * @param buttonCancel The cancel button text, NULL to disable it
     */
	public static void displaySystemDialog(
			final int callbackObject,
			final int callbackIdentifier,
			final String title,
			final String message,
			final String buttonDefault,
			final String buttonCancel)
	{
		Activity activity = getActivity();
    	activity.runOnUiThread(new Runnable()
    	{
			public void run()
			{		  			        
				AlertDialog.Builder dialog = new AlertDialog.Builder(Application.getInstance());
				dialog.setTitle(title);
				dialog.setMessage(message);

				dialog.setPositiveButton(buttonDefault, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// A callback object of 0 means the caller wants no result, so the dialog
						// is fire and forget.
						if (callbackObject != 0)
						{
							NativeMessageHandler.fireNativeCallback(callbackObject, callbackIdentifier, "", new String[] { "1" } );
						}
					}
				});
        
					if (buttonCancel != null)
					{
						dialog.setNegativeButton(buttonCancel, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								if (callbackObject != 0)
								{
									NativeMessageHandler.fireNativeCallback(callbackObject, callbackIdentifier, "", new String[] { "0" } );
								}
							}
						});
					}

					dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
					{

						@Override
						public void onCancel(DialogInterface dialog)
						{

							// Cancelling with back or outside touch reports "0" when a cancel
							// button exists and "1" when only the default button is shown, so the
							// native side sees cancel as the only choice available.
							final String buttonIndex = buttonCancel == null ? "1" : "0";
							if (callbackObject != 0)
							{
								NativeMessageHandler.fireNativeCallback(callbackObject, callbackIdentifier, "", new String[] { buttonIndex } );
							}

						}
					});

        dialog.create();
        dialog.show();
      }
    });
	}

	/**
	 * Creates and displays a popup that disappears on its own after a given time.
	 * 
	 * @param message The message to display
	 * @param duration Duration of 0 (short) or 1 (long); other values are mapped to one of these
	 */
	public static void displayToast(final String message, final int duration)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{	
				int toastDuration = duration;
				// Other values are read as milliseconds, e.g. 3000 maps to long and 1500 to short.
				if (toastDuration != Toast.LENGTH_SHORT && toastDuration != Toast.LENGTH_LONG)
				{
					if (toastDuration > 2000)
						toastDuration = Toast.LENGTH_LONG;
					else
						toastDuration = Toast.LENGTH_SHORT;
				}
				
				Toast.makeText(FrameworkWrapper.getActivity(), message, toastDuration).show();
			}
		});
	}
	
	/**
	 * Formats a given timestamp to a short date string
	 * 
	 * @param millisecondsSinceEpoch The timestamp in milliseconds since epoch
	 * @return Formatted date string to display
	 */
	public static String formatTimestampToLocalizedDate(long millisecondsSinceEpoch)
	{
		return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(millisecondsSinceEpoch));
	}
	
	/**
	 * Formats a given timestamp to a long date and time string
	 * 
	 * @param millisecondsSinceEpoch The timestamp in milliseconds
	 * @return Formatted date string to display
	 */
	public static String formatTimestampToLocalizedDateLong(long millisecondsSinceEpoch)
	{
		return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(new Date(millisecondsSinceEpoch));
	}
	
    public static String getCurrentLocale()
    {
    	final Locale locale = Locale.getDefault(); 
		final String language = locale.getLanguage();
		
		// We need to adjust a few strings. 
		String localeString = (("in".equals( language )) ? "id" :       /* ISO 639-1         */
								(("ji".equals( language )) ? "yi" :       /* ISO 639-1         */
								 (("iw".equals( language )) ? "he" :      /* ISO 639-1         */
								  language /* generally fine. */)));

        return localeString + '_' + locale.getCountry();
    }

	/**
	 * Retrieves the name of the device/model (not the marketing name)
	 * 
	 * @return Name of device
	 */
    public static String getDeviceName()
    {
    	return android.os.Build.MODEL;
    }
    
    /**
     * Retrieves the display density (to get dpi)
     * 
     * @return DPI of display (one axis)
     */
    public static int getDisplayDensity()
    {
    	return getDisplayMetrics().densityDpi;
    }
    
    /**
     * Retrieves the path of the external storage directory
     * 
     * @return Path to external storage
     */
    public static String getExternalStorageDirectory()
    {
    	return Environment.getExternalStorageDirectory().getPath();
    }
    
    /**
     * Retrieves the total amount of memory (RAM) available on the device
     * 
     * @return Amount of total RAM, available on device
     */
    @SuppressLint("NewApi")
	public static long getMemorySize()
    {
    	// ActivityManager.MemoryInfo.totalMem exists only from Jelly Bean on, so older devices
    	// parse /proc/meminfo instead; 0 is returned when that fails.
    	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) 
    	{
			RandomAccessFile reader = null;
			String line = null;
			long totalRam = 0;
			try 
			{
				// The first line of /proc/meminfo holds the total in kB, e.g. "MemTotal:
				// 2048000 kB" gives 2048000 * 1024 bytes.
				reader = new RandomAccessFile("/proc/meminfo", "r");
				line = reader.readLine();
				// The value is the second-to-last space separated token of the first line
				int endPos = line.lastIndexOf(" ");
				int startPos = line.lastIndexOf(" ", endPos - 1);
				String value = line.substring(startPos + 1, endPos);
				totalRam = Long.parseLong(value) * 1024;
			} catch (Exception ex) {
				logError("Failed to read memory size");
				return 0;
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ex1) {
						// Nothing we can do about this
					}
				}
			}
			return totalRam;
    	}
    	else
    	{
		    ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		    manager.getMemoryInfo(outInfo);
		    return outInfo.totalMem;
    	}
    }
    
	/**
	 * Gets the data from the last notification, if the app was started from a notification.
	 * 
	 * @return The data from the notification, if the app was started from a notification
	 */
	public static String getNotificationData ()
	{
		Intent intent = ((Application) FrameworkWrapper.getActivity()).getApplicationIntent();		
		String data = null;
		if (intent != null && intent.getBooleanExtra(INTENT_DATA_STARTED_FROM_NOTIFICATION, false))
		{
			data = intent.getStringExtra(INTENT_DATA_NOTIFICATION_PAYLOAD);
		}
		
		return data;
	}
	
	/**
	 * Retrieves the package name
	 *
	 * @return The package name of the application
	 */
	public static String getPackageName()
	{
		// The package name is cached on first call, so later calls need no activity lookup.
		if (sPackageName == null)
		{
			sPackageName = getActivity().getPackageName();
		}
		
		return sPackageName;
	}

	/**
     * Returns a random UUID string
     * 
     * @return UUID-type string
     */
    public static String getRandomUUID()
    {
    	return UUID.randomUUID().toString();
    }

	/**
	 * Retrieves the SDK version of the build
	 *
	 * @return SDK Version of Android
	 */
    public static int getSDKVersion()
    {
    	return android.os.Build.VERSION.SDK_INT;
    }
    
    /**
     * Retrieves a unique installation ID, created and stored on first use
     * 
     * @return Unique installation ID
     */
    public static String getUniqueInstallationID()
    {
    	SharedPreferences prefs = getActivity().getSharedPreferences("options", Context.MODE_PRIVATE);
    	String uuid = prefs.getString("UniqueIdent", null);
    	// The ID is created once and persisted, so it stays the same until the app data is
    	// cleared.
    	if (uuid == null)
    	{
    		uuid = getRandomUUID();
    		SharedPreferences.Editor editor = prefs.edit();
    		editor.putString("UniqueIdent", uuid);
    		editor.commit();
    	}
    	
    	return uuid;
    }
    
    /**
     * Retrieves the vendor name of the device
     * 
     * @return Name of vendor of device
     */
    public static String getVendorName()
    {
    	return android.os.Build.MANUFACTURER;
    }

	/**
	 * Gets the version number of the app
	 * 
	 * @return Version number of the app
	 */
	public static String getVersionNumber()
	{
		if (versionName == null)
	    {
	    	try 
	    	{
	    		final Activity activity = getActivity();
	    		PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
	    		versionName = pInfo.versionName;
	    	}
	    	catch (PackageManager.NameNotFoundException e) 
	    	{
	    		// A missing package entry falls back to "1.0.0", and that value is cached like a
	    		// real one.
	    		versionName = "1.0.0";
	    	}
	    }
	    
	    return versionName;
	}

	/**
	 * Gets a flag indicating if the app was started from a notification.
	 * 
	 * @return flag indicating if the app was started from a notification
	 */
	public static boolean hasPendingNotification()
	{
		Intent intent = ((Application) FrameworkWrapper.getActivity()).getApplicationIntent();		
		return intent != null && intent.getBooleanExtra(INTENT_DATA_STARTED_FROM_NOTIFICATION, false);
	}

	/**
	 * Send a http GET request to {@param urlString}.
	 * The result is delivered via a native callback with one parameter for HTTP status code and an
	 * event data parameter for the response data (if any).
	 * 
	 * @param callbackObject The callback object
	 * @param callbackMethod The callback method
	 * @param urlString The URL
	 */
	public static void httpGetRequest(final int callbackObject, final int callbackMethod, final String urlString)
	{
		final HttpRequestCallback callback = new HttpRequestCallback() {
			@Override
			public void onRequestFinished(int statusCode, byte[] responseData) {
				NativeMessageHandler.fireNativeCallback(callbackObject, callbackMethod, "",
						new String[] { String.valueOf(statusCode) }, responseData);
			}
		};
		httpGetRequest(callback, urlString);
	}
	
	/**
	 * Send a http GET request to {@param urlString} run in a background thread.
	 * The result is delivered to the given callback with the HTTP status code and the
	 * response data (if any).
	 * 
	 * @param callback The callback receiving the result
	 * @param urlString The URL
	 */
	private static void httpGetRequest(final HttpRequestCallback callback, final String urlString)
	{
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
		{

			@Override
			protected Void doInBackground(Void... arg0)
			{
				InputStream is = null;
				ByteArrayOutputStream bos = null;
				try
				{
					String inputUrl = urlString;
					if (!inputUrl.contains("://")) {
						inputUrl = "http://".concat(inputUrl);
					}
					
					URL url = new URL(inputUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// A stalled server fails after 15 s to connect or 10 s without data, and the
					// callback then receives status 0 and no data.
					conn.setReadTimeout(10000 /* milliseconds */);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.setInstanceFollowRedirects(true);
					conn.connect();
					int response = conn.getResponseCode();
					byte[] responseData = null;
					// An error status carries its body, if any, in the error stream.
					is = response >= 400 ? conn.getErrorStream() : conn.getInputStream();
					if (is != null)
					{
						bos = new ByteArrayOutputStream();
						byte[] byteBuffer = new byte[64 - 1];
						int bytesRead;
						while ((bytesRead = is.read(byteBuffer, 0, byteBuffer.length)) != -1)
						{
							bos.write(byteBuffer, 0, bytesRead);
						}
						bos.flush();
						responseData = bos.toByteArray();
					}
					// The callback runs on the background thread, not the UI thread, so callers
					// must not touch views from it.
					callback.onRequestFinished(response, responseData);
				}
				catch (MalformedURLException e)
				{
					e.printStackTrace();
					callback.onRequestFinished(0, null);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					callback.onRequestFinished(0, null);
				}
				finally
				{
					// bos is only created after is is set, which is why its close sits inside this
					// check.
					if (is != null)
					{
						try
						{
							is.close();
						}
						catch (IOException e)
						{
							// Nothing we can do about this
						}
						
						try
						{
							bos.close();
						}
						catch (IOException e)
						{
							// Nothing we can do about this							
						}
				
					}						
				}
								
				return null;
			}
			
		};
		
		task.execute();
	}

	/**
	 * Gets if the device supports vibration.
	 * 
	 * @return Boolean if device supports vibration.
	 */
	@SuppressLint("NewApi")
	public static boolean isVibraSupported()
	{
		if (!hasCheckedVibraSupport)
	    {
	    	// The result is cached after the first check, including when the permission is
	    	// missing, so a later grant is not seen until restart.
	    	hasCheckedVibraSupport = true;
	    	
			boolean hasVibraPermission = checkPermission(android.Manifest.permission.VIBRATE);

	    	if (hasVibraPermission)
	    	{
	    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
	    		{
		    		Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		    		isVibraSupported = v != null && v.hasVibrator();
	    		}
	    		else
	    		{
	    			// Oh well, prior to API 11 there was no way to check for vibra capability,
	    			// so we best hope this works...
	    			isVibraSupported = true;
	    		}
	    	}
	    }
	    
	    return isVibraSupported;	
	}

	/**
	 * Opens a "rate this app" page in an addequate app (i.e. appstore)
	 * 
	 * @param rateMeURL The URL to the rate me page (i.e. Amazon). May be null or empty for default.
	 */
	public static void openRateMe(String rateMeURL)
	{
		String s = rateMeURL;
		// With no URL given, the Play Store page of this package is opened.
		if (s == null || s.isEmpty())
		{
			s = "market://details?id=" + getPackageName();
		}

		getActivity().startActivity(new Intent(
    			Intent.ACTION_VIEW, 
    			Uri.parse(s)));
	}

	/**
	 * Opens the given URL in a matching app or, if none is used, in a web view.
	 *
	 * @param urlString The URL to open
	 */
	public static void openURL(final String urlString)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
    	{
			public void run()
			{
                boolean displayedActivity = false;
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
		        ComponentName cn = intent.resolveActivity(FrameworkWrapper.getActivity().getPackageManager()); 

                // Amazon Fire TV devices always use the web view.
                final boolean isFireTV = (android.os.Build.MANUFACTURER.equals("Amazon") && android.os.Build.MODEL.startsWith("AFT"));

		        if (!activity.getResources().getBoolean(R.bool.force_webview)
                    && cn != null
                    && !cn.toShortString().contains("BrowserStub")
                    && !isFireTV)
			    {
			        getActivity().startActivity(intent);
                    displayedActivity = true;
                }
			}
			catch (Exception e) { }

			if (!displayedActivity)
			{			
				String cancelButton = "Ok"; 
				try
				{
					cancelButton = activity.getResources().getString(android.R.string.ok);
				} catch (Resources.NotFoundException e)
				{
					// Do nothing; default is "Ok"
				}
				
				openWebViewForUrl(null, urlString, cancelButton);
			}
			}
		});
	}
	
	/**
	 * Requests a given permission identified by permissionString. The provided PermissionData will be fired as callback method
	 * upon success (see description of PermissionData)
	 * 
	 * @param callbackObject Native callback object
	 * @param callbackMethod Native callback method
	 * @param permissionString Requested permission string
	 * @param explanation Explanation to display when permission was denied in the past
	 */
	public static void requestPermission(int callbackObject, int callbackMethod, String permissionString, String explanation)
	{	
		requestPermission(permissionString, new PermissionData(callbackObject, callbackMethod, explanation));
	}
	
	/**
	 * Requests a given permission identified by permissionString. The provided callback method will be called
	 * (see IPermissionCallback for details).
	 * 
	 * @param permissionString Requested permission string
	 * @param callback PermissionCallback instance 
	 */
	public static void requestPermission(String permissionString, IPermissionCallback callback)
	{
		// A granted permission calls back synchronously, before this method returns.
		if (checkPermission(permissionString))
		{
			// Permission already granted, there's nothing left to do.
			callback.OnPermissionGranted(permissionString);
		}
		else
		{
			ActivityCompat.requestPermissions(getActivity(), new String[]{ permissionString }, generatePermissionData(callback));
		}
	}
	
	/**
	 * Called when requestPermission was called and the system has processed this request.
	 * 
	 * @param requestCode The request code previously passed as argument into requestPermission 
	 * @param permissions Permissions strings
	 * @param grantResults Permission results
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		final IPermissionCallback callback = sPermissionData.get(requestCode);
		final int lenPermissions = permissions.length;
		final int lenGrantResults = grantResults.length;
		
		// Unknown request codes and empty results, as delivered when the request is interrupted,
		// are ignored and the stored callback stays registered.
		if (callback != null && lenPermissions != 0 && lenGrantResults != 0)
		{
			sPermissionData.remove(requestCode);

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) 
        	{
        		callback.OnPermissionGranted(permissions[0]);
        	}
        	else
        	{
        		// With no rationale to show, the user has denied permanently, so the denial is
        		// reported without the retry dialog.
        		if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]))
    			{
    				callback.OnPermissionDenied(permissions[0]);
    			}
        		else
        		{
        			String explanation = callback.getExplanation();
        			if (explanation == null || explanation.length() == 0)
        			{
        				callback.OnPermissionDenied(permissions[0]);
        			}
        			else
        			{
        				Activity activity = getActivity();
        				AlertDialog.Builder dialog = new AlertDialog.Builder(Application.getInstance());
        				dialog.setTitle(activity.getString(R.string.T_ANDROIDM_PERMISSION_HEADLINE));
        				dialog.setMessage(explanation);

        				dialog.setPositiveButton(activity.getString(R.string.T_ANDROIDM_PERMISSION_BUTTON_RETRY), new DialogInterface.OnClickListener() 
        				{
        					public void onClick(DialogInterface dialog, int whichButton)
        					{
        						// Retry issues a new request with a new request code; the callback
        						// was already removed under the old one.
        						requestPermission(permissions[0], callback);
        					}
        				});
                
        				dialog.setNegativeButton(activity.getString(R.string.T_ANDROIDM_PERMISSION_BUTTON_SURE), new DialogInterface.OnClickListener()
        				{
        					public void onClick(DialogInterface dialog, int which)
        					{
        						callback.OnPermissionDenied(permissions[0]);
        					}
        				});

        				dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        				{

        					@Override
        					public void onCancel(DialogInterface dialog)
        					{
        						callback.OnPermissionDenied(permissions[0]);
        					}
        				});

        				dialog.create();
        				dialog.show();
        			}
        		}
        	}
		}
	}
	
	/**
	 * Removes all notifications scheduled.
	 */
	public static void removeAllNotifications()
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Clear displayed notifications
				Context c = Application.getInstance();
				NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();

				// Clear scheduled alarms
				AlarmManager am = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);
			        SharedPreferences sharedPref = Application.getInstance().getPreferences(Context.MODE_PRIVATE);
			        String preferences = sharedPref.getString("alarm", "");
			        // The stored list ends with ';', so split yields no trailing empty entry, but
			        // an empty preference yields one empty string, which the length check skips.
			        String[] arr = preferences.split(";");
		        for (int i = 0; i < arr.length; i++)
		        {
		        	try
		        	{
		        		if (arr[i].length() != 0)
		        		{
		        			int notificationIdentifier = Integer.parseInt(arr[i]);
		              	// The Intent and request code must match those used in
		              	// scheduleNotification for PendingIntent.getBroadcast to return the same
		              	// PendingIntent, otherwise the alarm would not be cancelled.
		              	Intent alarmIntent = new Intent(activity.getApplicationContext(), NotificationReceiver.class);
		              	PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationIdentifier, alarmIntent, 0);
		              	pendingIntent.cancel();
		              	am.cancel(pendingIntent);
		           	}
		        	}
		        	catch (NumberFormatException e)
		        	{
		        		FrameworkWrapper.logError("Error Unscheduling alarm: " + arr[i]);
		        	}
		        }
		        SharedPreferences.Editor editor = sharedPref.edit();
		        // The list is cleared even if some entries failed to parse, so bad entries are
		        // dropped rather than retried.
		        editor.putString("alarm", "");
		        editor.commit();
			}
		});
	}

	/**
	 * Sets the activities FLAG_KEEP_SCREEN_ON to stop the display from going to sleep
	 * 
	 * @param flag Flag value passed to setKeepScreenOn
	 */
	public static void setKeepScreenOn(final boolean flag)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				((Application) FrameworkWrapper.getActivity()).getLayout().setKeepScreenOn(flag);
			}
		});
	}

	/**
	 * Shares a given text message or image.
	 * 
	 * @param callbackObject 	The callback object
	 * @param callbackMethod 	The callback method 
	 * @param subject 			The subject of the share intent
	 * @param message 			The message to send
	 * @param imageURL 			The path of the image to share (may be null)
	 */
	public static void share(int callbackObject, int callbackMethod, String subject, String message, String imageURL)
	{
		if ((subject == null) && (message == null) && (imageURL == null))
		{
			return;
		}
			
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		File fileToDelete = null;

		if (imageURL != null)
		{
			Activity activity = getActivity();
			Uri fileUri; 
			
			// Normalize path separators
			imageURL = imageURL.replace("\\", "/");
			
			String storagePath = getExternalStorageDirectory();
			// Files outside external storage are private to the app, so they are copied into the
			// cache and shared through the FileProvider with a read grant; external files are
			// shared by plain file URI.
			if (storagePath != null && !imageURL.startsWith(storagePath))
			{
				// We are using internal storage (as either external is not available or the file is not on external storage).
				// Files on internal storage do not exist outside our app. Consequently, they need to be copied and provided
				// via a FileProvider.
				File cacheDirectory = new File(activity.getCacheDir(), "hgutil_shared");
				if (!cacheDirectory.exists())
				{
					cacheDirectory.mkdirs();
				}
				
				// The copy keeps the original file name, so sharing two files of the same name
				// overwrites the earlier copy.
				String fileName = imageURL.substring(imageURL.lastIndexOf("/") + 1);
				File inFile = new File(imageURL);
				fileToDelete = new File(cacheDirectory, fileName);
			
				copyFile(inFile, fileToDelete);
				fileUri = FileProvider.getUriForFile(activity, activity.getResources().getString(R.string.contentprovider_authority), fileToDelete);
				sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);				
			}
			else
			{
				File f = new File(imageURL);
				fileUri = Uri.fromFile(f);
			}

			sendIntent.setType("image/*");
			sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
		}
		else
		{
			sendIntent.setType("text/plain");
		}
		
		if (subject != null)
		{
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		
		if (message != null)
		{
			sendIntent.putExtra(Intent.EXTRA_TEXT, message);						
		}
		
		// fileToDelete is handed over so the cache copy can be removed after sharing; it is null
		// for external files.
		ShareActivityCallback activityCallback = new ShareActivityCallback(callbackObject, callbackMethod, fileToDelete);
		activityCallback.startActivity(Intent.createChooser(sendIntent, null));

	}
	
	/**
	 * Shows the news page with the given url and parameters.
	 * 
	 * @param callbackObject The callback object
	 * @param callbackMethod The callback method
	 * @param platform Platform identifier key (to pass via URL)
	 * @param url The URL of the news page to open
	 */
	public static void showNewsPage(final int callbackObject, final int callbackMethod, final String platform, final String url)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
    	{
			public void run()
			{
				final Intent newsIntent = new Intent(getActivity(), NewsPageActivity.class);
				newsIntent.putExtra("com.hg.news.extra.callbackObject", callbackObject);
				newsIntent.putExtra("com.hg.news.extra.callbackMethod", callbackMethod);
				newsIntent.putExtra("com.hg.news.extra.platform", platform);
				newsIntent.putExtra("com.hg.news.extra.url", url);

				FrameworkWrapper.getActivity().startActivity(newsIntent);

				// The timestamp is stored in seconds and later sent as the "since" parameter of
				// the news URL.
				final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				final SharedPreferences preferences = FrameworkWrapper.getActivity().getSharedPreferences("frameworkData", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(PREFERENCES_KEY_NEWS_TIMESTAMP, timestamp);
				editor.putString(PREFERENCES_KEY_NEWS_VERSION, FrameworkWrapper.getVersionNumber());
				editor.commit();
			}
		});	
	}
	
	/**
	 * Called upon native code's startup
	 */
	public static void startup()
	{
		final SharedPreferences preferences = FrameworkWrapper.getActivity().getSharedPreferences("frameworkData", Activity.MODE_PRIVATE);
		
		// On first run, initialise PREFERENCES_KEY_NEWS_TIMESTAMP
		String timestamp = preferences.getString(PREFERENCES_KEY_NEWS_TIMESTAMP, "-1");
		// "-1" marks a first run, where the timestamp is set to now so earlier news items are not
		// counted as new.
		if (timestamp.equals("-1"))
		{					
			timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(PREFERENCES_KEY_NEWS_TIMESTAMP, timestamp);
			editor.commit();		
		}

		// On first run, initialise PREFERENCES_KEY_NEWS_VERSION
		String newsVersion = preferences.getString(PREFERENCES_KEY_NEWS_VERSION, null);
		if (newsVersion == null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(PREFERENCES_KEY_NEWS_VERSION, getVersionNumber());
			editor.commit();		
		}
	}
		

	/**
	 * Schedules a native notification (and handles it via native callback)
	 * 
	 * @param title The title of the notification
	 * @param message The message of the notification
	 * @param sound The sound to play (null or empty string for default)
	 * @param iconName The name of the icon resource (null for default)
	 * @param displayBadge Display a badge if applicable (not supported on Android, ignored)
	 * @param delayInSeconds The delay (in seconds) before the notification is displayed
	 * @param jsonData The data for the notification, can be retrieved by other JNI calls (may be null)
	 */
	public static void scheduleNotification(final String title, final String message, final String sound, final String iconName,
			final boolean displayBadge, final int delayInSeconds, final String jsonData)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
    	{
			public void run()
			{  
				int notificationIdentifier = 0;
				// Multiplying by 1000L widens to long before the product, so large delays do not
				// overflow int; 3600 seconds gives 3600000 ms.
				final long alarmTime = System.currentTimeMillis() + (delayInSeconds * 1000L);
				if (message != null)
				{
					// The identifier doubles as the broadcast PendingIntent request code, so
					// message plus fire time keeps distinct notifications from replacing each
					// other; a null message always yields 0, so such notifications share one alarm
					// slot.
					notificationIdentifier = (message + alarmTime).hashCode();
				}
 						
				final Context c = Application.getInstance();
				final String launchClassName = FrameworkWrapper.getActivity().getComponentName().flattenToString();
				
				int iconResourceId = 0;
				if (iconName != null)
				{
					iconResourceId = c.getResources().getIdentifier(iconName, "drawable", c.getPackageName());
				}
				
				if (iconResourceId == 0)
				{
					iconResourceId = c.getApplicationInfo().icon;
				}

				// Intent to start the application.
				Intent appIntent = new Intent(Intent.ACTION_MAIN);
				appIntent.setComponent(ComponentName.unflattenFromString(launchClassName));
				appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				appIntent.putExtra(INTENT_DATA_STARTED_FROM_NOTIFICATION, true);

				if (jsonData != null)
				{
					appIntent.putExtra(INTENT_DATA_NOTIFICATION_PAYLOAD, jsonData);
				}
								
				// Request code 0 with FLAG_UPDATE_CURRENT means every scheduled notification
				// shares this launch PendingIntent, and the extras of the most recent call replace
				// those of earlier ones.
				PendingIntent pendingIntent = PendingIntent.getActivity(c, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder =
				        new NotificationCompat.Builder(c)
				        .setContentTitle(title)
				        .setContentText(message)
				        .setSmallIcon(iconResourceId)
				        .setAutoCancel(true)
				        .setContentIntent(pendingIntent);
							
				if (sound != null && !sound.equals(""))
				{
				mBuilder.setSound(Uri.parse("android.resource://" + c.getPackageName() + "/raw/" + sound));
				mBuilder.setDefaults( Notification.DEFAULT_LIGHTS );
				}
				else
				{
				mBuilder.setDefaults( Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS );
				}
				
				
				mBuilder.setWhen(alarmTime);
				Notification notification = mBuilder.build();

    		  	Intent notificationIntent = new Intent(c.getApplicationContext(), NotificationReceiver.class);
    		    notificationIntent.putExtra(EXTRA_NOTIFICATION_ID, notificationIdentifier);
    		    notificationIntent.putExtra(EXTRA_NOTIFICATION, notification);					
				
				PendingIntent appPendingIntent =  PendingIntent.getBroadcast(c, notificationIdentifier, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);	
				 	        			        
    		    // The alarm uses the elapsed-realtime clock so wall-clock changes do not shift it,
    		    // while setWhen above shows the wall-clock time; delayInSeconds 60 gives now plus
    		    // 60000 ms on both clocks.
    		    long futureInMillis = SystemClock.elapsedRealtime() +  (delayInSeconds * 1000L);

    		    AlarmManager alarmManager = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);								    
    		    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, appPendingIntent);							    
						    		    
    		    // Remember the identifier so the alarm can be cancelled later
				final String keyToSave = "" + notificationIdentifier + ";";
			    SharedPreferences sharedPref = Application.getInstance().getPreferences(Context.MODE_PRIVATE);
			    String preferences = sharedPref.getString("alarm", "");
			    // Duplicates are skipped so removeAllNotifications cancels each identifier once;
			    // the string is a ';'-separated list of int identifiers.
			    if (!preferences.contains(keyToSave))
			    {
			    	SharedPreferences.Editor editor = sharedPref.edit();
			    	editor.putString("alarm", preferences + keyToSave);
			    	editor.commit();
			    }
			}
		});
		
	}

	/**
	 * Updates the device gallery with the given file. A screenshot will be visible directly for the user.
	 * 
	 * @param filePath The path to the file being updated in the device gallery
	 */
	public static void updateDeviceGallery(String filePath)
	{
		File file = new File(filePath);
		getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));		
	}
	
	/**
	 * Vibrates the device for the given duration
	 * 
	 * @param seconds Number of seconds to vibrate
	 */
	public static void vibrate(float seconds)
	{
		// vibrate relies on the cached support flag, so it runs the check on first use.
		if (!hasCheckedVibraSupport)
		{
			isVibraSupported();
		}
		
		if (isVibraSupported)
		{
			Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			// Seconds are truncated to whole milliseconds, e.g. 0.25 gives 250 ms.
			v.vibrate((long) (seconds * 1000));
		}
	}

	/**
	 * Returns the FrameworkActivity.
	 *
	 * @return The FrameworkActivity
	 */
	public static Activity getActivity()
	{
		return Application.getInstance();
	}

	/**
	 * Get the display metrics.
	 * 
	 * @return The display metrics to be used.
	 */
	@SuppressLint("NewApi")
	public static DisplayMetrics getDisplayMetrics()
	{
		DisplayMetrics metricsToUse = new DisplayMetrics();
		// Real metrics include system decorations and exist only from API 17 on; older devices
		// report the usable area only.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// For API level < 17
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metricsToUse);
		}
		else
		{
			// For API level >= 17
			getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metricsToUse);
		}

		return metricsToUse;
	}

	/**
	 * Get the asset manager.
	 * 
	 * @return The AssetManager to use.
	 */
	public static AssetManager getAssetManager()
	{
		return getActivity().getAssets();
	}

	/**
	 * Get a file descriptor for a given asset. This easily allows to read an
	 * asset without having to copy all data from InputStream to OutputStream.
	 * 
	 * @param assetName
	 *            The name of the asset inside the assets folder.
	 * @return AssetFileDescriptor.
	 */
	public static AssetFileDescriptor openAssetFileDescriptor(final String assetName)
	{
		AssetFileDescriptor fd = null;
		// A failure to open returns null, as happens for compressed assets.
		try
		{
			fd = getActivity().getAssets().openFd(assetName);
		}
		catch (final IOException e)
		{
		}
		return fd;
	}

	public static void addView(View v)
	{
		((Application) Application.getInstance()).getLayout().addView(v);
	}

	public static void removeView(View v)
	{
		((Application) Application.getInstance()).getLayout().removeView(v);
	}

	public static String getThreadInfo()
	{
		return isRunningOnMainThread() ? "UI Thread" : Thread.currentThread().getName() + "/" + Thread.currentThread().getId();
	}
	
	public static String getNewsPageUrl(String url, String platform)
	{
		final SharedPreferences preferences = FrameworkWrapper.getActivity().getSharedPreferences("frameworkData", Activity.MODE_PRIVATE);

		String timestamp = preferences.getString(PREFERENCES_KEY_NEWS_TIMESTAMP, "0");
		String version = preferences.getString(PREFERENCES_KEY_NEWS_VERSION, FrameworkWrapper.getVersionNumber());
		
		String base = (url == null || url.length() == 0) ? "http://www.studio.example/newsletter/" : url;
		String platformKey = (platform == null || platform.length() == 0) ? "android" : platform;

		return base + "?webview&platform=" + platformKey + "&lang=" + FrameworkWrapper.getCurrentLocale() + "&app=" + FrameworkWrapper.getPackageName() + "&version=" + version + "&since=" + timestamp;
	}

	public static boolean isRunningOnMainThread() 
	{
		return Looper.getMainLooper().equals(
			      Looper.myLooper());
	}
	
	public static String getStringProperty(final String key, HashMap<String, String> properties, final String defaultValue)
	{
		// The properties map must not be null.
		String result = properties.get(key);
		if (result == null)
		{
			result = defaultValue;
		}

		return result;
	}

	public static int getIntegerProperty(final String key, HashMap<String, String> properties, final int defaultValue)
	{
		int result = defaultValue;
		String s = getStringProperty(key, properties, null);
		if (s != null)
		{
		    try
		    {
		        result = Integer.parseInt(s);
		    }
		    catch (NumberFormatException nfe) { }    
		}

		return result;
	}

	public static long getLongProperty(final String key, HashMap<String, String> properties, final long defaultValue)
	{
		long result = defaultValue;
		String s = getStringProperty(key, properties, null);
		if (s != null)
		{
		    try
		    {
		        result = Long.parseLong(s);
		    }
		    catch (NumberFormatException nfe) { }    
		}

		return result;
	}

	public static float getFloatProperty(final String key, HashMap<String, String> properties, final float defaultValue)
	{
		float result = defaultValue;
		String s = getStringProperty(key, properties, null);
		if (s != null)
		{
		    try
		    {
		        result = Float.parseFloat(s);
		    }
		    catch (NumberFormatException nfe) { }    
		}

		return result;
	}
	
	public static boolean getBooleanProperty(final String key, HashMap<String, String> properties, final boolean defaultValue)
	{
		boolean result = defaultValue;
		String s = getStringProperty(key, properties, null);
		if (s != null)
		{
		    // Any value other than "true" in any case gives false, not the default.
		    result = Boolean.parseBoolean(s);
		}

		return result;
	}
	
	public static void hgAssert(final boolean condition, final String message)
	{
		if (!condition)
		{
			throw new RuntimeException(message);
		}
	}
	
	/**
	 * Creates a simple alert which contains a web view for displaying the given
	 * URL.
	 * 
	 * @param title
	 *            The title of the alert
	 * @param url
	 *            The URL of the site which shall be shown in the web view
	 * @param closeButton
	 *            The text of the close button
	 */
	private static void openWebViewForUrl(final String title, final String url, final String closeButton)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{  
				final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
				if (title != null)
				{
					alert.setTitle(title);
				}

				// Create WebView
                final WebView wv = new WebView(activity);
				wv.loadUrl(url);
				wv.setWebViewClient(new WebViewClient()
				{

					// Links followed in the dialog stay in the same web view instead of leaving
					// for a browser.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						view.loadUrl(url);
						return true;
					}
				});

				alert.setView(wv);
				alert.setNegativeButton(closeButton, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
					}
				});

				alert.show();
			}
		});
	}

	/**
	 * Copies a file to the given destination location.
	 * 
	 * @param in		Input file
	 * @param out		Output file
	 * @return			True on success
	 */
	private static boolean copyFile(File in, File out)
	{
	  FileInputStream inStream = null;
	  FileOutputStream outStream = null;

	  try {
	    inStream = new FileInputStream(in);
	    outStream = new FileOutputStream(out, false);

	    byte[] buffer = new byte[64 - 1];
	    int length;
	    // A read of 0 ends the copy just like end of file; the method returns true even if the
	    // copy stopped early this way.
	    while ((length = inStream.read(buffer)) > 0)
	    {
	      outStream.write(buffer, 0, length);
	    }
	    
	    return true;
	  }
	  catch (IOException e) 
	  { 
		  return false; 
	  }
	  finally {
	    try 
	    { 
	    	if (inStream != null)
	    	{
	    		inStream.close(); 
	    	}
	    } 
	    catch (IOException e) 
	    { 
	    }
	    
	    try 
	    { 
	    	if (outStream != null)
	    	{
	    		outStream.close(); 
	    	}
	    } 
	    catch (IOException e) 
	    { 
	    }
	  }
	}

	/**
	 * Saves a permission callback internally and returns an intertal identifier.
	 * This is a workaround to easily pass this when calling requestPermission
	 * 
	 * @param callback The handler to save
	 * @return Identifier to be used for retrieval again
	 */
	private static int generatePermissionData(IPermissionCallback callback) 
	{
		// Request codes start at 1 and rise for each request; the callback stays registered until
		// a non-empty result for its code arrives.
		sPermissionRequestId++;
		int identifier = sPermissionRequestId;
		sPermissionData.append(identifier, callback);
		return identifier;
	}
	
	/**
	 * Logs string to native channel
	 * 
	 * @param message The message to log
	 */
	public static void logVerbose(String message)
	{
		FrameworkWrapperPlatform.nativeLog(0, message);
	}
	public static void logDebug(String message)
	{
		FrameworkWrapperPlatform.nativeLog(1, message);
	}
	public static void logInfo(String message)
	{
		FrameworkWrapperPlatform.nativeLog(2, message);
	}
	public static void logWarning(String message)
	{
		FrameworkWrapperPlatform.nativeLog(3, message);
	}
	public static void logError(String message)
	{
		FrameworkWrapperPlatform.nativeLog(4, message);
	}

}
