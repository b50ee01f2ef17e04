/*
 * Checks formatUnknownDateTime on input that matches its pattern and on two kinds of failure, both
 * of which must return the input unchanged.
 */
package com.demo.wifip2p;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonFunctionsTest {

    @Test
    public void datesAreReadAndWrittenWithTheirPatterns() {
        assertEquals("06:15 PM", CommonFunctions.formatUnknownDateTime("2024-03-05T18:15:30.123456Z", "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a"));
        assertEquals("05/03/2024", CommonFunctions.formatUnknownDateTime("2024-03-05 09:05:00", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        assertEquals("05-03-2024", CommonFunctions.formatUnknownDateTime("2024-03-05", "yyyy-MM-dd", "dd-MM-yyyy"));
        // The T and the Z in the input do not fit the space-separated pattern, so parsing fails.
        assertEquals("2024-03-05T18:15:30Z", CommonFunctions.formatUnknownDateTime("2024-03-05T18:15:30Z", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        // A date alone holds no hour or AM/PM, so "hh:mm a" cannot be written.
        assertEquals("2024-03-05", CommonFunctions.formatUnknownDateTime("2024-03-05", "yyyy-MM-dd", "hh:mm a"));
    }
}
