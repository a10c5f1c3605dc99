/*
 * Checks the launcher activity's wiring: the framework reaches the same activity and its layout,
 * every lifecycle, activity-result and key event reaches PluginRegistry listeners in order, and
 * permission results reach FrameworkWrapper. Listeners are registered on static PluginRegistry
 * state before NativeGame starts the activity, so the creation events are recorded too. Callbacks
 * the framework sends to the game are read from game.callbacks as "object:method:module:arguments"
 * strings.
 */
package com.hg.android.cocos2dx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.IActivityLifecycleListener;
import com.hg.framework.IActivityResultListener;
import com.hg.framework.IKeyListener;
import com.hg.framework.NativeGame;
import com.hg.framework.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest
{
	@Test
	public void launcherActivityStartsAndTheFrameworkReachesIt()
	{
		NativeGame game = new NativeGame();
		// The framework must resolve the very activity instance that game.activity holds.
		assertSame(game.activity, FrameworkWrapper.getActivity());

		View view = new View(game.activity);
		FrameworkWrapper.addView(view);
		// addView puts the view into the FrameLayout that getLayout returns, and removeView
		// detaches it again.
		assertSame(game.activity.getLayout(), view.getParent());
		FrameworkWrapper.removeView(view);
		assertNull(view.getParent());
	}

	@Test
	public void activityEventsReachThePluginRegistry()
	{
		final List<String> events = new ArrayList<String>();
		IActivityLifecycleListener lifecycle = new IActivityLifecycleListener()
		{
			public void onCreate() { events.add("create"); }
			public void onStart() { events.add("start"); }
			public void onRestart() { events.add("restart"); }
			public void onResume() { events.add("resume"); }
			public void onPause() { events.add("pause"); }
			public void onStop() { events.add("stop"); }
			// Unregisters itself while onDestroy is being delivered; "last destroy" after
			// "destroy" proves the listener registered after it still hears the event.
			public void onDestroy() { events.add("destroy"); PluginRegistry.unregisterActivityLifecycleListener(this); }
		};
		// Listeners that unregister themselves from a callback; the ones after them still hear it.
		IActivityLifecycleListener last = new IActivityLifecycleListener()
		{
			public void onCreate() {}
			public void onStart() {}
			public void onRestart() {}
			public void onResume() {}
			public void onPause() {}
			public void onStop() {}
			public void onDestroy() { events.add("last destroy"); }
		};
		IKeyListener once = new IKeyListener()
		{
			public boolean onKeyPressed(int keyCode)
			{
				// Removes itself on the first key and returns false, so the key still reaches the
				// keys listener and this one hears no later key.
				PluginRegistry.unregisterKeyListener(this);
				return false;
			}
		};
		IKeyListener keys = new IKeyListener()
		{
			public boolean onKeyPressed(int keyCode)
			{
				events.add("key " + keyCode);
				// Consumes only BACK, so onKeyDown returns true for BACK (code 4) and falls
				// through to super for A (code 29), which returns false.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		};
		IActivityResultListener results = new IActivityResultListener()
		{
			public void onActivityResult(int requestCode, int resultCode, Intent data)
			{
				events.add("result " + resultCode + " " + data.getAction());
			}
		};
		// Registered before NativeGame is built so the create, start and resume of its activity
		// are recorded.
		PluginRegistry.registerActivityLifecycleListener(lifecycle);
		PluginRegistry.registerActivityLifecycleListener(last);
		PluginRegistry.registerKeyListener(once);
		PluginRegistry.registerKeyListener(keys);
		try
		{
			NativeGame game = new NativeGame();
			// The registry supplies the request code that routes the result to this listener;
			// resultCode -1 in the expected list is RESULT_OK.
			int requestCode = PluginRegistry.registerActivityResultListener(results);
			game.activity.startActivityForResult(new Intent("pick"), requestCode);
			shadowOf(game.activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, new Intent("picked"));
			PluginRegistry.unregisterActivityResultListener(requestCode);

			assertTrue(game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertFalse(game.activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
			// "restart" is followed by "start" in the expected list because Android calls onStart
			// after onRestart.
			game.controller.pause().stop().restart().resume().pause().stop().destroy();
		}
		finally
		{
			// PluginRegistry state is static, so the listeners are removed even when an assertion
			// fails, keeping them out of later tests.
			PluginRegistry.unregisterActivityLifecycleListener(lifecycle);
			PluginRegistry.unregisterActivityLifecycleListener(last);
			PluginRegistry.unregisterKeyListener(once);
			PluginRegistry.unregisterKeyListener(keys);
		}
		assertEquals("[create, start, resume, result -1 picked, key 4, key 29, pause, stop, restart, start, resume, pause, stop, destroy, last destroy]", events.toString());
	}

	@Test
	public void permissionResultReachesTheFramework() throws Exception
	{
		NativeGame game = new NativeGame();
		FrameworkWrapper.requestPermission(3, 4, Manifest.permission.CAMERA, null);
		// requestPermission picks its own request code, so it is read back from the activity's
		// last permission request.
		int requestCode = shadowOf(game.activity).getLastRequestedPermission().requestCode;

		game.activity.onRequestPermissionsResult(requestCode, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		// Object 3, method 4, no module, then the permission and 1 for granted.
		assertEquals("3:4::[android.permission.CAMERA, 1]", game.callbacks.poll());
	}
}
