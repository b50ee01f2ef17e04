/*
 * Holds a till reservation; the print jobs split reservation_date_time, a microsecond timestamp,
 * into a date and a 12-hour time.
 */
package com.demo.wifip2p;

public class Reservation {
    public String customer_name;
    public String telephone;
    public String reservation_date_time;
    public String reservation_status;
    public String table_number;
    public String special_instruction;
    public String deposit_type;
    public int diners;
    public float deposit_amount;

    public boolean online_reservation;
}
