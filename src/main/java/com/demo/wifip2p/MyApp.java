/*
 * Holds one shared DecimalFormat, reached as MyApp.df.Companion, for printed money amounts.
 */
package com.demo.wifip2p;

import java.text.DecimalFormat;

public class MyApp {

    /** Amounts as printed: two decimals, so 12.5 gives "12.50". */
    public static class df {
        public static final DecimalFormat Companion = new DecimalFormat("0.00");
    }
}
