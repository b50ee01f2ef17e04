/*
 * Holds stateless helpers for the printing code: reformatting date-time text, the current time as
 * text, an order-type label and a payment state.
 */
package com.demo.wifip2p;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class CommonFunctions {

    /**
     * Reads value with fromPattern and writes it with toPattern. SSSSSS is the fraction of a
     * second, so "2024-03-05T18:15:30.123456Z" read with "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'" gives
     * "06:15 PM" with "hh:mm a". Text that does not match fromPattern, or lacks what toPattern
     * writes, comes back as it was given.
     */
    public static String formatUnknownDateTime(String value, String fromPattern, String toPattern) {
        try {
            // Locale.ENGLISH keeps AM/PM in English on any device. The parsed value holds only the
            // fields the input had, so the output pattern may only use those; a date-only input
            // asked for "hh:mm a" throws and is returned unchanged.
            return DateTimeFormatter.ofPattern(toPattern, Locale.ENGLISH)
                    .format(DateTimeFormatter.ofPattern(fromPattern, Locale.ENGLISH).parse(value));
        } catch (RuntimeException e) {
            return value;
        }
    }

    public static String getCurrentTimeFormatted(String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).format(LocalDateTime.now());
    }

    /** The label of an online order's type code: 1 delivery, 2 pickup, "" for any other. */
    public static String getOnlineOrderType(int orderType) {
        switch (orderType) {
            case 1:
                return "Delivery";
            case 2:
                return "Pickup";
            default:
                return "";
        }
    }

    /** -1 when nothing is paid, 1 when the paid amount covers the total, 0 when part is paid. */
    public static int orderPaymentStatus(float total, float totalPaid) {
        // With a total of 16.50, a payment of 6.50 gives 0 and a payment of 16.50 gives 1; a
        // negative paid amount also counts as nothing paid.
        if (totalPaid <= 0) {
            return -1;
        }
        return totalPaid >= total ? 1 : 0;
    }
}
