/*
 * Stores and reads string settings in a private SharedPreferences file named by sConName, reached
 * through the activity held by MainActivity.mSwitchView.
 */
package com.bf.sgs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.sgs.sz.MainActivity;

public class ConfigAbout {

	static String sConName = "config";

	public static void WriteConfig(String con, String str) {
		SharedPreferences sp = MainActivity.mSwitchView.mActivity
				.getSharedPreferences(sConName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Null or empty keys and null values are skipped; commit writes synchronously.
		if (con == null || con.length() <= 0 || str==null) {
			return;
		}
		ed.putString(con, str);
		ed.commit();

	}

	public static String Readconfig(String str) {
		SharedPreferences sp = MainActivity.mSwitchView.mActivity
				.getSharedPreferences(sConName, Context.MODE_PRIVATE);
		String out = sp.getString(str, "");
		return out;
	}

}
