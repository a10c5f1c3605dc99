package com.hg.framework;

/**
 * Receives the lifecycle events of the main activity through PluginRegistry.
 */
public interface IActivityLifecycleListener {

	/**
	 * Each call comes in the same order as the activity's own lifecycle calls.
	 */
	void onCreate();
	void onStart();
	void onRestart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
}
