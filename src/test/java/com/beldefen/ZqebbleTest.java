/*
 * Drives zqebble's public commands against Robolectric's Bluetooth shadows and checks what reaches
 * the GATT link. It checks the connection state, the bytes written by the tare commands, the
 * weights handed to the callback, and that each connect or disconnect closes the link before it.
 * Every test starts from a fresh zqebble and a device whose connection offers the serial service.
 * connectionState is reset to 0 each time, because it is static and would otherwise carry over.
 */
package com.beldefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The scale is Robolectric's Bluetooth shadows: a device whose GATT offers the serial service. */
@RunWith(RobolectricTestRunner.class)
public class ZqebbleTest {
    private static final String ADDRESS = "00:11:22:AA:BB:CC";

    /**
     * Collects, in order, every weight the scale hands to its callback.
     */
    private final List<String> weights = new ArrayList<>();
    /**
     * Write-without-response plus notify, matching how the scale is written to and how it reports.
     */
    private final BluetoothGattCharacteristic scaleCharacteristic = new BluetoothGattCharacteristic(
            GattEventHandler.CHARACTERISTIC_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private zqebble scale;
    private BluetoothDevice device;

    /** A device as an app without BLUETOOTH_PRIVILEGED sees it: it may not confirm a pairing. */
    @Implements(BluetoothDevice.class)
    public static class UnprivilegedDevice extends ShadowBluetoothDevice {
        @Implementation
        @Override
        public boolean setPairingConfirmation(boolean confirm) {
            throw new SecurityException("Need BLUETOOTH_PRIVILEGED permission");
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Reports BLE as present and turns the adapter on, so connecting sees a working Bluetooth
        // stack.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothGattService serial = new BluetoothGattService(GattEventHandler.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial.addCharacteristic(scaleCharacteristic);
        device = adapter.getRemoteDevice(ADDRESS);
        // Each new GATT for this device gains the serial service, so discovery finds the
        // characteristic that GattEventHandler enables.
        shadowOf(device).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(serial));
        // Clears any value that an earlier test left in this static field.
        zqebble.connectionState = 0;
        scale = new zqebble(app, weights::add);
    }

    @Test
    public void connectsSendsTareAndHandsOnWeights() {
        // connectionState is already 1 when EB_Connect returns 0, so the call waits for the
        // connected callback before returning.
        assertEquals(0, scale.EB_Connect(ADDRESS));
        assertEquals(1, zqebble.connectionState);

        assertEquals(0, scale.EB_SetTare(1.25));
        // Compares against the last bytes written on the link: a longer command to set the tare,
        // and three bytes to clear it.
        assertArrayEquals(new byte[]{0x1B, 0x02, 0x01, 0x00, 0x00, 0x04, (byte) 0xE2}, shadowOf(scale.gatt).getLatestWrittenBytes());
        assertEquals(0, scale.EB_ClearTare());
        assertArrayEquals(new byte[]{0x1B, 0x02, 0x00}, shadowOf(scale.gatt).getLatestWrittenBytes());

        BluetoothGattCharacteristic notified = scale.gatt.getService(GattEventHandler.SERVICE_UUID).getCharacteristic(GattEventHandler.CHARACTERISTIC_UUID);
        // Calls the Android 13 overload directly with ASCII bytes; padding and the line end must
        // be trimmed before the weight is handed on.
        shadowOf(scale.gatt).getGattCallback().onCharacteristicChanged(scale.gatt, notified, " 1.250kg\r\n".getBytes(StandardCharsets.US_ASCII));
        shadowOf(scale.gatt).getGattCallback().onCharacteristicChanged(scale.gatt, notified, "0.730kg".getBytes(StandardCharsets.US_ASCII));
        assertEquals(List.of("1.250kg", "0.730kg"), weights);

        // A second EB_Connect to the same address closes the first GATT and opens a new one rather
        // than reusing it.
        BluetoothGatt first = scale.gatt;
        assertEquals(0, scale.EB_Connect(ADDRESS));
        assertTrue(shadowOf(first).isClosed());
        BluetoothGatt second = scale.gatt;
        assertFalse(shadowOf(second).isClosed());

        assertEquals(0, scale.EB_Disconnect());
        assertEquals(0, zqebble.connectionState);
        assertTrue(shadowOf(second).isClosed());
        // Once disconnected, the field is null and later commands have no link to write to.
        assertNull(scale.gatt);
    }

    @Test
    @Config(shadows = UnprivilegedDevice.class)
    public void connectsAnUnbondedScaleWithoutPrivilege() {
        // Makes createBond report success; the connect must still come up without
        // setPairingConfirmation, which this shadow makes throw.
        shadowOf(device).setCreatedBond(true);
        assertEquals(0, scale.EB_Connect(ADDRESS));
        assertEquals(1, zqebble.connectionState);
    }

    @Test
    public void aConnectionThatNeverComesUpFailsAndStopsWaiting() throws InterruptedException {
        // With the callback replaced, the handler never hears the connected state, so the connect
        // cannot complete and returns -1.
        shadowOf(device).setGattConnectionInterceptor(gatt -> shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {}));
        assertEquals(-1, scale.EB_Connect(ADDRESS));
        // Polls for up to about one second (20 × 50 ms), because the waiting thread may still be
        // finishing after EB_Connect returns.
        for (int i = 0; i < 20 && waitIsRunning(); i++) {
            Thread.sleep(50);
        }
        assertFalse(waitIsRunning());
    }

    /**
     * Scans every thread's stack and returns true while a live thread has a frame from a class
     * whose name ends in $ConnectWaitTask.
     */
    private static boolean waitIsRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().endsWith("$ConnectWaitTask") && thread.getKey().isAlive()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void refusesAnEmptyAddressAndCommandsWithoutAConnection() {
        // An empty address fails at once, and both tare commands return -1 while no link exists.
        assertEquals(-1, scale.EB_Connect(""));
        assertEquals(-1, scale.EB_SetTare(1.25));
        assertEquals(-1, scale.EB_ClearTare());
    }
}
