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
		int size = activityLifecycleListeners.size();
		// The size is read once, so a listener that registers or unregisters another listener
		// during the loop can cause skipped entries or IndexOutOfBounds.
		for ( int i = 0; i < size; ++i ) {
			activityLifecycleListeners.get( i ).onCreate();
		}
	}

	public static void onStart() {
		int size = activityLifecycleListeners.size();
		for ( int i = 0; i < size; ++i ) {
			activityLifecycleListeners.get( i ).onStart();
		}
	}
	
	public static void onRestart() {
		int size = activityLifecycleListeners.size();
		for ( int i = 0; i < size; ++i ) {
			activityLifecycleListeners.get( i ).onRestart();
		}
	}

	public static void onResume() {
		int size = activityLifecycleListeners.size();
		for ( int i = 0; i < size; ++i ) {
			activityLifecycleListeners.get( i ).onResume();
		}
	}

	public static void onPause() {
		int size = activityLifecycleListeners.size();
		for ( int i = 0; i < size; ++i ) {
			activityLifecycleListeners.get( i ).onPause();
		}
	}

	public static void onStop() {
		int size = activityLifecycleListeners.size();
		for ( int i = 0; i < size; ++i ) {
			activityLifecycleListeners.get( i ).onStop();
		}
	}

	public static void onDestroy() {
		int size = activityLifecycleListeners.size();
		for ( int i = 0; i < size; ++i ) {
			activityLifecycleListeners.get( i ).onDestroy();
		}
	}

	public static boolean onKeyEvent( int keyCode ) {
		boolean isConsumed = false;
		int size = keyListeners.size();
		// Every listener sees the key, even after one has consumed it. The result is true if any
		// listener returned true.
		for ( int i = 0; i < size; ++i ) {
			if ( keyListeners.get( i ).onKeyPressed( keyCode ) )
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
