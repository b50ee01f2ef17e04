/*
 * Declares a single no-argument callback, so a lambda can implement it.
 */
package com.demo.wifip2p;

/**
 * Handed in by the app: told when an order ticket has been sent to the printer.
 */
public interface PrintDone {
    void onPrintDone();
}
