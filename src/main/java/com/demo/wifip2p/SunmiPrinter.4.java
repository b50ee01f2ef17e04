package com.demo.wifip2p;
import android.graphics.Bitmap;
import java.util.HashMap;

/**
 * Builds printed order tickets by sending styled text lines through the AidlUtil singleton. One
 * method serves two layouts: a customer copy and a kitchen copy.
 */
public class SunmiPrinter {


    /**
     * Prints one order top to bottom and then cuts the paper. kitchenCopy picks the layout. Only
     * the customer copy gets the logo, the ticket header, the order type line and item prices.
     * Only the kitchen copy gets the order type heading, the customer name and title at the top,
     * and the footer order type. Each block reads its style, size and alignment from one element
     * of structure. When an element is visible its style, size and alignment strings must be
     * non-null, because a switch on a null String throws NullPointerException. Unrecognised values
     * keep the defaults: not bold, not underlined, 30f, alignment 0.
     */
    public void printOrderEposNew(final Bitmap tiffintomLogo, String title, String ticket_header, int headerAlignment, final String tableNumberOrderIdMode, final String dateTimeMode, final Order orderDetail, final PrintStructure structure,final boolean printTotalInPrint,
                                  final String footerA, final String footerB, String orderTypeHeading, final HashMap<String, String> settingMap, final boolean kitchenCopy, final boolean isCashDrawerOpen, SiteSetting printBlockBill, String loginUserName,PrintDone printDone) {
            // orderTypeId stays 0 when order_type_id is null or empty. With 0, the table block
            // (type 1), the order type line (types above 1) and the address (type 3) are all
            // skipped. A non-numeric id makes parseInt throw NumberFormatException before anything
            // is printed.
            int orderTypeId=0;
            if(!Validators.isNullOrEmpty(orderDetail.order_type_id)) orderTypeId = Integer.parseInt(orderDetail.order_type_id);
            // The logo is printed only on customer copies and only when a bitmap is given. The
            // ticket header follows at 30f bold, using the caller's alignment rather than a
            // structure element.
            if (!kitchenCopy) {
                if ((tiffintomLogo)!=null)
                    AidlUtil.getInstance().printBitmap(tiffintomLogo);
            }
            if (!kitchenCopy) {
                AidlUtil.getInstance().printText(ticket_header, 30f, true, false, headerAlignment);
            }
            // The header order type, header customer name and title elements are dereferenced here
            // without null checks, so a kitchen copy needs all three present in structure.
            if (kitchenCopy) {
                if (structure.header_order_type.visibility) {
                    int alignment = 0;
                    boolean bold = false;
                    boolean underline = false;

                    // Style mapping used by every block: "bold" sets only bold, "underline" sets
                    // only underline, and "default" or any other value sets neither.
                    switch (structure.header_order_type.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    // Size mapping used by every block: size0 to size5 map to 30f to 80f in steps
                    // of 10. For example, "size3" gives 60f. An unknown size keeps 30f.
                    switch (structure.header_order_type.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    // Alignment mapping used by every block: "left" gives 0, "center" gives 1 and
                    // "right" gives 2. Any other value stays 0.
                    switch (structure.header_order_type.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    // The heading is wrapped as "** heading **" and skipped entirely when
                    // orderTypeHeading is empty.
                    if (!Validators.isNullOrEmpty(orderTypeHeading)) {
                        AidlUtil.getInstance().printText("** " + orderTypeHeading + " **", size, bold, underline, alignment);
                    }
                }
                if (structure.header_customer_name.visibility) {
                    int alignment = 0;
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.header_customer_name.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.header_customer_name.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    switch (structure.header_customer_name.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    // The raw order_type_id string is compared here, not the parsed orderTypeId.
                    // So "02" parses to 2 above but does not match "2" here. The customer name
                    // prints only for ids "2" and "5".
                    if (orderDetail.order_type_id.equalsIgnoreCase("2")||orderDetail.order_type_id.equalsIgnoreCase("5")) {
                        if (!Validators.isNullOrEmpty(orderDetail.customer_name)) {
                            AidlUtil.getInstance().printText(orderDetail.customer_name, size, bold, underline, alignment);
                        }
                    }
                }
                // This separator is centred (alignment 1), unlike most separators below, which use
                // 0.
                AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 1);

                // Order Title Start
                if (structure.title.visibility) {
                    int alignment = 0;
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.title.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.title.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    switch (structure.title.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    // The title and the separator under it are printed together, and both are
                    // skipped when title is empty.
                    if (!Validators.isNullOrEmpty(title)) {
                        AidlUtil.getInstance().printText(title, size, bold, underline, alignment);
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);

                    }
                }

            }


            // When structure has an order_no element, it decides the order number line. Only when
            // that element is null does tableNumberOrderIdMode apply. When both are null, no order
            // number is printed.
            String orderNumberText = "";
            if (structure.order_no !=null) {
                if (structure.order_no.visibility) {
                    int alignment = 0;
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.order_no.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.order_no.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    switch (structure.order_no.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    // id is preferred. _id is used only when id is null or empty.
                    if (Validators.isNullOrEmpty(orderDetail.id))
                        orderNumberText = "Order ID: " + orderDetail._id;
                    else
                        orderNumberText = "Order ID: " + orderDetail.id;

                    AidlUtil.getInstance().printText(orderNumberText, size, bold, underline, alignment);

                    // Only the kitchen copy gets a separator under the order number.
                    if (kitchenCopy) {
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);

                    }
                }
            } else if (tableNumberOrderIdMode!=null) {
                orderNumberText = "";
                // Only the modes "order_number" and "both" fill the text. Any other mode still
                // prints the empty string as a line.
                if (tableNumberOrderIdMode.equalsIgnoreCase("order_number") || tableNumberOrderIdMode.equalsIgnoreCase("both")) {
                    if (Validators.isNullOrEmpty(orderDetail.id))
                        orderNumberText = "Order ID: " + orderDetail._id;
                    else
                        orderNumberText = "Order ID: " + orderDetail.id;

                }
                AidlUtil.getInstance().printText(orderNumberText, 30f, false, false, 0);

            }

            //Table and Guest Start
            String tableNoText = "";
            // The styled table block needs both table_no and no_of_diners to be non-null. If both
            // are present but either is hidden, nothing is printed and the mode fallback below is
            // not taken either. Table and diners print only for orderTypeId 1.
            if (structure.table_no!=null&&structure.no_of_diners != null) {
                if (structure.table_no.visibility && structure.no_of_diners.visibility) {
                    if (orderTypeId == 1) {
                        int alignment = 0;
                        boolean bold = false;
                        boolean underline = false;

                        switch (structure.table_no.style) {
                            case "default":
                                bold = false;
                                underline = false;
                                break;
                            case "bold":
                                bold = true;
                                underline = false;
                                break;

                            case "underline":
                                bold = false;
                                underline = true;
                                break;

                        }
                        float size = 30f;

                        switch (structure.table_no.size) {
                            case "size0":
                                size = 30f;
                                break;
                            case "size1":
                                size = 40f;
                                break;
                            case "size2":
                                size = 50f;
                                break;
                            case "size3":
                                size = 60f;
                                break;

                            case "size4":
                                size = 70f;
                                break;

                            case "size5":
                                size = 80f;
                                break;

                        }

                        switch (structure.table_no.alignment) {
                            case "left":
                                alignment = 0;
                                break;
                            case "center":
                                alignment = 1;
                                break;
                            case "right":
                                alignment = 2;
                                break;
                        }

                        tableNoText = "Table No: " + orderDetail.table_number;

                        AidlUtil.getInstance().printText(tableNoText, size, bold, underline, alignment);

                        int alignmentOfDiners = 0;
                        boolean boldOfDiners = false;
                        boolean underLineOfDiners = false;

                        switch (structure.no_of_diners.style) {
                            case "default":
                                boldOfDiners = false;
                                underLineOfDiners = false;
                                break;
                            case "bold":
                                boldOfDiners = true;
                                underLineOfDiners = false;
                                break;

                            case "underline":
                                boldOfDiners = false;
                                underLineOfDiners = true;
                                break;

                        }
                        float sizeOfDiners = 30f;

                        switch (structure.no_of_diners.size) {
                            case "size0":
                                sizeOfDiners = 30f;
                                break;
                            case "size1":
                                sizeOfDiners = 40f;
                                break;
                            case "size2":
                                sizeOfDiners = 50f;
                                break;
                            case "size3":
                                sizeOfDiners = 60f;
                                break;

                            case "size4":
                                sizeOfDiners = 70f;
                                break;

                            case "size5":
                                sizeOfDiners = 80f;
                                break;

                        }

                        switch (structure.no_of_diners.alignment) {
                            case "left":
                                alignmentOfDiners = 0;
                                break;
                            case "center":
                                alignmentOfDiners = 1;
                                break;
                            case "right":
                                alignmentOfDiners = 2;
                                break;
                        }

                        // The leading spaces indent the diner count, and the trailing newline adds
                        // a blank line before the separator.
                        tableNoText = "   No of Diner: " + orderDetail.no_guest + "\n";
                        AidlUtil.getInstance().printText(tableNoText, sizeOfDiners, boldOfDiners, underLineOfDiners, alignmentOfDiners);
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    }
                }
            } else if (tableNumberOrderIdMode!=null) {
                // Mode fallback: table and diners print only for order type 1 with mode
                // "table_number" or "both". Mode "none" forces the text empty.
                String tableAndDinerText = "";
                if (orderTypeId == 1) {
                    if (tableNumberOrderIdMode.equalsIgnoreCase("table_number") || tableNumberOrderIdMode.equalsIgnoreCase("both")) {
                        if (tableAndDinerText.length() > 1)
                            tableAndDinerText = tableAndDinerText + "\n";
                        tableAndDinerText = tableAndDinerText + "Table No: " + orderDetail.table_number + "  " + "No of Diners:  " + orderDetail.no_guest;
                    }
                }
                if ((tableNumberOrderIdMode.equalsIgnoreCase("none"))) {
                    tableAndDinerText = "";
                }
                if (tableAndDinerText.length() > 0) {
                    // The extra separator above the table line is printed only when a title is
                    // present.
                    if (!Validators.isNullOrEmpty(title))
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    AidlUtil.getInstance().printText(tableAndDinerText, 30f, false, false, 0);
                    AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                }
            }

            String date = "";
            String time = "";

            // A created_at containing "Z" is read as an ISO timestamp with six fractional digits.
            // Anything else is read as "yyyy-MM-dd HH:mm:ss". created_at must be non-null, because
            // contains is called on it directly. The output date is day-month-year, and "hh:mm a"
            // gives a 12-hour time with an AM/PM marker.
            if (orderDetail.created_at.contains("Z")) {

                date = CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd-MM-yyyy");
                time = CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a");

            } else {

                date = CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                time = CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd HH:mm:ss", "hh:mm a");

            }

            if (structure.order_date!=null) {
                if (structure.order_date.visibility) {
                    int alignment = 0;
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.order_date.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.order_date.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    switch (structure.order_date.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }

                    // When a visible time line follows, the date line has no colon and no
                    // separator, so the separator comes after the time. Otherwise the date carries
                    // "Date :" and its own separator.
                    if (!Validators.isNullOrEmpty(date)) {
                        if (structure.order_time != null && structure.order_time.visibility) {
                            AidlUtil.getInstance().printText("Date "+ date + " ", size, bold, underline, alignment);
                        } else {
                            AidlUtil.getInstance().printText("Date :" + date + " ", size, bold, underline, alignment);
                            AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                        }
                    }

                }
            }

            if (structure.order_time!=null) {
                if (structure.order_time.visibility) {
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.order_time.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.order_time.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.order_time.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }

                    if (!Validators.isNullOrEmpty(time)) {
                        // The trailing newline leaves a blank line between the time and its
                        // separator.
                        AidlUtil.getInstance().printText("Time :" + time + "\n", size, bold, underline, alignment);
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    }

                }
            }

            // The order type line is for customer copies only, and only for orderTypeId above 1.
            // So a missing id (0) and type 1 never show it.
            if (orderTypeId > 1&&!kitchenCopy) {
                AidlUtil.getInstance().printText("Order Type: " + orderDetail.order_type, 32f, false, false, 0);
                AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 1);
            }

            //Order Header Start

            if (structure.items_header!=null) {
                if (structure.items_header.visibility) {
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.items_header.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.items_header.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.items_header.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }

                    AidlUtil.getInstance().printText("Qty Name", size, bold, underline, alignment);

                }
            } else {
                AidlUtil.getInstance().printText("Qty Name", 32f, false, false, 0);

            }

            // A value of "yes" (any case) enables the separators between item blocks on customer
            // copies. A null setting or a null value disables them.
            SiteSetting billSetting = printBlockBill;

            //Items Start
            int alignmentItems = 0;
            boolean boldItems = false;
            boolean underLineItems = false;
            // structure.items must be non-null. When it is hidden, the whole item list and its
            // closing separator are skipped.
            if (structure.items.visibility) {
                switch (structure.items.style) {
                    case "default":
                        boldItems = false;
                        underLineItems = false;
                        break;
                    case "bold":
                        boldItems = true;
                        underLineItems = false;
                        break;

                    case "underline":
                        boldItems = false;
                        underLineItems = true;
                        break;

                }
                float sizeItems = 30f;

                switch (structure.items.size) {
                    case "size0":
                        sizeItems = 30f;
                        break;
                    case "size1":
                        sizeItems = 40f;
                        break;
                    case "size2":
                        sizeItems = 50f;
                        break;
                    case "size3":
                        sizeItems = 60f;
                        break;

                    case "size4":
                        sizeItems = 70f;
                        break;

                    case "size5":
                        sizeItems = 80f;
                        break;

                }

                switch (structure.items.alignment) {
                    case "left":
                        alignmentItems = 0;
                        break;
                    case "center":
                        alignmentItems = 1;
                        break;
                    case "right":
                        alignmentItems = 2;
                        break;
                }

                // These hold the previous item's block_id and misc flag. Both start unset, so the
                // first item never gets a separator above it.
                String block_main_id = null;
                boolean misc = false;
                for (OrderItem productDetail : orderDetail.order_items) {

                    String productName = productDetail.product_name;
                    // Kitchen copies use the short name when one is set. Customer copies always
                    // use the full product name.
                    if (kitchenCopy&&!Validators.isNullOrEmpty(productDetail.product_short_name))
                        productName = productDetail.product_short_name;

                    String quantity = String.valueOf(productDetail.quantity);

                    String subtotal = "";

                    // Only the customer copy shows each item's formatted total. The kitchen copy
                    // passes an empty subtotal.
                    if (!kitchenCopy)
                        subtotal = MyApp.df.Companion.format(productDetail.total);


                    String printText;
                    // The kitchen copy pads to 25 and the customer copy to 28, so the two layouts
                    // have different column widths.
                    if (kitchenCopy)
                        printText = getProductNameWithPad(productName, subtotal, 25);
                    else
                        printText = getProductNameWithPad(productName, subtotal, 28);

                    // Quantities are padded so short ones fill a fixed column. 5 becomes " 5 " and
                    // 12 becomes "12 ", both 3 characters. 123 becomes "123 " (4 characters). 4
                    // digits or more are left as they are.
                    if (quantity.length() <= 1)
                        quantity = " " + quantity + " ";
                    else if (quantity.length() <= 2)
                        quantity = quantity + " ";
                    else if (quantity.length() <= 3)
                        quantity = quantity + " ";
                    else if (quantity.length() <= 4)
                        quantity = "" + quantity;

                    // A separator marks a change of block_id from the previous item. A null
                    // block_id on the current item counts as a change. Kitchen copies always get
                    // it. Customer copies get it only when the bill setting is "yes".
                    if (block_main_id!=null) {
                        if (!block_main_id.equalsIgnoreCase(productDetail.block_id)) {
                            if (!kitchenCopy) {
                                if (billSetting != null && billSetting.value != null && billSetting.value.equalsIgnoreCase("yes")) {
                                    AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 1);
                                }
                            } else
                                AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 1);

                        }
                    } else if (misc){
                        // This branch is reached only when the previous item had no block_id. On
                        // kitchen copies it separates a misc item from the non-misc item that
                        // follows it. The separator uses the item style's bold and underline, not
                        // plain text.
                        if (!productDetail.misc){
                            if (kitchenCopy){
                                AidlUtil.getInstance().printText("-------------------------------------", 30f, boldItems,underLineItems,1);

                            }
                        }
                    }

                    // trim removes whitespace at both ends of the padded name, so the quantity
                    // prefix alone sets the left columns.
                    printText = quantity + printText.trim();
                    if (!kitchenCopy) {
                        AidlUtil.getInstance().printText(printText, sizeItems, boldItems, underLineItems,alignmentItems);

                        // On the customer copy, special instructions print bold and indented at
                        // 30f.
                        if (!Validators.isNullOrEmpty(productDetail.special_instruction))
                            AidlUtil.getInstance().printText("   Instruction: " + productDetail.special_instruction, 30f, true, false, 0);
                    } else {
                        AidlUtil.getInstance().printText(printText, sizeItems, boldItems, underLineItems,alignmentItems);

                        // On the kitchen copy, instructions print at 40f so they stand out more
                        // than on the customer copy.
                        if (!Validators.isNullOrEmpty(productDetail.special_instruction))
                            AidlUtil.getInstance().printText("   Instruction: " + productDetail.special_instruction, 40f, true, false, 0);

                    }

                    // order_item_addons must be non-null for every item, because size() is called
                    // on it directly.
                    if (productDetail.order_item_addons.size()>0){
                        //sub addons Start

                        if (structure.items_subaddon.visibility) {
                            boolean bold = false;
                            boolean underline = false;

                            switch (structure.items_header.style) {
                                case "default":
                                    bold = false;
                                    underline = false;
                                    break;
                                case "bold":
                                    bold = true;
                                    underline = false;
                                    break;

                                case "underline":
                                    bold = false;
                                    underline = true;
                                    break;

                            }
                            float size = 30f;

                            switch (structure.items_header.size) {
                                case "size0":
                                    size = 30f;
                                    break;
                                case "size1":
                                    size = 40f;
                                    break;
                                case "size2":
                                    size = 50f;
                                    break;
                                case "size3":
                                    size = 60f;
                                    break;

                                case "size4":
                                    size = 70f;
                                    break;

                                case "size5":
                                    size = 80f;
                                    break;

                            }

                            int alignment = 0;
                            switch (structure.items_header.alignment) {
                                case "left":
                                    alignment = 0;
                                    break;
                                case "center":
                                    alignment = 1;
                                    break;
                                case "right":
                                    alignment = 2;
                                    break;
                            }
                            AidlUtil.getInstance().printText("Choose Your Base:", size, bold, underline, alignment);
                            // this style is kept for the items printed after this one
                            sizeItems = size;
                            alignmentItems = alignment;
                            underLineItems = underline;
                            boldItems = bold;
                        }


                        // Each addon is padded to 30 and printed bold at 30f, left aligned. Both
                        // copies print addons the same way.
                        for (OrderItemAddon orderItemAddon: productDetail.order_item_addons) {
                            if (!kitchenCopy) {
                                printText = getSubaddonWithPad(orderItemAddon.addon_name,30);
                                AidlUtil.getInstance().printText(printText, 30f, true, false, 0);
                            } else {
                                printText = getSubaddonWithPad(orderItemAddon.addon_name,30);
                                AidlUtil.getInstance().printText(printText, 30f, true, false, 0);
                            }
                        }

                    }

                    // order_item_ingredients must be non-null. An ingredient with "with" set
                    // reads, for example, "  2 Extra Cheese" for quantity 2. With "without" set it
                    // reads "No Cheese". If both flags are set, "No " is put in front of the Extra
                    // text.
                    for (OrderItemIngredient orderItemIngredient: productDetail.order_item_ingredients) {
                        String ingredient = orderItemIngredient.ingredient_name;

                        if (orderItemIngredient.with)
                            ingredient ="  "+orderItemIngredient.quantity+" Extra "+ingredient;
                        if (orderItemIngredient.without)
                            ingredient ="No "+ingredient;

                        if (!kitchenCopy) {
                            printText = getSubaddonWithPad(ingredient,30);
                            AidlUtil.getInstance().printText(printText, 30f, true, false, 0);
                        } else {
                            printText = getSubaddonWithPad(ingredient,30);
                            AidlUtil.getInstance().printText(printText, 30f, true, false, 0);
                        }
                    }
                    // These are updated only after the item is printed, so the next item is
                    // compared with this one.
                    misc = productDetail.misc;
                    block_main_id = productDetail.block_id;

                }
                AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
            }

            // The totals block needs the subtotal, discount, gratuity, service_charge, grand_total
            // and delivery_charge elements to be non-null, since none is null-checked. The block
            // is skipped entirely when printTotalInPrint is false.
            if (printTotalInPrint){
                //SUBTOTAL START

                if (structure.subtotal.visibility){
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.subtotal.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.subtotal.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.subtotal.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    AidlUtil.getInstance().printText("SubTotal :"+MyApp.df.Companion.format(orderDetail.sub_total),size, bold, underline, alignment);

                }

                //Discount START

                if (structure.discount.visibility){
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.discount.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.discount.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.discount.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    // A zero or negative discount prints nothing even when the element is visible.
                    if (orderDetail.discount>0) {
                        AidlUtil.getInstance().printText("Discount :"+MyApp.df.Companion.format(orderDetail.discount), size, bold, underline, alignment);

                    }
                }

                //Gratuity START

                if (structure.gratuity.visibility){
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.gratuity.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.gratuity.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.gratuity.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    // The gratuity line appears only when the amount is above zero.
                    if (orderDetail.gratuity>0) {
                        AidlUtil.getInstance().printText("Gratuity :"+MyApp.df.Companion.format(orderDetail.gratuity), size, bold, underline, alignment);
                    }
                }

                //Service Charge START
                if (structure.service_charge.visibility){
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.service_charge.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.service_charge.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.service_charge.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    // The service charge line appears only when the amount is above zero.
                    if (orderDetail.service_charge>0) {
                        AidlUtil.getInstance().printText("Service charge :"+MyApp.df.Companion.format(orderDetail.service_charge), size, bold, underline, alignment);

                    }
                }

                //Discount START
                if (structure.discount.visibility){
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.discount.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.discount.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.discount.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    if (orderDetail.discount>0) {
                        AidlUtil.getInstance().printText("Discount :"+MyApp.df.Companion.format(orderDetail.discount), size, bold, underline, alignment);
                    }
                }

                if (structure.grand_total.visibility){
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.grand_total.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.grand_total.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.grand_total.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }
                    // The grand total prints whenever it is visible, including a total of zero.
                    AidlUtil.getInstance().printText("Total : "+MyApp.df.Companion.format(orderDetail.total), size, bold, underline, alignment);
                }
                // The separator depends only on visibility, so it still prints when every visible
                // amount was zero and skipped.
                if (structure.subtotal.visibility||structure.discount.visibility||structure.delivery_charge.visibility||structure.service_charge.visibility||structure.gratuity.visibility||structure.grand_total.visibility) {
                    AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                }
            }

            //Payment Details Start
            if (orderDetail.order_payments != null && orderDetail.order_payments.size() > 0) {
                if (structure.payment_detail_header != null) {
                    if (structure.payment_detail_header.visibility) {
                        boolean bold = false;
                        boolean underline = false;

                        switch (structure.payment_detail_header.style) {
                            case "default":
                                bold = false;
                                underline = false;
                                break;
                            case "bold":
                                bold = true;
                                underline = false;
                                break;

                            case "underline":
                                bold = false;
                                underline = true;
                                break;

                        }
                        float size = 30f;

                        switch (structure.payment_detail_header.size) {
                            case "size0":
                                size = 30f;
                                break;
                            case "size1":
                                size = 40f;
                                break;
                            case "size2":
                                size = 50f;
                                break;
                            case "size3":
                                size = 60f;
                                break;

                            case "size4":
                                size = 70f;
                                break;

                            case "size5":
                                size = 80f;
                                break;

                        }

                        int alignment = 0;
                        switch (structure.payment_detail_header.alignment) {
                            case "left":
                                alignment = 0;
                                break;
                            case "center":
                                alignment = 1;
                                break;
                            case "right":
                                alignment = 2;
                                break;
                        }
                        AidlUtil.getInstance().printText("Payment Details: ", size, bold, underline, alignment);
                    }
                }

                if (structure.payment_detail != null) {
                    if (structure.payment_detail.visibility) {
                        boolean bold = false;
                        boolean underline = false;

                        switch (structure.payment_detail.style) {
                            case "default":
                                bold = false;
                                underline = false;
                                break;
                            case "bold":
                                bold = true;
                                underline = false;
                                break;

                            case "underline":
                                bold = false;
                                underline = true;
                                break;

                        }
                        float size = 30f;

                        switch (structure.payment_detail.size) {
                            case "size0":
                                size = 30f;
                                break;
                            case "size1":
                                size = 40f;
                                break;
                            case "size2":
                                size = 50f;
                                break;
                            case "size3":
                                size = 60f;
                                break;

                            case "size4":
                                size = 70f;
                                break;

                            case "size5":
                                size = 80f;
                                break;

                        }

                        int alignment = 0;
                        switch (structure.payment_detail.alignment) {
                            case "left":
                                alignment = 0;
                                break;
                            case "center":
                                alignment = 1;
                                break;
                            case "right":
                                alignment = 2;
                                break;
                        }

                        for (OrderPayment orderPayment : orderDetail.order_payments) {
                            String paymentDetailToPrint;
                            // A method named "cash" (any case) is labelled with the
                            // cash_payment_type setting. Every other method uses
                            // card_payment_type. payment_method_name must be non-null. A missing
                            // key in settingMap concatenates as the text "null".
                            if (orderPayment.payment_method_name.equalsIgnoreCase("cash"))
                                paymentDetailToPrint = settingMap.get("cash_payment_type") + " Payment : " + MyApp.df.Companion.format(orderPayment.amount);
                            else
                                paymentDetailToPrint = settingMap.get("card_payment_type") + " Payment : " + MyApp.df.Companion.format(orderPayment.amount);
                            AidlUtil.getInstance().printText(paymentDetailToPrint, size, bold, underline, alignment);
                        }
                    }
                }
                AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
            }

            //Served By Start
            if (structure.serve_by.visibility) {
                boolean bold = false;
                boolean underline = false;

                switch (structure.serve_by.style) {
                    case "default":
                        bold = false;
                        underline = false;
                        break;
                    case "bold":
                        bold = true;
                        underline = false;
                        break;

                    case "underline":
                        bold = false;
                        underline = true;
                        break;

                }
                float size = 30f;

                switch (structure.serve_by.size) {
                    case "size0":
                        size = 30f;
                        break;
                    case "size1":
                        size = 40f;
                        break;
                    case "size2":
                        size = 50f;
                        break;
                    case "size3":
                        size = 60f;
                        break;

                    case "size4":
                        size = 70f;
                        break;

                    case "size5":
                        size = 80f;
                        break;

                }

                int alignment = 0;
                switch (structure.serve_by.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                }
                String toprint = "Served By: " + loginUserName;
                AidlUtil.getInstance().printText(toprint, size, bold, underline, alignment);
                AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
            }

            //Customer Detail Start
            if (structure.customer_detail != null) {
                if (structure.customer_detail.visibility) {
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.customer_detail.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.customer_detail.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.customer_detail.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }

                    if (!Validators.isNullOrEmpty(orderDetail.customer_name))
                        AidlUtil.getInstance().printText("Cust Name:" + orderDetail.customer_name, size, bold, underline, alignment);
                    // orderDetail.customer must be non-null whenever this block is visible,
                    // because mobile is read from it directly.
                    if (!Validators.isNullOrEmpty(orderDetail.customer.mobile))
                        AidlUtil.getInstance().printText("Cust No:" + orderDetail.customer.mobile, size, bold, underline, alignment);

                    String fulladdress = null;
                    // the address is printed for order type 3 only
                    if (orderTypeId == 3) {
                        // Null address parts print as "null". house_no and street are joined by a
                        // comma with no space.
                        fulladdress = "Address : " + orderDetail.customer.house_no + "," + orderDetail.customer.street + ", " + orderDetail.customer.state + ", " + orderDetail.customer.country + ", " + orderDetail.customer.postcode;
                        AidlUtil.getInstance().printText(fulladdress, size, bold, underline, alignment);
                    }
                    // The separator follows only if at least one customer line was printed.
                    if (!Validators.isNullOrEmpty(orderDetail.customer_name) || !Validators.isNullOrEmpty(orderDetail.customer.mobile) || !Validators.isNullOrEmpty(fulladdress)) {
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    }
                }
            }

            //Payment Status Start
            if (structure.payment_status != null) {
                if (structure.payment_status.visibility) {
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.payment_status.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.payment_status.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.payment_status.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }

                    // -1 unpaid, 1 paid, 0 partly paid
                    if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == -1) {
                        AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("unpaid_payment_title"), size, bold, underline, alignment);
                    } else if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == 1) {
                        AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("paid_payment_title"), size, bold, underline, alignment);
                    } else if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == 0) {
                        AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("partial_payment_title"), size, bold, underline, alignment);
                    }
                    AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                }
            }

            //Order Comment Start
            if (structure.order_comment != null) {
                if (structure.order_comment.visibility) {
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.order_comment.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.order_comment.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.order_comment.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }

                    // The comment and its separator are skipped when the comment is empty.
                    if (!Validators.isNullOrEmpty(orderDetail.comment)) {
                        AidlUtil.getInstance().printText("Comment: " + orderDetail.comment, size, bold, underline, alignment);
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    }
                }
            }

            //Footer Order Type Start
            if (structure.footer_order_type != null) {
                // The footer order type is printed on kitchen copies only, mirroring the header
                // order type at the top.
                if (structure.footer_order_type.visibility && kitchenCopy) {
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.footer_order_type.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.footer_order_type.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.footer_order_type.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }

                    if (!Validators.isNullOrEmpty(orderTypeHeading)) {
                        AidlUtil.getInstance().printText("** " + orderTypeHeading + " **", size, bold, underline, alignment);
                    }
                }
            }

            //Customer Name Start
            if (structure.header_customer_name != null) {
                // On kitchen copies with the element visible, the customer name prints both at the
                // top and here. Customer copies print it only here. The same string test on
                // order_type_id "2" or "5" applies.
                if (structure.header_customer_name.visibility) {
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.header_customer_name.style) {
                        case "default":
                            bold = false;
                            underline = false;
                            break;
                        case "bold":
                            bold = true;
                            underline = false;
                            break;

                        case "underline":
                            bold = false;
                            underline = true;
                            break;

                    }
                    float size = 30f;

                    switch (structure.header_customer_name.size) {
                        case "size0":
                            size = 30f;
                            break;
                        case "size1":
                            size = 40f;
                            break;
                        case "size2":
                            size = 50f;
                            break;
                        case "size3":
                            size = 60f;
                            break;

                        case "size4":
                            size = 70f;
                            break;

                        case "size5":
                            size = 80f;
                            break;

                    }

                    int alignment = 0;
                    switch (structure.header_customer_name.alignment) {
                        case "left":
                            alignment = 0;
                            break;
                        case "center":
                            alignment = 1;
                            break;
                        case "right":
                            alignment = 2;
                            break;
                    }

                    if (orderDetail.order_type_id.equalsIgnoreCase("2")||orderDetail.order_type_id.equalsIgnoreCase("5")) {
                        if (!Validators.isNullOrEmpty(orderDetail.customer_name)) {
                            AidlUtil.getInstance().printText(orderDetail.customer_name, size, bold, underline, alignment);
                        }
                    }
                }
            }

            //Footer Start
            if (structure.footer != null && structure.footer.visibility) {
                boolean bold = false;
                boolean underline = false;

                switch (structure.footer.style) {
                    case "default":
                        bold = false;
                        underline = false;
                        break;
                    case "bold":
                        bold = true;
                        underline = false;
                        break;

                    case "underline":
                        bold = false;
                        underline = true;
                        break;

                }
                float size = 30f;

                switch (structure.footer.size) {
                    case "size0":
                        size = 30f;
                        break;
                    case "size1":
                        size = 40f;
                        break;
                    case "size2":
                        size = 50f;
                        break;
                    case "size3":
                        size = 60f;
                        break;

                    case "size4":
                        size = 70f;
                        break;

                    case "size5":
                        size = 80f;
                        break;

                }

                int alignment = 0;
                switch (structure.footer.alignment) {
                    case "left":
                        alignment = 0;
                        break;
                    case "center":
                        alignment = 1;
                        break;
                    case "right":
                        alignment = 2;
                        break;
                }

                // footerA and footerB share the footer style, and each is skipped on its own when
                // empty.
                if (!Validators.isNullOrEmpty(footerA)) {
                    AidlUtil.getInstance().printText(footerA, size, bold, underline, alignment);
                }
                if (!Validators.isNullOrEmpty(footerB)) {
                    AidlUtil.getInstance().printText(footerB, size, bold, underline, alignment);
                }
            }

            // The callback is invoked before the cut command is issued. Any exception thrown
            // earlier in the method skips both the callback and the cut.
            printDone.onPrintDone();
            AidlUtil.getInstance().CutPaper();

    }
}
