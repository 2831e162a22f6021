/*
 * Reads the installed app's versionName from the package manager.
 */
package com.cysano.framework.utils;

import android.content.Context;

public class VersionUtil {
	
	/**查询应用版本号*/
	public static String getAppInfo(Context context) {    
	    // Stays null when the lookup throws, so callers get null rather than an exception.
	    String s = null;
		try {    
	        String pkName = context.getPackageName();    
	        String versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;  
	         s = versionName;
	    } catch (Exception e) {
	        
	    }    
	     return s;    
	 }   
}
