/*
 * Relays callbacks from Java modules to the native side through one registered receiver. Each
 * caller passes a native callback object, a method index (the managers use their callback enum's
 * ordinal) and a module ID. The shorter overloads fill the missing arguments and data with null.
 */
package com.hg.framework;

import java.util.ArrayList;

public class NativeMessageHandler {

    /**
     * This must be registered before any callback with a non-zero object fires, because it is used
     * without a null check.
     */
    private static INativeMessageReceiver sNativeMessageReceiverJNI;

    public static void registerMessageReceiver( INativeMessageReceiver messageReceiver ) {
        sNativeMessageReceiverJNI = messageReceiver;
    }

    public static void fireNativeCallback( int nativeCallbackObject,
                                           int nativeCallbackMethod,
                                           String moduleId ) {
        fireNativeCallback( nativeCallbackObject, nativeCallbackMethod, moduleId, null, null );
    }

    public static void fireNativeCallback( int nativeCallbackObject,
                                           int nativeCallbackMethod,
                                           String moduleId,
                                           String[] arguments ) {
        fireNativeCallback( nativeCallbackObject, nativeCallbackMethod, moduleId, arguments, null );
    }
    
    public static void fireNativeCallback( int nativeCallbackObject,
                                           int nativeCallbackMethod,
                                           String moduleId,
                                           String[] arguments,
                                           byte[] data ) {
        // A zero object means no native listener was configured, which is the managers' default,
        // so the call is dropped.
        if ( nativeCallbackObject != 0 )
        {
            ArrayList<String> arrayArguments = null;
            if ( arguments != null ) {
                // Copies the array into a list of equal size, so {"a", "b"} becomes a two-element
                // list; a null array stays null.
                arrayArguments = new ArrayList<String>( arguments.length );
                for ( int i = 0; i < arguments.length; ++i ) {
                    arrayArguments.add( arguments[ i ] );
                }
            }
            ArrayList<byte[]> dataArray = null;
            if ( data != null ) {
                // The byte array is wrapped as the sole element of a one-slot list; null data
                // stays null.
                dataArray = new ArrayList<byte[]>( 1 );
                dataArray.add( data );
            }

            sNativeMessageReceiverJNI.onNativeMessageReceived( nativeCallbackObject,
                                                               nativeCallbackMethod,
                                                               moduleId,
                                                               arrayArguments,
                                                               dataArray );
        }
    }
}
