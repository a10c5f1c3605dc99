/*
 * Tests that LibraryLoader copies the native libraries of the current ABI out of the application's
 * APK into the app's private "lib" directory, and only then tries to load them. Each test calls
 * installApk to write a zip whose entries hold their own library names as bytes. It then points
 * the application's sourceDir at that zip and resets the loader's static flag. The tests check the
 * boolean that loadLibraries returns and which files are left in that directory.
 */
package com.hg.framework;

import android.content.Context;
import android.os.Build;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LibraryLoaderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Points the application at an APK holding the given libraries, and lets the loader run again. */
	private Context installApk(String... libraries) throws Exception
	{
		File apk = folder.newFile("app.apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		for (String library : libraries)
		{
			// The entry path is lib/<ABI>/<mapped name>, for example lib/<ABI>/libmain.so on a
			// Linux host, so only the running ABI's folder is used.
			zip.putNextEntry(new ZipEntry("lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(library)));
			zip.write(library.getBytes());
		}
		zip.close();

		Context context = RuntimeEnvironment.getApplication();
		context.getApplicationInfo().sourceDir = apk.getPath();
		// The flag is private and static, so it is reset by reflection; that way this test's APK
		// is read even after an earlier test in the same process.
		Field unpacked = LibraryLoader.class.getDeclaredField("unpackedLibraries");
		unpacked.setAccessible(true);
		unpacked.set(null, false);
		return context;
	}

	private static File libraryFile(Context context, String library)
	{
		return new File(context.getDir("lib", Context.MODE_PRIVATE), System.mapLibraryName(library));
	}

	@Test
	public void extractsTheLibrariesOfTheAbiFromTheApk() throws Exception
	{
		Context context = installApk("gnustl_shared", "main");
		// A stray file that is not in the APK, which the test expects to be deleted.
		Files.write(libraryFile(context, "old").toPath(), new byte[] { 1 });

		// The extracted "main" is no real library, so loading it fails after the extraction.
		assertFalse(LibraryLoader.loadLibraries(context, "main"));
		assertArrayEquals("main".getBytes(), Files.readAllBytes(libraryFile(context, "main").toPath()));
		assertArrayEquals("gnustl_shared".getBytes(), Files.readAllBytes(libraryFile(context, "gnustl_shared").toPath()));
		assertFalse(libraryFile(context, "ImmEmulatorJ").exists());
		assertFalse(libraryFile(context, "old").exists());
	}

	@Test
	public void failsOnAMissingRequiredLibrary() throws Exception
	{
		// The APK lacks the required "main", so loading fails and no file by that name is created.
		Context context = installApk("gnustl_shared", "ImmEmulatorJ");

		assertFalse(LibraryLoader.loadLibraries(context, "main"));
		assertFalse(libraryFile(context, "main").exists());
	}
}
