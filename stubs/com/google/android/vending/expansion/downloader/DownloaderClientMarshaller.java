/*
 * Stand-in for the Google Play APK Expansion downloader library's client side, which no
 * registry serves: it starts the downloader service and names the messages that the service
 * sends back to the Messenger that the client hands over in the start intent.
 */
package com.google.android.vending.expansion.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class DownloaderClientMarshaller {

    /** The client's android.os.Messenger in the start intent. */
    public static final String EXTRA_MESSENGER = "com.google.android.vending.expansion.downloader.EXTRA_MESSENGER";

    /** Message.what of a new download state; the state is in Message.arg1. */
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;

    public static final int STATE_COMPLETED = 5;
    public static final int STATE_FAILED_UNLICENSED = 15;

    /**
     * Starts serviceClass with the extras of intent.
     *
     * @throws PackageManager.NameNotFoundException when serviceClass is no service of this
     *             package
     */
    public static void startDownloadServiceIfRequired( Context context, Intent intent, Class<?> serviceClass )
            throws PackageManager.NameNotFoundException {
        // Always starts the service, unlike the library, which returns NO_DOWNLOAD_REQUIRED when
        // files are complete.
        ComponentName service = new ComponentName( context, serviceClass );
        context.getPackageManager().getServiceInfo( service, 0 );
        context.startService( new Intent( intent ).setComponent( service ) );
    }
}
