/*
 * Builds short ESC/POS command arrays that AidlUtil sends as raw data, returning a new array on
 * each call.
 */
package com.demo.wifip2p;

/**
 * ESC/POS commands sent to the printer as raw bytes.
 */
public class ESCUtil {
    /**
     * Every command here starts with ESC or GS, then a letter that selects it, then its parameter
     * bytes.
     */
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /** ESC E 1 */
    public static byte[] boldOn() {
        return new byte[]{ESC, 'E', 1};
    }

    /** ESC E 0 */
    public static byte[] boldOff() {
        return new byte[]{ESC, 'E', 0};
    }

    /** ESC - 1 */
    public static byte[] underlineOn() {
        return new byte[]{ESC, '-', 1};
    }

    /** ESC - 0 */
    public static byte[] underlineOff() {
        return new byte[]{ESC, '-', 0};
    }

    /** GS V 0: a full cut. */
    public static byte[] cutPaper() {
        return new byte[]{GS, 'V', 0};
    }

    /** ESC p 0 25 250: a pulse on drawer pin 2, on for 50 ms and off for 500 ms. */
    public static byte[] openCashDrawer() {
        // Java bytes are signed, so 250 needs a cast and is sent as 0xFA.
        return new byte[]{ESC, 'p', 0, 25, (byte) 250};
    }
}
