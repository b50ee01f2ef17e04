/*
 * Holds an online order as the online print jobs read it: its status and timings, the customer and
 * address, the money lines, and the cart in cart_view.
 */
package com.demo.wifip2p;

import java.util.List;

public class OrderDetail {
    public String order_number;
    public String order_type;
    public String status;
    public String failed_reason;
    public String created;
    /**
     * When this is "now" the ticket prints ASAP as the requested time; otherwise it prints
     * delivery_time followed by delivery_date.
     */
    public String assoonas;
    public String delivery_date;
    public String delivery_time;
    public String preparation;
    public String customer_name;
    public String customer_phone;
    public String address;
    public String order_description;
    public String delivery_instruction;
    public String payment_method;
    public String payment_status;
    public String service_charge_status;
    public String selected_business_name;
    public String selected_business_address;
    public float order_sub_total;
    public float delivery_charge;
    public float service_charge;
    public float driver_tip;
    public float reward_offer;
    public float offer_amount;
    public float order_grand_total;

    public List<OrderProductDetail> cart_view;
}
