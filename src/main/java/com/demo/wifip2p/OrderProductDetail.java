/*
 * Holds one cart line of an online order, with all its addons in one comma-separated string.
 */
package com.demo.wifip2p;

public class OrderProductDetail {
    public String menu_name;
    public String short_name;
    public String subaddons_name;
    public int quantity;
    public float total_price;
}
