/*
 * Copies native libraries out of the installed APK into the app's private "lib" directory, then
 * loads one of them by absolute path. loadLibraries computes the target path first. It then has
 * extractLibraries empty the directory and unpack each library for the device's primary ABI, and
 * only after that calls System.load. If a required library is missing from the APK, the whole
 * extraction stops, while the optional one is simply skipped.
 */
package com.hg.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryLoader {

	/**
	 * This flag is set before the first attempt does any work, so every later call returns false
	 * at once, whether or not the first attempt succeeded.
	 */
	private static boolean unpackedLibraries = false;

    /**
     * Returns true only when extraction succeeded and the named library linked; each failure is
     * logged and reported as false.
     */
    public static boolean loadLibraries( Context context, String libraryName ) {
        if( unpackedLibraries )
            return false;

        unpackedLibraries = true;
        // Only the path is computed here. The file itself exists only after extractLibraries has
        // rewritten the directory.
        File libFile = getLibraryFile( context, libraryName );
        if ( !extractLibraries( context ) ) {
            Log.e( "cocos2d-x", "Failed to extract native libraries" );
            return false;
        }

        try {
            // Only the library named by the caller is loaded here; the other extracted files are
            // just placed beside it.
            System.load( libFile.getAbsolutePath() );
        } catch( UnsatisfiedLinkError e ) {
        	Log.e( "cocos2d-x", "Could not load library", e );
            return false;
        }
        return true;
    }

    private static File getLibraryFile( Context context, String libraryName ) {
        String mappedLibraryName = System.mapLibraryName(libraryName);
        // getDir creates the directory if it is missing, so this call also recreates the folder
        // that extractLibraries deleted, before each file is written.
        File dir = context.getDir( "lib", Context.MODE_PRIVATE );
		return new File( dir, mappedLibraryName );
    }

    private static boolean extractLibraries( Context context ) {
        File libraryFolder = context.getDir( "lib", Context.MODE_PRIVATE );
        
        try {
            // remove old dir content
        	File[] libraryFiles = libraryFolder.listFiles();
        	if ( libraryFiles != null ) {
        		for ( File libraryFile : libraryFiles ) {
        			libraryFile.delete();
        		}
        	}
    		// Cleanup errors are only logged; extraction goes on regardless.
    		libraryFolder.delete();
        } catch( Exception e ) {
            Log.e( "cocos2d-x", "Failed to remove old libraries, ", e );
        }

        try {
            ApplicationInfo info = context.getApplicationInfo();
			// info.sourceDir is the installed APK, which is opened here as a zip archive.
			ZipFile zip = new ZipFile( new File( info.sourceDir ), ZipFile.OPEN_READ );

            // A required library that fails has already closed the zip and thrown, so control
            // lands in the catch below; an optional one returns quietly.
            extractLibrary( context, "gnustl_shared", zip, false );
            extractLibrary( context, "ImmEmulatorJ", zip, true );
            extractLibrary( context, "main", zip, false );
            
            zip.close();
            
			return true;
		} catch( IOException e ) {
			Log.e( "cocos2d-x", "Failed to extract native libraries", e );
			return false;
		}
    }

    private static void extractLibrary( Context context, String libraryName, ZipFile zipFile, boolean optional ) throws IOException {
        // For example, "main" on an armeabi-v7a device maps to the entry
        // "lib/armeabi-v7a/libmain.so".
        String jniNameInApk = "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libraryName);
        ZipEntry jniInputEntry = zipFile.getEntry(jniNameInApk);

        if (jniInputEntry == null) {
        	if ( optional ) {
        		return;
        	}
        	else {
				zipFile.close();
        		throw new IOException(libraryName + " not found in APK");
        	}
        }

        File libraryFile = getLibraryFile( context, libraryName );
        Log.i( "cocos2d-x", "Extract library file: " + libraryFile.getAbsolutePath() );
        
        try {
        	// createNewFile returns false when the file already exists, and that case is treated
        	// like any other write failure.
        	if ( !libraryFile.createNewFile() ) {
        		throw new IOException();
        	}

            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = zipFile.getInputStream( jniInputEntry );
                out = new FileOutputStream( libraryFile );
                byte[] bytes = new byte[63];
                int read;
                // Copies in chunks until read returns 0 or -1.
                while ((read = in.read(bytes)) > 0) {
                    out.write(bytes, 0, read);
                }
            } finally {
                // Closing is nested so that the output stream is still closed if closing the input
                // throws.
                if( in != null ) {
                    try {
                        in.close();
                    } finally {
                        if( out != null )
                            out.close();
                    }
                } else if( out != null )
                    out.close();
            }

            // just to be sure - apply execution rights
            libraryFile.setReadable( true, false );
            // Passing false as the second argument grants the permission to all users, not only
            // the owner.
            libraryFile.setExecutable( true, false );
            libraryFile.setWritable( true );
        } catch (IOException e) {
        	// Every write failure ends up here, and the reported message is the same as for a
        	// missing entry.
        	if ( optional ) {
        		return;
        	}
        	else {
				zipFile.close();
        		throw new IOException( libraryName + " not found in APK" );
        	}
        }
    }
}
