package com.hg.framework;

/**
 * Receives the result of FrameworkWrapper's HTTP GET request: the status code (0 when the request
 * failed) and the response data, if any.
 */
public interface HttpRequestCallback
{
	/**
	 * A statusCode of 0 means no response arrived.
	 */
	void onRequestFinished(int statusCode, byte[] responseData);
}
