package com.demo.wifip2p;

import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Prints order receipts through the bound IWoyouService. Every call passes a null callback, so
 * results are never reported back here.
 */
public class SunmiPrinter {
    public IWoyouService woyouService;

    /**
     * Prints the whole order ticket in one fixed sequence. When kot is true it uses bigger fonts,
     * short names and no prices. Any exception ends printing at that point with no paper cut, so a
     * partial ticket can come out.
     */
    public void printOrder(Bitmap logoBitmap, OrderDetail order, boolean kot) {
        try {

            // 0 = no order type given, 1 = delivery, 2 = pickup, -1 = any other type
            int type = -1;
            // The null/empty check runs first so that equalsIgnoreCase is never called on a null
            // order_type.
            if (Validators.isNullOrEmpty(order.order_type)) {
                type = 0;
            } else if (order.order_type.equalsIgnoreCase("delivery")) {
                type = 1;
            } else if (order.order_type.equalsIgnoreCase("pickup")) {
                type = 2;
            }
            // Bold stays on through the header and every item line. It is first switched off after
            // the comments block, or at the customer block if there is no comment.
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            if (logoBitmap != null) {
                woyouService.setAlignment(1, null);
                woyouService.printBitmap(logoBitmap, null);
                woyouService.printText("\n", null);
            }

            // Both dates use dd-MM-yyyy, so the check compares calendar days only. The device
            // clock decides what "today" is.
            String serverDate = CommonFunctions.getCurrentTimeFormatted("dd-MM-yyyy");
            String orderDate = CommonFunctions.formatUnknownDateTime(order.created, "yyyy-MM-dd\'T\'HH:mm:ss.SSSSSS\'Z\'", "dd-MM-yyyy");
            if (!serverDate.equalsIgnoreCase(orderDate)) {
                woyouService.setFontSize(40, null);
                woyouService.setAlignment(1, null);
                woyouService.printText("This Order Is Not For Today\n\n", null);
            }
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(26, null);
            woyouService.printText("\n\n", null);
            woyouService.printText("foodorders.example sent you order\n\n", null);
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(36, null);
            woyouService.printText(CommonFunctions.getOnlineOrderType(type) + "\n", null);
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(30, null);
            // Html.fromHtml turns <br> into a newline, and concatenating "" converts the Spanned
            // result to a String.
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            woyouService.setFontSize(36, null);
            woyouService.printText("ORDER NO: " + order.order_number + "\n", null);
            // Only delivery (1) and pickup (2) show the time in the header. Orders with no type
            // (0) show it only under "Requested for".
            if (type > 0) {
                // assoonas must be non-null here. A null throws, and the outer catch stops the
                // ticket.
                if (order.assoonas.equalsIgnoreCase("now"))
                    woyouService.printText("ASAP\n", null);
                else {
                    woyouService.printText(order.delivery_time + " " +
                            (CommonFunctions.formatUnknownDateTime(order.delivery_date, "yyyy-MM-dd",
                                    "dd-MM-yyyy")) + "\n", null);
                }
            }

            woyouService.setFontSize(30, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);


            // This font size only lasts until the loop sets its own size before each item line.
            if (kot)
                woyouService.setFontSize(40, null);
            else
                woyouService.setFontSize(30, null);
            woyouService.setAlignment(0, null);

            for (OrderProductDetail orderProductDetail : order.cart_view) {
                String productName = "";
                if (kot) {
                    if (!Validators.isNullOrEmpty(orderProductDetail.short_name))
                        productName = orderProductDetail.short_name;
                    else
                        productName = orderProductDetail.menu_name;
                } else
                    productName = orderProductDetail.menu_name;
                String qty = String.valueOf(orderProductDetail.quantity);
                String price = String.valueOf(orderProductDetail.total_price);
                // Kitchen tickets carry no price, so the name gets the narrower pad width of 20
                // instead of 28.
                if (!kot)
                    price = MyApp.df.Companion.format(orderProductDetail.total_price);
                else
                    price = "";
                if (kot)
                    productName = getProductNameWithPad(productName, price, 20);
                else
                    productName = getProductNameWithPad(productName, price, 28);

                // This pads the quantity to a fixed prefix. For example, 3 becomes " 3 " and 12
                // becomes "12 " (both 3 chars), while 123 becomes "123 " (4 chars). So only
                // quantities of up to two digits line up.
                if (qty.length() <= 1) {
                    qty = " " + qty + " ";
                } else if (qty.length() <= 2) {
                    qty = qty + " ";
                } else if (qty.length() <= 3) {
                    qty = qty + " ";
                } else if (qty.length() <= 4) {
                    qty = qty + "";
                }
                productName = qty + productName;
                int fs = 30;
                if (kot)
                    fs = 36;
                woyouService.setAlignment(0, null);
                woyouService.setFontSize(fs, null);
                woyouService.printText(productName + "\n", null);
                // Items without addons skip the addon block.
                if (Validators.isNullOrEmpty(orderProductDetail.subaddons_name))
                    continue;
                // Addon errors are caught here so that one bad addon list still lets the rest of
                // the ticket print.
                try {
                    // Each comma-separated addon prints as its own padded line. The kitchen layout
                    // uses font 36 and width 16.
                    String mod_items[] = orderProductDetail.subaddons_name.split(",");
                    for (String item : mod_items) {
                        fs = 30;
                        int line_width = 20;
                        if (kot) {
                            fs = 36;
                            line_width = 16;
                        }
                        String new_line = getSubaddonWithPadOnline(item, line_width);
                        woyouService.setAlignment(0, null);
                        woyouService.setFontSize(fs, null);
                        woyouService.printText(new_line, null);
                    }
                } catch (Exception e) {
                    Log.e("Addon_Error", e.getMessage());
                }

            }
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(30, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            woyouService.setAlignment(0, null);
            String discount = "";
            String charges = "";
            // Labels are padded to 25 columns so the amounts line up. The longest label, "Loyalty
            // Point Discount:", is 23 characters.
            String subtotal = padRightSpaces("SubTotal:", 25) + "£" + MyApp.df.Companion.format(order.order_sub_total) + "\n";
            woyouService.setFontSize(32, null);
            woyouService.printText(subtotal, null);
            // Charges and discounts print only when positive. Subtotal and total always print.
            if (order.delivery_charge > 0) {
                charges = padRightSpaces("Delivery Charge:", 25) + "£" + MyApp.df.Companion.format(order.delivery_charge) + "\n";
                woyouService.printText(charges, null);
            }
            if (order.offer_amount > 0) {
                discount = padRightSpaces("Offer:", 25) + "£" + MyApp.df.Companion.format(order.offer_amount) + "\n";
                woyouService.printText(discount, null);
            }
            // The constant is the receiver, so a null service_charge_status still prints the
            // charge. Only "no", in any case, hides it.
            if (order.service_charge > 0 && !"no".equalsIgnoreCase(order.service_charge_status)) {
                charges = padRightSpaces("Service Charge:", 25) + "£" + MyApp.df.Companion.format(order.service_charge) + "\n";
                woyouService.printText(charges, null);
            }
            if (order.driver_tip > 0) {
                charges = padRightSpaces("Driver Tip:", 25) + "£" + MyApp.df.Companion.format(order.driver_tip) + "\n";
                woyouService.printText(charges, null);
            }
            if (order.reward_offer > 0) {
                charges = padRightSpaces("Loyalty Point Discount:", 25) + "£" + MyApp.df.Companion.format(order.reward_offer) + "\n";
                woyouService.printText(charges, null);
            }
            String grand_total = padRightSpaces("Total:  ", 25) + "£" + MyApp.df.Companion.format(order.order_grand_total) + "\n";
            woyouService.setFontSize(36, null);
            woyouService.printText(grand_total, null);
            woyouService.setFontSize(30, null);
            woyouService.setAlignment(1, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            woyouService.setAlignment(0, null);
            if (!Validators.isNullOrEmpty(order.order_description)) {
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setFontSize(kot ? 40 : 32, null);
                woyouService.printText("Comments: " + order.order_description + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(26, null);
                woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            }
            if (!Validators.isNullOrEmpty(order.delivery_instruction)) {
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setFontSize(32, null);
                woyouService.printText("Delivery Instructions: " + order.delivery_instruction + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(26, null);
                woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
            }
            woyouService.setAlignment(0, null);
            woyouService.setFontSize(32, null);
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            woyouService.printText("Cust Name: " + order.customer_name+"\n",null);
            if(!Validators.isNullOrEmpty(order.customer_phone))
                woyouService.printText("Cust No: " + order.customer_phone+"\n",null);
            woyouService.sendRAWData(ESCUtil.boldOff(), null);
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(30, null);
            woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
            if (type == 1) {
                String addressLines = "";
                String address = order.address + "\n";
                String[] addressArray = address.split("[\\\\s,]+");
                for (String addressLine : addressArray) {
                    addressLines = addressLines + addressLine + "\n";
                }
                woyouService.setFontSize(32, null);
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setAlignment(0, null);
                woyouService.printText("Del. address: " + address, null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
                woyouService.setFontSize(26, null);
                woyouService.setAlignment(1, null);
                woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
            }
            // No-type orders (0) get the requested time here, but unrecognised types (-1) do not.
            if (type >= 0) {
                woyouService.setAlignment(0, null);
                woyouService.setFontSize(36, null);
                woyouService.setAlignment(0, null);
                woyouService.printText("Requested for: ", null);
                if (order.assoonas.equalsIgnoreCase("now"))
                    woyouService.printText("ASAP\n", null);
                else {
                    woyouService.printText(order.delivery_time + " " + (CommonFunctions.formatUnknownDateTime(order.delivery_date, "yyyy-MM-dd",
                                    "dd-MM-yyyy")) + "\n"
                            , null);
                }
                woyouService.setFontSize(26, null);
                woyouService.setAlignment(1, null);
                woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
                woyouService.setAlignment(0, null);
                // status must be non-null. "Confirmed for" prints only for accepted orders that
                // have a preparation value.
                if (order.status.equalsIgnoreCase("accepted") && !Validators.isNullOrEmpty(order.preparation)) {
                    woyouService.setFontSize(36, null);
                    woyouService.setAlignment(0, null);
                    woyouService.printText("Confirmed for: ", null);
                    woyouService.printText(order.preparation + "\n", null);
                    woyouService.setFontSize(26, null);
                    woyouService.setAlignment(1, null);
                    woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
                }

            }
            woyouService.setAlignment(0, null);
            woyouService.setFontSize(36, null);
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            // payment_status must be non-null. Any value other than "np" prints as Paid.
            woyouService.printText("Order " + (order.payment_status.equalsIgnoreCase("np") ? "Unpaid" : "Paid") + "\n", null);
            woyouService.sendRAWData(ESCUtil.boldOff(), null);
            woyouService.setFontSize(26, null);

            // The method names are distinct, so at most one branch matches. An unrecognised method
            // prints an empty payment type.
            String cod = "";
            if(order.payment_method.equalsIgnoreCase("stripe"))
                cod = "ONLINE";
            if(order.payment_method.equalsIgnoreCase("cod"))
                cod = "COD";
            if(order.payment_method.equalsIgnoreCase("wallet") || order.payment_method.equalsIgnoreCase("credit"))
                cod = "WALLET";
            if(order.payment_method.equalsIgnoreCase("paypal"))
                cod = "PAYPAL";

            woyouService.printText(" Payment Type : " + cod + "\n", null);
            woyouService.setFontSize(30, null);
            woyouService.setAlignment(1, null);
            woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);

            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            woyouService.setAlignment(0, null);
            woyouService.setFontSize(32, null);
            woyouService.printText("Receipt Time:\n", null);
            woyouService.printText(CommonFunctions.getCurrentTimeFormatted("dd/MM/yyyy hh:mm a") + "\n", null);
            woyouService.sendRAWData(ESCUtil.boldOff(), null);

            woyouService.printText("Order status: " + order.status + "\n", null);
            // The failure reason prints only for failed orders.
            if (order.status.equalsIgnoreCase("failed"))
                woyouService.printText("Reason: " + order.failed_reason + "\n", null);
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            woyouService.setFontSize(28, null);
            woyouService.printText(order.selected_business_name + ", " + order.selected_business_address + "\n", null);
            woyouService.printText("Thanks!\n", null);
            // The cut is sent only after every earlier call has succeeded.
            woyouService.lineWrap(3, null);
            woyouService.sendRAWData(ESCUtil.cutPaper(), null);
        } catch (Exception e) {
            // Errors go to standard output, not the Android log.
            System.out.println(e);
        }
    }

}
