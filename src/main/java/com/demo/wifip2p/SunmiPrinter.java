/*
 * Formats receipts, kitchen tickets, reservation lists, vouchers and reports, and sends them line
 * by line to a printer service reached through an Android service binding. The constructor starts
 * and binds that service. The connection callback stores the binder in woyouService and hands the
 * same binder to the AidlUtil singleton, and clears both when the service disconnects. Each
 * printing method then emits its ticket from top to bottom: either as raw IWoyouService calls that
 * set alignment and font size before each printText, or as AidlUtil.printText calls that carry
 * size, bold, underline and alignment on every line. The fixed-width columns come from shared
 * padding helpers built on getParts and padRightSpaces.
 */
package com.demo.wifip2p;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Prints receipts on the device's built-in printer through the IWoyouService binder. Some methods
 * go through AidlUtil, which the connection hands the service on to, and printOrder calls the
 * bound service directly, so nothing prints until the binding has connected.
 *
 * Every call passes a null callback, so results are never reported back here. Order tickets,
 * reservation lists, vouchers and reports are built as styled text lines sent through the
 * AidlUtil singleton, order tickets in a customer or a kitchen copy layout. The padding helpers
 * lay out fixed-width text columns.
 */
public class SunmiPrinter {
    /**
     * Read only by the fourteen-parameter printOrderEpos overload, which uses it to decide whether
     * bill copies get a rule between item blocks. printOrderEposNew takes a SiteSetting parameter
     * of the same name, which hides this field inside that method, and the structure-driven
     * printOrderEpos takes its own orderBLock argument. Nothing in this class assigns the field
     * after construction.
     */
    private SiteSetting printBlockBill = new SiteSetting();
    /**
     * Filled only by setDays, and nothing in this class clears it, so day names from earlier calls
     * stay in front of names added by later calls.
     */
    private StringBuffer dayNames = new StringBuffer();
    /**
     * Filled only by setOrders and never cleared here, so order-type names from every call build
     * up in one buffer in call order.
     */
    private StringBuffer orderTypeNames = new StringBuffer();
    /**
     * Kept from the constructor. The printing methods take what they need as arguments, and
     * printDemo uses its own context parameter rather than this field.
     */
    private Context context;
    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected. Both
     * printOrder overloads call it directly inside their try blocks. A call made before the
     * binding completes therefore throws a NullPointerException, their catch prints it, and
     * nothing reaches the printer.
     */
    public IWoyouService woyouService;

    /**
     * The binding starts here, but the binder only arrives later through connService, so a print
     * call made right after construction can find no service yet. connService is set by a field
     * initializer, and Java runs field initializers before the constructor body. It is therefore
     * already set when startService passes it to bindService, even though it is declared further
     * down.
     */
    public SunmiPrinter(Context context) {
        this.context = context;
        startService(context);
    }

    private void startService(Context context) {
        // Setting the package makes this an explicit intent, which Android requires for
        // bindService. The action string must match the one the printer service declares.
        Intent intent = new Intent();
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // startService keeps the service running on its own, apart from this binding, and
        // BIND_AUTO_CREATE creates it if it is not running yet. Both calls return at once, and the
        // binder arrives later in onServiceConnected on the main thread.
        context.startService(intent);
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Links the asynchronous bind to the rest of the class: AidlUtil and the direct woyouService
     * calls both depend on the binder stored here. Android calls both callbacks on the main
     * thread, and the connection stays registered, so a restarted service is delivered through
     * onServiceConnected again.
     */
    ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears both references when the service process goes away, so later prints fail at
            // once instead of calling a dead binder. onServiceConnected fills them again if the
            // system reconnects the binding.
            woyouService = null;
            AidlUtil.getInstance().setService(null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw IBinder in the AIDL proxy. The same proxy goes to
            // AidlUtil, so the direct calls in printOrder and every AidlUtil-based method share
            // one connection.
            woyouService = IWoyouService.Stub.asInterface(service);
            AidlUtil.getInstance().setService(woyouService);
        }
    };

    /**
     * Delegates to AidlUtil, so it works only after onServiceConnected has handed the service
     * over.
     */
    public void openCashDrawer()
    {
        AidlUtil.getInstance().openCashDrawer();
    }

    /**
     * Shows a toast with the given text and the AidlUtil instance, then prints a fixed test line
     * and the caller's text at size 32, bold, left aligned (alignment 0). It finishes with the
     * Context overload of CutPaper, passing the context argument rather than the stored field.
     */
    public void printDemo(String text, Context context)
    {
        ToastUtils.makeToast(context, text+" AidlUtil.getInstance() "+AidlUtil.getInstance());
        AidlUtil.getInstance().printText("Test prinnt Test prinnt Test prinnt Test prinnt", 32f, true, false, 0);
        AidlUtil.getInstance().printText(text, 32f, true, false, 0);
        AidlUtil.getInstance().CutPaper(context);
    }

