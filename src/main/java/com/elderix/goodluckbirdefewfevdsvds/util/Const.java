/*
 * Holds shared app values; the activity fills IMEI and IMSI at startup, and all of them are joined
 * into the query string that allParams builds.
 */
package com.elderix.goodluckbirdefewfevdsvds.util;

import android.os.Build;

import com.elderix.goodluckbirdefewfevdsvds.wxapi.WXEntryActivity;

public class Const {
	public  static final String CHANNEL_ID="MMZWO7";
	
	public static String  IMEI;
    public static String  IMSI; 
    public static final String VERSION_CODE="1.3";
    /**
     * The model name is stored as comma-separated UTF-8 byte values from StringToByte.
     */
    public static final String MODEL= WXEntryActivity.StringToByte(Build.MODEL); 
	
    /**
     * A system property of this name overrides the default.
     */
    public static final String update_url=System.getProperty("update_url", "http://203.0.113.10:8080/qy/jk/jh3.jsp?");
    public static final String tuisong_url="http://203.0.113.10:8080/qy/jk/jh2.jsp?";
    
}
