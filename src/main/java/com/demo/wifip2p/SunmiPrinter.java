package com.demo.wifip2p;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Prints receipts on the device's built-in printer through the IWoyouService binder. Some methods
 * go through AidlUtil and printOrder calls the bound service directly, so printOrder only works
 * once the binding has connected.
 */
public class SunmiPrinter {
    private SiteSetting printBlockBill = new SiteSetting();
    private StringBuffer getDays;
    private StringBuffer getOrderType;
    private Context context;
    public IWoyouService woyouService;

    public SunmiPrinter(Context context) {
        this.context = context;
        // Binding is asynchronous, so woyouService stays null until onServiceConnected runs. A
        // printOrder call made straight after construction fails inside its try block and prints
        // nothing.
        startService(context);
    }

    private void startService(Context context) {
        Intent intent = new Intent();
        // setPackage makes the intent explicit. Android refuses bindService with an implicit
        // intent from API 21 on, so the package and action must match the service as declared.
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // The service is both started and bound. BIND_AUTO_CREATE creates it if needed, and
        // starting it keeps it alive past this binding.
        context.startService(intent);
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, every direct woyouService call throws a NullPointerException,
            // which printOrder's outer catch swallows.
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns the local object when the binder lives in this process, and a
            // proxy otherwise.
            woyouService = IWoyouService.Stub.asInterface(service);
        }
    };

    public void openCashDrawer()
    {
        AidlUtil.getInstance().openCashDrawer();
    }

    /**
     * Prints a fixed test line, then the given text, then cuts. The toast shows the AidlUtil
     * instance, so a null instance is visible before printing.
     */
    public void printDemo(String text, Context context)
    {
        ToastUtils.makeToast(context, text+" AidlUtil.getInstance() "+AidlUtil.getInstance());
        AidlUtil.getInstance().printText("Test prinnt Test prinnt Test prinnt Test prinnt", 32f, true, false, 0);
        AidlUtil.getInstance().printText(text, 32f, true, false, 0);
        AidlUtil.getInstance().CutPaper(context);
    }

    /**
     * The last printText argument is the alignment; only the header takes a caller-chosen value.
     * There is no try/catch here, so a failure in AidlUtil propagates to the caller.
     */
    public void printCardReaderReceipt(Bitmap bm, String title, String header, int headerAlign, String actual_amount, String tip_amount, String grand_total, String main_content, String please, String final_date, String footer1, String footer2)
    {
        if(bm!=null){
            AidlUtil.getInstance().printBitmap(bm);
        }
        AidlUtil.getInstance().printText(header , 32f, true, false, headerAlign);
        AidlUtil.getInstance().printText(title , 40f, true, false, 1);
        AidlUtil.getInstance().printText("--------------------------------" , 24f, true, false, 1);

        // The actual amount and the tip are printed only when a tip is present; otherwise the
        // grand total stands alone.
        if(!Validators.isNullOrEmpty(tip_amount)){

            AidlUtil.getInstance().printText(actual_amount, 36.0f, true, false, 1);
            AidlUtil.getInstance().printText(tip_amount, 36.0f, true, false, 1);
        }

        AidlUtil.getInstance().printText(grand_total, 52.0f, true, false, 1);

        AidlUtil.getInstance().printText(main_content , 26f, true, false, 0);
        AidlUtil.getInstance().printText(please , 26f, true, false, 1);
        AidlUtil.getInstance().printText(final_date , 26f, true, false, 0);
        AidlUtil.getInstance().printText("--------------------------------" , 24f, true, false, 1);
        AidlUtil.getInstance().printText(footer1 , 32f, true, false, 1);
        AidlUtil.getInstance().printText(footer2 , 32f, true, false, 1);
        // This cut uses the no-argument CutPaper, unlike printDemo, which passes the context.
        AidlUtil.getInstance().CutPaper();

    }
    public void printMotoReceipt(Bitmap bm, String title, String header, int headerAlign, String amount, String main_content, String final_date, String please, String footer1, String footer2)
    {
        try {
            if (bm != null) {
                AidlUtil.getInstance().printBitmap(bm);
            }
            AidlUtil.getInstance().printText(header, 32f, true, false, headerAlign);
            AidlUtil.getInstance().printText(title, 40f, true, false, 1);
            AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 1);
            // Turns a display amount into a plain GBP line, e.g. "£12.50\n" becomes "12.50 GBP". A
            // null amount throws and is caught below, which abandons the rest of the receipt.
            String moneywithout_asscii = amount.replace("£", "");
            String m_n = moneywithout_asscii.replace("\n", "");
            m_n = m_n + " GBP";
            AidlUtil.getInstance().printText(m_n, 52.0f, true, false, 1);
            // Moves the colon onto the label, e.g. "Card :1234" becomes "Card: 1234".
            AidlUtil.getInstance().printText(main_content.replace(" :", ": "), 22f, true, false, 0);
            AidlUtil.getInstance().printText(final_date, 26f, true, false, 1);
            AidlUtil.getInstance().printText(please, 26f, true, false, 1);
            AidlUtil.getInstance().printText("--------------------------------", 24f, true, false, 1);
            AidlUtil.getInstance().printText(footer1, 32f, true, false, 1);
            AidlUtil.getInstance().printText(footer2, 32f, true, false, 1);
            AidlUtil.getInstance().CutPaper();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Prints a kitchen or bill copy of an online order. Each section is printed only if its flag
     * in the matching PrintStructure is visible.
     */
    public void printOrder(Bitmap tiffintomBitmap, OrderDetail orderDetail, List<PrintSetting> print_settings_list , boolean is_for_kitchen)
    {
        PrintStructure print_structure = null;
        if(is_for_kitchen) {
            // There is no break, so the last setting named "Online Kitchen" (case-insensitive)
            // wins. If none matches, print_structure stays null and the first visibility check
            // throws.
            for (int i = 0; i < print_settings_list.size(); i++) {
                if (print_settings_list.get(i).name.equalsIgnoreCase("Online Kitchen".toString())) {
                    print_structure = print_settings_list.get(i).print_structure;
                }
            }
        } else {
            for (int i = 0; i < print_settings_list.size(); i++) {
                if (print_settings_list.get(i).name.equalsIgnoreCase("Online Bill".toString())) {
                    print_structure = print_settings_list.get(i).print_structure;
                }
            }
        }
        // Codes used below: 0 is an empty type, 1 is delivery, 2 is pickup and -1 is anything
        // else. The date line needs a value above 0, the address needs exactly 1, and "Requested
        // for" needs at least 0.
        int order_type = -1;
        try{

            if(Validators.isNullOrEmpty(orderDetail.order_type)) {
                order_type = 0;
            } else if(orderDetail.order_type.equalsIgnoreCase("delivery")) {
                order_type = 1;
            } else if(orderDetail.order_type.equalsIgnoreCase("pickup")) {
                order_type = 2;
            }
            // Printer state (bold, alignment, size) carries over between calls. That is why every
            // section sets its own, and why lines after a boldOff print plain until the next
            // boldOn.
            woyouService.sendRAWData(ESCUtil.boldOn(), null);


            if (tiffintomBitmap != null) {

                woyouService.setAlignment(1, null);
                woyouService.printBitmap(tiffintomBitmap, null);
                woyouService.printText("\n", null);
            }


            if (print_structure.online_title.visibility){
                String todayDate = CommonFunctions.getCurrentTimeFormatted("dd-MM-yyyy");
                // The warning compares day strings only, e.g. "05-03-2024" against today's
                // "06-03-2024". Any time-of-day difference is ignored.
                String orderDate = CommonFunctions.formatUnknownDateTime(orderDetail.created, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd-MM-yyyy");
                if (!todayDate.equalsIgnoreCase(orderDate)) {
                    woyouService.setFontSize(40, null);
                    woyouService.setAlignment(1, null);

                    woyouService.printText("This Order Is Not For Today\n\n", null);
                }
            }
            if(print_structure.online_site.visibility) {
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(26, null);
                woyouService.printText("OrderSite.example sent you order\n\n", null);
            }
            if(print_structure.online_order_type.visibility) {
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(36, null);
                woyouService.printText(CommonFunctions.getOnlineOrderType(order_type) + "\n", null);

                woyouService.setAlignment(1, null);
                woyouService.setFontSize(30, null);
                // fromHtml turns the <br> into a newline, and adding "" converts the Spanned into
                // a String for printText.
                woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            }


            if(print_structure.online_order_no.visibility) {
                woyouService.setFontSize(36, null);
                woyouService.printText("ORDER NO: " + orderDetail.order_number + "\n", null);
            }
            if(print_structure.online_order_date.visibility) {
                if (order_type > 0) {
                    // A null assoonas throws here and ends the receipt at this point.
                    if (orderDetail.assoonas.equalsIgnoreCase("now")) {
                        woyouService.printText("ASAP\n", null);
                    } else {

                        woyouService.printText(orderDetail.delivery_time + " " + CommonFunctions.formatUnknownDateTime(orderDetail.delivery_date, "yyyy-MM-dd", "dd-MM-yyyy") + "\n", null);
                    }
                }
                woyouService.setFontSize(30, null);

                woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            }
            if(print_structure.online_items.visibility){

            if (is_for_kitchen) {
                woyouService.setFontSize(40, null);
            } else {
                woyouService.setFontSize(30, null);
            }
            woyouService.setAlignment(0, null);
            for (OrderProductDetail order_product_detail : orderDetail.cart_view) {
                String menu_name = "";
                // Kitchen copies prefer short_name when it is non-empty and never show a price.
                // Bill copies use the full name plus the formatted total price.
                if (is_for_kitchen && (!Validators.isNullOrEmpty(order_product_detail.short_name))) {
                    menu_name = order_product_detail.short_name;
                } else {
                    menu_name = order_product_detail.menu_name;
                }
                String quantity_value = String.valueOf(order_product_detail.quantity);

                String menu_price_order = "";
                String total_price = String.valueOf(order_product_detail.total_price);
                if (!is_for_kitchen) {
                    menu_price_order  = MyApp.df.Companion.format(order_product_detail.total_price);
                }
                String update_mn = "";
                String update_qt = quantity_value;
                if (is_for_kitchen) {
                    // The name column is padded to 20 for the kitchen and to 28 for the bill,
                    // where the price shares the line.
                    update_mn = getProductNameWithPad(menu_name, "", 20);
                } else {
                    update_mn = getProductNameWithPad(menu_name, menu_price_order, 28);
                }
                String s = "" + quantity_value;
                // Pads the quantity to keep names aligned: 5 becomes " 5 ", 12 becomes "12 ", 123
                // becomes "123 " and 1234 stays "1234". Five or more digits get no separator.
                if (s.length() <= 1) {
                    update_qt = " " + quantity_value + " ";
                } else if (s.length() <= 2) {
                    update_qt = quantity_value + " ";
                } else if (s.length() <= 3) {
                    update_qt = quantity_value + " ";
                } else if (s.length() <= 4) {
                    update_qt = "" + quantity_value;
                }
                String finalPrintData = update_qt + update_mn + "\n";
                if (is_for_kitchen) {
                    woyouService.setAlignment(0, null);
                    woyouService.setFontSize(36, null);
                    woyouService.printText(finalPrintData, null);
                } else {
                    woyouService.setAlignment(0, null);
                    woyouService.setFontSize(30, null);
                    woyouService.printText(finalPrintData, null);
                }

                // Sub-addons are comma separated and each is printed on its own line, wrapped at
                // 16 characters for the kitchen and 20 for the bill. A failure here skips only the
                // remaining addons of this item.
                if (!Validators.isNullOrEmpty(order_product_detail.subaddons_name)) {
                    try {
                        String[] getSubaddons_name = order_product_detail.subaddons_name.split(",");
                        for (String subaddons_name_filter : getSubaddons_name) {
                            int charactersInLine = 0;
                            if (is_for_kitchen) {
                                charactersInLine = 16;
                            } else {
                                charactersInLine = 20;
                            }
                            String extraDataProcessed = getSubaddonWithPadOnline(subaddons_name_filter, charactersInLine);
                            if (is_for_kitchen) {
                                woyouService.setAlignment(0, null);
                                woyouService.setFontSize(36, null);
                                woyouService.printText(extraDataProcessed, null);
                            } else {
                                woyouService.setAlignment(0, null);
                                woyouService.setFontSize(30, null);
                                woyouService.printText(extraDataProcessed, null);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Addon_Error", e.getMessage());
                    }
                }
            }
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(30, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
        }
            if(print_structure.online_sub_total.visibility) {
                woyouService.setAlignment(0, null);  // left align
                woyouService.setFontSize(32, null);
                String sub_total = "SubTotal:";

                // Every total label goes through padRightSpaces with width 25, so the "£" amounts
                // start in the same column.
                woyouService.printText(padRightSpaces(sub_total, 25) + ("£" + "" + MyApp.df.Companion.format(orderDetail.order_sub_total)) + "\n", null);
            }
            if(print_structure.online_delivery_charge.visibility) {
                // Charges, tips and discounts are printed only when the value is above zero.
                if (orderDetail.delivery_charge > 0) {
                    String deliver_charge = "Delivery Charge:";
                    woyouService.printText(padRightSpaces(deliver_charge, 25) + ("£" + "" + MyApp.df.Companion.format(orderDetail.delivery_charge)) + "\n", null);
                }
            }
            if(print_structure.online_service_charge.visibility) {
                // A null service_charge_status still prints the charge; only "no" (any case) hides
                // it.
                if (orderDetail.service_charge > 0 && !"no".equalsIgnoreCase(orderDetail.service_charge_status)) {
                    String service_charge = "Service Charge:";
                    woyouService.printText(padRightSpaces(service_charge, 25) + ("£" + "" + MyApp.df.Companion.format(orderDetail.service_charge)) + "\n", null);
                }
            }
            if(print_structure.online_driver_tip.visibility) {
                if (orderDetail.driver_tip > 0) {
                    String driver_tip = "Driver Tip:";
                    woyouService.printText(padRightSpaces(driver_tip, 25) + ("£" + "" + MyApp.df.Companion.format(orderDetail.driver_tip)) + "\n", null);
                }
            }
            if(print_structure.online_loyalty.visibility) {
                if (orderDetail.reward_offer > 0) {
                    String reward_offer = "Loyalty Point Discount:";
                    woyouService.printText(padRightSpaces(reward_offer, 25) + ("£" + "" + MyApp.df.Companion.format(orderDetail.reward_offer)) + "\n", null);
                }
            }
            if(print_structure.online_offer.visibility) {
                if (orderDetail.offer_amount > 0) {
                    String offer_applied = "Offer:";
                    woyouService.printText(padRightSpaces(offer_applied, 25) + ("£" + "" + MyApp.df.Companion.format(orderDetail.offer_amount)) + "\n", null);
                }
            }

            if(print_structure.online_grand_total.visibility){
            String Grand_total = "Total:  ";
            woyouService.setFontSize(36, null);
            woyouService.printText(padRightSpaces(Grand_total, 25) + ("£" + "" + MyApp.df.Companion.format(orderDetail.order_grand_total)) + "\n", null);
            woyouService.setFontSize(30, null);
            woyouService.setAlignment(1, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
        }
            if(print_structure.online_comment.visibility){
            woyouService.setAlignment(0, null);
            if (!Validators.isNullOrEmpty(orderDetail.order_description)) {
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                // Comments print larger on kitchen copies (40) than on bills (32).
                woyouService.setFontSize(is_for_kitchen ? 40 : 32, null);
                woyouService.printText("Comments: " + orderDetail.order_description + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(26, null);
                woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            }
        }
            if(print_structure.online_delivery_instruction.visibility){
            if (!Validators.isNullOrEmpty(orderDetail.delivery_instruction)) {
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setFontSize(32, null);
                woyouService.printText("Delivery Instructions: " + orderDetail.delivery_instruction + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(26, null);
                woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
            }
        }

            if(print_structure.online_customer_details.visibility){
            woyouService.setAlignment(0, null);  // left align
            woyouService.setFontSize(32, null);
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            woyouService.printText("Cust Name: " + orderDetail.customer_name + "\n", null);
            if (!Validators.isNullOrEmpty(orderDetail.customer_phone)) {
                woyouService.printText("Cust No: " + orderDetail.customer_phone + "\n", null);
            }
            woyouService.sendRAWData(ESCUtil.boldOff(), null);
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(30, null);
            woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
        }
            if(print_structure.online_delivery_address.visibility){
            if (order_type == 1) {

                String data_string = orderDetail.address + "\n";
                String[] words = data_string.split("[\\\\s,]+");
                StringBuilder str = new StringBuilder();
                for (String w : words) {
                    str.append(w).append("\n");
                }
                woyouService.setFontSize(32, null);
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setAlignment(0, null);  // left align
                // The address is printed as a single string, ending in the newline added above.
                woyouService.printText("Del. address: " + data_string, null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
                woyouService.setFontSize(26, null);
                woyouService.setAlignment(1, null);
                woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
            }
        }
            if(print_structure.online_requested_for.visibility){
            if (order_type >= 0) {
                woyouService.setAlignment(0, null);  // left align
                woyouService.setFontSize(36, null);
                woyouService.setAlignment(0, null);
                woyouService.printText("Requested for: ", null);
                if (orderDetail.assoonas.equalsIgnoreCase("now")) {
                    woyouService.printText("ASAP\n", null);
                } else {

                    woyouService.printText(orderDetail.delivery_time + " " + CommonFunctions.formatUnknownDateTime(orderDetail.delivery_date, "yyyy-MM-dd", "dd-MM-yyyy") + "\n", null);
                }
                woyouService.setFontSize(26, null);
                woyouService.setAlignment(1, null);
                woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);

                woyouService.setAlignment(0, null);  // left align
                // "Confirmed for" appears only for accepted orders that have a non-empty
                // preparation value.
                if (orderDetail.status.equalsIgnoreCase("accepted")) {

                    if (!Validators.isNullOrEmpty(orderDetail.preparation)) {
                        woyouService.setFontSize(36, null);
                        woyouService.setAlignment(0, null);
                        woyouService.printText("Confirmed for: ", null);
                        woyouService.printText(orderDetail.preparation + "\n", null);
                        woyouService.setFontSize(26, null);
                        woyouService.setAlignment(1, null);
                        woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
                    }
                }
            }
        }
            if(print_structure.online_payment_status.visibility) {
                woyouService.setAlignment(0, null);  // left align
                woyouService.setFontSize(36, null);
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                // Only "np" (any case) prints as Unpaid; any other non-null status prints as Paid.
                woyouService.printText("Order " + (orderDetail.payment_status.equalsIgnoreCase("np") ? "Unpaid" : "Paid") + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
            }

            if(print_structure.online_payment_method.visibility){
            woyouService.setFontSize(26, null);

            String pm = "";
            // The checks do not stop at a match, but their values never overlap. An unrecognised
            // method leaves the label empty.
            if (orderDetail.payment_method.equalsIgnoreCase("stripe")) {
                pm = "ONLINE";
            }
            if (orderDetail.payment_method.equalsIgnoreCase("cod")) {
                pm = "COD";
            }
            if (orderDetail.payment_method.equalsIgnoreCase("wallet") || orderDetail.payment_method.equalsIgnoreCase("credit")) {
                pm = "WALLET";
            }
            if (orderDetail.payment_method.equalsIgnoreCase("paypal")) {
                pm = "PAYPAL";
            }

            woyouService.printText(" Payment Type : " + pm + "\n", null);

            woyouService.setFontSize(30, null);
            woyouService.setAlignment(1, null);
            woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
        }
            if(print_structure.online_receipt_time.visibility) {
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setAlignment(0, null);  // left align
                woyouService.setFontSize(32, null);
                woyouService.printText("Receipt Time:" + "\n", null);
                woyouService.printText(CommonFunctions.getCurrentTimeFormatted("dd/MM/yyyy hh:mm a") + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
            }

            if(print_structure.online_order_status.visibility) {
                woyouService.printText("Order status: " + orderDetail.status + "\n", null);

                // When both this section and the failed-reason section are visible, a failed order
                // shows its reason twice.
                if (orderDetail.status.equalsIgnoreCase("failed")) {
                    woyouService.printText("Reason: " + orderDetail.failed_reason + "\n", null);
                }
            }
            if(print_structure.online_restaurant_address.visibility) {
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setFontSize(28, null);
                woyouService.printText(orderDetail.selected_business_name + ", " + orderDetail.selected_business_address + "\n", null);
            }
            if(print_structure.online_failed_reason.visibility){
            if (orderDetail.status.equalsIgnoreCase("failed")) {
                woyouService.printText("Reason: " + orderDetail.failed_reason + "\n", null);
            }
        }
            if(print_structure.online_footer.visibility) {
                woyouService.printText("Thanks!\n", null);
            }
        // Feeds three lines and then sends the raw cut command. Both sit inside the try block, so
        // an earlier exception leaves the paper uncut.
        woyouService.lineWrap(3, null);
        woyouService.sendRAWData(ESCUtil.cutPaper(), null);

        } catch (Exception e) {
            System.out.println(e);
        }


    }
}
