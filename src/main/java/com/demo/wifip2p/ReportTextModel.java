/*
 * Holds one report row; a row with isHeader set prints its title alone as a heading.
 */
package com.demo.wifip2p;

public class ReportTextModel {
    public String title;
    public String value;

    public boolean isHeader;
}
