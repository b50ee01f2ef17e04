/*
 * Holds one split of an order: local keys, a paid amount, a total, a group name and a selected
 * flag.
 */
package com.demo.wifip2p;

import java.util.Objects;

public class OrderSplit {
    public int _id;
    public int _order_id;
    public float paid_amount;

    public String id;
    public String order_id;
    public String group_name;
    public float total;

    public boolean selected;

    /**
     * Compares only _id, so splits whose _id is still the default 0 all count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderSplit that = (OrderSplit) o;
        return _id == that._id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(_id);
    }
}
