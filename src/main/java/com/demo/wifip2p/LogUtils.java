/*
 * Passes error messages straight to Android's Log.e under the given tag.
 */
package com.demo.wifip2p;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
