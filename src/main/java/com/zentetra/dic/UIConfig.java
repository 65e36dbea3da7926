package com.zentetra.dic;

import android.annotation.SuppressLint;

/**
 * database_url plus database_name equals the database path the activity and fragments write out in
 * full.
 */
public class UIConfig {
	
//Public variables
	@SuppressLint("SdCardPath")
	public static final String database_url= "/data/data/com.zentetra.dic/databases/";//Database url
	public static final String database_name = "jagannath.db";//Database name
	public static final String font_face="fonts/AkrutiOriAshok.TTF";//odia font
	public static final String font_color="#ffffff";//odia font color
	public static final int font_size=50;//odia font size
	
	
}
