/*
 * Stores the user name in the app's default shared preferences under the key usename.
 */
package com.belratec.devground;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Session {
    private SharedPreferences prefs;

    public Session(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    public void setusename(String usename) {
        // commit writes before it returns, so a read straight after the call sees the new value.
        prefs.edit().putString("usename", usename).commit();
    }
}
