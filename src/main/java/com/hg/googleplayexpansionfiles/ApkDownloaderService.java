/*
 * Configures the library downloader with its licensing key, its salt, and ApkAlarmReceiver as the
 * receiver for scheduled restarts.
 */
package com.hg.googleplayexpansionfiles;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ApkDownloaderService extends DownloaderService
{
	public static String sPublicKey = null;

	@Override
	public String getPublicKey() 
	{
		return sPublicKey;
	}

	@Override
	public byte[] getSALT()
	{
		// The salt is the package name's bytes in the platform default charset.
		return getPackageName().getBytes();
	}

	@Override
	public String getAlarmReceiverClassName() 
	{
		return ApkAlarmReceiver.class.getName();
	}
}
