/*
 * Checks that LicenseVerificationManager and MoreGamesManager build a plug-in from its class name
 * and run its calls on the UI thread. Backend records each construction and call in a static list,
 * noting the thread it ran on. Calls are made from another thread, as a game thread would, and the
 * main looper is then idled to deliver them. The fire methods send a callback only after configure
 * sets the callback object.
 */
package com.hg.framework;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackendManagersTest
{
	/** Stands for a plug-in that the native game names by class. */
	public static class Backend implements LicenseVerificationBackend, MoreGamesBackend
	{
		/**
		 * Static so that calls from every instance land in one list; each test clears it first.
		 */
		static final List<String> sCalls = new ArrayList<String>();
		private final String mModuleId;

		public Backend(String moduleId, HashMap<String, String> properties)
		{
			mModuleId = moduleId;
			sCalls.add(moduleId + " created with " + properties);
		}

		private void record(String call)
		{
			// Every call records the thread, which is how the tests prove the managers post calls
			// to the main thread.
			sCalls.add(mModuleId + " " + call + (FrameworkWrapper.isRunningOnMainThread() ? " on UI thread" : " off UI thread"));
		}

		public void init() { record("init"); }
		public void dispose() { record("dispose"); }
		public void displayMoreGames() { record("display"); }
	}

	/** Runs the calls on another thread, as the native game does. */
	private static void fromGameThread(Runnable calls) throws InterruptedException
	{
		// join only waits for the calls to be posted; they run once the main looper is idled.
		Thread thread = new Thread(calls);
		thread.start();
		thread.join();
	}

	@Test
	public void licenseVerificationManagerRunsABackendByClassName() throws Exception
	{
		NativeGame game = new NativeGame();
		Backend.sCalls.clear();
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("key", "value");

		// An unknown class name yields false instead of a backend.
		assertFalse(LicenseVerificationManager.create("lvl", "com.example.NoSuchBackend", properties));
		assertTrue(LicenseVerificationManager.create("lvl", Backend.class.getName(), properties));
		fromGameThread(new Runnable()
		{
			public void run()
			{
				LicenseVerificationManager.init("lvl");
				LicenseVerificationManager.dispose("lvl");
				LicenseVerificationManager.init("lvl");
			}
		});
		// Right after the game thread ends only the construction is recorded, because init and
		// dispose are queued on the main thread.
		assertEquals("[lvl created with {key=value}]", Backend.sCalls.toString());
		shadowOf(Looper.getMainLooper()).idle();
		// Only two calls land: the init that follows dispose is not delivered.
		assertEquals("[lvl created with {key=value}, lvl init on UI thread, lvl dispose on UI thread]", Backend.sCalls.toString());

		LicenseVerificationManager.fireOnLicenseVerified("lvl");
		// Before configure no callback is sent; configure(9) makes it "9:0:lvl:null", that is
		// object 9, method 0, module lvl and no arguments.
		assertTrue(game.callbacks.isEmpty());
		LicenseVerificationManager.configure(9);
		LicenseVerificationManager.fireOnLicenseVerified("lvl");
		assertEquals("9:0:lvl:null", game.callbacks.poll());
	}

	@Test
	public void moreGamesManagerRunsABackendByClassName() throws Exception
	{
		NativeGame game = new NativeGame();
		Backend.sCalls.clear();

		// Null properties are accepted and reach the constructor as null.
		assertFalse(MoreGamesManager.create("more", "com.example.NoSuchBackend", null));
		assertTrue(MoreGamesManager.create("more", Backend.class.getName(), null));
		fromGameThread(new Runnable()
		{
			public void run()
			{
				MoreGamesManager.init("more");
				MoreGamesManager.displayMoreGames("more");
				MoreGamesManager.dispose("more");
				MoreGamesManager.displayMoreGames("more");
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		// The display that follows dispose is not recorded.
		assertEquals("[more created with null, more init on UI thread, more display on UI thread, more dispose on UI thread]", Backend.sCalls.toString());

		MoreGamesManager.configure(8);
		MoreGamesManager.fireOnPlayButtonClicked("more");
		assertEquals("8:0:more:null", game.callbacks.poll());
	}
}
