/*
 * Stand-in for the printer device's service, which the device's system provides and is not
 * rebuilt here. It prints nothing: it keeps, in order, what each call sent, so a run can read the
 * receipt back.
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class StandInPrinter extends IWoyouService.Stub {
    /** One entry per call: "text ...", "size 30.0", "align 1", "raw 1B 45 01", "bitmap 8x4", "feed 3". */
    public final List<String> calls = new ArrayList<>();

    /**
     * Every method here ignores its callback, whereas the device's service reports each call's
     * result through it.
     */
    @Override
    public void sendRAWData(byte[] data, ICallback callback) {
        StringBuilder hex = new StringBuilder("raw");
        for (byte b : data) {
            hex.append(String.format(" %02X", b));
        }
        calls.add(hex.toString());
    }

    @Override
    public void setAlignment(int alignment, ICallback callback) {
        calls.add("align " + alignment);
    }

    @Override
    public void setFontSize(float fontSize, ICallback callback) {
        calls.add("size " + fontSize);
    }

    @Override
    public void printText(String text, ICallback callback) {
        calls.add("text " + text);
    }

    @Override
    public void printBitmap(Bitmap bitmap, ICallback callback) {
        calls.add("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Override
    public void lineWrap(int lines, ICallback callback) {
        calls.add("feed " + lines);
    }

    /** All the text printed so far, joined in order. */
    public String receipt() {
        StringBuilder text = new StringBuilder();
        for (String call : calls) {
            if (call.startsWith("text ")) {
                text.append(call.substring(5));
            }
        }
        return text.toString();
    }
}
