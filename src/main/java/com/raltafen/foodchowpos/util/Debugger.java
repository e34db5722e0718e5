/*
 * Writes error text to the Android log at error level under TAG, which other code can reassign.
 */
package com.raltafen.foodchowpos.util;

import android.util.Log;

public class Debugger {
    public static String TAG = "POS";

    public static void debugE(String error) {
        Log.e(TAG, error);
    }
}
