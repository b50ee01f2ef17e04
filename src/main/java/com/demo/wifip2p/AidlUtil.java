/*
 * Sends print jobs to the bound printer service through one process-wide instance. The service
 * reference set by setService is the only shared state. Every public job goes through print, which
 * checks that reference and turns remote failures into log lines. Each job is a lambda whose
 * printer calls run in order against the same service.
 */
package com.demo.wifip2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Prints through the printer service that SunmiPrinter binds. Until that service connects, and
 * after it disconnects, each call logs and prints nothing.
 */
public class AidlUtil {
    private static final String TAG = "AidlUtil";
    /**
     * Created eagerly, so getInstance never returns null and all callers share one service
     * reference.
     */
    private static final AidlUtil instance = new AidlUtil();

    private IWoyouService woyouService;

    /**
     * Lets a job make several remote calls, with print catching RemoteException for all of them in
     * one place.
     */
    private interface PrinterCalls {
        void send(IWoyouService service) throws RemoteException;
    }

    private AidlUtil() {
    }

    public static AidlUtil getInstance() {
        return instance;
    }

    /** SunmiPrinter hands on the bound service when it connects, and null when it disconnects. */
    public void setService(IWoyouService service) {
        woyouService = service;
    }

    private void print(PrinterCalls calls) {
        if (woyouService == null) {
            Log.e(TAG, "The printer service is not connected");
            return;
        }
        try {
            // A RemoteException part way through skips the rest of the job; calls made before it
            // have already reached the printer.
            calls.send(woyouService);
        } catch (RemoteException e) {
            Log.e(TAG, "The printer service failed", e);
        }
    }

    /** One line of text; alignment 0 is left, 1 centre, 2 right. */
    public void printText(String text, float size, boolean bold, boolean underline, int alignment) {
        print(service -> {
            service.setAlignment(alignment, null);
            service.setFontSize(size, null);
            // Bold and underline are sent as raw ESC/POS bytes on every line, so each line
            // replaces whatever style the previous line left behind. The order here is alignment,
            // font size, bold, underline, then text.
            service.sendRAWData(bold ? ESCUtil.boldOn() : ESCUtil.boldOff(), null);
            service.sendRAWData(underline ? ESCUtil.underlineOn() : ESCUtil.underlineOff(), null);
            service.printText(text + "\n", null);
        });
    }

    public void printBitmap(Bitmap bitmap) {
        print(service -> service.printBitmap(bitmap, null));
    }

    /** Feeds the last lines past the cutter, then cuts. */
    public void CutPaper() {
        print(service -> {
            service.lineWrap(3, null);
            service.sendRAWData(ESCUtil.cutPaper(), null);
        });
    }

    public void CutPaper(Context context) {
        CutPaper();
    }

    public void openCashDrawer() {
        print(service -> service.sendRAWData(ESCUtil.openCashDrawer(), null));
    }
}
