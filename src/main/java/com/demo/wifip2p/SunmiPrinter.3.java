package com.demo.wifip2p;
import android.graphics.Bitmap;
import android.util.Log;
import java.util.HashMap;

public class SunmiPrinter {

    /**
     * Prints the order top to bottom in a fixed section order. The sections are logo and ticket
     * header, order-type heading, customer name, title, order number, table and diners, date and
     * time, and order type. Then come the items, totals, payments, served-by, customer detail,
     * payment status and comment. The ticket ends with the footer heading, the customer name
     * again, the footer lines and a paper cut. Each PrintStructure section gives visibility,
     * style, size and alignment strings. A section read without a null check must be non-null
     * whenever its block is reached. Only order_date, order_time, payment_detail_header,
     * payment_detail, customer_detail, payment_status, footer_order_type and footer may be absent.
     */
    public void printOrderEpos(Bitmap logo, String title,
                               String strTicketHeader,
                               int ticketHeaderAlignmentTypeFace,
                               String strCancelledHeading,
                               boolean printTotalInPrint,
                               Order orderToPrint,
                               PrintStructure mPrintStructure,
                               String strOrderPrintFooter,
                               String strOrderPrintFooterTwo,
                               String strOrderTypeHeading,
                               final HashMap<String, String> map,
                               boolean isKOT,
                               SiteSetting orderBLock,
                               String selectedUser,
                               final PrintDone printDone
    ) {

        // Every divider, special instruction, addon and ingredient row prints at this size of 30,
        // whatever size the sections choose.
        final float headerTextSize = 30;
        // This is the width passed to getSubaddonWithPad for every addon and ingredient row, on
        // both copies.
        int NO_OF_CHAR = 30;
        // isBold, isUnderline and alignment are shared by every section. Each section's style and
        // alignment switches assign all three, including in their default branches, so one
        // section's look does not carry into the next through these.
        boolean isBold = false;
        boolean isUnderline = false;
        int alignment = 0;
        // isMiscItem and blockID describe the previous item in the loop. They start as not-misc
        // and null, so the first item never draws a separator.
        boolean isMiscItem = false;
        String blockID = null;


        // orderTypeInt falls back to 0 when order_type_id is null or empty. In that case every row
        // gated on a type number is skipped: table and diners need 1, the order type row needs
        // more than 1, and the address needs 3.
        int orderTypeInt = 0;
        if (Validators.isNullOrEmpty(orderToPrint.order_type_id)) {
            orderTypeInt = 0;
        } else {
            // orderTypeInt feeds the numeric type checks below. The customer-name rows test the
            // raw order_type_id string instead.
            orderTypeInt = Integer.parseInt(orderToPrint.order_type_id);
        }


        try {
            // The logo goes only on the non-KOT copy, and a null logo is skipped.
            if (!isKOT) {
                if (logo != null) {
                    AidlUtil.getInstance().printBitmap(logo);
                }
            }

            // On the non-KOT copy, the ticket header prints bold at 30.
            // ticketHeaderAlignmentTypeFace is passed straight through as the alignment argument.
            if (!Validators.isNullOrEmpty(strTicketHeader)) {
                if (!isKOT) {
                    AidlUtil.getInstance().printText(strTicketHeader, headerTextSize, true, false, ticketHeaderAlignmentTypeFace);
                }
            }
            // The order-type heading appears only on the isKOT copy. It appears again at the foot
            // when footer_order_type is visible.
            if (mPrintStructure.header_order_type.visibility && isKOT) {

                // Style strings map to at most one effect. "bold" gives bold only, "underline"
                // gives underline only, and "default" or any other value gives plain text. Every
                // section below repeats this mapping. A null style, size or alignment string makes
                // its switch throw NullPointerException, which the catch turns into printDone
                // without a paper cut.
                switch (mPrintStructure.header_order_type.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                float size = 30;

                // Size keys step by 10, from "size0" = 30 up to "size5" = 80, so "size3" prints at
                // 60. There is no default branch, so an unknown key keeps the 30 set just above.
                switch (mPrintStructure.header_order_type.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                // Alignment codes passed to printText are 0 for "left", 1 for "center" and 2 for
                // "right". Any other value falls back to 0.
                switch (mPrintStructure.header_order_type.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                if (!Validators.isNullOrEmpty(strOrderTypeHeading)) {

                    // The heading is wrapped in stars, so "X" prints as "** X **". An empty
                    // heading prints nothing even when the section is visible.
                    AidlUtil.getInstance().printText("** " + strOrderTypeHeading + " **", size, isBold, isUnderline, alignment);

                }
            }


            if (mPrintStructure.header_customer_name.visibility) {

                switch (mPrintStructure.header_customer_name.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                float size = 30;

                switch (mPrintStructure.header_customer_name.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                switch (mPrintStructure.header_customer_name.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                // Only the order type strings "2" and "5" print the name here, and only when
                // customer_name is non-empty.
                if (orderToPrint.order_type_id.equalsIgnoreCase("2") || orderToPrint.order_type_id.equalsIgnoreCase("5")) {
                    if (!Validators.isNullOrEmpty(orderToPrint.customer_name)) {
                        AidlUtil.getInstance().printText(orderToPrint.customer_name, size, isBold, isUnderline, alignment);
                    }
                }
            }

            // This divider always prints. It closes the header block on both copies, even when
            // every header row was hidden.
            AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            // The title row is only for the isKOT copy. Its divider prints only when the title
            // text is non-empty.
            if (mPrintStructure.title.visibility && isKOT) {

                switch (mPrintStructure.title.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                float size = 30;

                switch (mPrintStructure.title.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                switch (mPrintStructure.title.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                if (!Validators.isNullOrEmpty(title)) {

                    AidlUtil.getInstance().printText(title, size, isBold, isUnderline, alignment);

                    AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                }
            }


            if (mPrintStructure.order_no.visibility) {

                switch (mPrintStructure.order_no.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                float size = 30;

                switch (mPrintStructure.order_no.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                switch (mPrintStructure.order_no.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                // An _id of 0 or less leaves the order number out. On the isKOT copy the section's
                // divider still prints.
                if (orderToPrint._id > 0) {
                    AidlUtil.getInstance().printText("Order No: " + orderToPrint._id, size, isBold, isUnderline, alignment);
                }

                // Only the isKOT copy closes the order number with a divider. On the non-KOT copy
                // the next rows follow directly.
                if (isKOT) {
                    AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);
                }
            }


            // When table and diners are both visible on order type 1, they share one block closed
            // by a single divider, and the diners line is indented by three spaces. Otherwise the
            // else branch handles each row on its own, each with its own divider.
            if (mPrintStructure.table_no.visibility && mPrintStructure.no_of_diners.visibility && orderTypeInt == 1) {

                switch (mPrintStructure.table_no.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                float size = 30;

                switch (mPrintStructure.table_no.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                switch (mPrintStructure.table_no.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                if (!Validators.isNullOrEmpty(orderToPrint.table_number)) {

                    AidlUtil.getInstance().printText("Table No: " + orderToPrint.table_number, size, isBold, isUnderline, alignment);

                }

                switch (mPrintStructure.no_of_diners.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                // size is reset here because this block reuses the variable from the table row
                // instead of declaring a new one.
                size = 30;

                switch (mPrintStructure.no_of_diners.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                switch (mPrintStructure.no_of_diners.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                if (!Validators.isNullOrEmpty(orderToPrint.no_guest)) {

                    AidlUtil.getInstance().printText("   No of Diners: " + orderToPrint.no_guest, size, isBold, isUnderline, alignment);

                }

                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            } else {

                // This branch is reached when only one of table and diners is visible, or when the
                // order type is not 1. The type check is repeated, so an order with any other type
                // prints neither row.
                if (mPrintStructure.table_no.visibility && orderTypeInt == 1) {

                    switch (mPrintStructure.table_no.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.table_no.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.table_no.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    AidlUtil.getInstance().printText("Table No: " + orderToPrint.table_number, size, isBold, isUnderline, alignment);

                    AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                }

                if (mPrintStructure.no_of_diners.visibility && orderTypeInt == 1) {
                    switch (mPrintStructure.no_of_diners.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.no_of_diners.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.no_of_diners.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    // The diners divider here depends on no_guest being non-empty, so an empty
                    // count adds no divider.
                    if (!Validators.isNullOrEmpty(orderToPrint.no_guest)) {
                        AidlUtil.getInstance().printText("No of Diners: " + orderToPrint.no_guest, size, isBold, isUnderline, alignment);
                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);
                    }

                }

            }


            String orderDate = null;
            String orderTime = null;
            // Date and time stay null when created_at is null or empty, and the date and time rows
            // then print nothing.
            if (!Validators.isNullOrEmpty(orderToPrint.created_at)) {
                // A "Z" in created_at selects the pattern with six fractional second digits and a
                // trailing Z. Anything else is read as "yyyy-MM-dd HH:mm:ss". The output is
                // day-month-year for the date and a 12-hour clock with an AM/PM marker for the
                // time.
                if (orderToPrint.created_at.contains("Z")) {
                    orderDate = CommonFunctions.formatUnknownDateTime(orderToPrint.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd-MM-yyyy");
                    orderTime = CommonFunctions.formatUnknownDateTime(orderToPrint.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a");

                } else {
                    orderDate = CommonFunctions.formatUnknownDateTime(orderToPrint.created_at, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                    orderTime = CommonFunctions.formatUnknownDateTime(orderToPrint.created_at, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                }
            }

            if (mPrintStructure.order_date != null) {
                if (mPrintStructure.order_date.visibility) {
                    switch (mPrintStructure.order_date.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.order_date.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.order_date.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    if (!Validators.isNullOrEmpty(orderDate)) {
                        // Both branches print the same date row and differ only in the divider.
                        // When the time row is visible it prints its own divider after the time,
                        // so the date and time pair ends with one divider.
                        if (mPrintStructure.order_time != null && mPrintStructure.order_time.visibility) {

                            AidlUtil.getInstance().printText("Date :" + orderDate + " ", size, isBold, isUnderline, alignment);

                        } else {
                            AidlUtil.getInstance().printText("Date :" + orderDate + " ", size, isBold, isUnderline, alignment);

                            AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                        }
                    }
                }
            }

            if (mPrintStructure.order_time != null) {
                if (mPrintStructure.order_time.visibility) {
                    switch (mPrintStructure.order_time.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.order_time.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.order_time.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    if (!Validators.isNullOrEmpty(orderTime)) {

                        AidlUtil.getInstance().printText("Time :" + orderTime, size, isBold, isUnderline, alignment);

                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                    }
                }
            }

            // Only the non-KOT copy shows the order type row, and only for type numbers above 1.
            // The divider prints even when order_type is empty.
            if (orderTypeInt > 1 && !isKOT) {

                if (!Validators.isNullOrEmpty(orderToPrint.order_type)) {
                    AidlUtil.getInstance().printText("Order Type: " + orderToPrint.order_type, headerTextSize, false, false, 0);
                }

                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            }


            // "Qty Name" is fixed text. Only its look comes from items_header.
            if (mPrintStructure.items_header.visibility) {

                switch (mPrintStructure.items_header.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                float size = 30;

                switch (mPrintStructure.items_header.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                switch (mPrintStructure.items_header.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                AidlUtil.getInstance().printText("Qty Name", size, isBold, isUnderline, alignment);

            }


            // The items section gates the whole item list and its closing divider. With it hidden,
            // no item, instruction, addon or ingredient prints.
            if (mPrintStructure.items.visibility) {

                switch (mPrintStructure.items.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                float size = 30;

                switch (mPrintStructure.items.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                switch (mPrintStructure.items.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                // order_items must be non-null. An empty list prints no rows but still gets the
                // closing divider.
                for (OrderItem productDetail : orderToPrint.order_items) {
                    String itemNameWithQty = "";
                    String productName = "";
                    String productQuantity = "";
                    String productAmount = "";
                    String printableItem = "";

                    // The isKOT copy uses product_short_name and falls back to product_name when
                    // the short name is null or empty. The non-KOT copy always uses product_name.
                    if (isKOT) {
                        if (!Validators.isNullOrEmpty(productDetail.product_short_name)) {
                            productName = productDetail.product_short_name;
                        } else {
                            productName = productDetail.product_name;
                        }
                    } else {
                        productName = productDetail.product_name;
                    }

                    productQuantity = String.valueOf(productDetail.quantity);

                    // productAmount stays empty on the isKOT copy, so the padded line there
                    // carries no price.
                    if (!isKOT) {
                        productAmount = MyApp.df.Companion.format(productDetail.total);
                    }

                    // The width passed to getProductNameWithPad is 25 on the isKOT copy and 28 on
                    // the non-KOT copy.
                    if (isKOT) {
                        itemNameWithQty = getProductNameWithPad(productName, productAmount, 25);
                    } else {
                        itemNameWithQty = getProductNameWithPad(productName, productAmount, 28);
                    }
                    // pad the quantity column
                    String qty = "";
                    // The quantity is padded by its digit count. "5" becomes " 5 ", "12" becomes
                    // "12 " and "123" becomes "123 ". Four or more digits are used as they are.
                    if (productQuantity.length() > 1) {

                        if (productQuantity.length() > 2) {

                            if (productQuantity.length() > 3) {
                                if (productQuantity.length() > 4) {
                                    qty = productQuantity;
                                } else {
                                    qty = "" + productQuantity;
                                }
                            } else {
                                qty = productQuantity + " ";
                            }

                        } else {
                            qty = productQuantity + " ";
                        }

                    } else {
                        qty = " " + productQuantity + " ";
                    }

                    // A divider marks a change of block, compared with the previous item. On the
                    // isKOT copy the change alone is enough. On the non-KOT copy, orderBLock must
                    // also be non-null with a value equal to "yes", ignoring case. A null block_id
                    // following a non-null one counts as a change, because equalsIgnoreCase(null)
                    // returns false.
                    if (blockID != null) {
                        if (!blockID.equalsIgnoreCase(productDetail.block_id)) {
                            if (!isKOT) {
                                if (orderBLock != null && orderBLock.value != null) {
                                    if (orderBLock.value.equalsIgnoreCase("yes")) {

                                        // Block dividers are centred with alignment 1, while
                                        // section dividers are left-aligned with 0.
                                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 1);

                                    }
                                }
                            } else {

                                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 1);

                            }
                        }
                    } else {
                        // This branch is reached when the previous item had no block_id, or for
                        // the first item. Only the isKOT copy marks the step from a misc item to a
                        // non-misc one.
                        if (isMiscItem && !productDetail.misc) {
                            if (isKOT) {

                                // This divider uses the current isBold and isUnderline, so it
                                // takes the style of the last row that set them.
                                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, isBold, isUnderline, 1);

                            }
                        }
                    }

                    // The padded name is trimmed before the quantity prefix. Spaces at either end
                    // of the name are dropped, and the quantity column sets the indent.
                    printableItem = qty + itemNameWithQty.trim();

                    if (isKOT) {

                        AidlUtil.getInstance().printText(printableItem, size, isBold, isUnderline, alignment);

                        // Special instructions print bold at 30, left-aligned and indented by
                        // three spaces, whatever the items style.
                        if (!Validators.isNullOrEmpty(productDetail.special_instruction)) {
                            String spechialInstructions = "   Instruction: " + productDetail.special_instruction;
                            AidlUtil.getInstance().printText(spechialInstructions, headerTextSize, true, false, 0);
                        }
                    } else {
                        AidlUtil.getInstance().printText(printableItem, size, isBold, isUnderline, alignment);

                        if (!Validators.isNullOrEmpty(productDetail.special_instruction)) {
                            String spechialInstructions = "   Instruction: " + productDetail.special_instruction;
                            AidlUtil.getInstance().printText(spechialInstructions, headerTextSize, true, false, 0);
                        }

                    }


                    // order_item_addons and order_item_ingredients must be non-null for every
                    // item. The "Choose Your Base:" line prints once per item that has addons, and
                    // only when items_subaddon is visible. The addon rows below print either way.
                    if (productDetail.order_item_addons.size() > 0) {
                        if (mPrintStructure.items_subaddon.visibility == true) {
                            switch (mPrintStructure.items_header.style) {
                                case "default":
                                    isBold = false;
                                    isUnderline = false;
                                    break;
                                case "bold":
                                    isBold = true;
                                    isUnderline = false;
                                    break;
                                case "underline":
                                    isBold = false;
                                    isUnderline = true;
                                    break;
                                default:
                                    isBold = false;
                                    isUnderline = false;
                                    break;
                            }

                            // the header style and size stay in effect for the following items
                            size = 30;

                            switch (mPrintStructure.items_header.size) {
                                case "size0":
                                    size = 30;
                                    break;
                                case "size1":
                                    size = 40;
                                    break;
                                case "size2":
                                    size = 50;
                                    break;
                                case "size3":
                                    size = 60;
                                    break;
                                case "size4":
                                    size = 70;
                                    break;
                                case "size5":
                                    size = 80;
                                    break;
                            }

                            switch (mPrintStructure.items_header.alignment) {
                                case "left":
                                    alignment = 0;
                                    break;
                                case "center":
                                    alignment = 1;
                                    break;
                                case "right":
                                    alignment = 2;
                                    break;
                                default:
                                    alignment = 0;
                                    break;
                            }

                            AidlUtil.getInstance()
                                    .printText("Choose Your Base:", size, isBold, isUnderline, alignment);
                        }
                    }

                    // Addon rows print bold at 30, left-aligned and padded to NO_OF_CHAR, on both
                    // copies.
                    for (OrderItemAddon orderItemAddon : productDetail.order_item_addons) {
                        if (!isKOT) {
                            AidlUtil.getInstance()
                                    .printText(getSubaddonWithPad(orderItemAddon.addon_name, NO_OF_CHAR), headerTextSize, true, false, 0);
                        } else {
                            AidlUtil.getInstance()
                                    .printText(getSubaddonWithPad(orderItemAddon.addon_name, NO_OF_CHAR), headerTextSize, true, false, 0);
                        }
                    }
                    for (OrderItemIngredient orderItemIngredient : productDetail.order_item_ingredients) {

                        String ingredientName = orderItemIngredient.ingredient_name;

                        // The flags apply in this order, so "with" first builds the Extra text and
                        // "without" then puts "No " in front of it. Quantity 2 with name "Cheese"
                        // gives "  2 Extra Cheese". With both flags set it gives "No   2 Extra
                        // Cheese".
                        if (orderItemIngredient.with) {
                            ingredientName = "  " + orderItemIngredient.quantity + " Extra "
                                    + ingredientName;
                        }
                        if (orderItemIngredient.without) {
                            ingredientName = "No " + ingredientName;
                        }

                        if (!isKOT) {

                            AidlUtil.getInstance()
                                    .printText(getSubaddonWithPad(ingredientName, NO_OF_CHAR), headerTextSize, true, false, 0);

                        } else {

                            AidlUtil.getInstance()
                                    .printText(getSubaddonWithPad(ingredientName, NO_OF_CHAR), headerTextSize, true, false, 0);

                        }

                    }
                    // These are updated at the end of the loop so that the next item compares
                    // against this one. Moved above the comparisons, an item would be compared
                    // with itself and no block divider would ever print.
                    isMiscItem = productDetail.misc;
                    blockID = productDetail.block_id;
                }

                // This divider closes the item list even when order_items is empty.
                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            }
            // Totals print only when the caller passes printTotalInPrint. SubTotal and Total print
            // whenever their section is visible, even at zero. Discount, delivery charge, service
            // charge and gratuity print only for amounts above zero.
            if (printTotalInPrint) {

                if (mPrintStructure.subtotal.visibility) {

                    switch (mPrintStructure.subtotal.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.subtotal.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.subtotal.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    // SubTotal has no amount check, so a zero subtotal still prints.
                    AidlUtil.getInstance().printText("SubTotal :" + MyApp.df.Companion.format(orderToPrint.sub_total), size, isBold, isUnderline, alignment);

                }

                if (mPrintStructure.discount.visibility) {

                    switch (mPrintStructure.discount.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.discount.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.discount.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    // add discount
                    if (orderToPrint.discount > 0) {

                        AidlUtil.getInstance().printText("Discount :" + MyApp.df.Companion.format(orderToPrint.discount), size, isBold, isUnderline, alignment);

                    }
                }
                if (mPrintStructure.delivery_charge.visibility) {

                    switch (mPrintStructure.delivery_charge.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.delivery_charge.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.delivery_charge.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    // add delivery charge
                    if (orderToPrint.delivery_charge > 0) {

                        AidlUtil.getInstance().printText("Delivery charge :" + MyApp.df.Companion.format(orderToPrint.delivery_charge), size, isBold, isUnderline, alignment);

                    }
                }

                if (mPrintStructure.service_charge.visibility) {

                    switch (mPrintStructure.service_charge.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.service_charge.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.service_charge.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    // add service charge
                    if (orderToPrint.service_charge > 0) {

                        AidlUtil.getInstance().printText("Service charge :" + MyApp.df.Companion.format(orderToPrint.service_charge), size, isBold, isUnderline, alignment);

                    }
                }

                if (mPrintStructure.gratuity.visibility) {

                    switch (mPrintStructure.gratuity.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.gratuity.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.gratuity.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    // add gratuity
                    if (orderToPrint.gratuity > 0) {

                        AidlUtil.getInstance().printText("Gratuity :" + MyApp.df.Companion.format(orderToPrint.gratuity), size, isBold, isUnderline, alignment);

                    }
                }

                if (mPrintStructure.grand_total.visibility) {

                    switch (mPrintStructure.grand_total.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.grand_total.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.grand_total.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    // Total has no amount check, so a zero total still prints.
                    AidlUtil.getInstance().printText("Total : " + MyApp.df.Companion.format(orderToPrint.total), size, isBold, isUnderline, alignment);

                }

                // The divider prints when any total section is visible. This holds even when every
                // visible row was skipped for a zero amount.
                if (mPrintStructure.subtotal.visibility || mPrintStructure.discount.visibility || mPrintStructure.delivery_charge.visibility
                        || mPrintStructure.service_charge.visibility || mPrintStructure.gratuity.visibility || mPrintStructure.grand_total.visibility) {

                    AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                }

            }

            // The payment header depends only on its own section, so it prints even when the order
            // has no payments.
            if (mPrintStructure.payment_detail_header != null) {
                if (mPrintStructure.payment_detail_header.visibility) {

                    switch (mPrintStructure.payment_detail_header.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.payment_detail_header.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.payment_detail_header.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    AidlUtil.getInstance().printText("Payment Details: ", size, isBold, isUnderline, alignment);

                }
            }

            // With a null or empty payment list this block adds nothing, not even a divider. When
            // payments exist, a divider always closes the block, whether payment_detail is
            // missing, hidden or shown.
            if ((orderToPrint.order_payments != null) && (orderToPrint.order_payments.size() > 0)) {
                if (mPrintStructure.payment_detail != null) {
                    if (mPrintStructure.payment_detail.visibility) {

                        switch (mPrintStructure.payment_detail.style) {
                            case "default":
                                isBold = false;
                                isUnderline = false;
                                break;
                            case "bold":
                                isBold = true;
                                isUnderline = false;
                                break;
                            case "underline":
                                isBold = false;
                                isUnderline = true;
                                break;
                            default:
                                isBold = false;
                                isUnderline = false;
                                break;
                        }

                        float size = 30;

                        switch (mPrintStructure.payment_detail.size) {
                            case "size0":
                                size = 30;
                                break;
                            case "size1":
                                size = 40;
                                break;
                            case "size2":
                                size = 50;
                                break;
                            case "size3":
                                size = 60;
                                break;
                            case "size4":
                                size = 70;
                                break;
                            case "size5":
                                size = 80;
                                break;
                        }

                        switch (mPrintStructure.payment_detail.alignment) {
                            case "left":
                                alignment = 0;
                                break;
                            case "center":
                                alignment = 1;
                                break;
                            case "right":
                                alignment = 2;
                                break;
                            default:
                                alignment = 0;
                                break;
                        }

                        for (OrderPayment orderPayment : orderToPrint.order_payments) {

                            String paymentDetailToPrint = "";

                            // A method name equal to "cash", ignoring case, takes the cash label
                            // from map. Every other method takes the card label. A key missing
                            // from map prints as the text "null", because string concatenation
                            // turns null into "null".
                            if (orderPayment.payment_method_name.equalsIgnoreCase("cash")) {
                                paymentDetailToPrint = map.get("cash_payment_type") + " Payment : "
                                        + MyApp.df.Companion.format(orderPayment.amount);
                            } else {
                                paymentDetailToPrint = map.get("card_payment_type") + " Payment : "
                                        + MyApp.df.Companion.format(orderPayment.amount);
                            }


                            AidlUtil.getInstance().printText(paymentDetailToPrint, size, isBold, isUnderline, alignment);

                        }

                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                    }else
                    {
                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                    }
                }else
                {

                    AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                }

            }

            // serve_by has no null check. It prints logged_user_name as it stands and is always
            // followed by a divider.
            if (mPrintStructure.serve_by.visibility) {

                switch (mPrintStructure.serve_by.style) {
                    case "default":
                        isBold = false;
                        isUnderline = false;
                        break;
                    case "bold":
                        isBold = true;
                        isUnderline = false;
                        break;
                    case "underline":
                        isBold = false;
                        isUnderline = true;
                        break;
                    default:
                        isBold = false;
                        isUnderline = false;
                        break;
                }

                float size = 30;

                switch (mPrintStructure.serve_by.size) {
                    case "size0":
                        size = 30;
                        break;
                    case "size1":
                        size = 40;
                        break;
                    case "size2":
                        size = 50;
                        break;
                    case "size3":
                        size = 60;
                        break;
                    case "size4":
                        size = 70;
                        break;
                    case "size5":
                        size = 80;
                        break;
                }

                switch (mPrintStructure.serve_by.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                    default:
                        alignment = 0;
                        break;
                }

                String toprint = "Served By: " + orderToPrint.logged_user_name;
                AidlUtil.getInstance().printText(toprint, size, isBold, isUnderline, alignment);

                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            }

            // With customer_detail visible, orderToPrint.customer must be non-null, because its
            // mobile is read unconditionally.
            if (mPrintStructure.customer_detail != null) {
                if (mPrintStructure.customer_detail.visibility) {

                    switch (mPrintStructure.customer_detail.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.customer_detail.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.customer_detail.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    if (!Validators.isNullOrEmpty(orderToPrint.customer_name)) {

                        AidlUtil.getInstance().printText("Cust Name:" + orderToPrint.customer_name, size, isBold, isUnderline, alignment);

                    }

                    if (!Validators.isNullOrEmpty(orderToPrint.customer.mobile)) {

                        AidlUtil.getInstance().printText("Cust No:" + orderToPrint.customer.mobile, size, isBold, isUnderline, alignment);

                    }

                    String strAddress = null;
                    // The address line prints only for order type 3, joining house number, street,
                    // state, country and postcode with commas. The line is then non-empty, so type
                    // 3 always gets the closing divider below.
                    if (orderTypeInt == 3) {
                        strAddress = "Address : " + orderToPrint.customer.house_no + ","
                                + orderToPrint.customer.street + ", " + orderToPrint.customer.state + ", "
                                + orderToPrint.customer.country + ", " + orderToPrint.customer.postcode;

                        AidlUtil.getInstance().printText(strAddress, size, isBold, isUnderline, alignment);

                    }


                    // The divider prints only when at least one customer row was printed.
                    if (!Validators.isNullOrEmpty(orderToPrint.customer_name)
                            || !Validators.isNullOrEmpty(orderToPrint.customer.mobile)
                            || !Validators.isNullOrEmpty(strAddress)) {

                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                    }

                }
            }

            if (mPrintStructure.payment_status != null) {
                if (mPrintStructure.payment_status.visibility) {

                    switch (mPrintStructure.payment_status.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.payment_status.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.payment_status.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }


                    // orderPaymentStatus is evaluated up to three times with the same arguments. A
                    // result of -1 maps to the unpaid title, 1 to the paid title and 0 to the
                    // partial title, each looked up in map. Any other result prints no status row,
                    // but the divider below still prints.
                    if (CommonFunctions.orderPaymentStatus(orderToPrint.total, orderToPrint.total_paid) == -1) {

                        AidlUtil.getInstance().printText("Payment Status: " + map.get("unpaid_payment_title"), size, isBold, isUnderline, alignment);

                    } else if (CommonFunctions.orderPaymentStatus(orderToPrint.total, orderToPrint.total_paid) == 1) {

                        AidlUtil.getInstance().printText("Payment Status: " + map.get("paid_payment_title"), size, isBold, isUnderline, alignment);

                    } else if (CommonFunctions.orderPaymentStatus(orderToPrint.total, orderToPrint.total_paid) == 0) {

                        AidlUtil.getInstance().printText("Payment Status: " + map.get("partial_payment_title"), size, isBold, isUnderline, alignment);

                    }


                    AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);


                }
            }

            // A non-empty comment prints at 40 on the isKOT copy and at 30 otherwise, followed by
            // a divider. It has no PrintStructure section, so it cannot be hidden.
            if (!Validators.isNullOrEmpty(orderToPrint.comment)) {
                if (isKOT){
                    AidlUtil.getInstance().printText("Comment: " + orderToPrint.comment,40, false, false, 0);
                } else {
                    AidlUtil.getInstance().printText("Comment: " + orderToPrint.comment,headerTextSize, false, false, 0);
                }

                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);


            }


            // This mirrors the header order-type heading at the foot, again only on the isKOT
            // copy.
            if (mPrintStructure.footer_order_type != null) {
                if (mPrintStructure.footer_order_type.visibility && isKOT) {

                    switch (mPrintStructure.footer_order_type.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.footer_order_type.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.footer_order_type.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    if (!Validators.isNullOrEmpty(strOrderTypeHeading)) {

                        AidlUtil.getInstance().printText("** " + strOrderTypeHeading + " **", size, isBold, isUnderline, alignment);

                    }

                }
            }


            // This repeats the customer name from the header for order types "2" and "5". With the
            // section visible, the name appears at both ends of the ticket.
            if (mPrintStructure.header_customer_name != null) {
                if (mPrintStructure.header_customer_name.visibility) {

                    switch (mPrintStructure.header_customer_name.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.header_customer_name.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.header_customer_name.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    if (orderToPrint.order_type_id.equalsIgnoreCase("2") || orderToPrint.order_type_id.equalsIgnoreCase("5")) {
                        if (!Validators.isNullOrEmpty(orderToPrint.customer_name)) {

                            AidlUtil.getInstance().printText(orderToPrint.customer_name, size, isBold, isUnderline, alignment);

                        }
                    }
                }
            }


            // Each footer line prints only when non-empty, and both lines share the footer
            // section's look.
            if (mPrintStructure.footer != null) {
                if (mPrintStructure.footer.visibility) {

                    switch (mPrintStructure.footer.style) {
                        case "default":
                            isBold = false;
                            isUnderline = false;
                            break;
                        case "bold":
                            isBold = true;
                            isUnderline = false;
                            break;
                        case "underline":
                            isBold = false;
                            isUnderline = true;
                            break;
                        default:
                            isBold = false;
                            isUnderline = false;
                            break;
                    }

                    float size = 30;

                    switch (mPrintStructure.footer.size) {
                        case "size0":
                            size = 30;
                            break;
                        case "size1":
                            size = 40;
                            break;
                        case "size2":
                            size = 50;
                            break;
                        case "size3":
                            size = 60;
                            break;
                        case "size4":
                            size = 70;
                            break;
                        case "size5":
                            size = 80;
                            break;
                    }

                    switch (mPrintStructure.footer.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                        default:
                            alignment = 0;
                            break;
                    }

                    if (!Validators.isNullOrEmpty(strOrderPrintFooter)) {

                        AidlUtil.getInstance().printText(strOrderPrintFooter, size, isBold, isUnderline, alignment);

                    }

                    if (!Validators.isNullOrEmpty(strOrderPrintFooterTwo)) {

                        AidlUtil.getInstance().printText(strOrderPrintFooterTwo, size, isBold, isUnderline, alignment);

                    }

                }
            }

            // The paper is cut only after every row has been sent, and printDone follows the cut.
            AidlUtil.getInstance().CutPaper();
            printDone.onPrintDone();
        } catch (Exception e) {
            // On any exception inside the try, the caller still gets printDone, but no cut is
            // sent. Rows already sent stay on uncut paper, and the stack trace is logged under
            // "PRINT::".
            printDone.onPrintDone();
            LogUtils.e("PRINT::", Log.getStackTraceString(e));
            System.out.println(e);
        }
    }


}
