/*
 * Holds a booking received online; the print jobs print cancel_reason under a booking whose status
 * is cancel.
 */
package com.demo.wifip2p;

public class OnlineReservation {
    public String customer_name;
    public String booking_phone;
    public String booking_date;
    public String booking_time;
    public String booking_instruction;
    public String status;
    public String cancel_reason;
    public int guest_count;
}
