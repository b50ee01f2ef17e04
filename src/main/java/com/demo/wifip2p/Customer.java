/*
 * Holds a customer's mobile number and address parts as plain public strings.
 */
package com.demo.wifip2p;

public class Customer {
    public String mobile;
    public String house_no;
    public String street;
    public String state;
    public String country;
    public String postcode;
}
