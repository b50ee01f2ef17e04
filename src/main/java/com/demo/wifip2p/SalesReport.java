/*
 * Holds a product or category sales row; total is text and prints as given.
 */
package com.demo.wifip2p;

public class SalesReport {
    public String product_name;
    public String category_name;
    public String total;
    public int count;
}
