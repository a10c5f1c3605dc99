package com.hg.framework;

import java.util.ArrayList;

/**
 * Receives the events that NativeMessageHandler forwards; the native game registers its own.
 */
public interface INativeMessageReceiver {

    /**
     * moduleId is empty unless a module fired the event.
     */
    void onNativeMessageReceived( int nativeCallbackObject,
                                  int nativeCallbackMethod,
                                  String moduleId,
                                  ArrayList<String> arguments,
                                  ArrayList<byte[]> data );
}
