/*
 * Lets plugins hook into the host activity: results, lifecycle steps and key presses arrive here
 * and are dispatched to listeners that registered beforehand. Activity results are routed by
 * request code, and each listener receives its code from a counter. Lifecycle and key listeners
 * are kept in copy-on-write lists and are called in registration order.
 */
package com.hg.framework;

import android.content.Intent;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static registry of listeners for activity results, lifecycle events and key presses. The map of
 * activity result listeners is not synchronized.
 */
public class PluginRegistry {
	
	/**
	 * The first listener gets request code 1000 and the next gets 1001; because the counter only
	 * increases, codes are not handed out twice.
	 */
	private static AtomicInteger activityResultCode = new AtomicInteger( 1000 );
	
	private static HashMap< Integer, IActivityResultListener > activityResultListeners = new HashMap< Integer, IActivityResultListener >();
	private static CopyOnWriteArrayList< IActivityLifecycleListener > activityLifecycleListeners = new CopyOnWriteArrayList< IActivityLifecycleListener >();
	private static CopyOnWriteArrayList< IKeyListener > keyListeners = new CopyOnWriteArrayList< IKeyListener >();

	public static void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// A code with no listener, such as one already unregistered, is ignored.
		IActivityResultListener activityResultListener = activityResultListeners.get( requestCode );
		if ( activityResultListener != null )
			activityResultListener.onActivityResult( requestCode, resultCode, data );
	}

	public static void onCreate() {
		// The lists copy themselves on each change and a loop walks the snapshot it started with,
		// so a listener may register or unregister listeners from its callback.
		for ( IActivityLifecycleListener listener : activityLifecycleListeners ) {
			listener.onCreate();
		}
	}

	public static void onStart() {
		for ( IActivityLifecycleListener listener : activityLifecycleListeners ) {
			listener.onStart();
		}
	}
	
	public static void onRestart() {
		for ( IActivityLifecycleListener listener : activityLifecycleListeners ) {
			listener.onRestart();
		}
	}

	public static void onResume() {
		for ( IActivityLifecycleListener listener : activityLifecycleListeners ) {
			listener.onResume();
		}
	}

	public static void onPause() {
		for ( IActivityLifecycleListener listener : activityLifecycleListeners ) {
			listener.onPause();
		}
	}

	public static void onStop() {
		for ( IActivityLifecycleListener listener : activityLifecycleListeners ) {
			listener.onStop();
		}
	}

	public static void onDestroy() {
		for ( IActivityLifecycleListener listener : activityLifecycleListeners ) {
			listener.onDestroy();
		}
	}

	public static boolean onKeyEvent( int keyCode ) {
		boolean isConsumed = false;
		// Every listener sees the key even after another has consumed it, and the result is true
		// if any listener returned true.
		for ( IKeyListener listener : keyListeners ) {
			if ( listener.onKeyPressed( keyCode ) )
				isConsumed = true;
		}
		return isConsumed;
	}

	public static int registerActivityResultListener( IActivityResultListener activityResultListener ) {
		if ( activityResultListener != null ) {
			// getAndAdd returns the old value, so the code stored and returned is the one from
			// before the increment.
			int code = activityResultCode.getAndAdd( 1 );
			activityResultListeners.put( code, activityResultListener );
			return code;
		}
		else {
			// A null listener gets 0, and nothing is stored.
			return 0;
		}
	}

	public static void unregisterActivityResultListener( int requestCode ) {
		// Removing an unknown code does nothing.
		activityResultListeners.remove( requestCode );
	}

	public static void registerActivityLifecycleListener( IActivityLifecycleListener activityLifecycleListener ) {
		// contains compares with equals, so registering the same listener twice keeps one entry,
		// and that listener is called once per event.
		if ( !activityLifecycleListeners.contains( activityLifecycleListener ) )
			activityLifecycleListeners.add( activityLifecycleListener );
	}

	public static void unregisterActivityLifecycleListener( IActivityLifecycleListener activityLifecycleListener ) {
		activityLifecycleListeners.remove( activityLifecycleListener );
	}

	public static void registerKeyListener( IKeyListener keyListener ) {
		if ( !keyListeners.contains( keyListener ) )
			keyListeners.add( keyListener );
	}

	public static void unregisterKeyListener( IKeyListener keyListener ) {
		keyListeners.remove( keyListener );
	}
}
