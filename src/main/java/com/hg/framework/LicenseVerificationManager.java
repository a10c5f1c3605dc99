package com.hg.framework;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/** Manager for LVL modules. */
public class LicenseVerificationManager {

    /** All available native callback methods. */
    private enum CallbackMethods {
        /**
         * Native code receives the ordinal, so reordering these constants changes the callback IDs
         * it sees.
         */
        CALLBACK_ON_LICENSE_VERIFIED
    }

    /**
     * Keyed by module ID. Creating a backend again with the same ID replaces the earlier one
     * without disposing of it.
     */
    private static HashMap<String, LicenseVerificationBackend> sBackends = new HashMap<String, LicenseVerificationBackend>();

    /** A reference to the C++ callback object. */
    private static int sCallbackObject = 0;

    /**
     * Configures the license verification manager.
     *
     * @param callbackObject
     *            A reference to the C++ callback object.
     */
    public static void configure( final int callbackObject ) {
        // While this is 0, fireOnLicenseVerified does nothing, because NativeMessageHandler drops
        // callbacks for object 0.
        sCallbackObject = callbackObject;
    }

    /**
     * Creates the backend specified by the backend class name and makes it available to other methods.
     *
     * @param moduleId
     *            A unique module ID.
     * @param className
     *            A String with the canonical class name of the backend.
     * @param properties
     *            The parameters required by the given LVL.
     */
    public static boolean create( String moduleId, String className, HashMap<String, String> properties ) {
        boolean isSuccess = false;
        LicenseVerificationBackend backend = createBackend( moduleId, className, properties );
        if ( backend != null ) {
            // Stored only when reflection succeeded. On failure the map is left untouched and
            // false is returned.
            sBackends.put( moduleId, backend );
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Initializes the desired backend.
     *
     * @param moduleId
     *            The module ID of the backend.
     */
    public static void init( final String moduleId ) {
        final LicenseVerificationBackend backend = sBackends.get( moduleId );
        if ( backend == null ) {
            return;
        }
        // init runs later on the UI thread, not before this method returns. An unknown module ID
        // is silently ignored.
        FrameworkWrapper.getActivity().runOnUiThread( new Runnable() {
            @Override
            public void run() {
                backend.init();
            }
        });
    }

    /**
     * Disposes of a specific backend.
     *
     * @param moduleId
     *            The module id of the backend to dispose of.
     */
    public static void dispose( String moduleId ) {
        // Removed from the map right away, so further calls for this ID are no-ops before the
        // queued dispose even runs.
        final LicenseVerificationBackend backend = sBackends.remove( moduleId );
        if ( backend != null ) {
            FrameworkWrapper.getActivity().runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    backend.dispose();
                }
            });
        }
    }

    private static LicenseVerificationBackend createBackend( String moduleId, String className, HashMap<String, String> properties ) {
        LicenseVerificationBackend backend = null;
        try {
            // The cast is unchecked. A class that does not implement the interface fails with
            // ClassCastException, which is not among the caught exceptions.
            Class<? extends LicenseVerificationBackend> backendClass = (Class<? extends LicenseVerificationBackend>) Class.forName( className );
            Constructor<? extends LicenseVerificationBackend> backendConstructor = backendClass.getConstructor( new Class<?>[] { String.class, HashMap.class });
            backend = backendConstructor.newInstance( moduleId, properties );
        } catch ( InstantiationException e ) {
            e.printStackTrace();
        } catch ( IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( IllegalArgumentException e ) {
            e.printStackTrace();
        } catch ( InvocationTargetException e ) {
            e.printStackTrace();
        } catch ( NoSuchMethodException e ) {
            e.printStackTrace();
        } catch ( ClassNotFoundException e ) {
            e.printStackTrace();
        }

        return backend;
    }
    
    public static void fireOnLicenseVerified( String moduleId ) {
        NativeMessageHandler.fireNativeCallback( sCallbackObject,
                                                 CallbackMethods.CALLBACK_ON_LICENSE_VERIFIED.ordinal(),
                                                 moduleId );
    }
}
