/*
 * Holds a voucher; week_day and order_type_id are comma-separated lists of codes.
 */
package com.demo.wifip2p;

public class Voucher {
    public String voucher_code;
    public String customer_name;
    public String start_date;
    public String end_date;
    public String week_day;
    public String order_type_id;
    public float voucher_amount;
}
