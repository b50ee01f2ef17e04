/*
 * Holds a till order with its totals, customer, items and payments, as the EPOS print jobs read
 * it.
 */
package com.demo.wifip2p;

import java.util.List;

public class Order {
    /**
     * A numeric key that the till tickets print as the order number; id is a separate string.
     */
    public int _id;

    public String id;
    public String order_type_id;
    public String order_type;
    public String table_number;
    public String no_guest;
    public String created_at;
    public String customer_name;
    public String logged_user_name;
    public String comment;
    public float sub_total;
    public float discount;
    public float delivery_charge;
    public float service_charge;
    public float gratuity;
    public float total;
    public float total_paid;

    public Customer customer;
    public List<OrderItem> order_items;
    public List<OrderPayment> order_payments;
}
