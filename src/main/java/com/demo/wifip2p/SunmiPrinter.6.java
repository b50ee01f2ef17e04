package com.demo.wifip2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the reservation, voucher and report receipts and sends them line by line to AidlUtil. The
 * padding helpers lay out fixed-width text columns.
 */
public class SunmiPrinter {
    /**
     * Buffers filled by setDays and setOrders. Every entry ends with ", ".
     */
    private StringBuffer getDays;
    private StringBuffer getOrderType;


    /**
     * Everything runs inside one try, so a failure part-way through (for example a null
     * reservation_date_time) stops printing. It is only logged, and CutPaper is not reached.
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

            if (!Validators.isNullOrEmpty(reservation.telephone))
                AidlUtil.getInstance().printText("Customer Number  : " + reservation.telephone, 32, false, false, 0);

            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);


            // Values containing "z" or "Z" are parsed as ISO timestamps with six fractional digits
            // and a literal Z. All other values are parsed as "yyyy-MM-dd HH:mm:ss".
            if (reservation.reservation_date_time.toLowerCase().contains("z")) {
                AidlUtil.getInstance().printText("Reservation Date : " + CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "dd/MM/yyyy"), 32, false, false, 0);
                AidlUtil.getInstance().printText("Reservation Time : " + CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", "hh:mm a"), 32, false, false, 0);
            }else {
                AidlUtil.getInstance().printText("Reservation Date : " + CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"), 32, false, false, 0);
                AidlUtil.getInstance().printText("Reservation Time : " + CommonFunctions.formatUnknownDateTime(reservation.reservation_date_time, "yyyy-MM-dd HH:mm:ss", "hh:mm a"), 32, false, false, 0);
            }
            AidlUtil.getInstance().printText("No of Diners     : " + reservation.diners, 32, false, false, 0);

            // Deposit details are printed only for reservations that were not made online. The
            // amount is printed even when the deposit type is empty.
            if (!reservation.online_reservation) {
                if (!Validators.isNullOrEmpty(reservation.deposit_type))
                    AidlUtil.getInstance().printText("Deposit Type     : " + reservation.deposit_type, 32, false, false, 0);

                AidlUtil.getInstance().printText("Deposit Amount   : " + reservation.deposit_amount, 32, false, false, 0);
            }
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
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
     * Same layout as printReservation. Validity and exclusions are collected into one string and
     * sent in a single printText call.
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
            AidlUtil.getInstance().printText(MyApp.df.Companion.format(voucher.voucher_amount), 40, true, false, 1);

            StringBuilder strReservation = new StringBuilder();
            strReservation.append("Name: " + voucher.customer_name + "\n");

            strReservation.append("VALIDITY \n");

            strReservation.append("VALID FROM : " + CommonFunctions.formatUnknownDateTime(voucher.start_date, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") + "\n");

            // an end date containing "203" is treated as having no expiry
            if (Validators.isNullOrEmpty(voucher.end_date) || voucher.end_date.contains("203")
            ) {
                strReservation.append("VALID Till : No Expiry\n");
            } else {
                strReservation.append("VALID Till : " + CommonFunctions.formatUnknownDateTime(voucher.end_date, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") + "\n");
            }

            strReservation.append("NOT VALID \n");
            StringBuilder days = new StringBuilder();
            // Day codes run from 0 = Monday to 6 = Sunday. A ", " goes after every matched name,
            // so "0,6" gives "Monday, Sunday, ". An unrecognised code adds nothing, except an
            // extra ", " once something has already been appended.
            if (!Validators.isNullOrEmpty(voucher.week_day)) {
                String[] daysInt = voucher.week_day.split(",");

                for (String strD : daysInt) {
                    if (!Validators.isNullOrEmpty(strD)) {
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

                        if (days.length() > 0) {
                            days.append(", ");

                        }
                    }
                }

                strReservation.append("Not Valid on: " + days.toString() + "\n");
            }
            // Order type codes run from 1 = Dine In to 6 = Web Order, joined the same way as the
            // days. This line also uses the "Not Valid on:" label.
            if (!Validators.isNullOrEmpty(voucher.order_type_id)) {

                String[] daysInt = voucher.order_type_id.split(",");
                StringBuilder orders = new StringBuilder();
                for (String strD : daysInt) {
                    if (!Validators.isNullOrEmpty(strD)) {

                        if (strD.equalsIgnoreCase("1"))
                            orders.append("Dine In");
                        if (strD.equalsIgnoreCase("2"))
                            orders.append("Collection");
                        if (strD.equalsIgnoreCase("3"))
                            orders.append("Delivery");
                        if (strD.equalsIgnoreCase("4"))
                            orders.append("Bar");
                        if (strD.equalsIgnoreCase("5"))
                            orders.append("Waiting");
                        if (strD.equalsIgnoreCase("6"))
                            orders.append("Web Order");

                        if (orders.length() > 0)
                            orders.append(", ");
                    }
                }
                strReservation.append("Not Valid on: " + orders.toString() + "\n");
            }


            AidlUtil.getInstance().printText(strReservation.toString(), 32, false, false, 0);
            AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
            AidlUtil.getInstance().printText(disclaimerA, 32, true, false, 1);
            AidlUtil.getInstance().printText(disclaimerB, 32, true, false, 1);
            AidlUtil.getInstance().CutPaper();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Unlike the other print methods, this one has no try, so exceptions reach the caller. List
     * entries that are neither ReportTextModel nor SalesReport are skipped.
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
        for (Object objct : list) {
            if (objct instanceof ReportTextModel) {
                ReportTextModel textModel = (ReportTextModel) objct;
                String item;

                if (!textModel.isHeader) {
                    if (!Validators.isNullOrEmpty(textModel.value)) {
                        // "£" is replaced by a " GBP" suffix, so "£12.50" becomes "12.50 GBP". The
                        // title column narrows from 28 to 24 to leave room for the longer value.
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
                    // The leading newline puts a blank line before each header. Headers print bold
                    // at size 34, other rows at 32.
                    item = "\n" + textModel.title;
                }

                AidlUtil.getInstance().printText(item, textModel.isHeader ? 34 : 32, textModel.isHeader, false, 0);

            }

            if (objct instanceof SalesReport) {
                SalesReport salesReport = (SalesReport) objct;
                String item;

                String name = salesReport.product_name;
                // Falls back to the category name when the product name is empty.
                if (Validators.isNullOrEmpty(name))
                    name = salesReport.category_name;

                // The count is appended to the name, so "Tea" with count 3 becomes "Teax(3)".
                item = getTitleWithPad(name + "x" + "(" + salesReport.count + ")", salesReport.total, 28);
                AidlUtil.getInstance().printText(item, 32, false, false, 0);

            }
        }


        AidlUtil.getInstance().printText("-------------------------------------", 30, false, false, 1);
        AidlUtil.getInstance().printText(disclaimerA, 32, true, false, 1);
        AidlUtil.getInstance().printText(disclaimerB, 32, true, false, 1);

        AidlUtil.getInstance().CutPaper();

    }


    /**
     * A title of up to length characters is padded to length, followed by a space and the value.
     * For example, "Cash", "10.00", 28 gives "Cash", 24 spaces, then " 10.00". A longer title is
     * cut into length-sized chunks. The value is printed after the first full chunk, and later
     * full chunks end with a newline. A shorter final chunk is padded without a trailing newline.
     * title must not be null.
     */
    private String getTitleWithPad(String title, String value, int length) {
        String item;
        int lineLength = length;
        String titleAndValue = "";
        if (title.length() > lineLength) {

            boolean addPrice = false;
            StringBuilder sb = new StringBuilder();
            for (String s : getParts(title, lineLength)) {
                if (s.length() >= lineLength) {

                    sb.append(s).append("");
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
            titleAndValue = padRightSpaces(title, lineLength) + " " + value;
            item = titleAndValue;

        }
        return item;
    }

    /**
     * Same as getTitleWithPad, except that a shorter final chunk is indented by three spaces.
     */
    private String getProductNameWithPad(String title, String value, int length) {
        String item;
        int lineLength = length;
        String titleAndValue = "";
        if (title.length() > lineLength) {

            boolean addPrice = false;
            StringBuilder sb = new StringBuilder();
            for (String s : getParts(title, lineLength)) {
                if (s.length() >= lineLength) {

                    sb.append(s).append("");
                    if (!addPrice) {
                        sb.append(" ").append(value).append("\n");
                        addPrice = true;
                    } else sb.append("\n");
                } else {
                    sb.append("   ").append(padRightSpaces(s, lineLength));

                }
            }

            item = sb.toString();


        } else {
            titleAndValue = padRightSpaces(title, lineLength) + " " + value;
            item = titleAndValue;

        }
        return item;
    }



    /**
     * With a colon, only the text between the first and second colon is used. split drops trailing
     * empty strings, so that text must be non-empty or parts1[1] throws. The length check uses the
     * untrimmed text. Every output line is indented three spaces, trimmed, and ends with a
     * newline.
     */
    private String getSubaddonWithPadOnline(String value, int length) {
        String item = "";
        int lineLength = length;
        if (value.contains(":")) {
            String[] parts1 = value.split(":");
            if (parts1[1].length() > lineLength) {

                StringBuilder sb = new StringBuilder();


                for (String part : getParts(String.valueOf(parts1[1]), lineLength)) {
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
     * Same as getSubaddonWithPadOnline, but with no newline after the last line, so the caller
     * controls the line end.
     */
    private String getSubaddonWithPad(String value, int length) {
        String item = "";
        int lineLength = length;
        if (value.contains(":")) {
            String[] parts1 = value.split(":");
            if (parts1[1].length() > lineLength) {

                StringBuilder sb = new StringBuilder();
                int ii = 0;
                List<String> parts = getParts(String.valueOf(parts1[1]), lineLength);
                int appendTill = parts.size();
                for (String part : parts) {
                    if (part.length() >= lineLength) {
                        sb.append("   ").append(part.trim());
                    } else {
                        sb.append("   ").append(padRightSpaces(part.trim(), lineLength));
                    }
                    // Only lines before the last get a newline.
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
     * Left-justifies str in a field n wide. Longer strings are returned whole, not cut.
     * padRightSpaces("ab", 4) gives "ab  ".
     */
    public static String padRightSpaces(String str, int n) {
        return String.format("%1$-" + n + "s", str);
    }

    /**
     * Right-justifies str in a field n wide. padLeftSpace("7", 3) gives "  7".
     */
    public static String padLeftSpace(String str, int n) {
        return String.format("%1$" + n + "s", str);
    }

    /**
     * Fixed-size chunks, with any remainder in a shorter final chunk: "abcdefg", 3 gives "abc",
     * "def", "g". An empty string gives an empty list. partitionSize must be above zero, since
     * with zero i never advances.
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
            // MODE_PRIVATE replaces any existing print.txt rather than appending to it.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("print.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Same code-to-day mapping as printVoucher. Unknown codes are ignored, and a null day throws,
     * because switch on a String needs a non-null value.
     */
    public void setDays(String day) {
        switch (day) {
            case "0":
                getDays.append("Monday, ");
                break;
            case "1":
                getDays.append("Tuesday, ");
                break;
            case "2":
                getDays.append("Wednesday, ");
                break;
            case "3":
                getDays.append("Thursday, ");
                break;
            case "4":
                getDays.append("Friday, ");
                break;
            case "5":
                getDays.append("Saturday, ");
                break;
            case "6":
                getDays.append("Sunday, ");
                break;
        }
    }

    /**
     * Same code-to-order-type mapping as printVoucher. Unknown codes are ignored, and null throws.
     */
    public void setOrders(String order_type_id) {

        switch (order_type_id) {
            case "1":
                getOrderType.append("Dine In, ");
                break;
            case "2":
                getOrderType.append("Collection, ");
                break;
            case "3":
                getOrderType.append("Delivery, ");
                break;
            case "4":
                getOrderType.append("Bar, ");
                break;
            case "5":
                getOrderType.append("Waiting, ");
                break;
            case "6":
                getOrderType.append("Web Order, ");
                break;

        }

    }
}
