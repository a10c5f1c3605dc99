package com.hg.framework;

/**
 * Receives the key presses of the main activity through PluginRegistry.
 */
public interface IKeyListener {

	/**
	 * @return true if the key was consumed
	 */
	boolean onKeyPressed( int keyCode );
}
