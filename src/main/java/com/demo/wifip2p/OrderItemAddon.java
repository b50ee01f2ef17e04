/*
 * Holds one add-on line of an order item: local int keys, string ids, a quantity that starts at 1,
 * a price and a total.
 */
package com.demo.wifip2p;

import java.util.Objects;

public class OrderItemAddon {
    public int _id;
    public int _order_item_id;

    public String id;
    public String order_item_id;
    public String order_id;
    public String addon_id;
    public String addon_name;
    public String updater_id;
    public String special_instruction;
    public int quantity = 1;
    public float price;
    public float total;

    public Addon addon;


    /**
     * Equality rests only on addon_id. Entries for the same addon with a different quantity or
     * order item count as duplicates, and two null addon_ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderItemAddon that = (OrderItemAddon) o;
        return Objects.equals(addon_id, that.addon_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(addon_id);
    }
}
