package com.hg.framework;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/** Manager for more games modules. */
public class MoreGamesManager {
    /** All available native callback methods. */
    public enum CallbackMethods {
        /**
         * Native code receives the ordinal, so this constant's position must stay fixed.
         */
        CALLBACK_ON_PLAY_BUTTON_CLICKED
    }

    /**
     * Keyed by module ID. A repeated create with the same ID replaces the stored backend without
     * disposing of the old one.
     */
    private static HashMap<String, MoreGamesBackend> sBackends = new HashMap<String, MoreGamesBackend>();

    /** A reference to the C++ callback object. */
    private static int sCallbackObject = 0;

    /**
     * Configures the more games manager.
     *
     * @param callbackObject
     *            A reference to the C++ callback object. May be 0 for backends that do not need callback events.
     */
    public static void configure( final int callbackObject ) {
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
     *            The parameters required by the given backend class.
     */
    public static boolean create( String moduleId, String className, HashMap<String, String> properties ) {
        boolean isSuccess = false;
        MoreGamesBackend backend = createBackend( moduleId, className, properties );
        if ( backend != null ) {
            // Only a successfully constructed backend is stored. Otherwise false is returned and
            // any earlier backend for this ID is kept.
            sBackends.put( moduleId, backend );
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Initializes the desired backend.
     *
     * @param moduleId
     *            The module id of the backend to initialize.
     */
    public static void init( final String moduleId ) {
        final MoreGamesBackend backend = sBackends.get( moduleId );
        if ( backend == null ) {
            return;
        }
        // The backend's init is queued on the UI thread and happens after this call returns. An
        // unknown ID does nothing.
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
        // Removal happens on the calling thread, and disposal happens later on the UI thread.
        final MoreGamesBackend backend = sBackends.remove( moduleId );
        if ( backend != null ) {
            FrameworkWrapper.getActivity().runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    backend.dispose();
                }
            });
        }
    }

    /**
     * Creates a backend of the given class name with the specified moduleId and properties.
     *
     * @return
     *          The created backend, or null if it could not be created.
     */
    private static MoreGamesBackend createBackend( String moduleId, String className, HashMap<String, String> properties ) {

        MoreGamesBackend backend = null;

        try {
            // The cast is unchecked. A class of the wrong type throws ClassCastException, which
            // none of the catch blocks below handle.
            Class<? extends MoreGamesBackend> backendClass = (Class<? extends MoreGamesBackend>) Class.forName( className );
            // The backend class needs a public constructor taking (String, HashMap) exactly.
            Constructor<? extends MoreGamesBackend> backendConstructor = backendClass.getConstructor( new Class<?>[] { String.class, HashMap.class });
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

    /**
     * Displays the more games dialogue.
     *
     * @param moduleId
     *            The module ID of the backend.
     */
    public static void displayMoreGames( String moduleId ) {
        final MoreGamesBackend backend = sBackends.get( moduleId );
        if ( backend != null ) {
            // Shown on the UI thread. An ID without a backend is ignored.
            FrameworkWrapper.getActivity().runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    backend.displayMoreGames();
                }
            });
        }
    }
    
    public static void fireOnPlayButtonClicked( String moduleId ) {
        // Nothing is delivered while sCallbackObject is 0.
        NativeMessageHandler.fireNativeCallback( sCallbackObject,
                                                 CallbackMethods.CALLBACK_ON_PLAY_BUTTON_CLICKED.ordinal(),
                                                 moduleId );
    }
}
