package com.hg.framework;

import android.util.Log;

/**
 * Platform side of FrameworkWrapper's logging.
 */
public class FrameworkWrapperPlatform
{
	/** Android log priorities of the levels 0 (verbose) to 4 (error). */
	private static final int[] PRIORITIES = { Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR };

	/**
	 * level must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static void nativeLog(int level, String message)
	{
		Log.println(PRIORITIES[level], "cocos2d-x", message);
	}
}
