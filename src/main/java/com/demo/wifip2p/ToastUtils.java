/*
 * Shows the given text as a short Android toast in the given context.
 */
package com.demo.wifip2p;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void makeToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
