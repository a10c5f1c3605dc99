package com.hg.framework;

import android.content.Intent;

/**
 * Receives the result of an activity started with a request code from PluginRegistry.
 */
public interface IActivityResultListener {

	/**
	 * requestCode is the one that registerActivityResultListener returned for this listener.
	 */
	void onActivityResult( int requestCode, int resultCode, Intent data );
}
