/*
 * Tests how GooglePlayExpansionFiles.checkForExpansionFiles handles a main OBB file for version 7
 * with an expected size of 4 bytes, then runs the downloader activity that the check starts. When
 * the file has the right size, the "available" callback fires, the activity finishes and no
 * service is started. When the file is missing or the wrong size, ApkDownloaderService is started.
 * Its DownloaderService base always reports an unlicensed failure, which shows up as status text
 * and as a dialog. In that dialog, the positive button starts the service again and the negative
 * button reports "canceled". Results are checked through the outcomes list and the services
 * recorded by Robolectric.
 */
package com.hg.googleplayexpansionfiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.hg.framework.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayExpansionFilesTest
{
	/**
	 * Callbacks are recorded in order, so each test can compare the whole list, such as
	 * "[available]", or check that it is empty.
	 */
	private final List<String> outcomes = new ArrayList<String>();
	private final GooglePlayExpansionFilesCallback callback = new GooglePlayExpansionFilesCallback()
	{
		public void onExpansionFileAvailable() { outcomes.add("available"); }
		public void onExpansionFileDownloadCanceled() { outcomes.add("canceled"); }
	};

	/** Asks for expansion file version 7 of 4 bytes, with its main file holding the given bytes (none: no file). */
	private ActivityController<GooglePlayExpansionFilesDownloaderActivity> check(Activity game, byte[] obbContent) throws Exception
	{
		// The file sits in the shared obb folder, named main.<version>.<package>.obb, and the
		// version 7 matches the "7" passed to the check.
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.ixtedor.nfh2.premium/main.7.com.ixtedor.nfh2.premium.obb");
		obb.getParentFile().mkdirs();
		// The file is deleted first so that an earlier call's file can't remain; with null
		// content, no file exists.
		obb.delete();
		if (obbContent != null)
		{
			Files.write(obb.toPath(), obbContent);
		}
		new GooglePlayExpansionFiles().checkForExpansionFiles(game, callback, "7", "4", "PUBLIC-KEY");
		// The intent of the activity that the check started is used to build the downloader, and
		// setup runs it through create, start and resume.
		return Robolectric.buildActivity(GooglePlayExpansionFilesDownloaderActivity.class, shadowOf(game).getNextStartedActivity()).setup();
	}

	private static String startedService(Activity activity)
	{
		return shadowOf(activity).getNextStartedService().getComponent().getClassName();
	}

	@Test
	public void presentFileIsAvailable() throws Exception
	{
		NativeGame game = new NativeGame();
		// Four bytes match the expected size of "4", so the file counts as present.
		ActivityController<GooglePlayExpansionFilesDownloaderActivity> downloader = check(game.activity, new byte[4]);

		assertEquals("[available]", outcomes.toString());
		assertTrue(downloader.get().isFinishing());
		assertNull(shadowOf(game.activity).getNextStartedService());
	}

	@Test
	public void missingFileIsDownloadedAndTheUnlicensedDownloadCanBeCanceled() throws Exception
	{
		NativeGame game = new NativeGame();
		// The key is cleared so that the check on 202 shows a check stored the key it was given.
		ApkDownloaderService.sPublicKey = null;
		check(game.activity, null);
		assertEquals(ApkDownloaderService.class.getName(), startedService(game.activity));

		// Three bytes do not match the expected four, so the service is started again, just as it
		// was when no file existed.
		GooglePlayExpansionFilesDownloaderActivity downloader = check(game.activity, new byte[3]).get();
		assertEquals("PUBLIC-KEY", ApkDownloaderService.sPublicKey);
		Intent service = shadowOf(game.activity).getNextStartedService();
		// The service's onStartCommand sends STATE_FAILED_UNLICENSED to the Messenger in the
		// intent, and idling the main looper delivers that message to the activity.
		Robolectric.buildService(ApkDownloaderService.class, service).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		String unlicensed = "Download failed because you may not have purchased this app";
		assertEquals(unlicensed, ((TextView) downloader.findViewById(R.id.apkexpansion_status_text)).getText().toString());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(unlicensed, shadowOf(dialog).getMessage());
		// The positive button starts the service again and reports no outcome.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ApkDownloaderService.class.getName(), startedService(downloader));
		assertTrue(outcomes.isEmpty());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[canceled]", outcomes.toString());
		assertTrue(downloader.isFinishing());
	}

	@Test
	public void alarmReceiverStartsTheDownloaderService()
	{
		NativeGame game = new NativeGame();
		// An empty intent is enough for the receiver to start the service.
		new ApkAlarmReceiver().onReceive(game.activity, new Intent());
		assertEquals(ApkDownloaderService.class.getName(), startedService(game.activity));
	}
}
