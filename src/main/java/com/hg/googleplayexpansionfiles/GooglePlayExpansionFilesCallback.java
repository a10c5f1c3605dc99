/*
 * Receives the outcome of an expansion-file check: available, or download canceled.
 */
package com.hg.googleplayexpansionfiles;

public interface GooglePlayExpansionFilesCallback 
{
	public abstract void onExpansionFileAvailable();
	public abstract void onExpansionFileDownloadCanceled();
}
