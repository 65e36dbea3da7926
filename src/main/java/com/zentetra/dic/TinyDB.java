package com.zentetra.dic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps lists of strings in the app's preference file, so that they outlive the activity.
 */
public class TinyDB {
	SharedPreferences preferences;

	public TinyDB(Context appContext) {
		preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	// Stored as a JSON array, so an entry may hold any character, separators included.
	public void putList(String key, ArrayList<String> list) {
		preferences.edit().putString(key, new JSONArray(list).toString()).apply();
	}

	// A key never stored gives an empty list.
	public ArrayList<String> getList(String key) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(preferences.getString(key, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
		}
		return list;
	}
}
