/*
 * Makes sure the main expansion file is on external storage before the game goes on. onCreate
 * checks the expected file and size; a match runs the completed callback and finishes without
 * showing anything. Otherwise it hands the public key to ApkDownloaderService, shows the status
 * screen and starts that service with a Messenger. The service's final state comes back through
 * that Messenger: completion runs the completed callback, while any other state shows a
 * retry/cancel dialog. Cancelling from the dialog or with back runs the canceled callback, and
 * both outcomes finish the activity.
 */
package com.hg.googleplayexpansionfiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

import java.io.File;

/**
 * Checks for the main expansion file and downloads it when it is missing, then runs the
 * callback that checkForExpansionFiles registered for the outcome.
 */
public class GooglePlayExpansionFilesDownloaderActivity extends Activity
{
	/**
	 * Callback identifiers handed back to GooglePlayExpansionFiles; 0 when the starting intent
	 * lacks the extra.
	 */
	private int mCompletedId;
	private int mCanceledId;
	private TextView mStatusText;

	/** Receives the download states that the downloader service sends. */
	private final Messenger mMessenger = new Messenger(new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// The Handler is created while the activity is constructed on the main thread, so
			// states arrive there and may update views; the state code travels in arg1.
			onDownloadStateChanged(msg.arg1);
			return true;
		}
	}));

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mCompletedId = intent.getIntExtra("com.hg.googleplayexpansionfiles.extra.callback.completed.id", 0);
		mCanceledId = intent.getIntExtra("com.hg.googleplayexpansionfiles.extra.callback.canceled.id", 0);
		String obbVersion = intent.getStringExtra("com.hg.googleplayexpansionfiles.extra.obb.version");
		// The size has to come as a decimal string; a missing or non-numeric extra makes parseLong
		// throw.
		long obbFileSize = Long.parseLong(intent.getStringExtra("com.hg.googleplayexpansionfiles.extra.obb.file.size"));

		String packageName = getPackageName();
		// With version "3" and package com.ixtedor.nfh2.premium this is
		// Android/obb/com.ixtedor.nfh2.premium/main.3.com.ixtedor.nfh2.premium.obb.
		File obbFile = new File(Environment.getExternalStorageDirectory(),
				"Android/obb/" + packageName + "/main." + obbVersion + "." + packageName + ".obb");
		// length() is 0 for a missing file, so isFile is what rejects a missing file when the
		// expected size is 0; a partial file of another size leads to a download.
		if (obbFile.length() == obbFileSize && obbFile.isFile())
		{
			GooglePlayExpansionFiles.runCallbackOnExpansionFileAvailable(mCompletedId);
			finish();
			return;
		}

		// Stored in the service class's static field before the service is started.
		ApkDownloaderService.sPublicKey = intent.getStringExtra("com.hg.googleplayexpansionfiles.extra.obb.public.key");
		setContentView(R.layout.expansionfiledownloader);
		mStatusText = findViewById(R.id.apkexpansion_status_text);
		startDownloadService();
	}

	@Override
	public void onBackPressed()
	{
		cancelDownload();
	}

	private void startDownloadService()
	{
		try
		{
			// The Messenger goes along in the intent so the service can report states back to
			// mMessenger.
			DownloaderClientMarshaller.startDownloadServiceIfRequired(this,
					new Intent().putExtra(DownloaderClientMarshaller.EXTRA_MESSENGER, mMessenger), ApkDownloaderService.class);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	private void cancelDownload()
	{
		GooglePlayExpansionFiles.runCallbackOnDownloadCanceled(mCanceledId);
		finish();
	}

	private void onDownloadStateChanged(int state)
	{
		if (state == DownloaderClientMarshaller.STATE_COMPLETED)
		{
			GooglePlayExpansionFiles.runCallbackOnExpansionFileAvailable(mCompletedId);
			finish();
			return;
		}

		// The service reports no state but its final one: any other state is a failure.
		int stateText = state == DownloaderClientMarshaller.STATE_FAILED_UNLICENSED ? R.string.state_failed_unlicensed : R.string.state_failed;
		// The same string resource is used for the status text and the dialog message.
		mStatusText.setText(stateText);

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(stateText);
		dialog.setPositiveButton(R.string.text_button_retry, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Retry starts the service again with the same Messenger, so the next final state
				// comes back to this activity.
				startDownloadService();
			}
		});
		dialog.setNegativeButton(R.string.text_button_cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				cancelDownload();
			}
		});
		// Dismissing the dialog with back also counts as cancelling.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				cancelDownload();
			}
		});
		dialog.show();
	}
}
