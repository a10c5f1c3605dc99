/*
 * Wakes the expansion-file downloader: each received broadcast goes to the library, which starts
 * ApkDownloaderService only if a download is still required.
 */
package com.hg.googleplayexpansionfiles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class ApkAlarmReceiver extends BroadcastReceiver
{

    @Override
	public void onReceive(Context context, Intent intent)
    {
    	try
		{
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, ApkDownloaderService.class);
		} catch (PackageManager.NameNotFoundException e) 
		{
			// A package lookup failure is only logged, and the broadcast is dropped.
			e.printStackTrace();
		}
    }
}