    /**
     * Prints through AidlUtil in this order: the optional logo, the header at the caller's
     * alignment, the title at 40 centred, a rule, the amounts, the body, the date and two footers,
     * then the cut. The amount strings are printed exactly as given, so any currency sign or
     * number formatting must already be in them.
     */
    public void printCardReaderReceipt(Bitmap bm, String title, String header, int headerAlign, String actual_amount, String tip_amount, String grand_total, String main_content, String please, String final_date, String footer1, String footer2)
    {
        if(bm!=null){
            AidlUtil.getInstance().printBitmap(bm);
        }
        // headerAlign goes straight to printText as the alignment code. Everything else on this
        // receipt is fixed at left (0) or centred (1).
        AidlUtil.getInstance().printText(header , 32f, true, false, headerAlign);
        AidlUtil.getInstance().printText(title , 40f, true, false, 1);
        AidlUtil.getInstance().printText("--------------------------------" , 24f, true, false, 1);

        // The actual-amount and tip lines appear only when a tip string is present. Without a tip
        // the receipt goes straight to the grand total, which the caller supplies as a separate
        // string either way.
        if(!Validators.isNullOrEmpty(tip_amount)){

            AidlUtil.getInstance().printText(actual_amount, 36.0f, true, false, 1);
            AidlUtil.getInstance().printText(tip_amount, 36.0f, true, false, 1);
        }

        // At 52 the grand total is the largest text on this receipt, and it is centred like the
        // title.
        AidlUtil.getInstance().printText(grand_total, 52.0f, true, false, 1);

        // The body and the date are left aligned (0); the "please" line and both footers are
        // centred (1). All of these are bold.
        AidlUtil.getInstance().printText(main_content , 26f, true, false, 0);
        AidlUtil.getInstance().printText(please , 26f, true, false, 1);
        AidlUtil.getInstance().printText(final_date , 26f, true, false, 0);
        AidlUtil.getInstance().printText("--------------------------------" , 24f, true, false, 1);
        AidlUtil.getInstance().printText(footer1 , 32f, true, false, 1);
        AidlUtil.getInstance().printText(footer2 , 32f, true, false, 1);
        // The cut uses the no-argument CutPaper. There is no try block here, unlike
        // printMotoReceipt, so any exception raised along the way reaches the caller and the paper
        // is not cut.
        AidlUtil.getInstance().CutPaper();

    }
    /**
     * Same outline as printCardReaderReceipt, with a single amount line rewritten as a plain
     * number followed by GBP. Everything runs inside one try. An exception, for example from a
     * null amount or main_content, stops printing at that point without a cut and only prints a
     * stack trace.
     */
    public void printMotoReceipt(Bitmap bm, String title, String header, int headerAlign, String amount, String main_content, String final_date, String please, String footer1, String footer2)
    {
        try {
            if (bm != null) {
                AidlUtil.getInstance().printBitmap(bm);
            }
            AidlUtil.getInstance().printText(header, 32f, true, false, headerAlign);
            AidlUtil.getInstance().printText(title, 40f, true, false, 1);
            // This rule is wider and non-bold at 30, unlike the bold 24-size rule near the footer.
            AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 1);
            // Removes every £ sign and then every newline from the amount and appends " GBP", so
            // "£12.50\n" becomes "12.50 GBP". Other characters, such as thousands separators, pass
            // through unchanged.
            String moneywithout_asscii = amount.replace("£", "");
            String m_n = moneywithout_asscii.replace("\n", "");
            m_n = m_n + " GBP";
            AidlUtil.getInstance().printText(m_n, 52.0f, true, false, 1);
            // Each " :" in the body becomes ": ", so "Card :1234" prints as "Card: 1234". A colon
            // with no space before it is left alone. The body prints at 22, the smallest size on
            // this receipt.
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
     * Prints an online order straight to woyouService, section by section. Each section is gated
     * by the visibility flag of the PrintStructure chosen from print_settings_list. Alignment and
     * font size stay in effect on the service until changed, so each section sets what it needs
     * and otherwise inherits the last values. All the printing is inside one try: an exception
     * stops the ticket where it is, skips the feed and the cut, and is only written to standard
     * output.
     */
    public void printOrder(Bitmap tiffintomBitmap, OrderDetail orderDetail, List<PrintSetting> print_settings_list , boolean is_for_kitchen)
    {
        PrintStructure print_structure = null;
        // The kitchen copy uses the setting named "Online Kitchen" and the bill uses "Online
        // Bill", compared without case. The loop does not stop at a match, so if names repeat, the
        // last one wins. The loop runs before the try, so a setting with a null name throws to the
        // caller.
        if(is_for_kitchen) {
            for (int i = 0; i < print_settings_list.size(); i++) {
                if (print_settings_list.get(i).name.equalsIgnoreCase("Online Kitchen")) {
                    print_structure = print_settings_list.get(i).print_structure;
                }
            }
        } else {
            for (int i = 0; i < print_settings_list.size(); i++) {
                if (print_settings_list.get(i).name.equalsIgnoreCase("Online Bill")) {
                    print_structure = print_settings_list.get(i).print_structure;
                }
            }
        }
        // Order type code: 0 when order_type is null or empty, 1 for delivery, 2 for pickup, and
        // -1 for anything else, compared without case. The order-date time line needs a type above
        // 0, the delivery address needs 1, and the requested-for block needs 0 or more, so an
        // unknown type prints none of them.
        int order_type = -1;
        try{

            if(Validators.isNullOrEmpty(orderDetail.order_type)) {
                order_type = 0;
            } else if(orderDetail.order_type.equalsIgnoreCase("delivery")) {
                order_type = 1;
            } else if(orderDetail.order_type.equalsIgnoreCase("pickup")) {
                order_type = 2;
            }
            // Bold is switched on once here and stays on until a section sends boldOff, so the
            // header, items and totals print bold. The comment, instruction, customer,
            // payment-status and receipt-time sections each turn bold off after their own text.
            woyouService.sendRAWData(ESCUtil.boldOn(), null);


            if (tiffintomBitmap != null) {

                // The logo is centred and followed by a newline, so the next text starts on a
                // fresh line.
                woyouService.setAlignment(1, null);
                woyouService.printBitmap(tiffintomBitmap, null);
                woyouService.printText("\n", null);
            }


            // If print_structure is still null because no setting matched, this first visibility
            // check throws; the outer catch reports it after only the bold command and the logo
            // have gone out. Otherwise, today's date and the order's created date are compared as
            // dd-MM-yyyy strings, with created read in the ISO form with six fractional digits and
            // a trailing Z. When they differ, a centred warning prints at 40.
            if (print_structure.online_title.visibility){
                String todayDate = CommonFunctions.getCurrentTimeFormatted("dd-MM-yyyy");
                String orderDate = CommonFunctions.formatUnknownDateTime(orderDetail.created, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd-MM-yyyy");
                if (!todayDate.equalsIgnoreCase(orderDate)) {
                    woyouService.setFontSize(40, null);
                    woyouService.setAlignment(1, null);

                    woyouService.printText("This Order Is Not For Today\n\n", null);
                }
            }
            // The sender line is centred at 26 and followed by a blank line.
            if(print_structure.online_site.visibility) {
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(26, null);
                woyouService.printText("OrderSite.example sent you order\n\n", null);
            }
            // The heading text comes from CommonFunctions.getOnlineOrderType with the 0, 1, 2 or
            // -1 code worked out above, centred at 36.
            if(print_structure.online_order_type.visibility) {
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(36, null);
                woyouService.printText(CommonFunctions.getOnlineOrderType(order_type) + "\n", null);

                woyouService.setAlignment(1, null);
                woyouService.setFontSize(30, null);
                // Html.fromHtml turns the <br> into a newline, and adding "" turns the returned
                // Spanned into a String, so the service gets a row of dashes ending in a line
                // break. Most sections below close with the same idiom.
                woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            }


            // The order number prints at 36 with whatever alignment the previous section left;
            // after the order-type section that is centred.
            if(print_structure.online_order_no.visibility) {
                woyouService.setFontSize(36, null);
                woyouService.printText("ORDER NO: " + orderDetail.order_number + "\n", null);
            }
            // For delivery and pickup (type above 0) the due time comes first: "ASAP" when
            // assoonas is "now", otherwise the delivery time followed by the delivery date
            // reformatted from yyyy-MM-dd to dd-MM-yyyy. A null assoonas throws here, and the
            // outer catch ends the ticket.
            if(print_structure.online_order_date.visibility) {
                if (order_type > 0) {
                    if (orderDetail.assoonas.equalsIgnoreCase("now")) {
                        woyouService.printText("ASAP\n", null);
                    } else {

                        woyouService.printText(orderDetail.delivery_time + " " + CommonFunctions.formatUnknownDateTime(orderDetail.delivery_date, "yyyy-MM-dd", "dd-MM-yyyy") + "\n", null);
                    }
                }
                // The rule is drawn at 30 whether or not a time line was printed, so for order
                // types 0 and -1 this section prints only the rule.
                woyouService.setFontSize(30, null);

                woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            }
            // Kitchen copies show the short name when one is set and no price; bills show
            // menu_name and the line total. Each row is the padded quantity followed by the name
            // from getProductNameWithPad, 20 columns wide on kitchen copies and 28 wide with the
            // price on bills.
            if(print_structure.online_items.visibility){

            if (is_for_kitchen) {
                woyouService.setFontSize(40, null);
            } else {
                woyouService.setFontSize(30, null);
            }
            woyouService.setAlignment(0, null);
            // cart_view must not be null. An empty list prints no rows, but the closing rule after
            // the loop still prints.
            for (OrderProductDetail order_product_detail : orderDetail.cart_view) {
                String menu_name = "";
                if (is_for_kitchen && (!Validators.isNullOrEmpty(order_product_detail.short_name))) {
                    menu_name = order_product_detail.short_name;
                } else {
                    menu_name = order_product_detail.menu_name;
                }
                String quantity_value = String.valueOf(order_product_detail.quantity);

                String menu_price_order = "";
                if (!is_for_kitchen) {
                    // MyApp.df formats the line total on bills only, so kitchen rows carry an
                    // empty price string.
                    menu_price_order  = MyApp.df.Companion.format(order_product_detail.total_price);
                }
                String update_mn = "";
                String update_qt = quantity_value;
                if (is_for_kitchen) {
                    // With an empty value, a kitchen row is the name padded to 20, then one space
                    // and nothing else. "Chicken Tikka" (13 characters) gets 7 pad spaces plus
                    // that space. Names over 20 characters are cut into 20-character chunks across
                    // several lines.
                    update_mn = getProductNameWithPad(menu_name, "", 20);
                } else {
                    update_mn = getProductNameWithPad(menu_name, menu_price_order, 28);
                }
                // Pads the quantity so the names line up. One digit becomes " 5 " and two digits
                // "12 ", both 3 wide. Three digits get one trailing space and four are left as
                // they are, both 4 wide, so names move one column right for quantities of 100 or
                // more. Five or more characters are left unchanged.
                if (quantity_value.length() <= 1) {
                    update_qt = " " + quantity_value + " ";
                } else if (quantity_value.length() <= 2) {
                    update_qt = quantity_value + " ";
                } else if (quantity_value.length() <= 3) {
                    update_qt = quantity_value + " ";
                } else if (quantity_value.length() <= 4) {
                    update_qt = "" + quantity_value;
                }
                // The row already ends with any padding and the price, and the added newline ends
                // the line on the paper.
                String finalPrintData = update_qt + update_mn + "\n";
                // Size and alignment are set again for every row, so the 40 chosen before the loop
                // for kitchen copies is replaced by 36 before any row prints. Bill rows print at
                // 30.
                if (is_for_kitchen) {
                    woyouService.setAlignment(0, null);
                    woyouService.setFontSize(36, null);
                    woyouService.printText(finalPrintData, null);
                } else {
                    woyouService.setAlignment(0, null);
                    woyouService.setFontSize(30, null);
                    woyouService.printText(finalPrintData, null);
                }

                // Addons arrive as one comma-separated string. Each piece is wrapped by
                // getSubaddonWithPadOnline to 16 columns on kitchen copies or 20 on bills,
                // indented three spaces, and printed at the same size as the item row. Empty
                // pieces from a trailing comma produce a padded blank line.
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
                        // An exception while handling this item's addons, such as an entry that
                        // ends in a colon with nothing after it, is logged under Addon_Error. The
                        // remaining addons of that item are skipped, and the next item still
                        // prints.
                        Log.e("Addon_Error", String.valueOf(e.getMessage()));
                    }
                }
            }
            // The items section ends with a centred rule at 30, which leaves the service centred
            // at 30 for any following section that sets nothing itself.
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(30, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
        }
            // Each charge line is the label padded to 25 columns, then £ and the amount.
            // "SubTotal:" (9 characters) gets 16 spaces, so the amounts line up as long as the
            // labels stay shorter than 25. The subtotal prints even when zero; the charges below
            // print only when positive.
            if(print_structure.online_sub_total.visibility) {
                woyouService.setAlignment(0, null);  // left align
                woyouService.setFontSize(32, null);

                woyouService.printText(padRightSpaces("SubTotal:", 25) + "£" + MyApp.df.Companion.format(orderDetail.order_sub_total) + "\n", null);
            }
            // These charge lines set no size of their own. They print at 32 when the subtotal
            // section ran, and otherwise at the 30 left by the items rule or whatever the last
            // visible section set.
            if(print_structure.online_delivery_charge.visibility) {
                if (orderDetail.delivery_charge > 0) {
                    woyouService.printText(padRightSpaces("Delivery Charge:", 25) + "£" + MyApp.df.Companion.format(orderDetail.delivery_charge) + "\n", null);
                }
            }
            if(print_structure.online_service_charge.visibility) {
                // The service charge is skipped when it is zero or when service_charge_status
                // equals "no" in any case. A null status does not count as "no", so a positive
                // charge still prints.
                if (orderDetail.service_charge > 0 && !"no".equalsIgnoreCase(orderDetail.service_charge_status)) {
                    woyouService.printText(padRightSpaces("Service Charge:", 25) + "£" + MyApp.df.Companion.format(orderDetail.service_charge) + "\n", null);
                }
            }
            if(print_structure.online_driver_tip.visibility) {
                // The driver tip uses the same 25-column label layout and appears only when above
                // zero.
                if (orderDetail.driver_tip > 0) {
                    woyouService.printText(padRightSpaces("Driver Tip:", 25) + "£" + MyApp.df.Companion.format(orderDetail.driver_tip) + "\n", null);
                }
            }
            if(print_structure.online_loyalty.visibility) {
                if (orderDetail.reward_offer > 0) {
                    // "Loyalty Point Discount:" is 23 characters, so padding to 25 adds only two
                    // spaces and its amount still lines up with the others.
                    woyouService.printText(padRightSpaces("Loyalty Point Discount:", 25) + "£" + MyApp.df.Companion.format(orderDetail.reward_offer) + "\n", null);
                }
            }
            if(print_structure.online_offer.visibility) {
                if (orderDetail.offer_amount > 0) {
                    // The offer is printed as a positive amount after its label; no minus sign is
                    // added to any discount line.
                    woyouService.printText(padRightSpaces("Offer:", 25) + "£" + MyApp.df.Companion.format(orderDetail.offer_amount) + "\n", null);
                }
            }

            // The total prints larger at 36 even when zero, followed by a centred rule at 30. Its
            // label already carries two spaces before the padding.
            if(print_structure.online_grand_total.visibility){
            woyouService.setFontSize(36, null);
            woyouService.printText(padRightSpaces("Total:  ", 25) + "£" + MyApp.df.Companion.format(orderDetail.order_grand_total) + "\n", null);
            woyouService.setFontSize(30, null);
            woyouService.setAlignment(1, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
        }
            // The comment prints bold, at 40 on kitchen copies and 32 on bills, then bold goes off
            // and a centred rule at 26 follows. Nothing prints when order_description is empty,
            // not even the rule.
            if(print_structure.online_comment.visibility){
            woyouService.setAlignment(0, null);
            if (!Validators.isNullOrEmpty(orderDetail.order_description)) {
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setFontSize(is_for_kitchen ? 40 : 32, null);
                woyouService.printText("Comments: " + orderDetail.order_description + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
                woyouService.setAlignment(1, null);
                woyouService.setFontSize(26, null);
                woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            }
        }
            // Delivery instructions follow the same pattern at 32, but set no alignment before
            // their text. They keep whatever the previous section left, which is centred after the
            // comment or total sections.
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

            // The customer name line always prints in this section, even when the name is null,
            // while the phone line appears only when a number is present. Both are bold and left
            // aligned at 32.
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
            // Only delivery orders (type 1) print the address. The printed text is the stored
            // address with a newline appended, bold and left aligned at 32, followed by a rule at
            // 26.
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
                woyouService.printText("Del. address: " + data_string, null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
                woyouService.setFontSize(26, null);
                woyouService.setAlignment(1, null);
                woyouService.printText(Html.fromHtml("--------------------------------------<br>") + "", null);
            }
        }
            if(print_structure.online_requested_for.visibility){
            // The requested-for block prints for orders with no type, delivery or pickup (type 0
            // or more), but not for unknown types. It repeats the ASAP-or-time-and-date logic of
            // the order-date section at 36.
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
                // A "Confirmed for" line is added only when the status equals "accepted" in any
                // case and a preparation value is present. A null status throws here, and the
                // outer catch ends the ticket.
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
            // A payment_status of "np" in any case prints Unpaid, and every other value prints
            // Paid, including an empty string. A null value throws and ends the ticket.
            if(print_structure.online_payment_status.visibility) {
                woyouService.setAlignment(0, null);  // left align
                woyouService.setFontSize(36, null);
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.printText("Order " + (orderDetail.payment_status.equalsIgnoreCase("np") ? "Unpaid" : "Paid") + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
            }

            if(print_structure.online_payment_method.visibility){
            woyouService.setFontSize(26, null);

            // Maps payment_method to a label: stripe to ONLINE, cod to COD, wallet or credit to
            // WALLET, paypal to PAYPAL. Any other method leaves pm empty, so the line reads "
            // Payment Type : " with nothing after it.
            String pm = "";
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
            // The heading and the time print bold on separate lines at 32, left aligned.
            if(print_structure.online_receipt_time.visibility) {
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
                woyouService.setAlignment(0, null);  // left align
                woyouService.setFontSize(32, null);
                woyouService.printText("Receipt Time:" + "\n", null);
                // The time printed is the device's current time from getCurrentTimeFormatted in
                // 12-hour form with AM/PM, not a timestamp taken from the order.
                woyouService.printText(CommonFunctions.getCurrentTimeFormatted("dd/MM/yyyy hh:mm a") + "\n", null);
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
            }

            if(print_structure.online_order_status.visibility) {
                // The status prints as stored, and a failed order adds its failed_reason line. The
                // online_failed_reason section below prints the same Reason line under its own
                // flag, so with both flags on a failed order shows it twice.
                woyouService.printText("Order status: " + orderDetail.status + "\n", null);

                if (orderDetail.status.equalsIgnoreCase("failed")) {
                    woyouService.printText("Reason: " + orderDetail.failed_reason + "\n", null);
                }
            }
            if(print_structure.online_restaurant_address.visibility) {
                // Bold goes on for the business name and address line and is not turned off again
                // before the footer and the cut. A null name or address prints as "null".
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
                // The footer line prints with whatever size and alignment the last visible section
                // left.
                woyouService.printText("Thanks!\n", null);
            }
        // Feeds three blank lines and then sends the cut command as raw bytes. Both steps are
        // inside the try, so an exception earlier in the ticket leaves the paper uncut.
        woyouService.lineWrap(3, null);
        woyouService.sendRAWData(ESCUtil.cutPaper(), null);

        } catch (Exception e) {
            // Exceptions are written to standard output only. The caller gets no signal that the
            // ticket is incomplete.
            System.out.println(e);
        }


    }


    /**
     * Prints the same online order layout as the overload above, with every section always on and
     * a different sender line; kot chooses the kitchen or bill variant. Output again goes straight
     * to woyouService inside one try, so a missing binding or a null field that gets dereferenced
     * ends printing early, and the catch only prints the exception.
     */
    public void printOrder(Bitmap logoBitmap, OrderDetail order, boolean kot) {
        try {

            // 0 = no order type given, 1 = delivery, 2 = pickup, -1 = any other type
            int type = -1;
            if (Validators.isNullOrEmpty(order.order_type)) {
                type = 0;
            } else if (order.order_type.equalsIgnoreCase("delivery")) {
                type = 1;
            } else if (order.order_type.equalsIgnoreCase("pickup")) {
                type = 2;
            }
            // Bold starts on here and stays on through the header, the items and the totals, as in
            // the other overload.
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            if (logoBitmap != null) {
                woyouService.setAlignment(1, null);
                woyouService.printBitmap(logoBitmap, null);
                woyouService.printText("\n", null);
            }

            // Today's date and the order's created date are compared as dd-MM-yyyy strings, and
            // any mismatch prints the not-for-today warning centred at 40.
            String serverDate = CommonFunctions.getCurrentTimeFormatted("dd-MM-yyyy");
            String orderDate = CommonFunctions.formatUnknownDateTime(order.created, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd-MM-yyyy");
            if (!serverDate.equalsIgnoreCase(orderDate)) {
                woyouService.setFontSize(40, null);
                woyouService.setAlignment(1, null);
                woyouService.printText("This Order Is Not For Today\n\n", null);
            }
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(26, null);
            // Two blank lines at 26 separate the logo or the warning from the sender line, which
            // this overload always prints.
            woyouService.printText("\n\n", null);
            woyouService.printText("foodorders.example sent you order\n\n", null);
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(36, null);
            // The order-type heading uses the 0, 1, 2 or -1 code from getOnlineOrderType, centred
            // at 36, with a rule under it at 30.
            woyouService.printText(CommonFunctions.getOnlineOrderType(type) + "\n", null);
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(30, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            woyouService.setFontSize(36, null);
            woyouService.printText("ORDER NO: " + order.order_number + "\n", null);
            // Only delivery and pickup print a due-time line under the order number: ASAP for
            // "now", otherwise the delivery time and the reformatted delivery date.
            if (type > 0) {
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


            // The 40 chosen here for kitchen copies is replaced by the per-row size of 36, set
            // inside the loop before any row prints.
            if (kot)
                woyouService.setFontSize(40, null);
            else
                woyouService.setFontSize(30, null);
            woyouService.setAlignment(0, null);

            // Rows are built as in the other overload: the short name on kitchen tickets when
            // present, the line total only on bills, the name padded to 20 or 28 columns, and the
            // quantity padded to 3 or 4 columns.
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
                // Kitchen rows carry an empty price, so the padded name ends with a single
                // trailing space before the newline.
                if (!kot)
                    price = MyApp.df.Companion.format(orderProductDetail.total_price);
                else
                    price = "";
                if (kot)
                    productName = getProductNameWithPad(productName, price, 20);
                else
                    productName = getProductNameWithPad(productName, price, 28);

                // Quantity 7 becomes " 7 " and quantity 250 becomes "250 ", so names start in the
                // fourth column for one- and two-digit quantities and in the fifth for three or
                // four digits.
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
                // Items without addons move straight to the next row. Otherwise each
                // comma-separated piece is printed through getSubaddonWithPadOnline.
                if (Validators.isNullOrEmpty(orderProductDetail.subaddons_name))
                    continue;
                try {
                    String mod_items[] = orderProductDetail.subaddons_name.split(",");
                    for (String item : mod_items) {
                        // Addon lines use 36 and a 16-column width on kitchen copies, 30 and 20 on
                        // bills. fs is set again for each addon because it was last set for the
                        // item row.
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
                    // A failing addon string only drops the remaining addons of this item; the
                    // outer loop goes on to the next product.
                    Log.e("Addon_Error", String.valueOf(e.getMessage()));
                }

            }
            // A centred rule at 30 closes the items, then the totals block switches back to left
            // alignment.
            woyouService.setAlignment(1, null);
            woyouService.setFontSize(30, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            woyouService.setAlignment(0, null);
            String discount = "";
            String charges = "";
            // The subtotal is always printed at 32. The charge lines after it keep that size and
            // use the same 25-column label padding before the £ amount.
            String subtotal = padRightSpaces("SubTotal:", 25) + "£" + MyApp.df.Companion.format(order.order_sub_total) + "\n";
            woyouService.setFontSize(32, null);
            woyouService.printText(subtotal, null);
            // This overload prints the offer right after the delivery charge and before the
            // service charge, driver tip and loyalty discount, an order different from the
            // structure-driven overload. It applies the same positive-amount and
            // service_charge_status rules.
            if (order.delivery_charge > 0) {
                charges = padRightSpaces("Delivery Charge:", 25) + "£" + MyApp.df.Companion.format(order.delivery_charge) + "\n";
                woyouService.printText(charges, null);
            }
            if (order.offer_amount > 0) {
                discount = padRightSpaces("Offer:", 25) + "£" + MyApp.df.Companion.format(order.offer_amount) + "\n";
                woyouService.printText(discount, null);
            }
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
            // The grand total prints at 36 even when zero, and the size then drops back to 30 for
            // the centred rule.
            String grand_total = padRightSpaces("Total:  ", 25) + "£" + MyApp.df.Companion.format(order.order_grand_total) + "\n";
            woyouService.setFontSize(36, null);
            woyouService.printText(grand_total, null);
            woyouService.setFontSize(30, null);
            woyouService.setAlignment(1, null);
            woyouService.printText(Html.fromHtml("------------------------------------<br>") + "", null);
            woyouService.setAlignment(0, null);
            // Comments and delivery instructions print only when present, bold, each with its own
            // closing rule at 26. The comment is 40 on kitchen copies and 32 on bills.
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
            // Customer details always print: the name line even when the name is empty, the phone
            // line only when a number is present.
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
            // Only delivery orders print the address, as the stored text plus a newline, bold and
            // left aligned at 32.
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
            // For type 0 or more, the requested-for block prints, and for accepted orders with a
            // preparation value the confirmed-for block follows. Unknown order types (-1) skip
            // both.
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
            // A payment_status of "np" in any case prints Unpaid, and anything else prints Paid; a
            // null value throws into the catch.
            woyouService.printText("Order " + (order.payment_status.equalsIgnoreCase("np") ? "Unpaid" : "Paid") + "\n", null);
            woyouService.sendRAWData(ESCUtil.boldOff(), null);
            woyouService.setFontSize(26, null);

            // The payment method maps to the same labels as in the other overload, and an unknown
            // method leaves the label empty.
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

            // The receipt-time heading and the device's current time print bold at 32, left
            // aligned, and bold goes off afterwards.
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            woyouService.setAlignment(0, null);
            woyouService.setFontSize(32, null);
            woyouService.printText("Receipt Time:\n", null);
            woyouService.printText(CommonFunctions.getCurrentTimeFormatted("dd/MM/yyyy hh:mm a") + "\n", null);
            woyouService.sendRAWData(ESCUtil.boldOff(), null);

            // The status line always prints here, with the failed_reason line added only for a
            // failed status, so the reason appears once in this overload.
            woyouService.printText("Order status: " + order.status + "\n", null);
            if (order.status.equalsIgnoreCase("failed"))
                woyouService.printText("Reason: " + order.failed_reason + "\n", null);
            // Bold goes back on for the business line and stays on through "Thanks!" and the cut.
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
            woyouService.setFontSize(28, null);
            woyouService.printText(order.selected_business_name + ", " + order.selected_business_address + "\n", null);
            woyouService.printText("Thanks!\n", null);
            // As in the other overload, three blank lines are fed before the raw cut command.
            woyouService.lineWrap(3, null);
            woyouService.sendRAWData(ESCUtil.cutPaper(), null);
        } catch (Exception e) {
            // The exception is only written to standard output, and the paper is not cut.
            System.out.println(e);
        }
    }


    /**
     * Prints a till order through AidlUtil, walking the sections of mPrintStructure in a fixed
     * order and printing each visible one with the style, size and alignment it names. isKOT
     * selects the kitchen copy, which leaves out the logo, the ticket header and the plain
     * order-type line and adds the order-type banner and the title. printDone.onPrintDone is
     * called once at the end, whether printing finishes or an exception is caught; only the
     * order_type_id parse sits outside the try.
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

        // The size for rules, instructions, addon and ingredient lines, and the plain order-type
        // line. NO_OF_CHAR is the wrap width given to getSubaddonWithPad for addons and
        // ingredients.
        final float headerTextSize = 30;
        int NO_OF_CHAR = 30;
        // isBold, isUnderline and alignment are shared by every section. Each section resets them
        // through its own style and alignment switches before printing, so a section only carries
        // over another's style where it skips those switches.
        boolean isBold = false;
        boolean isUnderline = false;
        int alignment = 0;
        // isMiscItem and blockID remember the previous item in the items loop and decide when a
        // separator rule goes between groups.
        boolean isMiscItem = false;
        String blockID = null;


        // order_type_id is parsed as an int for the type checks below: 1 for the table details, 3
        // for the customer address, above 1 for the order-type line. The parse runs before the
        // try, so a non-numeric id throws to the caller and onPrintDone is never called.
        int orderTypeInt = 0;
        if (Validators.isNullOrEmpty(orderToPrint.order_type_id)) {
            orderTypeInt = 0;
        } else {
            orderTypeInt = Integer.parseInt(orderToPrint.order_type_id);
        }


        try {
            // Only the bill copy prints the logo and the ticket header, the header bold at
            // headerTextSize and at the caller's alignment.
            if (!isKOT) {
                if (logo != null) {
                    AidlUtil.getInstance().printBitmap(logo);
                }
            }

            if (!Validators.isNullOrEmpty(strTicketHeader)) {
                if (!isKOT) {
                    AidlUtil.getInstance().printText(strTicketHeader, headerTextSize, true, false, ticketHeaderAlignmentTypeFace);
                }
            }
            // The order-type banner appears only on kitchen copies. Every section uses the same
            // three switches. Style "bold" or "underline" sets one flag, and anything else clears
            // both. Size "size0" to "size5" gives 30 to 80 in steps of 10, and an unknown value
            // keeps 30. Alignment "left", "center" and "right" give 0, 1 and 2, and anything else
            // gives 0. A null style, size or alignment string makes the switch throw, which ends
            // in the catch.
            if (mPrintStructure.header_order_type.visibility && isKOT) {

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

                    // The heading is framed as "** heading **", for example "** Collection **",
                    // and is skipped when strOrderTypeHeading is empty.
                    AidlUtil.getInstance().printText("** " + strOrderTypeHeading + " **", size, isBold, isUnderline, alignment);

                }
            }


            // The customer-name header prints on both copies, but only for order_type_id "2" or
            // "5" and only when the name is set. A later section near the footer prints the same
            // name again under the same checks.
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

                if ("2".equalsIgnoreCase(orderToPrint.order_type_id) || "5".equalsIgnoreCase(orderToPrint.order_type_id)) {
                    if (!Validators.isNullOrEmpty(orderToPrint.customer_name)) {
                        AidlUtil.getInstance().printText(orderToPrint.customer_name, size, isBold, isUnderline, alignment);
                    }
                }
            }

            // This rule prints unconditionally, after the header sections and before the title.
            AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            // The title appears only on kitchen copies and brings its own rule. An empty title
            // prints neither.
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


            // The order number prints only for a positive _id. On kitchen copies a rule follows
            // even when the number was skipped.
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

                if (orderToPrint._id > 0) {
                    AidlUtil.getInstance().printText("Order No: " + orderToPrint._id, size, isBold, isUnderline, alignment);
                }

                if (isKOT) {
                    AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);
                }
            }


            // Table number and diners share one block only for order type 1 with both flags
            // visible, ending in a single rule; here the diners text starts with three spaces. In
            // every other case the else branch handles each flag on its own.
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

                // The table line is skipped when the table number is empty, and so is the diners
                // line below when no_guest is empty, but the rule closing this block prints
                // regardless.
                if (!Validators.isNullOrEmpty(orderToPrint.table_number)) {

                    AidlUtil.getInstance().printText("Table No: " + orderToPrint.table_number, size, isBold, isUnderline, alignment);

                }

                // The diners line is styled on its own: the shared flags and alignment are
                // overwritten, and size is reset to 30 before its switch.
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

                // Reached when the two flags are not both visible or the order is not type 1. Both
                // blocks below still require type 1, so other order types print no table details
                // at all.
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

                    if (!Validators.isNullOrEmpty(orderToPrint.table_number)) {
                        AidlUtil.getInstance().printText("Table No: " + orderToPrint.table_number, size, isBold, isUnderline, alignment);
                    }

                    // The rule after the table line prints even with no table number, while the
                    // diners rule below prints only together with the diners line.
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

                    if (!Validators.isNullOrEmpty(orderToPrint.no_guest)) {
                        AidlUtil.getInstance().printText("No of Diners: " + orderToPrint.no_guest, size, isBold, isUnderline, alignment);
                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);
                    }

                }

            }


            // A created_at containing Z is read as ISO with six fractional digits; anything else
            // is read as "yyyy-MM-dd HH:mm:ss". Both give a dd-MM-yyyy date and a 12-hour hh:mm a
            // time. With no created_at both stay null, and the date and time sections skip their
            // text.
            String orderDate = null;
            String orderTime = null;
            if (!Validators.isNullOrEmpty(orderToPrint.created_at)) {
                if (orderToPrint.created_at.contains("Z")) {
                    orderDate = CommonFunctions.formatUnknownDateTime(orderToPrint.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd-MM-yyyy");
                    orderTime = CommonFunctions.formatUnknownDateTime(orderToPrint.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a");

                } else {
                    orderDate = CommonFunctions.formatUnknownDateTime(orderToPrint.created_at, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                    orderTime = CommonFunctions.formatUnknownDateTime(orderToPrint.created_at, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                }
            }

            // When the time section is also visible, the date line gets no rule, because the time
            // section prints one after the time. Otherwise the date ends with its own rule.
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
                        if (mPrintStructure.order_time != null && mPrintStructure.order_time.visibility) {

                            AidlUtil.getInstance().printText("Date :" + orderDate + " ", size, isBold, isUnderline, alignment);

                        } else {
                            AidlUtil.getInstance().printText("Date :" + orderDate + " ", size, isBold, isUnderline, alignment);

                            AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                        }
                    }
                }
            }

            // The time line uses the order_time style and always brings a rule when a time was
            // worked out.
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

            // Bill copies for order types above 1 name the order type in plain text at
            // headerTextSize, left aligned. The rule after it prints even when order_type is
            // empty.
            if (orderTypeInt > 1 && !isKOT) {

                if (!Validators.isNullOrEmpty(orderToPrint.order_type)) {
                    AidlUtil.getInstance().printText("Order Type: " + orderToPrint.order_type, headerTextSize, false, false, 0);
                }

                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            }


            // The "Qty Name" heading is styled by items_header and prints no rule of its own.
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


            // Everything in the items section, the loop included, depends on items.visibility.
            // With it off, no items, addons or ingredients print and no rule closes the section.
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

                // Each row is the padded quantity plus the padded name and price, trimmed.
                // Quantity 2 of "Cola" on a kitchen copy pads the name to 25 columns with an empty
                // price, and trimming leaves " 2 Cola". On a bill with price 1.50, the 28-column
                // padding stays in front of the price, giving " 2 Cola", then 25 spaces and
                // "1.50".
                for (OrderItem productDetail : orderToPrint.order_items) {
                    String itemNameWithQty = "";
                    String productName = "";
                    String productQuantity = "";
                    String productAmount = "";
                    String printableItem = "";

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

                    if (!isKOT) {
                        productAmount = MyApp.df.Companion.format(productDetail.total);
                    }

                    if (isKOT) {
                        // Kitchen copies wrap names at 25 columns and bills at 28, the same widths
                        // printOrderEposNew uses.
                        itemNameWithQty = getProductNameWithPad(productName, productAmount, 25);
                    } else {
                        itemNameWithQty = getProductNameWithPad(productName, productAmount, 28);
                    }
                    // pad the quantity column
                    String qty = "";
                    // The same quantity padding as the online tickets, written as nested length
                    // checks: one digit gives " 5 ", two "12 ", three "123 ", and four or more are
                    // left unchanged.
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

                    // A rule separates an item whose block_id differs, ignoring case, from the
                    // previous item's. Kitchen copies always get it; bills only when
                    // orderBLock.value is "yes" in any case. The first item never gets a rule.
                    if (blockID != null) {
                        if (!blockID.equalsIgnoreCase(productDetail.block_id)) {
                            if (!isKOT) {
                                if (orderBLock != null && orderBLock.value != null) {
                                    if (orderBLock.value.equalsIgnoreCase("yes")) {

                                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 1);

                                    }
                                }
                            } else {

                                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 1);

                            }
                        }
                    } else {
                        // This branch runs only while blockID is still null, that is for the first
                        // item or after an item without a block_id. There, a kitchen copy marks
                        // the change from a misc item to a non-misc one with a rule in the current
                        // item style.
                        if (isMiscItem && !productDetail.misc) {
                            if (isKOT) {

                                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, isBold, isUnderline, 1);

                            }
                        }
                    }

                    // trim drops the trailing padding. For names wrapped over several lines, it
                    // also drops the trailing newline or padding of the last chunk.
                    printableItem = qty + itemNameWithQty.trim();

                    if (isKOT) {

                        AidlUtil.getInstance().printText(printableItem, size, isBold, isUnderline, alignment);

                        // Special instructions get their own indented bold line at headerTextSize,
                        // the same on both copies.
                        if (!Validators.isNullOrEmpty(productDetail.special_instruction)) {
                            AidlUtil.getInstance().printText("   Instruction: " + productDetail.special_instruction, headerTextSize, true, false, 0);
                        }
                    } else {
                        AidlUtil.getInstance().printText(printableItem, size, isBold, isUnderline, alignment);

                        if (!Validators.isNullOrEmpty(productDetail.special_instruction)) {
                            AidlUtil.getInstance().printText("   Instruction: " + productDetail.special_instruction, headerTextSize, true, false, 0);
                        }

                    }


                    // The label prints only when the item has at least one addon and the subaddon
                    // section is visible. size() is called on order_item_addons, so the list must
                    // not be null.
                    if (productDetail.order_item_addons.size() > 0) {
                        if (mPrintStructure.items_subaddon.visibility) {
                            switch (mPrintStructure.items_subaddon.style) {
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

                            // the subaddon style and size stay in effect for the following items
                            size = 30;

                            switch (mPrintStructure.items_subaddon.size) {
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

                            switch (mPrintStructure.items_subaddon.alignment) {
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

                    // Addon names are wrapped to NO_OF_CHAR (30) columns by getSubaddonWithPad,
                    // indented three spaces and printed bold at headerTextSize, the same on both
                    // copies. The list prints even when items_subaddon is hidden; only the label
                    // depends on that flag.
                    for (OrderItemAddon orderItemAddon : productDetail.order_item_addons) {
                        if (!isKOT) {
                            AidlUtil.getInstance()
                                    .printText(getSubaddonWithPad(orderItemAddon.addon_name, NO_OF_CHAR), headerTextSize, true, false, 0);
                        } else {
                            AidlUtil.getInstance()
                                    .printText(getSubaddonWithPad(orderItemAddon.addon_name, NO_OF_CHAR), headerTextSize, true, false, 0);
                        }
                    }
                    // An ingredient is changed in two steps: "with" puts "  <quantity> Extra " in
                    // front, then "without" puts "No " in front of that. getSubaddonWithPad trims
                    // the text, so a "with" entry for 2 Cheese prints as "   2 Extra Cheese", and
                    // one flagged both ways keeps the inner spaces as "   No   2 Extra Cheese".
                    for (OrderItemIngredient orderItemIngredient : productDetail.order_item_ingredients) {

                        String ingredientName = orderItemIngredient.ingredient_name;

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
                    // This item's misc flag and block_id drive the separator decision for the next
                    // item.
                    isMiscItem = productDetail.misc;
                    blockID = productDetail.block_id;
                }

                // This rule closes the items section only when items are visible.
                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            }
            // Totals print only when printTotalInPrint is set. Each line is a label followed
            // directly by the MyApp.df amount, with no padding, styled by its own structure entry.
            // The order is subtotal, discount, delivery charge, service charge, gratuity and
            // total.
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

                    // The subtotal prints whenever its section is visible, even when zero.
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

                    // The total prints whenever its section is visible, even when zero.
                    AidlUtil.getInstance().printText("Total : " + MyApp.df.Companion.format(orderToPrint.total), size, isBold, isUnderline, alignment);

                }

                // The closing rule depends only on the visibility flags, so it can print even when
                // every visible line was skipped for a zero amount.
                if (mPrintStructure.subtotal.visibility || mPrintStructure.discount.visibility || mPrintStructure.delivery_charge.visibility
                        || mPrintStructure.service_charge.visibility || mPrintStructure.gratuity.visibility || mPrintStructure.grand_total.visibility) {

                    AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                }

            }

            // The payment header does not depend on the payments list, so it can appear with no
            // payment lines under it.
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

            // With one or more payments, each prints as the map's cash_payment_type or
            // card_payment_type label, then " Payment : " and the formatted amount. Any method
            // name other than "cash" in any case counts as card, and a missing map key prints as
            // "null". A rule follows in every branch; with no payments this block prints nothing.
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

            // Served By prints the order's logged_user_name, followed by a rule.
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

                AidlUtil.getInstance().printText("Served By: " + orderToPrint.logged_user_name, size, isBold, isUnderline, alignment);

                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

            }

            // customer must not be null, because customer.mobile is read even when the name alone
            // would be enough.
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
                    // The address is built for order type 3 only, joining house number, street,
                    // state, country and postcode with commas, and any null part prints as "null".
                    // strAddress stays null otherwise, so the rule check below then depends on
                    // name and mobile alone.
                    if (orderTypeInt == 3) {
                        strAddress = "Address : " + orderToPrint.customer.house_no + ","
                                + orderToPrint.customer.street + ", " + orderToPrint.customer.state + ", "
                                + orderToPrint.customer.country + ", " + orderToPrint.customer.postcode;

                        AidlUtil.getInstance().printText(strAddress, size, isBold, isUnderline, alignment);

                    }


                    if (!Validators.isNullOrEmpty(orderToPrint.customer_name)
                            || !Validators.isNullOrEmpty(orderToPrint.customer.mobile)
                            || !Validators.isNullOrEmpty(strAddress)) {

                        AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);

                    }

                }
            }

            // orderPaymentStatus compares total with total_paid: -1 selects the map's unpaid
            // title, 1 the paid title and 0 the partial title. It may be called up to three times.
            // Any other return value prints no status line, but the rule after it still prints.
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

            // The order comment is not governed by the structure. It prints whenever present, at
            // 40 on kitchen copies and at headerTextSize on bills, followed by a rule.
            if (!Validators.isNullOrEmpty(orderToPrint.comment)) {
                if (isKOT){
                    AidlUtil.getInstance().printText("Comment: " + orderToPrint.comment,40, false, false, 0);
                } else {
                    AidlUtil.getInstance().printText("Comment: " + orderToPrint.comment,headerTextSize, false, false, 0);
                }

                AidlUtil.getInstance().printText("-------------------------------------", headerTextSize, false, false, 0);


            }


            // The closing order-type banner repeats the header banner and, like it, appears only
            // on kitchen copies.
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


            // This repeats the header customer-name section under the same conditions, so a
            // visible header_customer_name prints the name twice, once near the top and once here.
            // Only this use checks the entry for null.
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

                    if ("2".equalsIgnoreCase(orderToPrint.order_type_id) || "5".equalsIgnoreCase(orderToPrint.order_type_id)) {
                        if (!Validators.isNullOrEmpty(orderToPrint.customer_name)) {

                            AidlUtil.getInstance().printText(orderToPrint.customer_name, size, isBold, isUnderline, alignment);

                        }
                    }
                }
            }


            // Both footer strings use the footer style, and each is skipped when empty.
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

            // The cut comes before onPrintDone, so the callback runs after the last command has
            // been handed to AidlUtil.
            AidlUtil.getInstance().CutPaper();
            printDone.onPrintDone();
        } catch (Exception e) {
            // The callback also runs on failure, so the caller gets one onPrintDone either way.
            // The stack trace goes to LogUtils and to standard output.
            printDone.onPrintDone();
            LogUtils.e("PRINT::", Log.getStackTraceString(e));
            System.out.println(e);
        }
    }



    /**
     * Builds the same kind of till ticket as the structure-driven printOrderEpos. It falls back to
     * tableNumberOrderIdMode when order_no or the table entries are missing, prints loginUserName
     * for Served By, takes its block-separator setting from its printBlockBill parameter, and
     * gates the comment on structure.order_comment. There is no try block: any exception,
     * including a non-numeric order_type_id or a null structure entry, reaches the caller and
     * onPrintDone is not called. On success onPrintDone runs before the cut.
     */
    public void printOrderEposNew(final Bitmap tiffintomLogo, String title, String ticket_header, int headerAlignment, final String tableNumberOrderIdMode, final String dateTimeMode, final Order orderDetail, final PrintStructure structure,final boolean printTotalInPrint,
                                  final String footerA, final String footerB, String orderTypeHeading, final HashMap<String, String> settingMap, final boolean kitchenCopy, final boolean isCashDrawerOpen, SiteSetting printBlockBill, String loginUserName,PrintDone printDone) {
            int orderTypeId=0;
            if(!Validators.isNullOrEmpty(orderDetail.order_type_id)) orderTypeId = Integer.parseInt(orderDetail.order_type_id);
            // Bill copies start with the logo, when given, and the ticket header at the caller's
            // alignment. The header prints even when empty.
            if (!kitchenCopy) {
                if (tiffintomLogo!=null)
                    AidlUtil.getInstance().printBitmap(tiffintomLogo);
            }
            if (!kitchenCopy) {
                AidlUtil.getInstance().printText(ticket_header, 30f, true, false, headerAlignment);
            }
            // Kitchen copies get the order-type banner, the customer name for types 2 and 5, a
            // centred rule and the title instead. These style switches have no default branch, so
            // an unknown style or alignment keeps the starting values, not bold, not underlined
            // and left, the same result as the default branches in printOrderEpos.
            if (kitchenCopy) {
                if (structure.header_order_type.visibility) {
                    int alignment = 0;
                    boolean bold = false;
                    boolean underline = false;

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
                    if ("2".equalsIgnoreCase(orderDetail.order_type_id)||"5".equalsIgnoreCase(orderDetail.order_type_id)) {
                        if (!Validators.isNullOrEmpty(orderDetail.customer_name)) {
                            AidlUtil.getInstance().printText(orderDetail.customer_name, size, bold, underline, alignment);
                        }
                    }
                }
                // This rule is centred (1), while most rules in this method are left aligned (0).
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
                    if (!Validators.isNullOrEmpty(title)) {
                        AidlUtil.getInstance().printText(title, size, bold, underline, alignment);
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);

                    }
                }

            }


            // With a structure.order_no entry, its visibility decides. The text uses id and falls
            // back to _id when id is empty, for example "Order ID: 42". On kitchen copies a rule
            // follows.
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
                    if (Validators.isNullOrEmpty(orderDetail.id))
                        orderNumberText = "Order ID: " + orderDetail._id;
                    else
                        orderNumberText = "Order ID: " + orderDetail.id;

                    AidlUtil.getInstance().printText(orderNumberText, size, bold, underline, alignment);

                    if (kitchenCopy) {
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);

                    }
                }
            } else if (tableNumberOrderIdMode!=null) {
                // Without an order_no entry, mode "order_number" or "both" selects the same text.
                // Any other non-null mode still sends a printText call, with an empty string, at
                // 30.
                orderNumberText = "";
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
            // Table and diners print as separate styled lines only when both entries exist, both
            // are visible and the order type is 1. A visible pair on another order type prints
            // nothing and does not fall through to the mode-based branch.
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

                        // The table line prints even when table_number is empty or null; a null
                        // value appears as "null".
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

                        // The diners text starts with three spaces and ends with a newline, and
                        // one rule closes the pair.
                        tableNoText = "   No of Diner: " + orderDetail.no_guest + "\n";
                        AidlUtil.getInstance().printText(tableNoText, sizeOfDiners, boldOfDiners, underLineOfDiners, alignmentOfDiners);
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    }
                }
            } else if (tableNumberOrderIdMode!=null) {
                // Fallback when either structure entry is missing. For type 1 with mode
                // "table_number" or "both", both values share one line, such as "Table No: 5  No
                // of Diners:  4". Mode "none" clears the text, and an empty result prints nothing.
                // A non-empty title adds a rule above the line.
                String tableAndDinerText = "";
                if (orderTypeId == 1) {
                    if (tableNumberOrderIdMode.equalsIgnoreCase("table_number") || tableNumberOrderIdMode.equalsIgnoreCase("both")) {
                        if (tableAndDinerText.length() > 1)
                            tableAndDinerText = tableAndDinerText + "\n";
                        tableAndDinerText = tableAndDinerText + "Table No: " + orderDetail.table_number + "  " + "No of Diners:  " + orderDetail.no_guest;
                    }
                }
                if (tableNumberOrderIdMode.equalsIgnoreCase("none")) {
                    tableAndDinerText = "";
                }
                if (tableAndDinerText.length() > 0) {
                    if (!Validators.isNullOrEmpty(title))
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    AidlUtil.getInstance().printText(tableAndDinerText, 30f, false, false, 0);
                    AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                }
            }

            String date = "";
            String time = "";

            // created_at is read here without a null check, so it must be set. A Z marks the ISO
            // form with six fractional digits.
            if (orderDetail.created_at.contains("Z")) {

                date = CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd-MM-yyyy");
                time = CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a");

            } else {

                date = CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                time = CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd HH:mm:ss", "hh:mm a");

            }

            // With the time also visible, the date prints as "Date " with no colon and no rule,
            // and the time section closes both. Otherwise it prints "Date :" with its own rule.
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

            // The time line ends with a newline and always brings a rule when a time was worked
            // out.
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
                        AidlUtil.getInstance().printText("Time :" + time + "\n", size, bold, underline, alignment);
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    }

                }
            }

