/*
 * Launcher activity that loads the native library "main", shows the layout whose FrameLayout the
 * framework draws into, and forwards every lifecycle, activity-result and key event to
 * PluginRegistry and permission results to FrameworkWrapper. The plug-ins hear start-up events
 * after the activity has handled them, and pause, stop and destroy before it does. The static
 * instance and the stored intent are the state the framework reads back from here.
 */
package com.hg.android.cocos2dx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.LibraryLoader;
import com.hg.framework.PluginRegistry;
import com.ixtedor.nfh2.premium.R;

/**
 * The launcher activity: loads the native game and hands the activity's events on to the
 * framework's plug-ins.
 */
public class Application extends Activity
{
	/**
	 * Set in onCreate and never cleared, so it is null only before the first create; a newer
	 * activity replaces it.
	 */
	private static Activity sInstance = null;

	private FrameLayout mLayout;

	public static Activity getInstance()
	{
		return sInstance;
	}

	/**
	 * @return The intent that started the application, or the latest one it received
	 */
	public Intent getApplicationIntent()
	{
		return getIntent();
	}

	public FrameLayout getLayout()
	{
		return mLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the libraries load and before PluginRegistry.onCreate, so getInstance already
		// returns this activity to anything those steps run.
		sInstance = this;

		LibraryLoader.loadLibraries(this, "main");

		setContentView(R.layout.main);
		mLayout = findViewById(R.id.layout);

		PluginRegistry.onCreate();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so getApplicationIntent returns the newest one, such as a
		// notification's content intent delivered to a running game.
		setIntent(intent);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		PluginRegistry.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		PluginRegistry.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		PluginRegistry.onResume();
	}

	@Override
	protected void onPause()
	{
		// Teardown runs in reverse: plug-ins release their work while the activity is still
		// resumed, then super pauses it.
		PluginRegistry.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		PluginRegistry.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		PluginRegistry.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		PluginRegistry.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		FrameworkWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// When PluginRegistry reports the key consumed, the activity's own handling is skipped;
		// otherwise super decides the result.
		return PluginRegistry.onKeyEvent(keyCode) || super.onKeyDown(keyCode, event);
	}
}
