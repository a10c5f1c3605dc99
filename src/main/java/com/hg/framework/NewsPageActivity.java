package com.hg.framework;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the news page in a web view and tells native code when it is closed.
 */
public class NewsPageActivity extends Activity
{
	private int mCallbackObject;
	private int mCallbackMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Missing ids default to 0.
		mCallbackObject = getIntent().getIntExtra("com.hg.news.extra.callbackObject", 0);
		mCallbackMethod = getIntent().getIntExtra("com.hg.news.extra.callbackMethod", 0);
		String platform = getIntent().getStringExtra("com.hg.news.extra.platform");
		String url = getIntent().getStringExtra("com.hg.news.extra.url");

		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient()
		{
			// Links followed on the news page stay in this web view.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// The link is loaded here and true is returned, so it opens in this view rather
				// than in another app.
				view.loadUrl(url);
				return true;
			}
		});
		// The loaded address is the one FrameworkWrapper builds from url and platform, not url
		// itself.
		webView.loadUrl(FrameworkWrapper.getNewsPageUrl(url, platform));
		setContentView(webView);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Only a closed page is reported, not a recreation.
		if (isFinishing())
		{
			NativeMessageHandler.fireNativeCallback(mCallbackObject, mCallbackMethod, "");
		}
	}
}