            // Bill copies for order types above 1 print the order type at 32, followed by a
            // centred rule.
            if (orderTypeId > 1&&!kitchenCopy) {
                AidlUtil.getInstance().printText("Order Type: " + orderDetail.order_type, 32f, false, false, 0);
                AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 1);
            }

            //Order Header Start

            if (structure.items_header!=null) {
                // Without an items_header entry, a plain "Qty Name" heading prints at 32, left
                // aligned; with an entry, only a visible one prints it.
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

            // The caller's printBlockBill parameter, not the field, decides the separators between
            // item blocks on bills.
            SiteSetting billSetting = printBlockBill;

            //Items Start
            int alignmentItems = 0;
            boolean boldItems = false;
            boolean underLineItems = false;
            // Items print only when items.visibility is true, and structure.items itself must not
            // be null.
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

                // block_main_id and misc track the previous item for the separator rules, as in
                // printOrderEpos.
                String block_main_id = null;
                boolean misc = false;
                for (OrderItem productDetail : orderDetail.order_items) {

                    String productName = productDetail.product_name;
                    // Kitchen copies show product_short_name when it is present; bills always show
                    // product_name.
                    if (kitchenCopy&&!Validators.isNullOrEmpty(productDetail.product_short_name))
                        productName = productDetail.product_short_name;

                    String quantity = String.valueOf(productDetail.quantity);

                    String subtotal = "";

                    if (!kitchenCopy)
                        subtotal = MyApp.df.Companion.format(productDetail.total);


                    String printText;
                    // Kitchen names are padded to 25 columns and bill names to 28 with the price.
                    // The row is trimmed before printing, so on kitchen copies the padding
                    // disappears.
                    if (kitchenCopy)
                        printText = getProductNameWithPad(productName, subtotal, 25);
                    else
                        printText = getProductNameWithPad(productName, subtotal, 28);

                    if (quantity.length() <= 1)
                        quantity = " " + quantity + " ";
                    else if (quantity.length() <= 2)
                        quantity = quantity + " ";
                    else if (quantity.length() <= 3)
                        quantity = quantity + " ";
                    else if (quantity.length() <= 4)
                        quantity = "" + quantity;

                    // When block_id changes, ignoring case, kitchen copies always get a centred
                    // rule, and bills only when the setting's value is "yes". The misc branch
                    // applies only while no block_id has been seen yet.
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
                        if (!productDetail.misc){
                            if (kitchenCopy){
                                AidlUtil.getInstance().printText("-------------------------------------", 30f, boldItems,underLineItems,1);

                            }
                        }
                    }

                    printText = quantity + printText.trim();
                    // Special instructions print bold and left aligned, at 30 on bills and 40 on
                    // kitchen copies, whatever the item style.
                    if (!kitchenCopy) {
                        AidlUtil.getInstance().printText(printText, sizeItems, boldItems, underLineItems,alignmentItems);

                        if (!Validators.isNullOrEmpty(productDetail.special_instruction))
                            AidlUtil.getInstance().printText("   Instruction: " + productDetail.special_instruction, 30f, true, false, 0);
                    } else {
                        AidlUtil.getInstance().printText(printText, sizeItems, boldItems, underLineItems,alignmentItems);

                        if (!Validators.isNullOrEmpty(productDetail.special_instruction))
                            AidlUtil.getInstance().printText("   Instruction: " + productDetail.special_instruction, 40f, true, false, 0);

                    }

                    // size() is called on order_item_addons, so the list must not be null. The
                    // label and its style switch run only for items with addons.
                    if (productDetail.order_item_addons.size()>0){
                        //sub addons Start

                        if (structure.items_subaddon.visibility) {
                            boolean bold = false;
                            boolean underline = false;

                            switch (structure.items_subaddon.style) {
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

                            switch (structure.items_subaddon.size) {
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
                            switch (structure.items_subaddon.alignment) {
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


                        // Each addon is wrapped to 30 columns by getSubaddonWithPad and printed
                        // bold at 30, left aligned, on both copies, even when the subaddon section
                        // is hidden.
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

                    // Ingredients get the same "Extra" and "No" prefixes as in printOrderEpos, and
                    // the leading spaces of "Extra" entries are trimmed away when padded.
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
                    misc = productDetail.misc;
                    block_main_id = productDetail.block_id;

                }
                // The closing rule prints only when items are visible, since it sits inside that
                // block.
                AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
            }

            // Inside printTotalInPrint, subtotal and total print whenever visible, and discount,
            // gratuity, service and delivery charges only when positive. This method prints them
            // in that order, while printOrderEpos uses subtotal, discount, delivery, service,
            // gratuity, total.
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
                    // A zero or negative discount is skipped even with its section visible.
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
                    // Gratuity prints only when above zero.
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
                    // The service charge prints only when above zero; no status field is
                    // consulted.
                    if (orderDetail.service_charge>0) {
                        AidlUtil.getInstance().printText("Service charge :"+MyApp.df.Companion.format(orderDetail.service_charge), size, bold, underline, alignment);

                    }
                }

                //Delivery Charge START
                if (structure.delivery_charge.visibility){
                    boolean bold = false;
                    boolean underline = false;

                    switch (structure.delivery_charge.style) {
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

                    switch (structure.delivery_charge.size) {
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
                    switch (structure.delivery_charge.alignment) {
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
                    // The delivery charge prints only when above zero.
                    if (orderDetail.delivery_charge>0) {
                        AidlUtil.getInstance().printText("Delivery charge :"+MyApp.df.Companion.format(orderDetail.delivery_charge), size, bold, underline, alignment);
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
                    // The total prints whenever its section is visible, even when zero.
                    AidlUtil.getInstance().printText("Total : "+MyApp.df.Companion.format(orderDetail.total), size, bold, underline, alignment);
                }
                // This rule depends only on the visibility flags, not on whether any line actually
                // printed.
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
                            // Any method name other than "cash" in any case is labelled with
                            // card_payment_type, and a missing map key prints as "null".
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
                AidlUtil.getInstance().printText("Served By: " + loginUserName, size, bold, underline, alignment);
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

                    // customer must not be null, because customer.mobile is read directly.
                    if (!Validators.isNullOrEmpty(orderDetail.customer_name))
                        AidlUtil.getInstance().printText("Cust Name:" + orderDetail.customer_name, size, bold, underline, alignment);
                    if (!Validators.isNullOrEmpty(orderDetail.customer.mobile))
                        AidlUtil.getInstance().printText("Cust No:" + orderDetail.customer.mobile, size, bold, underline, alignment);

                    String fulladdress = null;
                    // the address is printed for order type 3 only
                    if (orderTypeId == 3) {
                        // Parts are joined with commas, the first without a following space, and a
                        // null part prints as "null".
                        fulladdress = "Address : " + orderDetail.customer.house_no + "," + orderDetail.customer.street + ", " + orderDetail.customer.state + ", " + orderDetail.customer.country + ", " + orderDetail.customer.postcode;
                        AidlUtil.getInstance().printText(fulladdress, size, bold, underline, alignment);
                    }
                    // The rule prints when any of name, mobile or address printed.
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
                // The comment here is gated and styled by structure.order_comment. Without that
                // entry, no comment prints at all.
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

                    if (!Validators.isNullOrEmpty(orderDetail.comment)) {
                        AidlUtil.getInstance().printText("Comment: " + orderDetail.comment, size, bold, underline, alignment);
                        AidlUtil.getInstance().printText("-------------------------------------", 30f, false, false, 0);
                    }
                }
            }

            //Footer Order Type Start
            if (structure.footer_order_type != null) {
                // The closing order-type banner appears only on kitchen copies with
                // footer_order_type visible and a non-empty heading.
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

                    // This is the second printing of the customer name for order types 2 and 5,
                    // after the one in the kitchen header block.
                    if ("2".equalsIgnoreCase(orderDetail.order_type_id)||"5".equalsIgnoreCase(orderDetail.order_type_id)) {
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

                // Each footer string prints in the footer style only when non-empty.
                if (!Validators.isNullOrEmpty(footerA)) {
                    AidlUtil.getInstance().printText(footerA, size, bold, underline, alignment);
                }
                if (!Validators.isNullOrEmpty(footerB)) {
                    AidlUtil.getInstance().printText(footerB, size, bold, underline, alignment);
                }
            }

            // onPrintDone is called before CutPaper here, the reverse of printOrderEpos.
            printDone.onPrintDone();
            AidlUtil.getInstance().CutPaper();

    }



    /**
     * Prints a till ticket with a fixed layout and no PrintStructure. Sizes, bold and alignment
     * are fixed in the code, tableNumberOrderIdMode chooses the order-id and table line, and
     * dateTimeMode chooses the date format. The separator rule between item blocks on bills
     * follows the printBlockBill field. There is no try block and no completion callback, so
     * exceptions reach the caller.
     */
    public void printOrderEpos(Bitmap tiffintomLogo, String title, String ticket_header, int headerAlignment, String tableNumberOrderIdMode, String dateTimeMode, Order orderDetail, boolean printTotalInPrint, String footerA, String footerB, String footerHeading, HashMap<String, String> settingMap, boolean kitchenCopy, boolean isCashDrawerOpen) {

        int orderType = 0;
        if (Validators.isNullOrEmpty(orderDetail.order_type_id)) {
            orderType = 0;
        } else
            orderType = Integer.parseInt(orderDetail.order_type_id);

        if (!kitchenCopy && tiffintomLogo != null) {

            AidlUtil.getInstance().printBitmap(tiffintomLogo);
        }
        // Bill copies print the ticket header bold at 32 with the caller's alignment, even when it
        // is empty.
        if (!kitchenCopy)
            AidlUtil.getInstance().printText(ticket_header, 32, true, false, headerAlignment);
        // Kitchen copies open with footerHeading framed in asterisks, bold and centred at 40, plus
        // the customer name for order type "2" only, then a rule. The same banner also closes the
        // ticket.
        if (kitchenCopy) {
            AidlUtil.getInstance().printText("** " + footerHeading + " **", 40, true, false, 1);
            if ("2".equalsIgnoreCase(orderDetail.order_type_id)) {

                if (!Validators.isNullOrEmpty(orderDetail.customer_name)) {
                    AidlUtil.getInstance().printText(orderDetail.customer_name, 40, false, false, 1);
                }
            }
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        // The title prints centred at 40 on both copies when present.
        if (!Validators.isNullOrEmpty(title))
            AidlUtil.getInstance().printText(title, 40, false, false, 1);

        // Mode "order_number" or "both" gives "Order ID: " with id, or with _id when id is empty.
        // For type 1, mode "table_number" or "both" adds "Table No: ...  No of Diners:  ...", on a
        // new line when an id is already there. Mode "none" clears everything, and a null mode
        // skips the whole block.
        String tableNumberOrderIdText = "";
        if (tableNumberOrderIdMode != null) {
            if (tableNumberOrderIdMode.equalsIgnoreCase("order_number") || tableNumberOrderIdMode.equalsIgnoreCase("both")) {

                if (Validators.isNullOrEmpty(orderDetail.id)) {
                    tableNumberOrderIdText = "Order ID: " + orderDetail._id;
                } else
                    tableNumberOrderIdText = "Order ID: " + orderDetail.id;
            }
            if (orderType == 1) {
                if (tableNumberOrderIdMode.equalsIgnoreCase("table_number") || tableNumberOrderIdMode.equalsIgnoreCase("both")) {
                    if (tableNumberOrderIdText.length() > 1) {
                        tableNumberOrderIdText += "\n";
                    }
                    tableNumberOrderIdText += "Table No: " + orderDetail.table_number + "  No of Diners:  " + orderDetail.no_guest;
                }
            }
            if (tableNumberOrderIdMode.equalsIgnoreCase("none"))
                tableNumberOrderIdText = "";

            if (tableNumberOrderIdText.length() > 0) {
                if (!Validators.isNullOrEmpty(title))
                    AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);

                AidlUtil.getInstance().printText(tableNumberOrderIdText, 32, false, false, 0);
                AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            }
        }


        // dateTimeMode "time" prints only hh:mm a as "Order Time: ", "date" prints only dd-MM-yyyy
        // as "Order Date: ", and any other non-empty value prints both as "Order Date Time: ". An
        // empty mode prints no date. created_at must be set.
        if (!Validators.isNullOrEmpty(dateTimeMode)) {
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
            if (orderDetail.created_at.contains("Z")) {
                AidlUtil.getInstance().printText(dateFormatTitle + CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", dateFormat), 32, false, false, 0);
            } else
                AidlUtil.getInstance().printText(dateFormatTitle + CommonFunctions.formatUnknownDateTime(orderDetail.created_at, "yyyy-MM-dd HH:mm:ss", dateFormat), 32, false, false, 0);
        }

        // Bill copies for order types above 1 print the order type at 32, followed by a centred
        // rule.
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

        // The column heading always prints here, left aligned at 32.
        AidlUtil.getInstance().printText("Qty Name", 32, false, false, 0);

        // lastBlockId and lastItemWasMisc remember the previous item for the separator rules
        // below.
        String lastBlockId = null;
        boolean lastItemWasMisc = false;

        for (OrderItem productDetail : orderDetail.order_items) {
            itemName = "";
            price = "";
            qty = "0";
            productName = "";
            productQty = "";
            printItem = "";

            // Kitchen copies use the short name when it is present; the price stays empty for
            // them.
            if (kitchenCopy && !Validators.isNullOrEmpty(productDetail.product_short_name))
                productName = productDetail.product_short_name;
            else
                productName = productDetail.product_name;

            productQty = String.valueOf(productDetail.quantity);

            if (!kitchenCopy)
                price = MyApp.df.Companion.format(productDetail.total);

            if (kitchenCopy)
                itemName = getProductNameWithPad(productName, price, 25);
            else
                itemName = getProductNameWithPad(productName, price, 28);

            qty = productQty;

            // The quantity is padded to 3 columns for one or two digits and 4 for three or four,
            // and left unchanged beyond that.
            if (productQty.length() <= 1)
                qty = " " + productQty + " ";
            else if (productQty.length() <= 2)
                qty = productQty + " ";
            else if (productQty.length() <= 3)
                qty = productQty + " ";
            else if (productQty.length() <= 4)
                qty = "" + productQty;

            // When block_id changes, ignoring case, a shorter centred rule prints: always on
            // kitchen copies, and on bills only when the printBlockBill field's value is "yes".
            // The misc check applies only while no block_id has been seen.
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
            printItem = qty + itemName.trim();

            // Bill rows print at 30 and kitchen rows at 40, both bold and left aligned;
            // instruction lines use the same size as their row.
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

            String subaddonPrintText = "";

            // Addons print the same way on both copies: wrapped to 30 columns, indented, bold at
            // 30.
            for (OrderItemAddon orderItemAddon : productDetail.order_item_addons) {

                if (!kitchenCopy) {

                    subaddonPrintText = getSubaddonWithPad(orderItemAddon.addon_name, 30);
                    AidlUtil.getInstance().printText(subaddonPrintText, 30, true, false, 0);


                } else {

                    subaddonPrintText = getSubaddonWithPad( orderItemAddon.addon_name, 30);
                    AidlUtil.getInstance().printText(subaddonPrintText, 30, true, false, 0);
                }
            }
            String ingredientName = "";
            // Ingredients get "  <quantity> Extra " for "with" and then "No " for "without", and
            // the leading spaces vanish when getSubaddonWithPad trims them.
            for (OrderItemIngredient orderItemIngredient : productDetail.order_item_ingredients) {
                ingredientName = orderItemIngredient.ingredient_name;
                if (orderItemIngredient.with)
                    ingredientName = "  " + orderItemIngredient.quantity + " Extra " + ingredientName;

                if (orderItemIngredient.without)
                    ingredientName = "No " + ingredientName;

                if (!kitchenCopy) {

                    subaddonPrintText = getSubaddonWithPad( ingredientName, 30);
                    AidlUtil.getInstance().printText(subaddonPrintText, 30, true, false, 0);
                } else {

                    subaddonPrintText = getSubaddonWithPad( ingredientName, 30);
                    AidlUtil.getInstance().printText(subaddonPrintText, 30, true, false, 0);
                }
            }
            lastItemWasMisc = productDetail.misc;
            lastBlockId = productDetail.block_id;
        }

        // padRightSpaces with width 1 returns every label unchanged because each label is longer,
        // so these lines are label plus amount, right aligned (2) at 32. The charges print only
        // when positive, in the order delivery, gratuity, service, discount; the total is bold.
        if (printTotalInPrint) {
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            AidlUtil.getInstance().printText(padRightSpaces("SubTotal :", 1) + MyApp.df.Companion.format(orderDetail.sub_total), 32, false, false, 2);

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

        // Each payment line ends with its own newline. Any method name other than "cash" is
        // labelled with card_payment_type.
        if (orderDetail.order_payments != null && orderDetail.order_payments.size() > 0) {
            AidlUtil.getInstance().printText("Payment Details:", 32, false, false, 0);

            for (OrderPayment orderPayment : orderDetail.order_payments) {

                String paymentDetailToPrint = "";

                if (orderPayment.payment_method_name.equalsIgnoreCase("cash")) {
                    paymentDetailToPrint = settingMap.get("cash_payment_type") + " Payment : " + MyApp.df.Companion.format(orderPayment.amount) + "\n";
                } else {
                    paymentDetailToPrint = settingMap.get("card_payment_type") + " Payment : " + MyApp.df.Companion.format(orderPayment.amount) + "\n";
                }
                AidlUtil.getInstance().printText(paymentDetailToPrint, 32, false, false, 0);
            }
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        // Served By always prints, using the order's logged_user_name, and a rule follows.
        AidlUtil.getInstance().printText("Served By: " + orderDetail.logged_user_name, 32, false, false, 0);
        AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);

        // customer must not be null, because customer.mobile is read whether or not a name is
        // present.
        if (!Validators.isNullOrEmpty(orderDetail.customer_name)) {
            AidlUtil.getInstance().printText("Cust Name:" + orderDetail.customer_name, 32, false, false, 0);
        }

        if (!Validators.isNullOrEmpty(orderDetail.customer.mobile)) {
            AidlUtil.getInstance().printText("Cust No:" + orderDetail.customer.mobile, 32, false, false, 0);
        }

        // The address is added only for order type 3, with null parts printed as "null".
        if (orderType == 3) {
            String fulladdress = "Address : " + orderDetail.customer.house_no + "," + orderDetail.customer.street + ", " + orderDetail.customer.state + ", " + orderDetail.customer.country + ", " + orderDetail.customer.postcode;
            AidlUtil.getInstance().printText(fulladdress, 32, false, false, 0);
        }
        // The payment status always prints when orderPaymentStatus returns -1, 1 or 0, with the
        // titles taken from settingMap. The rule after it prints in every case.
        if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == -1) {
            AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("unpaid_payment_title"), 32, false, false, 0);
        } else if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == 1) {
            AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("paid_payment_title"), 32, false, false, 0);
        } else if (CommonFunctions.orderPaymentStatus(orderDetail.total, orderDetail.total_paid) == 0) {
            AidlUtil.getInstance().printText("Payment Status: " + settingMap.get("partial_payment_title"), 32, false, false, 0);
        }

        AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);

        // The comment prints at 40 on kitchen copies and 32 on bills, followed by a rule.
        if (!Validators.isNullOrEmpty(orderDetail.comment)) {
            AidlUtil.getInstance().printText("Comment: " + orderDetail.comment, kitchenCopy ? 40 : 32, false, false, 0);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        // Kitchen copies repeat the opening asterisk banner here.
        if (kitchenCopy) {
            AidlUtil.getInstance().printText("** " + footerHeading + " **", 40, true, false, 1);
        }

        if (!Validators.isNullOrEmpty(footerA)) {
            AidlUtil.getInstance().printText(footerA, 32, false, false, 1);
        }

        if (!Validators.isNullOrEmpty(footerB)) {
            AidlUtil.getInstance().printText(footerB, 32, false, false, 1);
        }

        // Both footers print centred at 32 when present, and then the paper is cut.
        AidlUtil.getInstance().CutPaper();
    }
    /**
     * Prints a list of reservations of two kinds, each entry as a block of fixed-width lines
     * followed by a rule. Objects that are neither a Reservation nor an OnlineReservation produce
     * no text and are skipped. Everything is in one try, so an exception prints a stack trace and
     * leaves the list uncut.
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

            // With fromdate null the label is "All". When both dates are "0" it reads "Show All",
            // and otherwise it is "from - to". todate is read only when fromdate is not null.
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
            for (final Object reservationObj : allReservations) {
                reservationTxt = "";
                if (reservationObj instanceof Reservation) {
                    Reservation reservation = (Reservation) reservationObj;
                    reservationTxt = "";
                    // The first line pads "Name: " plus the customer name to 22 columns and
                    // appends the reservation date as dd/MM/yyyy, so a name of 16 characters or
                    // more leaves no gap. The source pattern depends on whether the stored
                    // date-time contains a z in any case.
                    reservationTxt += padRightSpaces("Name: "+reservation.customer_name,22)+CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, reservation.reservation_date_time.toLowerCase().contains("z") ? "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'" : "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy");
                    // The second line holds the phone number, or blanks when there is none, padded
                    // to 22, followed by the reservation time in hh:mm a, so the date and time
                    // line up in one column.
                    if(!Validators.isNullOrEmpty(reservation.telephone)){
                        if(reservation.reservation_date_time.toLowerCase().contains("z")){
                            reservationTxt +="\n"+padRightSpaces("Number: "+reservation.telephone,22)+ CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a");
                        }else{
                            reservationTxt +="\n"+padRightSpaces("Number: "+reservation.telephone,22)+ CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                        }
                    }else{
                        if(reservation.reservation_date_time.toLowerCase().contains("z")){
                            reservationTxt +="\n"+padRightSpaces("",22)+ CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a");
                        }else{
                            reservationTxt +="\n"+padRightSpaces("",22)+ CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                        }
                    }

                    // The table line appears only when a table number is set.
                    if(!Validators.isNullOrEmpty(reservation.table_number))
                        reservationTxt+="\nTable: "+reservation.table_number;

                    // Diners are labelled "Dinner: " and padded to 18 columns before the status,
                    // so "Dinner: 4" (9 characters) gets 9 spaces.
                    reservationTxt+="\n"+padRightSpaces("Dinner: "+reservation.diners,18)+"Status: "+reservation.reservation_status;


                    if(!Validators.isNullOrEmpty(reservation.special_instruction))
                        reservationTxt+="\nSpecial Instruction: "+reservation.special_instruction;

                }

                if (reservationObj instanceof OnlineReservation) {
                    reservationTxt = "";
                    OnlineReservation reservation = (OnlineReservation) reservationObj;
                    // Online bookings keep the date in yyyy-MM-dd and the time as a separate
                    // string, which is printed as stored.
                    reservationTxt += padRightSpaces("Name: " + reservation.customer_name,22) + CommonFunctions.formatUnknownDateTime(reservation.booking_date, "yyyy-MM-dd", "dd/MM/yyyy");

                    // Without a phone, the time line ends with an extra newline, which leaves a
                    // blank line before the diners line.
                    if(!Validators.isNullOrEmpty(reservation.booking_phone))
                        reservationTxt+="\n"+padRightSpaces("Number: "+reservation.booking_phone,22)+reservation.booking_time;
                    else
                        reservationTxt+="\n"+padRightSpaces("",22)+reservation.booking_time+"\n";

                    reservationTxt+="\n"+padRightSpaces("Dinner: "+reservation.guest_count,18)+"Status: "+reservation.status;

                    // A status of "cancel" in any case shows the cancel reason; any other status
                    // shows the booking instruction. A null status throws into the catch.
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
                // Only entries that produced text are printed, each bold at 32 and left aligned.
                if(reservationTxt.length()>0) {
                    AidlUtil.getInstance().printText(reservationTxt, 32, true, false, 0);
                    AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
                }
            }

            // Both footers print centred and bold, even when empty, and then the paper is cut.
            AidlUtil.getInstance().printText(footerA, 32, true, false, 1);
            AidlUtil.getInstance().printText(footerB, 32, true, false, 1);
            AidlUtil.getInstance().CutPaper();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Prints a single reservation slip: the logo, the receipt type at the caller's alignment, the
     * optional title, customer details, date, time and diners, deposit details for non-online
     * reservations, special instructions and two disclaimers, then the cut. An exception stops
     * printing and only prints a stack trace.
     */
    public void printReservation(Bitmap logo, String ticket_title, String receipty_type, int receipt_type_position, Reservation reservation,

                                 String disclaimerA, String disclaimerB) {
        try {

            if (logo != null) {
                AidlUtil.getInstance().printBitmap(logo);
            }
            AidlUtil.getInstance().printText(receipty_type, 32, true, false, receipt_type_position);
            if (!Validators.isNullOrEmpty(ticket_title))
                AidlUtil.getInstance().printText(ticket_title, 40, true, false, 1);

            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            AidlUtil.getInstance().printText("Customer Name: " + reservation.customer_name, 32, false, false, 0);

            // The phone line appears only when a telephone number is set.
            if (!Validators.isNullOrEmpty(reservation.telephone))
                AidlUtil.getInstance().printText("Customer Number  : " + reservation.telephone, 32, false, false, 0);

            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);


            // A z in any case selects the ISO pattern with six fractional digits; otherwise
            // "yyyy-MM-dd HH:mm:ss" is used. The date prints as dd/MM/yyyy and the time as hh:mm
            // a.
            if (reservation.reservation_date_time.toLowerCase().contains("z")) {
                AidlUtil.getInstance().printText("Reservation Date : " + CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd/MM/yyyy"), 32, false, false, 0);
                AidlUtil.getInstance().printText("Reservation Time : " + CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a"), 32, false, false, 0);
            }else {
                AidlUtil.getInstance().printText("Reservation Date : " + CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"), 32, false, false, 0);
                AidlUtil.getInstance().printText("Reservation Time : " + CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "hh:mm a"), 32, false, false, 0);
            }
            AidlUtil.getInstance().printText("No of Diners     : " + reservation.diners, 32, false, false, 0);

            // Deposit details apply only to reservations not made online. The type line needs a
            // value, but the amount line always prints, showing the raw field value.
            if (!reservation.online_reservation) {
                if (!Validators.isNullOrEmpty(reservation.deposit_type))
                    AidlUtil.getInstance().printText("Deposit Type     : " + reservation.deposit_type, 32, false, false, 0);

                AidlUtil.getInstance().printText("Deposit Amount   : " + reservation.deposit_amount, 32, false, false, 0);
            }
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            // Special instructions bring their own rule only when present.
            if (!Validators.isNullOrEmpty(reservation.special_instruction)) {
                AidlUtil.getInstance().printText("Special Instructions : " + reservation.special_instruction, 32, false, false, 0);
                AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            }
            AidlUtil.getInstance().printText(disclaimerA, 32, true, false, 1);
            AidlUtil.getInstance().printText(disclaimerB, 32, true, false, 1);
            AidlUtil.getInstance().CutPaper();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Prints a voucher slip with its code and amount large and centred, then a text block with the
     * name, the validity dates and the days and order types it is not valid on, then the
     * disclaimers. The block is built in a StringBuilder and sent as one printText call. Any
     * exception stops printing with a stack trace.
     */
    public void printVoucher(Bitmap logo, String ticket_title, String receipty_type, int receipt_type_position, Voucher voucher,
                                  String disclaimerA, String disclaimerB) {
        try {
            if (logo != null) {
                AidlUtil.getInstance().printBitmap(logo);
            }
            AidlUtil.getInstance().printText(receipty_type, 32, true, false, receipt_type_position);
            if (!Validators.isNullOrEmpty(ticket_title))
                AidlUtil.getInstance().printText(ticket_title, 40, true, false, 1);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            AidlUtil.getInstance().printText(voucher.voucher_code, 40, true, false, 1);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            // The amount is formatted with MyApp.df and printed with no currency sign.
            AidlUtil.getInstance().printText(MyApp.df.Companion.format(voucher.voucher_amount), 40, true, false, 1);

            StringBuilder strVoucher = new StringBuilder();
            strVoucher.append("Name: " + voucher.customer_name + "\n");

            strVoucher.append("VALIDITY \n");

            // start_date must be in "yyyy-MM-dd HH:mm:ss" form and prints as dd/MM/yyyy.
            strVoucher.append("VALID FROM : " + CommonFunctions.formatUnknownDateTime(voucher.start_date, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") + "\n");

            // an end date containing "203" is treated as having no expiry
            if (Validators.isNullOrEmpty(voucher.end_date) || voucher.end_date.contains("203")
            ) {
                strVoucher.append("VALID Till : No Expiry\n");
            } else {
                strVoucher.append("VALID Till : " + CommonFunctions.formatUnknownDateTime(voucher.end_date, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") + "\n");
            }

            strVoucher.append("NOT VALID \n");
            StringBuilder days = new StringBuilder();
            // Day codes run from 0 = Monday to 6 = Sunday. A ", " goes after every matched name,
            // so "0,6" gives "Monday, Sunday, ". An unrecognised code adds nothing.
            if (!Validators.isNullOrEmpty(voucher.week_day)) {
                String[] daysInt = voucher.week_day.split(",");

                for (String strD : daysInt) {
                    if (!Validators.isNullOrEmpty(strD)) {
                        int matchedFrom = days.length();
                        if (strD.equalsIgnoreCase("0"))
                            days.append("Monday");
                        if (strD.equalsIgnoreCase("1"))
                            days.append("Tuesday");
                        if (strD.equalsIgnoreCase("2"))
                            days.append("Wednesday");
                        if (strD.equalsIgnoreCase("3"))
                            days.append("Thursday");
                        if (strD.equalsIgnoreCase("4"))
                            days.append("Friday");
                        if (strD.equalsIgnoreCase("5"))
                            days.append("Saturday");
                        if (strD.equalsIgnoreCase("6"))
                            days.append("Sunday");

                        if (days.length() > matchedFrom) {
                            days.append(", ");

                        }
                    }
                }

                // The days line keeps the ", " after the last name, and it is left out entirely
                // when week_day is empty.
                strVoucher.append("Not Valid on: " + days.toString() + "\n");
            }
            if (!Validators.isNullOrEmpty(voucher.order_type_id)) {

                // Order type codes 1 to 6 map to Dine In, Collection, Delivery, Bar, Waiting and
                // Web Order. Each match is followed by ", ", so "2,3" gives "Collection, Delivery,
                // ", and unknown codes add nothing. This line uses the same "Not Valid on: " label
                // as the days line.
                String[] orderTypeIds = voucher.order_type_id.split(",");
                StringBuilder orders = new StringBuilder();
                for (String strOrderType : orderTypeIds) {
                    if (!Validators.isNullOrEmpty(strOrderType)) {
                        int matchedFrom = orders.length();
                        if (strOrderType.equalsIgnoreCase("1"))
                            orders.append("Dine In");
                        if (strOrderType.equalsIgnoreCase("2"))
                            orders.append("Collection");
                        if (strOrderType.equalsIgnoreCase("3"))
                            orders.append("Delivery");
                        if (strOrderType.equalsIgnoreCase("4"))
                            orders.append("Bar");
                        if (strOrderType.equalsIgnoreCase("5"))
                            orders.append("Waiting");
                        if (strOrderType.equalsIgnoreCase("6"))
                            orders.append("Web Order");

                        if (orders.length() > matchedFrom)
                            orders.append(", ");
                    }
                }
                strVoucher.append("Not Valid on: " + orders.toString() + "\n");
            }


            // The whole block prints left aligned at 32, not bold, followed by a rule and the two
            // centred bold disclaimers.
            AidlUtil.getInstance().printText(strVoucher.toString(), 32, false, false, 0);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            AidlUtil.getInstance().printText(disclaimerA, 32, true, false, 1);
            AidlUtil.getInstance().printText(disclaimerB, 32, true, false, 1);
            AidlUtil.getInstance().CutPaper();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Prints a report: the logo, the heading at the caller's alignment, the optional title, then
     * date and user lines when present, each with a rule, then one row per list element, then the
     * disclaimers and the cut. There is no try block, so exceptions reach the caller.
     */
    public void printFullReport(Bitmap logo, String ticket_heading, int ticket_heading_position, String ticket_title, String date, String user_name,
                                ArrayList<Object> list, String disclaimerA, String disclaimerB) {
        if (logo != null) {
            AidlUtil.getInstance().printBitmap(logo);
        }
        AidlUtil.getInstance().printText(ticket_heading, 32, true, false, ticket_heading_position);
        if (!Validators.isNullOrEmpty(ticket_title))
            AidlUtil.getInstance().printText(ticket_title, 40, true, false, 1);
        AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);

        if (!Validators.isNullOrEmpty(date)) {
            AidlUtil.getInstance().printText("Date: " + date, 32, true, false, 1);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }

        if (!Validators.isNullOrEmpty(user_name)) {
            AidlUtil.getInstance().printText("User name: " + user_name, 32, true, false, 1);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        }
        // Elements are tested with two separate instanceof checks. ReportTextModel rows become
        // title-value pairs or section headers, SalesReport rows become name, count and total, and
        // other objects print nothing.
        for (Object objct : list) {
            if (objct instanceof ReportTextModel) {
                ReportTextModel textModel = (ReportTextModel) objct;
                String item;

                if (!textModel.isHeader) {
                    if (!Validators.isNullOrEmpty(textModel.value)) {
                        // Values containing £ lose every £ and gain " GBP", and the title is
                        // padded to 24 columns instead of 28, so "Cash" with "£10.00" prints as
                        // "Cash" padded to 24, a space and "10.00 GBP". An empty value still
                        // prints the padded title.
                        if (textModel.value.contains("£")) {
                            item = textModel.value.replace("£", "");
                            item = item + " GBP";
                            item = getTitleWithPad(textModel.title, item, 24);
                        } else {
                            item = getTitleWithPad(textModel.title, textModel.value, 28);
                        }
                    } else {
                        item = getTitleWithPad(textModel.title, "", 28);
                    }
                } else {
                    // Header rows start with a newline to leave a blank line above and print bold
                    // at 34; other rows are not bold at 32.
                    item = "\n" + textModel.title;
                }

                AidlUtil.getInstance().printText(item, textModel.isHeader ? 34 : 32, textModel.isHeader, false, 0);

            }

            if (objct instanceof SalesReport) {
                SalesReport salesReport = (SalesReport) objct;
                String item;

                // When product_name is empty, the category name is used.
                String name = salesReport.product_name;
                if (Validators.isNullOrEmpty(name))
                    name = salesReport.category_name;

                // The row title is the name, a literal "x" and the count in brackets, so product
                // "Cola" with count 3 gives "Colax(3)", padded to 28 before the total string.
                item = getTitleWithPad(name + "x" + "(" + salesReport.count + ")", salesReport.total, 28);
                AidlUtil.getInstance().printText(item, 32, false, false, 0);

            }
        }


        // A rule and the two centred bold disclaimers close the report before the cut.
        AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        AidlUtil.getInstance().printText(disclaimerA, 32, true, false, 1);
        AidlUtil.getInstance().printText(disclaimerB, 32, true, false, 1);

        AidlUtil.getInstance().CutPaper();

    }


    /**
     * A title of up to lineLength characters is padded to lineLength, followed by a space and the
     * value. For example, "Cash", "10.00", 28 gives "Cash", 24 spaces, then " 10.00". A longer
     * title is cut into lineLength-sized chunks. The value is printed after the first full chunk,
     * and later full chunks end with a newline. A shorter final chunk is padded without a trailing
     * newline. title must not be null.
     */
    private String getTitleWithPad(String title, String value, int lineLength) {
        String item;
        if (title.length() > lineLength) {

            boolean addPrice = false;
            StringBuilder sb = new StringBuilder();
            for (String s : getParts(title, lineLength)) {
                // Worked case: a 30-character title with lineLength 28 and value "5.00" gives the
                // first 28 characters, " 5.00" and a newline, then the last 2 characters padded to
                // 28.
                if (s.length() >= lineLength) {

                    sb.append(s);
                    if (!addPrice) {
                        sb.append(" ").append(value).append("\n");
                        addPrice = true;
                    } else sb.append("\n");
                } else {
                    sb.append(padRightSpaces(s, lineLength));

                }
            }

            item = sb.toString();


        } else {
            item = padRightSpaces(title, lineLength) + " " + value;

        }
        return item;
    }

    /**
     * Lays out a name and a value for an item row. A name of up to lineLength characters is padded
     * to lineLength, followed by a space and the value. A longer name is cut into lineLength
     * chunks by getParts: the first full chunk carries the value and a newline, later full chunks
     * a newline, and a shorter last chunk is indented three spaces and padded. For example, a
     * 30-character name with 28 and "9.99" gives 28 characters, " 9.99\n", then "   " and the last
     * 2 characters padded to 28. title must not be null.
     */
    private String getProductNameWithPad(String title, String value, int lineLength) {
        String item;
        if (title.length() > lineLength) {

            boolean addPrice = false;
            StringBuilder sb = new StringBuilder();
            for (String s : getParts(title, lineLength)) {
                if (s.length() >= lineLength) {

                    sb.append(s);
                    if (!addPrice) {
                        sb.append(" ").append(value).append("\n");
                        addPrice = true;
                    } else sb.append("\n");
                } else {
                    // The three-space indent sets wrapped text apart from the quantity column at
                    // the start of the row.
                    sb.append("   ").append(padRightSpaces(s, lineLength));

                }
            }

            item = sb.toString();


        } else {
            item = padRightSpaces(title, lineLength) + " " + value;

        }
        return item;
    }



    /**
     * Formats one addon for the online tickets. When the text holds a colon, only the part after
     * the first colon is kept, so "Size: Large" prints as "Large" and anything after a second
     * colon is dropped. Each output line is three spaces, the trimmed text padded to lineLength,
     * and a newline; longer text is first cut into lineLength chunks, one line each. For example,
     * "Extra: Cheese" with 20 gives "   Cheese", 14 spaces and a newline.
     */
    private String getSubaddonWithPadOnline(String value, int lineLength) {
        String item = "";
        if (value.contains(":")) {
            String[] parts1 = value.split(":");
            // The length test uses the untrimmed part, so the space after the colon counts toward
            // lineLength.
            if (parts1[1].length() > lineLength) {

                StringBuilder sb = new StringBuilder();


                for (String part : getParts(parts1[1], lineLength)) {
                    if (part.length() >= lineLength) {
                        sb.append("   ").append(part.trim()).append("\n");
                    } else {
                        sb.append("   ").append(padRightSpaces(part.trim(), lineLength)).append("\n");
                    }

                }

                item = sb.toString();


            } else {
                item = "   " + padRightSpaces(parts1[1].trim(), lineLength) + "\n";
            }
        } else {
            // Without a colon the whole value is used, but the length test is done before
            // trimming.
            if (value.length() > lineLength) {

                StringBuilder sb = new StringBuilder();


                for (String part : getParts(value, lineLength)) {
                    if (part.length() >= lineLength) {
                        sb.append("   ").append(part.trim()).append("\n");
                    } else {
                        sb.append("   ").append(padRightSpaces(part.trim(), lineLength)).append("\n");
                    }

                }

                item = sb.toString();


            } else {
                item = "   " + padRightSpaces(value.trim(), lineLength) + "\n";
            }

        }
        return item;
    }

    /**
     * Uses the same colon handling and chunking as getSubaddonWithPadOnline, but joins lines with
     * newlines and puts none after the last one. The result is passed to a single printText call.
     */
    private String getSubaddonWithPad(String value, int lineLength) {
        String item = "";
        if (value.contains(":")) {
            String[] parts1 = value.split(":");
            if (parts1[1].length() > lineLength) {

                StringBuilder sb = new StringBuilder();
                int ii = 0;
                List<String> parts = getParts(parts1[1], lineLength);
                int appendTill = parts.size();
                for (String part : parts) {
                    if (part.length() >= lineLength) {
                        sb.append("   ").append(part.trim());
                    } else {
                        sb.append("   ").append(padRightSpaces(part.trim(), lineLength));
                    }
                    // ii counts the chunks, so newlines go only between them: three chunks give
                    // two newlines.
                    if (ii < appendTill - 1)
                        sb.append("\n");
                    ii++;
                }

                item = sb.toString();


            } else {
                item = "   " + padRightSpaces(parts1[1].trim(), lineLength);
            }
        } else {
            if (value.length() > lineLength) {

                StringBuilder sb = new StringBuilder();
                int ii = 0;
                List<String> parts = getParts(value, lineLength);
                int appendTill = parts.size();
                for (String part : parts) {
                    if (part.length() >= lineLength) {
                        sb.append("   ").append(part.trim());
                    } else {
                        sb.append("   ").append(padRightSpaces(part.trim(), lineLength));
                    }
                    if (ii < appendTill - 1) {
                        sb.append("\n");
                    }
                    ii++;

                }
                item = sb.toString();


            } else {
                item = "   " + padRightSpaces(value.trim(), lineLength);
            }

        }
        return item;
    }

    /**
     * Left-justifies str in a field of n characters with a %-ns format, padding with spaces on the
     * right. Longer strings come back whole, not cut. "SubTotal:" with 25 gives its 9 characters
     * plus 16 spaces. A null str becomes "null". n must be at least 1.
     */
    public static String padRightSpaces(String str, int n) {
        return String.format("%1$-" + n + "s", str);
    }

    /**
     * Right-justifies str in n characters by padding on the left, so "9.99" with 8 gives four
     * spaces and then "9.99". Longer strings come back whole.
     */
    public static String padLeftSpace(String str, int n) {
        return String.format("%1$" + n + "s", str);
    }

    /**
     * Cuts string into consecutive substrings of partitionSize characters, with the last one
     * shorter when the length is not a multiple, so "abcdefg" with 3 gives "abc", "def" and "g".
     * An empty string gives an empty list. partitionSize must be positive; the callers here pass
     * 16 to 30.
     */
    public static List<String> getParts(String string, int partitionSize) {
        List<String> parts = new ArrayList<>();
        int len = string.length();
        for (int i = 0; i < len; i += partitionSize) {
            parts.add(string.substring(i, Math.min(len, i + partitionSize)));
        }
        return parts;
    }


    /***
     * Writes data to print.txt in the app's private storage
     *
     * @param data
     */
    private void writeToFile(String data, Context context) {
        try {
            // MODE_PRIVATE replaces any existing print.txt instead of appending, so the file holds
            // only the data from the last call.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("print.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            // A failed write is only logged; the caller is not told.
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Appends the name for a day code to dayNames, from 0 for Monday to 6 for Sunday, each
     * followed by ", ". Any other code appends nothing, and a null day throws, because a switch on
     * a null String does.
     */
    public void setDays(String day) {
        switch (day) {
            case "0":
                dayNames.append("Monday, ");
                break;
            case "1":
                dayNames.append("Tuesday, ");
                break;
            case "2":
                dayNames.append("Wednesday, ");
                break;
            case "3":
                dayNames.append("Thursday, ");
                break;
            case "4":
                dayNames.append("Friday, ");
                break;
            case "5":
                dayNames.append("Saturday, ");
                break;
            case "6":
                dayNames.append("Sunday, ");
                break;
        }
    }

    /**
     * Appends the name for an order type code to orderTypeNames, from 1 Dine In to 6 Web Order,
     * each followed by ", ". Unknown codes append nothing, and a null code throws.
     */
    public void setOrders(String order_type_id) {

        switch (order_type_id) {
            case "1":
                orderTypeNames.append("Dine In, ");
                break;
            case "2":
                orderTypeNames.append("Collection, ");
                break;
            case "3":
                orderTypeNames.append("Delivery, ");
                break;
            case "4":
                orderTypeNames.append("Bar, ");
                break;
            case "5":
                orderTypeNames.append("Waiting, ");
                break;
            case "6":
                orderTypeNames.append("Web Order, ");
                break;

        }

    }
}
