/*
 * Holds an ingredient change; with set and quantity 2 prints as "2 Extra" before the name.
 */
package com.demo.wifip2p;

public class OrderItemIngredient {
    public String ingredient_name;
    public int quantity;

    public boolean with;
    public boolean without;
}
