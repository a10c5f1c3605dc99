package com.hg.framework;

import android.content.Intent;

import com.hg.android.cocos2dx.Application;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the native game in the tests: starts the launcher activity and records the callbacks
 * that the framework fires, each as "object:method:moduleId:arguments".
 */
public class NativeGame implements INativeMessageReceiver
{
	public final LinkedBlockingQueue<String> callbacks = new LinkedBlockingQueue<String>();
	public volatile byte[] lastData;
	public final ActivityController<Application> controller;
	public final Application activity;

	public NativeGame()
	{
		// Registered before the activity is set up, so callbacks fired during launch are recorded
		// too.
		NativeMessageHandler.registerMessageReceiver(this);
		controller = Robolectric.buildActivity(Application.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		activity = controller.get();
	}

	@Override
	public void onNativeMessageReceived(int object, int method, String moduleId, ArrayList<String> arguments, ArrayList<byte[]> data)
	{
		// Only the first data entry is kept, and an empty non-null list would throw here.
		lastData = data == null ? null : data.get(0);
		callbacks.add(object + ":" + method + ":" + moduleId + ":" + arguments);
	}

	/** The next callback, waiting for one fired from a background thread. */
	public String next() throws InterruptedException
	{
		// Gives null if no callback arrives within 20 seconds.
		return callbacks.poll(20, TimeUnit.SECONDS);
	}
}
