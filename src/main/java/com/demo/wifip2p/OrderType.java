/*
 * Holds an order type with an id, a name, a count, two colour strings and a checked flag. Equality
 * and hashing ignore letter case.
 */
package com.demo.wifip2p;

import java.util.Objects;

public class OrderType {
    public String id;
    public String type;
    public int count;
    public String top_color;
    public String bottom_color;

    public boolean isChecked;

    public OrderType() {

    }

    public OrderType(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public OrderType(String id, String type, int count) {
        this.id = id;
        this.type = type;
        this.count = count;
    }

    /**
     * When this object's type is set, only the types are compared, ignoring case, so "Dine" equals
     * "dine". Otherwise the ids are compared the same way. If both are null, it returns false
     * unless o is this same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderType orderType = (OrderType) o;
        if (type != null)
            return orderType.type != null && Objects.equals(type.toLowerCase(), orderType.type.toLowerCase());
        if (id != null)
            return orderType.id != null && Objects.equals(id.toLowerCase(), orderType.id.toLowerCase());
        return false;
    }

    /**
     * Hashes the lower-cased type, so types that differ only in case share a hash. A null type
     * hashes like null, which fits the id fallback.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type == null ? null : type.toLowerCase());
    }
}
