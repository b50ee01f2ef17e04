/*
 * Holds one line of a till order: its names, quantity, line total and note, plus its addons and
 * ingredient changes.
 */
package com.demo.wifip2p;

import java.util.List;

public class OrderItem {
    public String product_name;
    public String product_short_name;
    public String special_instruction;
    public String block_id;
    public int quantity;
    public float total;

    public boolean misc;

    public List<OrderItemAddon> order_item_addons;
    public List<OrderItemIngredient> order_item_ingredients;
}
