/*
 * Pins down equals for four model classes. Each compares a key and ignores its other fields, and
 * OrderType compares its two arguments without regard to case.
 */
package com.demo.wifip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ModelEqualityTest {

    @Test
    public void modelsAreEqualByTheirKeys() {
        // OrderType: when both have a second argument, those decide, ignoring case, even if the
        // first arguments differ; when both lack it, the first arguments decide, also ignoring
        // case.
        assertEquals(new OrderType("1", "Dine In"), new OrderType("2", "DINE IN"));
        assertNotEquals(new OrderType("1", "Dine In"), new OrderType("1", "Bar"));
        assertEquals(new OrderType("Web", null), new OrderType("WEB", null));
        assertNotEquals(new OrderType("1", null), new OrderType("2", null));
        // A second argument on one side only makes them unequal, even when the first arguments
        // match.
        assertNotEquals(new OrderType("1", "Dine In"), new OrderType("1", null));
        assertNotEquals(new OrderType("1", null), new OrderType(null, null));

        OrderSplit split = new OrderSplit();
        split._id = 3;
        split.group_name = "Left";
        OrderSplit sameId = new OrderSplit();
        sameId._id = 3;
        sameId.group_name = "Right";
        OrderSplit otherId = new OrderSplit();
        otherId._id = 4;
        // OrderSplit compares _id only; group_name is ignored.
        assertEquals(split, sameId);
        assertNotEquals(split, otherId);

        OrderItemAddon addon = new OrderItemAddon();
        addon.addon_id = "a1";
        addon.quantity = 1;
        OrderItemAddon sameAddon = new OrderItemAddon();
        sameAddon.addon_id = "a1";
        sameAddon.quantity = 2;
        OrderItemAddon otherAddon = new OrderItemAddon();
        otherAddon.addon_id = "a2";
        // OrderItemAddon compares addon_id only, so quantity does not count.
        assertEquals(addon, sameAddon);
        assertNotEquals(addon, otherAddon);

        SiteSetting setting = new SiteSetting();
        setting.key = "print_block_bill";
        setting.value = "yes";
        SiteSetting sameKey = new SiteSetting();
        sameKey.key = "print_block_bill";
        sameKey.value = "no";
        SiteSetting otherKey = new SiteSetting();
        otherKey.key = "currency";
        // SiteSetting compares key only; value is ignored.
        assertEquals(setting, sameKey);
        assertNotEquals(setting, otherKey);
    }
}
