/*
 * Supplies explanation text for a permission request and receives its granted or denied result.
 */
package com.hg.googleplayexpansionfiles;

public interface IPermissionCallback 
{
	String getExplanation();
	
	void OnPermissionGranted(String permission);
    
	void OnPermissionDenied(String permission);
}
