package com.hg.googleplayexpansionfiles;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class GooglePlayExpansionFiles 
{
	/**
	 * Static map keyed by an increasing counter; ids start at 1 and two are used per call, e.g.
	 * the first call uses 1 and 2.
	 */
	private static SparseArray<GooglePlayExpansionFilesCallback> sCallbackObjects = new SparseArray<>();
	private static int sLastCallbackId = 0;

	public void checkForExpansionFiles(Activity activity, GooglePlayExpansionFilesCallback callback, String obbVersion, String obbFileSize,
			String publicKey) 
	{
		Intent expansionFileIntent = new Intent(activity, GooglePlayExpansionFilesDownloaderActivity.class);

		// Each request registers the same callback under two fresh ids, one per outcome, so the
		// downloader activity can fire either; firing one removes both.
		int callbackObjectId = ++sLastCallbackId;
		sCallbackObjects.put(callbackObjectId, callback);
		expansionFileIntent.putExtra("com.hg.googleplayexpansionfiles.extra.callback.completed.id", callbackObjectId);

		callbackObjectId = ++sLastCallbackId;
		sCallbackObjects.put(callbackObjectId, callback);
		expansionFileIntent.putExtra("com.hg.googleplayexpansionfiles.extra.callback.canceled.id", callbackObjectId);

		expansionFileIntent.putExtra("com.hg.googleplayexpansionfiles.extra.obb.version", obbVersion);
		expansionFileIntent.putExtra("com.hg.googleplayexpansionfiles.extra.obb.file.size", obbFileSize);
		expansionFileIntent.putExtra("com.hg.googleplayexpansionfiles.extra.obb.public.key", publicKey);

		activity.startActivity(expansionFileIntent);
	}
	
	/**
	 * Removes the id and its canceled id (the next one) before invoking, so a repeated or unknown
	 * id does nothing; the callback runs at most once per request.
	 */
	static void runCallbackOnExpansionFileAvailable(int id)
	{
		GooglePlayExpansionFilesCallback callback = sCallbackObjects.get(id);
		if (callback != null)
		{
			sCallbackObjects.delete(id);
			sCallbackObjects.delete(id + 1);
			callback.onExpansionFileAvailable();
		}
	}
	
	/**
	 * Same one-shot rule as the completed path, keyed by the canceled id; its completed id is the
	 * one before.
	 */
	static void runCallbackOnDownloadCanceled(int id)
	{
		GooglePlayExpansionFilesCallback callback = sCallbackObjects.get(id);
		if (callback != null)
		{
			sCallbackObjects.delete(id);
			sCallbackObjects.delete(id - 1);
			callback.onExpansionFileDownloadCanceled();
		}
	}
}
