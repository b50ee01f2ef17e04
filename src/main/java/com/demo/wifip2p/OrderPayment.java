/*
 * Holds one payment towards a till order: its method name and amount.
 */
package com.demo.wifip2p;

public class OrderPayment {
    public String payment_method_name;
    public float amount;
}
