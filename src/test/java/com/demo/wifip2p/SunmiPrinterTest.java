/*
 * Runs each SunmiPrinter job end to end against a printer bound as the printer service. It checks
 * the printed text, the order of that text, and raw calls such as bitmaps, font sizes, the feed
 * and the cut. The jobs cover online orders through PrintSetting layouts and through their
 * built-in layout, till orders with and without a PrintStructure, reservations, vouchers, reports,
 * card receipts, the demo and the cash drawer. Each test runs the main looper first so the bind
 * completes, because until then AidlUtil has no service and every job prints nothing.
 */
package com.demo.wifip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import woyou.aidlservice.jiuiv5.StandInPrinter;

/** Each job runs as the app runs it: SunmiPrinter binds the printer service, here the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SunmiPrinterTest {
    /**
     * The divider that jobs print between parts, newline included.
     */
    private static final String DIVIDER = "-------------------------------------\n";

    /**
     * Bound as the printer service: calls keeps one string per service call, and receipt() gives
     * the printed text.
     */
    private final StandInPrinter printer = new StandInPrinter();
    /**
     * An 8×4 bitmap; a printed logo shows up in calls as "bitmap 8x4".
     */
    private final Bitmap logo = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
    private SunmiPrinter sunmiPrinter;
    /**
     * Counts PrintDone callbacks from the EPOS jobs.
     */
    private int printDone;

    @Before
    public void bindStandInPrinter() {
        // AidlUtil is a process-wide singleton, and Robolectric keeps it between tests.
        AidlUtil.getInstance().setService(null);
        Application app = RuntimeEnvironment.getApplication();
        // The intent that SunmiPrinter binds with; Robolectric answers that bind with printer.
        Intent intent = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), printer);
        // Creating the SunmiPrinter starts the bind, but the connection only arrives when the main
        // looper runs.
        sunmiPrinter = new SunmiPrinter(app);
    }

    private void connect() {
        // Robolectric delivers the service connection on the main looper, so idling the looper is
        // what hands the service to AidlUtil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Online orders

    @Test
    public void printOrderThroughPrintSettings() {
        connect();
        // false asks for the customer copy with prices; true gives the kitchen copy.
        sunmiPrinter.printOrder(logo, onlineOrder(), onlineSettings(), false);

        // In this job the logo is the third service call, whereas the till jobs send it first.
        assertEquals("bitmap 8x4", printer.calls.get(2));
        // Each part must be found after the previous one. Item names are padded to 28 columns with
        // the price after them, and the comma-separated addons each print on their own line under
        // the item.
        assertPrinted("This Order Is Not For Today\n\n", "OrderSite.example sent you order\n\n", "Delivery\n",
                "ORDER NO: 1001\n", "19:30 05-03-2024\n",
                String.format(" 2 %-28s 12.50\n", "Chicken Tikka"), String.format("   %-20s\n", "Rice"),
                String.format("   %-20s\n", "Extra sauce"), String.format(" 1 %-28s 2.50\n", "Naan"),
                String.format("%-25s£15.00\n", "SubTotal:"), String.format("%-25s£2.00\n", "Delivery Charge:"),
                String.format("%-25s£18.00\n", "Total:  "), "Comments: Ring the bell\n",
                "Delivery Instructions: Side door\n", "Cust Name: Ann Lee\n", "Cust No: 07700900123\n",
                "Del. address: 1 High St, Leeds\n", "Requested for: 19:30 05-03-2024\n", "Confirmed for: 19:45\n",
                "Order Paid\n", " Payment Type : ONLINE\n", "Receipt Time:\n", "Order status: accepted\n",
                "Spice Hut, 2 Low Rd\n", "Thanks!\n");
        assertCut();
    }

    @Test
    public void printOrderInItsFixedLayout() {
        connect();
        OrderDetail order = onlineOrder();
        // A pickup wanted now: the built-in layout then prints ASAP as the time and leaves out the
        // delivery address.
        order.order_type = "pickup";
        order.assoonas = "now";
        // This overload takes no print settings and uses the layout built into SunmiPrinter.
        sunmiPrinter.printOrder(logo, order, false);

        assertEquals("bitmap 8x4", printer.calls.get(2));
        assertPrinted("foodorders.example sent you order\n\n", "Pickup\n", "ORDER NO: 1001\n", "ASAP\n",
                String.format(" 2 %-28s 12.50\n", "Chicken Tikka"), String.format("   %-20s\n", "Rice"),
                String.format("%-25s£15.00\n", "SubTotal:"), String.format("%-25s£1.00\n", "Driver Tip:"),
                String.format("%-25s£18.00\n", "Total:  "), "Cust Name: Ann Lee\n", "Requested for: ASAP\n",
                "Order Paid\n", " Payment Type : ONLINE\n", "Spice Hut, 2 Low Rd\n", "Thanks!\n");
        // A pickup prints no delivery address even though the order carries one.
        assertFalse(printer.receipt().contains("Del. address"));
        assertCut();
    }

    // Till orders

    @Test
    public void printOrderEposWithItsStructure() {
        connect();
        // The structure shows every section, so each part prints; the lambda counts the PrintDone
        // call.
        sunmiPrinter.printOrderEpos(logo, "Table 12", "Spice Hut", 1, "", true, order("2", "Collection"), structure(),
                "Thank you", "Come again", "COLLECTION", settings(), false, new SiteSetting(), "Sam", () -> printDone++);

        // Till jobs send the logo first.
        assertEquals("bitmap 8x4", printer.calls.get(0));
        // The addon "Base: Rice" becomes a "Choose Your Base:" heading followed by "Rice". An
        // ingredient with with set and quantity 2 prints as "2 Extra Cheese". The first payment
        // prints as Cash Payment and the second as Card Payment, using the titles from settings().
        assertPrinted("Spice Hut\n", "Ann Lee\n", DIVIDER, "Order No: 7\n", "Date :05-03-2024 \n", "Time :06:15 PM\n",
                "Order Type: Collection\n", "Qty Name\n", String.format(" 2 %-28s 12.50\n", "Chicken Tikka"),
                "Choose Your Base:\n", String.format("   %-30s\n", "Rice"), String.format("   %-30s\n", "2 Extra Cheese"),
                String.format(" 1 %-28s 2.50\n", "Naan"), "SubTotal :15.00\n", "Service charge :1.50\n", "Total : 16.50\n",
                "Payment Details: \n", "Cash Payment : 10.00\n", "Card Payment : 6.50\n", "Served By: Sam\n",
                "Cust Name:Ann Lee\n", "Cust No:07700900123\n", "Payment Status: Paid\n", "Comment: No nuts\n",
                "Ann Lee\n", "Thank you\n", "Come again\n");
        assertCut();
        // PrintDone fires once for the ticket.
        assertEquals(1, printDone);
    }

    @Test
    public void printOrderEposNewWithItsStructure() {
        connect();
        Order order = order("1", "Dine In");
        // Gives the order a discount and a delivery charge, so those lines must appear, and appear
        // only once.
        order.discount = 1f;
        order.delivery_charge = 2.25f;
        // With "both" and "date_time" the header prints the order ID, table number, diners, date
        // and time.
        sunmiPrinter.printOrderEposNew(logo, "Table 12", "Spice Hut", 1, "both", "date_time", order,
                structure(), true, "Thank you", "Come again", "DINE IN", settings(), false, false, new SiteSetting(),
                "Sam", () -> printDone++);

        assertEquals("bitmap 8x4", printer.calls.get(0));
        assertPrinted("Spice Hut\n", "Order ID: 7\n", "Table No: 12\n", "   No of Diner: 4\n\n", "Date 05-03-2024 \n",
                "Time :06:15 PM\n\n", "Qty Name\n", String.format(" 2 %-28s 12.50\n", "Chicken Tikka"),
                "Choose Your Base:\n", String.format("   %-30s\n", "Rice"), "SubTotal :15.00\n", "Discount :1.00\n",
                "Delivery charge :2.25\n", "Total : 16.50\n", "Payment Details: \n", "Cash Payment : 10.00\n",
                "Served By: Sam\n", "Cust Name:Ann Lee\n", "Payment Status: Paid\n", "Comment: No nuts\n", "Thank you\n",
                "Come again\n");
        String receipt = printer.receipt();
        // A dine-in ticket from this job prints no order type line.
        assertFalse(receipt.contains("Order Type"));
        // Equal first and last positions mean the line was printed exactly once.
        assertEquals(receipt.indexOf("Discount :"), receipt.lastIndexOf("Discount :"));
        assertEquals(receipt.indexOf("Delivery charge :"), receipt.lastIndexOf("Delivery charge :"));
        assertCut();
        assertEquals(1, printDone);
    }

    @Test
    public void ordersWithoutATypeIdPrintWhole() {
        connect();
        // A null type id and empty strings must not stop the job: the footer still prints and the
        // cut still follows.
        sunmiPrinter.printOrderEpos(null, "", "Spice Hut", 1, "", true, order(null, ""), structure(), "Thank you", "",
                "", settings(), false, new SiteSetting(), "Sam", () -> printDone++);
        assertTrue(printer.receipt().endsWith("Thank you\n"));
        assertCut();

        // Clears the record so the second job can be checked on its own.
        printer.calls.clear();
        sunmiPrinter.printOrderEposNew(null, "", "Spice Hut", 1, "both", "date_time", order(null, ""), structure(), true,
                "Thank you", "", "", settings(), true, false, new SiteSetting(), "Sam", () -> printDone++);
        assertTrue(printer.receipt().endsWith("Thank you\n"));
        assertCut();
        // Both jobs call PrintDone, so the count is two.
        assertEquals(2, printDone);
    }

    @Test
    public void addonHeadingTakesTheSubaddonLook() {
        connect();
        PrintStructure structure = structure();
        // Only the sub-addon size changes, to size1, so the heading's font size shows which
        // section styled it.
        structure.items_subaddon.size = "size1";
        sunmiPrinter.printOrderEpos(null, "", "Spice Hut", 1, "", true, order("2", "Collection"), structure, "", "", "",
                settings(), false, new SiteSetting(), "Sam", () -> printDone++);
        // AidlUtil.printText sets alignment, size, bold and underline before the text, so the size
        // call comes three calls before the heading; size1 maps to 40.
        assertEquals("size 40.0", printer.calls.get(printer.calls.indexOf("text Choose Your Base:\n") - 3));

        printer.calls.clear();
        // Even with no items_header section, the New job must still print the heading and style it
        // the same way.
        structure.items_header = null;
        sunmiPrinter.printOrderEposNew(null, "", "Spice Hut", 1, "both", "date_time", order("1", "Dine In"), structure,
                true, "", "", "", settings(), false, false, new SiteSetting(), "Sam", () -> printDone++);
        assertEquals("size 40.0", printer.calls.get(printer.calls.indexOf("text Choose Your Base:\n") - 3));
    }

    @Test
    public void printOrderEposInItsFixedLayout() {
        connect();
        // This printOrderEpos overload takes no PrintStructure and prints its built-in layout.
        sunmiPrinter.printOrderEpos(logo, "Table 12", "Spice Hut", 1, "both", "date_time", order("3", "Delivery"), true,
                "Thank you", "Come again", "DELIVERY", settings(), false, false);

        assertEquals("bitmap 8x4", printer.calls.get(0));
        // This layout puts the date and time on one line, builds the address from house number,
        // street, state, country and postcode, and ends each payment line with a blank line.
        assertPrinted("Spice Hut\n", "Table 12\n", "Order ID: 7\n", "Order Date Time: 05-03-2024 06:15 PM\n",
                "Order Type: Delivery\n", "Qty Name\n", String.format(" 2 %-28s 12.50\n", "Chicken Tikka"),
                String.format("   %-30s\n", "Rice"), String.format("   %-30s\n", "2 Extra Cheese"), "SubTotal :15.00\n",
                "Service charge :1.50\n", "Total : 16.50\n", "Payment Details:\n", "Cash Payment : 10.00\n\n",
                "Card Payment : 6.50\n\n", "Served By: Sam\n", "Cust Name:Ann Lee\n", "Cust No:07700900123\n",
                "Address : 1,High St, West Yorkshire, UK, LS1 1AA\n", "Payment Status: Paid\n", "Comment: No nuts\n",
                "Thank you\n", "Come again\n");
        // The table label prints only as passed in; no "Table No" line is added.
        assertFalse(printer.receipt().contains("Table No"));
        assertCut();
    }

    @Test
    public void kitchenCopyHasShortNamesAndNoPrices() {
        connect();
        // The kitchen copy uses the short name padded to 20 columns and addons padded to 16, with
        // no prices. An empty short name falls back to the full name.
        sunmiPrinter.printOrder(null, onlineOrder(), onlineSettings(), true);
        assertPrinted(String.format(" 2 %-20s \n", "Tikka"), String.format("   %-16s\n", "Rice"),
                String.format(" 1 %-20s \n", "Naan"));
        assertFalse(printer.receipt().contains("12.50"));

        printer.calls.clear();
        // A kitchen ticket in the built-in till layout: the order type is framed in asterisks at
        // the top and bottom, and items print only the quantity and short name. A null short name
        // falls back to the product name, and with "order_number" the header carries the order ID.
        sunmiPrinter.printOrderEpos(null, "", "Spice Hut", 1, "order_number", "", order("2", "Collection"), false,
                "", "", "COLLECTION", settings(), true, false);
        assertPrinted("** COLLECTION **\n", "Ann Lee\n", "Order ID: 7\n", "Qty Name\n", " 2 Tikka\n", " 1 Naan\n",
                "** COLLECTION **\n");
        // The kitchen copy carries neither the shop name nor any price.
        assertFalse(printer.receipt().contains("Spice Hut") || printer.receipt().contains("12.50"));
    }

    @Test
    public void hiddenSectionsAreNotPrinted() {
        connect();
        List<PrintSetting> settings = onlineSettings();
        // Only the second setting's layout is edited, and the order number disappears, so the
        // customer copy is printed from that setting.
        settings.get(1).print_structure.online_order_no.visibility = false;
        sunmiPrinter.printOrder(null, onlineOrder(), settings, false);
        assertFalse(printer.receipt().contains("ORDER NO"));
        assertTrue(printer.receipt().contains("Thanks!"));

        printer.calls.clear();
        PrintStructure structure = structure();
        structure.items.visibility = false;
        // Nulls for the header choices and for the SiteSetting must not stop the job.
        sunmiPrinter.printOrderEposNew(null, "", "Spice Hut", 0, null, null, order("2", "Collection"), structure, true,
                "", "", "", settings(), false, false, null, "Sam", () -> printDone++);
        // With items hidden no item line prints, but the totals still do.
        assertFalse(printer.receipt().contains("Chicken Tikka"));
        assertTrue(printer.receipt().contains("Total : 16.50\n"));
    }

    @Test
    public void paymentStatusFollowsWhatIsPaid() {
        connect();
        Order order = order("2", "Collection");
        // Paying nothing, part of the 16.50 total, and all of it gives the three titles from
        // settings(), in that order.
        for (float paid : new float[]{0f, 6.5f, 16.5f}) {
            order.total_paid = paid;
            sunmiPrinter.printOrderEpos(null, "", "", 0, null, null, order, false, "", "", "", settings(), false, false);
        }
        assertPrinted("Payment Status: Unpaid\n", "Payment Status: Part paid\n", "Payment Status: Paid\n");
    }

    // Reservations, vouchers and reports

    @Test
    public void printReservationList() {
        connect();
        Reservation reservation = reservation();
        OnlineReservation booking = new OnlineReservation();
        booking.customer_name = "Bob Ray";
        booking.booking_date = "2024-03-06";
        booking.booking_phone = "07700900456";
        booking.booking_time = "20:00";
        booking.guest_count = 2;
        booking.status = "cancel";
        booking.cancel_reason = "Ill";
        // The list holds both kinds of booking, and each prints in its own form.
        sunmiPrinter.printReservationList(logo, "Reservations", "Spice Hut", 1,
                new ArrayList<>(Arrays.asList(reservation, booking)), "Thank you", "Come again", "01/03/2024", "31/03/2024");

        assertEquals("bitmap 8x4", printer.calls.get(0));
        // A Reservation prints its timestamp as a date and a 12-hour time, with the table and any
        // instruction. An online booking reformats its date, prints its time as given and, when
        // cancelled, prints its reason. A divider follows each booking.
        assertPrinted("Spice Hut\n", "Reservations\n", "01/03/2024 - 31/03/2024\n",
                String.format("%-22s05/03/2024\n%-22s07:30 PM\nTable: 5\n%-18sStatus: Confirmed\nSpecial Instruction: Window seat\n",
                        "Name: Ann Lee", "Number: 07700900123", "Dinner: 4"), DIVIDER,
                String.format("%-22s06/03/2024\n%-22s20:00\n%-18sStatus: cancel\nReason: Ill\n",
                        "Name: Bob Ray", "Number: 07700900456", "Dinner: 2"), DIVIDER, "Thank you\n", "Come again\n");
        assertCut();
    }

    @Test
    public void reservationListNamesItsDates() {
        connect();
        // Null dates print "All", "0" dates print "Show All", and other dates print joined by " -
        // ".
        sunmiPrinter.printReservationList(null, "", "", 0, new ArrayList<>(), "", "", null, null);
        sunmiPrinter.printReservationList(null, "", "", 0, new ArrayList<>(), "", "", "0", "0");
        sunmiPrinter.printReservationList(null, "", "", 0, new ArrayList<>(), "", "", "01/03/2024", "31/03/2024");
        assertPrinted("\nAll\n", "\nShow All\n", "\n01/03/2024 - 31/03/2024\n");
    }

    @Test
    public void printReservation() {
        connect();
        sunmiPrinter.printReservation(logo, "Booking", "Spice Hut", 1, reservation(), "See you soon", "Call to cancel");

        assertEquals("bitmap 8x4", printer.calls.get(0));
        // The deposit prints as the raw float, 10.0, not in two-decimal money format.
        assertPrinted("Spice Hut\n", "Booking\n", "Customer Name: Ann Lee\n", "Customer Number  : 07700900123\n",
                "Reservation Date : 05/03/2024\n", "Reservation Time : 07:30 PM\n", "No of Diners     : 4\n",
                "Deposit Type     : Card\n", "Deposit Amount   : 10.0\n", "Special Instructions : Window seat\n",
                "See you soon\n", "Call to cancel\n");
        assertCut();
    }

    @Test
    public void printVoucher() {
        connect();
        // The week day codes "0,6" and the order type codes "1,3" list the days and types on which
        // the voucher is not valid.
        sunmiPrinter.printVoucher(logo, "Gift", "Spice Hut", 1, voucher("2024-06-30 23:59:59", "0,6", "1,3"), "Enjoy", "Thanks");

        assertEquals("bitmap 8x4", printer.calls.get(0));
        // The test expects day codes 0 and 6 to print as Monday and Sunday, and type codes 1 and 3
        // as Dine In and Delivery, each name followed by a comma and a space.
        assertPrinted("Spice Hut\n", "Gift\n", "SAVE10\n", "10.00\n",
                "Name: Ann Lee\nVALIDITY \nVALID FROM : 01/03/2024\nVALID Till : 30/06/2024\nNOT VALID \n"
                        + "Not Valid on: Monday, Sunday, \nNot Valid on: Dine In, Delivery, \n\n", "Enjoy\n", "Thanks\n");
        assertCut();
    }

    @Test
    public void voucherEndDatesAndUnknownCodes() {
        connect();
        // This end date and a null one both print No Expiry. Unknown codes such as 9 and 7 print
        // nothing, and a null type list leaves only the bare "Not Valid on:" line.
        sunmiPrinter.printVoucher(null, "", "", 0, voucher("2035-01-01 00:00:00", "0,9,6", "7,2"), "", "");
        sunmiPrinter.printVoucher(null, "", "", 0, voucher(null, "9", null), "", "");
        assertPrinted("VALID Till : No Expiry\nNOT VALID \nNot Valid on: Monday, Sunday, \nNot Valid on: Collection, \n",
                "VALID Till : No Expiry\nNOT VALID \nNot Valid on: \n\n");
    }

    @Test
    public void printFullReport() {
        connect();
        ReportTextModel heading = new ReportTextModel();
        heading.title = "Takings";
        heading.isHeader = true;
        SalesReport tea = new SalesReport();
        tea.product_name = "Tea";
        tea.count = 3;
        tea.total = "4.50";
        SalesReport drinks = new SalesReport();
        drinks.category_name = "Drinks";
        drinks.count = 2;
        drinks.total = "3.00";
        // The rows mix ReportTextModel and SalesReport objects; a plain String in the list is
        // skipped.
        sunmiPrinter.printFullReport(logo, "Spice Hut", 1, "Z Report", "05/03/2024", "Sam",
                new ArrayList<>(Arrays.asList(heading, row("Cash", "£12.50"), row("Covers", "8"), row("Voids", null), tea, drinks, "skipped")),
                "End of report", "Keep this copy");

        assertEquals("bitmap 8x4", printer.calls.get(0));
        // A value starting with £ prints as the number plus GBP after a 24-column label; other
        // values follow a 28-column label, and a null value prints empty. Sales rows append their
        // count as x(n) to the product name, or to the category name when there is no product
        // name.
        assertPrinted("Spice Hut\n", "Z Report\n", "Date: 05/03/2024\n", "User name: Sam\n", "\nTakings\n",
                String.format("%-24s 12.50 GBP\n", "Cash"), String.format("%-28s 8\n", "Covers"),
                String.format("%-28s \n", "Voids"), String.format("%-28s 4.50\n", "Teax(3)"),
                String.format("%-28s 3.00\n", "Drinksx(2)"), "End of report\n", "Keep this copy\n");
        assertFalse(printer.receipt().contains("skipped"));
        assertCut();
    }

    // Card payments, the demo and the drawer

    @Test
    public void printCardReaderReceipt() {
        connect();
        sunmiPrinter.printCardReaderReceipt(logo, "SALE", "Spice Hut", 1, "Amount £18.00", "Tip £2.00", "£20.00",
                "Card: **** 1234", "Please keep", "05/03/2024 18:15", "Thank you", "Come again");

        assertEquals("bitmap 8x4", printer.calls.get(0));
        assertPrinted("Spice Hut\n", "SALE\n", "Amount £18.00\n", "Tip £2.00\n", "£20.00\n", "Card: **** 1234\n",
                "Please keep\n", "05/03/2024 18:15\n", "Thank you\n", "Come again\n");
        assertCut();
    }

    @Test
    public void printMotoReceipt() {
        connect();
        // The amount arrives with £ and a newline and prints as a number plus GBP; "Card :1234" is
        // reprinted as "Card: 1234".
        sunmiPrinter.printMotoReceipt(logo, "MOTO SALE", "Spice Hut", 1, "£12.50\n", "Card :1234", "05/03/2024 18:15",
                "Please keep", "Thank you", "Come again");

        assertEquals("bitmap 8x4", printer.calls.get(0));
        assertPrinted("Spice Hut\n", "MOTO SALE\n", "12.50 GBP\n", "Card: 1234\n", "05/03/2024 18:15\n",
                "Please keep\n", "Thank you\n", "Come again\n");
        assertCut();
    }

    @Test
    public void printDemo() {
        connect();
        // The toast text starts with the given text followed by the literal words
        // "AidlUtil.getInstance()".
        sunmiPrinter.printDemo("Hello printer", RuntimeEnvironment.getApplication());

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Hello printer AidlUtil.getInstance() "));
        assertPrinted("Test prinnt Test prinnt Test prinnt Test prinnt\n", "Hello printer\n");
        assertCut();
    }

    @Test
    public void openCashDrawer() {
        connect();
        sunmiPrinter.openCashDrawer();
        // The drawer job is one raw command, with no feed or cut after it.
        assertEquals(List.of("raw 1B 70 00 19 FA"), printer.calls);
    }

    @Test
    public void jobsBeforeTheServiceConnectsPrintNothing() {
        // Before the looper runs, these jobs reach AidlUtil with no service and print nothing, and
        // jobs after the connection are not affected.
        sunmiPrinter.printReservation(null, "", "Spice Hut", 0, reservation(), "", "");
        sunmiPrinter.printOrder(null, onlineOrder(), false);
        assertTrue(printer.calls.isEmpty());

        connect();
        sunmiPrinter.printReservation(null, "", "Spice Hut", 0, reservation(), "", "");
        assertTrue(printer.receipt().startsWith("Spice Hut\n"));
    }

    /**
     * Checks that the parts appear in the printed text in this order. Each search starts where the
     * previous part ended, so other text may lie between parts but parts may not overlap.
     */
    private void assertPrinted(String... parts) {
        String receipt = printer.receipt();
        int from = 0;
        for (String part : parts) {
            int at = receipt.indexOf(part, from);
            assertTrue("not printed, or out of order: [" + part + "] in\n" + receipt, at >= 0);
            from = at + part.length();
        }
    }

    /**
     * Every full job ends with a three-line feed and the GS V 0 cut, as its last two calls.
     */
    private void assertCut() {
        int end = printer.calls.size();
        assertEquals(List.of("feed 3", "raw 1D 56 00"), printer.calls.subList(end - 2, end));
    }

    // Input

    private static OrderDetail onlineOrder() {
        OrderDetail order = new OrderDetail();
        order.order_number = "1001";
        order.order_type = "delivery";
        order.status = "accepted";
        order.created = "2024-03-05T18:15:30.123456Z";
        // "later", with a delivery date and time set, so the requested time prints instead of
        // ASAP.
        order.assoonas = "later";
        order.delivery_date = "2024-03-05";
        order.delivery_time = "19:30";
        order.preparation = "19:45";
        order.customer_name = "Ann Lee";
        order.customer_phone = "07700900123";
        order.address = "1 High St, Leeds";
        order.order_description = "Ring the bell";
        order.delivery_instruction = "Side door";
        order.payment_method = "stripe";
        order.payment_status = "paid";
        order.selected_business_name = "Spice Hut";
        order.selected_business_address = "2 Low Rd";
        order.order_sub_total = 15f;
        order.delivery_charge = 2f;
        order.driver_tip = 1f;
        order.order_grand_total = 18f;
        // Addons come as one comma-separated string; the second product has no addons and an empty
        // short name.
        order.cart_view = List.of(product("Chicken Tikka", "Tikka", 2, 12.5f, "Base: Rice,Extra sauce"),
                product("Naan", "", 1, 2.5f, null));
        return order;
    }

    private static OrderProductDetail product(String name, String shortName, int quantity, float price, String addons) {
        OrderProductDetail product = new OrderProductDetail();
        product.menu_name = name;
        product.short_name = shortName;
        product.quantity = quantity;
        product.total_price = price;
        product.subaddons_name = addons;
        return product;
    }

    /**
     * Both settings show every section; tests edit the second one to change the customer copy.
     */
    private static List<PrintSetting> onlineSettings() {
        List<PrintSetting> settings = new ArrayList<>();
        for (String name : new String[]{"Online Kitchen", "Online Bill"}) {
            PrintSetting setting = new PrintSetting();
            setting.name = name;
            setting.print_structure = structure();
            settings.add(setting);
        }
        return settings;
    }

    /** Every section shown, plain, at size0 and on the left. */
    private static PrintStructure structure() {
        PrintStructure structure = new PrintStructure();
        // Fills every public field by reflection, so a Section added to PrintStructure is covered
        // here with no change.
        for (Field field : PrintStructure.class.getFields()) {
            PrintStructure.Section section = new PrintStructure.Section();
            section.visibility = true;
            section.style = "default";
            section.size = "size0";
            section.alignment = "left";
            try {
                field.set(structure, section);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return structure;
    }

    /**
     * typeId and type vary from test to test. The totals are 15.00 plus a 1.50 service charge,
     * giving 16.50, paid in full as 10.00 and then 6.50.
     */
    private static Order order(String typeId, String type) {
        Order order = new Order();
        order._id = 7;
        order.order_type_id = typeId;
        order.order_type = type;
        order.table_number = "12";
        order.no_guest = "4";
        order.created_at = "2024-03-05 18:15:00";
        order.customer_name = "Ann Lee";
        order.logged_user_name = "Sam";
        order.comment = "No nuts";
        order.customer = new Customer();
        order.customer.mobile = "07700900123";
        order.customer.house_no = "1";
        order.customer.street = "High St";
        order.customer.state = "West Yorkshire";
        order.customer.country = "UK";
        order.customer.postcode = "LS1 1AA";
        order.sub_total = 15f;
        order.service_charge = 1.5f;
        order.total = 16.5f;
        order.total_paid = 16.5f;

        // The addon and the ingredient on the first item produce the heading and the extra lines;
        // the second item has neither, and a null short name.
        OrderItem tikka = item("Chicken Tikka", "Tikka", 2, 12.5f);
        OrderItemAddon base = new OrderItemAddon();
        base.addon_name = "Base: Rice";
        tikka.order_item_addons = List.of(base);
        OrderItemIngredient cheese = new OrderItemIngredient();
        cheese.ingredient_name = "Cheese";
        cheese.quantity = 2;
        cheese.with = true;
        tikka.order_item_ingredients = List.of(cheese);
        order.order_items = List.of(tikka, item("Naan", null, 1, 2.5f));
        order.order_payments = List.of(payment("Cash", 10f), payment("Visa", 6.5f));
        return order;
    }

    private static OrderItem item(String name, String shortName, int quantity, float total) {
        OrderItem item = new OrderItem();
        item.product_name = name;
        item.product_short_name = shortName;
        item.quantity = quantity;
        item.total = total;
        item.order_item_addons = List.of();
        item.order_item_ingredients = List.of();
        return item;
    }

    private static OrderPayment payment(String method, float amount) {
        OrderPayment payment = new OrderPayment();
        payment.payment_method_name = method;
        payment.amount = amount;
        return payment;
    }

    /**
     * Keys that the jobs read for the payment line labels and the payment status titles.
     */
    private static HashMap<String, String> settings() {
        HashMap<String, String> settings = new HashMap<>();
        settings.put("cash_payment_type", "Cash");
        settings.put("card_payment_type", "Card");
        settings.put("unpaid_payment_title", "Unpaid");
        settings.put("paid_payment_title", "Paid");
        settings.put("partial_payment_title", "Part paid");
        return settings;
    }

    private static Reservation reservation() {
        Reservation reservation = new Reservation();
        reservation.customer_name = "Ann Lee";
        reservation.telephone = "07700900123";
        // A microsecond timestamp, read with the SSSSSS pattern into a date and a 12-hour time.
        reservation.reservation_date_time = "2024-03-05T19:30:00.000000Z";
        reservation.reservation_status = "Confirmed";
        reservation.table_number = "5";
        reservation.diners = 4;
        reservation.deposit_type = "Card";
        reservation.deposit_amount = 10f;
        reservation.special_instruction = "Window seat";
        return reservation;
    }

    /**
     * Only endDate, weekDays and orderTypes vary between tests; the other fields are fixed.
     */
    private static Voucher voucher(String endDate, String weekDays, String orderTypes) {
        Voucher voucher = new Voucher();
        voucher.voucher_code = "SAVE10";
        voucher.voucher_amount = 10f;
        voucher.customer_name = "Ann Lee";
        voucher.start_date = "2024-03-01 00:00:00";
        voucher.end_date = endDate;
        voucher.week_day = weekDays;
        voucher.order_type_id = orderTypes;
        return voucher;
    }

    private static ReportTextModel row(String title, String value) {
        ReportTextModel row = new ReportTextModel();
        row.title = title;
        row.value = value;
        return row;
    }
}
