/*
 * Checks for null or an empty string without throwing; a string of spaces does not count as empty.
 */
package com.demo.wifip2p;

public class Validators {

    /** True for null or "". */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
