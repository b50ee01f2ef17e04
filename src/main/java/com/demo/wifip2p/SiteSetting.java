/*
 * Holds one site setting: a key with a string value, plus group, type, hint, expected values,
 * sequence and an editable flag.
 */
package com.demo.wifip2p;

import java.util.Objects;

public class SiteSetting {
    public String id;
    public String key;
    public String value;
    public String comment;
    public String created_at;
    public String setting_group;
    public String data_type;
    public String hint;
    public String name;
    public String expected_values;
    public String sequence;
    public boolean is_editable;

    /**
     * Equality uses only key, and this object's key must be non-null or equals throws
     * NullPointerException. hashCode accepts a null key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SiteSetting that = (SiteSetting) o;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
