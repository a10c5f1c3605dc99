package com.hg.framework;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Starts the share chooser for a result and reports that result to native code.
 */
public class ShareActivityCallback implements IActivityResultListener
{
	private int mCallbackObject;
	private int mCallbackMethod;
	private File mFileToDelete;

	public ShareActivityCallback(int callbackObject, int callbackMethod, File fileToDelete)
	{
		mCallbackObject = callbackObject;
		mCallbackMethod = callbackMethod;
		mFileToDelete = fileToDelete;
	}

	public void startActivity(Intent intent)
	{
		// The listener is registered first, because the code it returns is the one the result
		// comes back with.
		int requestCode = PluginRegistry.registerActivityResultListener(this);
		FrameworkWrapper.getActivity().startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The request code is released first, whatever the result.
		PluginRegistry.unregisterActivityResultListener(requestCode);

		// The cached copy of a shared file is only needed while the chooser is open.
		if (mFileToDelete != null)
		{
			mFileToDelete.delete();
		}

		// Native code gets "1" only for RESULT_OK; any other result, such as a canceled chooser,
		// gives "0".
		NativeMessageHandler.fireNativeCallback(mCallbackObject, mCallbackMethod, "", new String[] { resultCode == Activity.RESULT_OK ? "1" : "0" });
	}
}
