/*
 * Holds the per-part formatting that the print jobs read. Each field is a Section, and a job
 * checks that part's Section before printing it and styles the text by it. When a Section is
 * hidden, only that part is left out; the rest of the ticket still prints.
 */
package com.demo.wifip2p;

/**
 * The layout of a printed order: one section per part of the ticket, from header_order_type to
 * footer for the till's orders and from online_title to online_footer for online orders.
 */
public class PrintStructure {
    public Section header_order_type;
    public Section header_customer_name;
    public Section title;
    public Section order_no;
    public Section table_no;
    public Section no_of_diners;
    public Section order_date;
    public Section order_time;
    /**
     * May be null; the ticket still prints, and addon headings still take the items_subaddon look.
     */
    public Section items_header;
    public Section items;
    /**
     * Styles the lines under an item, including an addon heading such as "Choose Your Base:",
     * which takes this size rather than the size set on items.
     */
    public Section items_subaddon;
    public Section subtotal;
    public Section discount;
    public Section delivery_charge;
    public Section service_charge;
    public Section gratuity;
    public Section grand_total;
    public Section payment_detail_header;
    public Section payment_detail;
    public Section serve_by;
    public Section customer_detail;
    public Section payment_status;
    public Section order_comment;
    public Section footer_order_type;
    public Section footer;
    /**
     * The online_ fields are read by printOrder through the chosen PrintSetting; the fields above
     * are read by the till jobs.
     */
    public Section online_title;
    public Section online_site;
    public Section online_order_type;
    public Section online_order_no;
    public Section online_order_date;
    public Section online_items;
    public Section online_sub_total;
    public Section online_delivery_charge;
    public Section online_service_charge;
    public Section online_driver_tip;
    public Section online_loyalty;
    public Section online_offer;
    public Section online_grand_total;
    public Section online_comment;
    public Section online_delivery_instruction;
    public Section online_customer_details;
    public Section online_delivery_address;
    public Section online_requested_for;
    public Section online_payment_status;
    public Section online_payment_method;
    public Section online_receipt_time;
    public Section online_order_status;
    public Section online_restaurant_address;
    public Section online_failed_reason;
    public Section online_footer;

    /**
     * Whether a part prints, and how: style "default", "bold" or "underline"; size "size0" to
     * "size5"; alignment "left", "center" or "right".
     */
    public static class Section {
        /**
         * False leaves this part out entirely.
         */
        public boolean visibility;
        public String style;
        /**
         * "size1", for example, sets the printer's font size to 40.
         */
        public String size;
        public String alignment;
    }
}
