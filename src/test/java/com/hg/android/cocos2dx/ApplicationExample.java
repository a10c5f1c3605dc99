/*
 * Prints what a native game sees when it drives the framework: the launcher activity is started, a
 * message receiver prints each callback, startup runs, device facts are printed and a quit
 * dialog's Yes button is pressed.
 */
package com.hg.android.cocos2dx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.INativeMessageReceiver;
import com.hg.framework.NativeMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example, not a test: it plays the native game's part. It starts the launcher
 * activity, registers a receiver for the framework's callbacks, asks for a few device facts and
 * answers a system dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationExample
{
	@Test
	public void run()
	{
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through create, start and resume, so the framework has an
		// activity before any call below.
		Robolectric.buildActivity(Application.class, launcher).setup();

		// Registered before startup, so every callback the later calls fire is printed as object,
		// method and arguments.
		NativeMessageHandler.registerMessageReceiver(new INativeMessageReceiver()
		{
			@Override
			public void onNativeMessageReceived(int object, int method, String moduleId, ArrayList<String> arguments, ArrayList<byte[]> data)
			{
				System.out.println("callback: object " + object + ", method " + method + ", arguments " + arguments);
			}
		});
		FrameworkWrapper.startup();

		System.out.println("package: " + FrameworkWrapper.getPackageName());
		System.out.println("version: " + FrameworkWrapper.getVersionNumber());
		System.out.println("locale: " + FrameworkWrapper.getCurrentLocale());
		System.out.println("device: " + FrameworkWrapper.getVendorName() + " " + FrameworkWrapper.getDeviceName() + ", SDK " + FrameworkWrapper.getSDKVersion());
		System.out.println("installation: " + FrameworkWrapper.getUniqueInstallationID());

		// Callback object 1, method 7; pressing Yes should print "object 1, method 7, arguments
		// [1]", as the positive button reports 1.
		FrameworkWrapper.displaySystemDialog(1, 7, "Quit?", "Leave the game?", "Yes", "No");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - pressing Yes");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's callback is posted to the main looper and is only delivered once the looper
		// is idled.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
