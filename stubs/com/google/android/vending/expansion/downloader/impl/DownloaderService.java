/*
 * Stand-in for the Google Play APK Expansion downloader library's DownloaderService, which no
 * registry serves. The real service asks Google Play's licensing server for the expansion
 * file's address before it downloads; that server can't be had, and its stand-in always
 * refuses, so this service reports STATE_FAILED_UNLICENSED to its client and downloads nothing.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public abstract class DownloaderService extends Service {

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind( Intent intent ) {
        // Null here, unlike the library, whose service returns its Messenger's binder to clients.
        return null;
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        Messenger client = intent == null ? null : (Messenger) intent.getParcelableExtra( DownloaderClientMarshaller.EXTRA_MESSENGER );
        if ( client != null ) {
            try {
                client.send( Message.obtain( null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED,
                                             DownloaderClientMarshaller.STATE_FAILED_UNLICENSED, 0 ) );
            } catch ( RemoteException e ) {
                e.printStackTrace();
            }
        }
        stopSelf( startId );
        return START_NOT_STICKY;
    }
}
