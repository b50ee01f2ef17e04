package com.demo.wifip2p;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds receipts and reservation lists as a sequence of AidlUtil print calls.
 */
public class SunmiPrinter {

    private SiteSetting printBlockBill = new SiteSetting();

    /**
     * Prints one order as a customer receipt, or as a kitchen copy when kitchenCopy is true. The
     * kitchen copy drops the logo, header and prices and uses larger text for items.
     */
    public void printOrderEpos(Bitmap tiffintomLogo, String title, String ticket_header, int headerAlignment, String tableNumberOrderIdMode, String dateTimeMode, Order orderDetail, boolean printTotalInPrint, String footerA, String footerB, String footerHeading, HashMap<String, String> settingMap, boolean kitchenCopy, boolean isCashDrawerOpen) {

        // A null or empty order_type_id means type 0. A non-numeric value makes parseInt throw
        // before anything is printed.
        int orderType = 0;
        if (Validators.isNullOrEmpty(orderDetail.order_type_id)) {
            orderType = 0;
        } else
            orderType = Integer.parseInt(orderDetail.order_type_id);

        if (!kitchenCopy && tiffintomLogo != null) {

            AidlUtil.getInstance().printBitmap(tiffintomLogo);
        }
        if (!kitchenCopy)
            AidlUtil.getInstance().printText(ticket_header, 32, true, false, headerAlignment);
        if (kitchenCopy) {
            AidlUtil.getInstance().printText("** " + footerHeading + " **", 40, true, false, 1);
            // Order type id is compared as text here, so only an exact "2" shows the customer name
            // under the kitchen heading.
            if ("2".equalsIgnoreCase(orderDetail.order_type_id)) {

                if (!Validators.isNullOrEmpty(orderDetail.customer_name)) {
                    AidlUtil.getInstance().printText(orderDetail.customer_name, 40, false, false, 1);
                }
            }
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        if (!Validators.isNullOrEmpty(title))
            AidlUtil.getInstance().printText(title, 40, false, false, 1);

        String tableNumberOrderIdText = "";
        if (tableNumberOrderIdMode != null) {
            if (tableNumberOrderIdMode.equalsIgnoreCase("order_number") || tableNumberOrderIdMode.equalsIgnoreCase("both")) {

                if (Validators.isNullOrEmpty(orderDetail.id)) {
                    tableNumberOrderIdText = "Order ID: " + orderDetail._id;
                } else
                    tableNumberOrderIdText = "Order ID: " + orderDetail.id;
            }
            // Table number and diner count apply only to order type 1.
            if (orderType == 1) {
                if (tableNumberOrderIdMode.equalsIgnoreCase("table_number") || tableNumberOrderIdMode.equalsIgnoreCase("both")) {
                    // Adds a newline only when the order ID text is already there, so table
                    // details never start with a blank line.
                    if (tableNumberOrderIdText.length() > 1) {
                        tableNumberOrderIdText += "\n";
                    }
                    tableNumberOrderIdText += "Table No: " + orderDetail.table_number + "  No of Diners:  " + orderDetail.no_guest;
                }
            }
            // "none" clears whatever the earlier checks built.
            if (tableNumberOrderIdMode.equalsIgnoreCase("none"))
                tableNumberOrderIdText = "";

            // The rule above the block is drawn only when a title was printed, to separate the
            // two.
            if (tableNumberOrderIdText.length() > 0) {
                if (!Validators.isNullOrEmpty(title))
                    AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);

                AidlUtil.getInstance().printText(tableNumberOrderIdText, 32, false, false, 0);
                AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            }
        }


        // Date and time is the default. "time" or "date" narrows it, and any other non-empty mode
        // keeps both.
        if (!Validators.isNullOrEmpty(dateTimeMode)) {
            dateTimeMode.equalsIgnoreCase("date_time");
            String dateFormat = "dd-MM-yyyy hh:mm a";
            String dateFormatTitle = "Order Date Time: ";
            if (dateTimeMode.equalsIgnoreCase("time")) {
                dateFormat = "hh:mm a";
                dateFormatTitle = "Order Time: ";
            }
            if (dateTimeMode.equalsIgnoreCase("date")) {
                dateFormat = "dd-MM-yyyy";
                dateFormatTitle = "Order Date: ";
            }
            // A created_at containing "Z" is read as an ISO timestamp with six fraction digits.
            // Anything else is read as "yyyy-MM-dd HH:mm:ss".
            if (orderDetail.created_at.contains("Z")) {
                AidlUtil.getInstance().printText(dateFormatTitle + CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", dateFormat), 32, false, false, 0);
            } else
                AidlUtil.getInstance().printText(dateFormatTitle + CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd HH:mm:ss", dateFormat), 32, false, false, 0);
        }

        // Order type is printed only for types above 1, and never on the kitchen copy.
        if (orderType > 1 && !kitchenCopy) {

            AidlUtil.getInstance().printText("Order Type: " + orderDetail.order_type, 32, false, false, 0);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        String printItem = "";
        String itemName = "";
        String price = "";
        String qty = "0";
        String productName = "";
        String productQty = "";

        AidlUtil.getInstance().printText("Qty Name", 32, false, false, 0);

        String lastBlockId = null;
        boolean lastItemWasMisc = false;

        for (OrderItem productDetail : orderDetail.order_items) {
            itemName = "";
            price = "";
            qty = "0";
            productName = "";
            productQty = "";
            printItem = "";

            // The kitchen copy uses the short name when one exists and falls back to the full
            // name.
            if (kitchenCopy && !Validators.isNullOrEmpty(productDetail.product_short_name))
                productName = productDetail.product_short_name;
            else
                productName = productDetail.product_name;

            productQty = String.valueOf(productDetail.quantity);

            // Price is left empty on the kitchen copy.
            if (!kitchenCopy)
                price = MyApp.df.Companion.format(productDetail.total);

            // The kitchen width is narrower because kitchen item lines print at size 40 rather
            // than 30.
            if (kitchenCopy)
                itemName = getProductNameWithPad(productName, price, 25);
            else
                itemName = getProductNameWithPad(productName, price, 28);

            qty = productQty;

            // Pads the quantity to a fixed column so names line up. For example, "5" becomes " 5 "
            // and "12" becomes "12 " (3 chars), "123" becomes "123 " and "1234" stays as is (4
            // chars). Five or more characters pass through unpadded, and a sign counts as a
            // character.
            if (productQty.length() <= 1)
                qty = " " + productQty + " ";
            else if (productQty.length() <= 2)
                qty = productQty + " ";
            else if (productQty.length() <= 3)
                qty = productQty + " ";
            else if (productQty.length() <= 4)
                qty = "" + productQty;

            // A rule separates items whose block_id differs from the previous item's, ignoring
            // case. A null block_id on the current item always counts as different. The kitchen
            // copy always gets the rule. The customer copy gets it only when printBlockBill.value
            // is "yes".
            if (lastBlockId != null) {
                if (!lastBlockId.equalsIgnoreCase(productDetail.block_id)) {
                    if (!kitchenCopy) {
                        if (printBlockBill != null) {

                            if (printBlockBill.value != null) {
                                if (printBlockBill.value.equalsIgnoreCase("yes"))
                                    AidlUtil.getInstance().printText("-----------------------------", 30, false, false, 1);
                            }
                        }
                    } else
                        AidlUtil.getInstance().printText("-----------------------------", 30, false, false, 1);
                }
            } else if (lastItemWasMisc) {
                if (!productDetail.misc) {
                    if (kitchenCopy)
                        AidlUtil.getInstance().printText("-----------------------------", 30, false, false, 1);
                }
            }
            // Only outer whitespace of the padded name is removed before the quantity is put in
            // front.
            printItem = qty + itemName.trim();

            if (!kitchenCopy) {
                AidlUtil.getInstance().printText(printItem, 30, true, false, 0);

                if (!Validators.isNullOrEmpty(productDetail.special_instruction)) {
                    AidlUtil.getInstance().printText("   Instruction: " + productDetail.special_instruction, 30, true, false, 0);
                }
            } else {
                AidlUtil.getInstance().printText(printItem, 40, true, false, 0);
                if (!Validators.isNullOrEmpty(productDetail.special_instruction)) {
                    AidlUtil.getInstance().printText("   Instruction: " + productDetail.special_instruction, 40, true, false, 0);
                }
            }

            String subdomainPrintText = "";

            // Addons and ingredients print at size 30 on both copies, unlike the item line.
            for (OrderItemAddon orderItemAddon : productDetail.order_item_addons) {

                if (!kitchenCopy) {

                    subdomainPrintText = getSubaddonWithPad(orderItemAddon.addon_name, 30);
                    AidlUtil.getInstance().printText(subdomainPrintText, 30, true, false, 0);


                } else {

                    subdomainPrintText = getSubaddonWithPad( orderItemAddon.addon_name, 30);
                    AidlUtil.getInstance().printText(subdomainPrintText, 30, true, false, 0);
                }
            }
            String ingredientName = "";
            // For example, with=true, quantity 2, name "Onion" gives "  2 Extra Onion", and
            // without=true gives "No Onion". When both are set the prefixes stack: "No   2 Extra
            // Onion".
            for (OrderItemIngredient orderItemIngredient : productDetail.order_item_ingredients) {
                ingredientName = orderItemIngredient.ingredient_name;
                if (orderItemIngredient.with)
                    ingredientName = "  " + orderItemIngredient.quantity + " Extra " + ingredientName;

                if (orderItemIngredient.without)
                    ingredientName = "No " + ingredientName;

                if (!kitchenCopy) {

                    subdomainPrintText = getSubaddonWithPad( ingredientName, 30);
                    AidlUtil.getInstance().printText(subdomainPrintText, 30, true, false, 0);
                } else {

                    subdomainPrintText = getSubaddonWithPad( ingredientName, 30);
                    AidlUtil.getInstance().printText(subdomainPrintText, 30, true, false, 0);
                }
            }
            // Saved after printing so the next item is compared with this one, not with itself.
            lastItemWasMisc = productDetail.misc;
            lastBlockId = productDetail.block_id;
        }

        if (printTotalInPrint) {
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            AidlUtil.getInstance().printText(padRightSpaces("SubTotal :", 1) + MyApp.df.Companion.format(orderDetail.sub_total), 32, false, false, 2);

            // Optional charges appear only when positive. Zero or negative amounts are left out,
            // while SubTotal and Total always print.
            if (orderDetail.delivery_charge > 0) {
                AidlUtil.getInstance().printText(padRightSpaces("Delivery charge :", 1) + MyApp.df.Companion.format(orderDetail.delivery_charge), 32, false, false, 2);
            }
            if (orderDetail.gratuity > 0) {
                AidlUtil.getInstance().printText(padRightSpaces("Gratuity :", 1) + MyApp.df.Companion.format(orderDetail.gratuity), 32, false, false, 2);
            }
            if (orderDetail.service_charge > 0) {
                AidlUtil.getInstance().printText(padRightSpaces("Service charge :", 1) + MyApp.df.Companion.format(orderDetail.service_charge), 32, false, false, 2);
            }
            if (orderDetail.discount > 0) {
                AidlUtil.getInstance().printText(padRightSpaces("Discount :", 1) + MyApp.df.Companion.format(orderDetail.discount), 32, false, false, 2);
            }
            AidlUtil.getInstance().printText("Total : " + MyApp.df.Companion.format(orderDetail.total), 32, true, false, 2);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        if (orderDetail.order_payments != null && orderDetail.order_payments.size() > 0) {
            AidlUtil.getInstance().printText("Payment Details:", 32, false, false, 0);

            for (OrderPayment orderPayment : orderDetail.order_payments) {

                String paymentDetailToPrint = "";

                if (orderPayment.payment_method_name.equalsIgnoreCase("cash")) {
                    // The trailing newline leaves a blank line after each payment. Any method
                    // other than "cash", in any case, takes the card label.
                    paymentDetailToPrint = settingMap.get("cash_payment_type") + " Payment : " + MyApp.df.Companion.format(orderPayment.amount) + "\n";
                } else {
                    paymentDetailToPrint = settingMap.get("card_payment_type") + " Payment : " + MyApp.df.Companion.format(orderPayment.amount) + "\n";
                }
                AidlUtil.getInstance().printText(paymentDetailToPrint, 32, false, false, 0);
            }
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        String toprint = "Served By: " + orderDetail.logged_user_name;
        AidlUtil.getInstance().printText(toprint, 32, false, false, 0);
        AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);

        if (!Validators.isNullOrEmpty(orderDetail.customer_name)) {
            AidlUtil.getInstance().printText("Cust Name:" + orderDetail.customer_name.toString(), 32, false, false, 0);
        }

        if (!Validators.isNullOrEmpty(orderDetail.customer.mobile)) {
            AidlUtil.getInstance().printText("Cust No:" + orderDetail.customer.mobile.toString(), 32, false, false, 0);
        }

        // The delivery address is printed only for order type 3.
        if (orderType == 3) {
            String fulladdress = "Address : " + orderDetail.customer.house_no + "," + orderDetail.customer.street + ", " + orderDetail.customer.state + ", " + orderDetail.customer.country + ", " + orderDetail.customer.postcode;
            AidlUtil.getInstance().printText(fulladdress, 32, false, false, 0);
        }
        // Only -1, 1 and 0 map to a status title. Any other result prints no status line.
        if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == -1) {
            AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("unpaid_payment_title"), 32, false, false, 0);
        } else if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == 1) {
            AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("paid_payment_title"), 32, false, false, 0);
        } else if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == 0) {
            AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("partial_payment_title"), 32, false, false, 0);
        }

        AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);

        if (!Validators.isNullOrEmpty(orderDetail.comment)) {
            // The comment uses the larger kitchen font on the kitchen copy.
            AidlUtil.getInstance().printText("Comment: " + orderDetail.comment, kitchenCopy ? 40 : 32, false, false, 0);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        // Repeats the kitchen heading at the bottom so both ends of the slip carry it.
        if (kitchenCopy) {
            AidlUtil.getInstance().printText("** " + footerHeading + " **", 40, true, false, 1);
        }

        if (!Validators.isNullOrEmpty(footerA)) {
            AidlUtil.getInstance().printText(footerA, 32, false, false, 1);
        }

        if (!Validators.isNullOrEmpty(footerB)) {
            AidlUtil.getInstance().printText(footerB, 32, false, false, 1);
        }

        // Cutting comes last, after every line has been queued.
        AidlUtil.getInstance().CutPaper();
    }
    /**
     * Prints a list of reservations. Any exception stops the rest of the list, including the paper
     * cut, and is only logged.
     */
    public void printReservationList(Bitmap tiffintomLogo, String title, String ticket_header, int headerAlignment, ArrayList<Object> allReservations,String footerA, String footerB, String fromdate, String todate) {
        try {
            if (tiffintomLogo != null) {

                AidlUtil.getInstance().printBitmap(tiffintomLogo);
            }

            AidlUtil.getInstance().printText(ticket_header, 32, true, false, headerAlignment);

            if (!Validators.isNullOrEmpty(title))
                AidlUtil.getInstance().printText(title, 40, true, false, 1);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);

            // A null fromdate prints "All". Both dates "0" prints "Show All". Otherwise the range
            // is printed as given.
            String date = "All";
            if (fromdate != null) {
                if (fromdate.equalsIgnoreCase("0") && todate.equalsIgnoreCase("0")) {
                    date = "Show All";
                }else{
                    date = fromdate+" - "+todate;
                }
            }
            AidlUtil.getInstance().printText( date, 32, true, false, 0);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);


            String reservationTxt = "";
            // The list may mix Reservation and OnlineReservation. Any other type yields empty text
            // and is skipped at the length check.
            for (final Object reservationObj : allReservations) {
                reservationTxt = "";
                if (reservationObj instanceof Reservation) {
                    Reservation reservation = (Reservation) reservationObj;
                    reservationTxt = "";
                    // The label is padded to 22 columns so the date, and the time on the next
                    // line, start in the same column.
                    reservationTxt += padRightSpaces("Name: "+reservation.customer_name,22)+CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy");
                    if(!Validators.isNullOrEmpty(reservation.telephone)){
                        // The "z" test ignores case because the text is lowered first.
                        if(reservation.reservation_date_time.toLowerCase().contains("z")){
                            reservationTxt +="\n"+padRightSpaces("Number: "+reservation.telephone,22)+ CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a");
                        }else{
                            reservationTxt +="\n"+padRightSpaces("Number: "+reservation.telephone,22)+ CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                        }
                    }else{
                        // Without a telephone, 22 blank columns keep the time under the date.
                        if(reservation.reservation_date_time.toLowerCase().contains("z")){
                            reservationTxt +="\n"+padRightSpaces("",22)+ CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a");
                        }else{
                            reservationTxt +="\n"+padRightSpaces("",22)+ CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                        }
                    }

                    if(!Validators.isNullOrEmpty(reservation.table_number))
                        reservationTxt+="\nTable: "+reservation.table_number;

                    // Status starts at column 18 after the diner count.
                    reservationTxt+="\n"+padRightSpaces("Dinner: "+reservation.diners,18)+"Status: "+reservation.reservation_status;


                    if(!Validators.isNullOrEmpty(reservation.special_instruction))
                        reservationTxt+="\nSpecial Instruction: "+reservation.special_instruction;

                }

                if (reservationObj instanceof OnlineReservation) {
                    reservationTxt = "";
                    OnlineReservation reservation = (OnlineReservation) reservationObj;
                    reservationTxt += padRightSpaces("Name: " + reservation.customer_name,22) + CommonFunctions.formatUnknownDateTime(reservation.booking_date, "yyyy-MM-dd", "dd/MM/yyyy");

                    if(!Validators.isNullOrEmpty(reservation.booking_phone))
                        reservationTxt+="\n"+padRightSpaces("Number: "+reservation.booking_phone,22)+reservation.booking_time;
                    else
                        reservationTxt+="\n"+padRightSpaces("",22)+reservation.booking_time+"\n";

                    reservationTxt+="\n"+padRightSpaces("Dinner: "+reservation.guest_count,18)+"Status: "+reservation.status;

                    // Cancelled bookings show the cancel reason, and every other status shows the
                    // booking instruction.
                    if(reservation.status.equalsIgnoreCase("cancel")){
                        if(!Validators.isNullOrEmpty(reservation.cancel_reason)) {
                            reservationTxt += "\n";
                            reservationTxt += "Reason: " + reservation.cancel_reason;
                        }
                    }else{
                        if(!Validators.isNullOrEmpty(reservation.booking_instruction)) {
                            reservationTxt += "\n";
                            reservationTxt += "Booking Instruction: " + reservation.booking_instruction;
                        }
                    }
                }
                if(reservationTxt.length()>0) {
                    AidlUtil.getInstance().printText(reservationTxt, 32, true, false, 0);
                    AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
                }
            }

            // Unlike the order receipt, both footers are printed without an empty check.
            AidlUtil.getInstance().printText(footerA, 32, true, false, 1);
            AidlUtil.getInstance().printText(footerB, 32, true, false, 1);
            AidlUtil.getInstance().CutPaper();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
