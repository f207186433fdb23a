/*
 * Static wrappers around the application's default SharedPreferences for int, boolean, String,
 * float, long and string-list values. Every setter commits with apply, which updates the in-memory
 * values at once and writes to disk in the background, so a getter right after a setter sees the
 * new value. Getters without a default return 0, false, the empty string or an empty list when the
 * key is absent.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConfigUtils {

	public static void clear(Context ctx) {
		// Removes every key in the default preferences file, including keys written by other code
		// that shares that file, not only those set through this class.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().clear().apply();
	}

	public static int getInt(Context ctx, String key) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key, 0);
	}


	public static int getInt(Context ctx, String key, int defeaultvalue) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key, defeaultvalue);
	}


	public static void setInt(Context ctx, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(key, value).apply();
	}


	public static boolean getBoolean(Context ctx, String key) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, false);
	}

	public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, defaultValue);
	}

	public static void setBoolean(Context ctx, String key, boolean flag) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, flag).apply();
	}


	public static String getString(Context ctx, String key) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, "");
	}


	public static String getString(Context ctx, String key, String defval) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, defval);
	}


	public static void setString(Context ctx, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).apply();
	}


	public static float getFloat(Context ctx, String key) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(key, 0);
	}


	public static float getFloat(Context ctx, String key, float defaultval) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(key, defaultval);
	}


	public static void setFloat(Context ctx, String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putFloat(key, value).apply();
	}


	public static long getLong(Context ctx, String key) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(key, 0);
	}


    public static long getLong(Context ctx, String key, long defaultval) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(key, defaultval);
	}


	public static void setLong(Context ctx, String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong(key, value).apply();
	}

    public static List<String> getStringList(Context ctx, String key) {
    	// The stored set is copied into a new list, so callers may change the result freely. The
    	// order follows the set's iteration, not the order in which values were saved.
    	Set<String> hashSet = PreferenceManager.getDefaultSharedPreferences(ctx).getStringSet(key,null);
        if (hashSet != null) {
            List<String> list = new ArrayList<>();
            for (String item : hashSet)
                list.add(item);
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A null list leaves the stored value unchanged. Duplicates collapse because the values are
     * stored as a set, so saving a, b, a reads back as two entries.
     */
    public static void setStringList(Context ctx, String key, List<String> values) {
        if( values!=null ) {
        	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        	Set<String> set = new HashSet<>();
        	for (String item : values)
        		set.add(item);
        	preferences.edit().putStringSet(key, set).apply();
    	}
    }
    
    /**
     * Appends one value by reading the current list, adding the value and writing it all back as a
     * new set. Adding a value that is already stored leaves the set unchanged.
     */
    public static void setStringList(Context ctx, String key, String value ) {
    	List<String> mValues = getStringList(ctx, key);
    	mValues.add(value);

    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    	Set<String> set = new HashSet<>();
    	for (String item : mValues)
    		set.add(item);
    	preferences.edit().putStringSet(key, set).apply();
    }
}
