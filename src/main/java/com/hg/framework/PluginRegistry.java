package com.hg.framework;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static registry of listeners for activity results, lifecycle events and key presses. None of
 * these collections are synchronized.
 */
public class PluginRegistry {
	
	/**
	 * Request codes start at 1000 and increase by one per registration. Codes are never reused
	 * after unregistering.
	 */
	private static AtomicInteger activityResultCode = new AtomicInteger( 1000 );
	
	private static HashMap< Integer, IActivityResultListener > activityResultListeners = new HashMap< Integer, IActivityResultListener >();
	private static ArrayList< IActivityLifecycleListener > activityLifecycleListeners = new ArrayList< IActivityLifecycleListener >();
	private static ArrayList< IKeyListener > keyListeners = new ArrayList< IKeyListener >();

	public static void onActivityResult( int requestCode, int resultCode, Intent data ) {
		IActivityResultListener activityResultListener = activityResultListeners.get( requestCode );
		if ( activityResultListener != null )
			activityResultListener.onActivityResult( requestCode, resultCode, data );
	}

	public static void onCreate() {
		// A copy is walked, so a listener may register or unregister listeners from its callback.
		ArrayList< IActivityLifecycleListener > listeners = new ArrayList< IActivityLifecycleListener >( activityLifecycleListeners );
		int size = listeners.size();
		for ( int i = 0; i < size; ++i ) {
			listeners.get( i ).onCreate();
		}
	}

	public static void onStart() {
		ArrayList< IActivityLifecycleListener > listeners = new ArrayList< IActivityLifecycleListener >( activityLifecycleListeners );
		int size = listeners.size();
		for ( int i = 0; i < size; ++i ) {
			listeners.get( i ).onStart();
		}
	}
	
	public static void onRestart() {
		ArrayList< IActivityLifecycleListener > listeners = new ArrayList< IActivityLifecycleListener >( activityLifecycleListeners );
		int size = listeners.size();
		for ( int i = 0; i < size; ++i ) {
			listeners.get( i ).onRestart();
		}
	}

	public static void onResume() {
		ArrayList< IActivityLifecycleListener > listeners = new ArrayList< IActivityLifecycleListener >( activityLifecycleListeners );
		int size = listeners.size();
		for ( int i = 0; i < size; ++i ) {
			listeners.get( i ).onResume();
		}
	}

	public static void onPause() {
		ArrayList< IActivityLifecycleListener > listeners = new ArrayList< IActivityLifecycleListener >( activityLifecycleListeners );
		int size = listeners.size();
		for ( int i = 0; i < size; ++i ) {
			listeners.get( i ).onPause();
		}
	}

	public static void onStop() {
		ArrayList< IActivityLifecycleListener > listeners = new ArrayList< IActivityLifecycleListener >( activityLifecycleListeners );
		int size = listeners.size();
		for ( int i = 0; i < size; ++i ) {
			listeners.get( i ).onStop();
		}
	}

	public static void onDestroy() {
		ArrayList< IActivityLifecycleListener > listeners = new ArrayList< IActivityLifecycleListener >( activityLifecycleListeners );
		int size = listeners.size();
		for ( int i = 0; i < size; ++i ) {
			listeners.get( i ).onDestroy();
		}
	}

	public static boolean onKeyEvent( int keyCode ) {
		boolean isConsumed = false;
		ArrayList< IKeyListener > listeners = new ArrayList< IKeyListener >( keyListeners );
		int size = listeners.size();
		// Every listener sees the key, even after one has consumed it. The result is true if any
		// listener returned true.
		for ( int i = 0; i < size; ++i ) {
			if ( listeners.get( i ).onKeyPressed( keyCode ) )
				isConsumed = true;
		}
		return isConsumed;
	}

	public static int registerActivityResultListener( IActivityResultListener activityResultListener ) {
		if ( activityResultListener != null ) {
			int code = activityResultCode.getAndAdd( 1 );
			activityResultListeners.put( code, activityResultListener );
			return code;
		}
		else {
			// A null listener gets 0, which is never a valid code, since issued codes start at
			// 1000.
			return 0;
		}
	}

	public static void unregisterActivityResultListener( int requestCode ) {
		activityResultListeners.remove( requestCode );
	}

	public static void registerActivityLifecycleListener( IActivityLifecycleListener activityLifecycleListener ) {
		// Duplicates are ignored, so each listener receives each event at most once.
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
