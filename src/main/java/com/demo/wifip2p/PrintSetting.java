/*
 * Pairs a print setting's name with the layout that the setting prints by.
 */
package com.demo.wifip2p;

public class PrintSetting {
    public String name;

    public PrintStructure print_structure;
}
