/*
 * Follows one BLE link to the scale through Android's GATT callbacks. A connect sets the static
 * zqebble.connectionState to 1 and starts service discovery. Discovery then turns on notifications
 * for the serial characteristic, and each notification, from either overload, meets in handOn,
 * which hands the reading to the scale's weightCallback. The steps come in this order because
 * discovery is only started once the link is up. connectionState is static, so every zqebble sees
 * the same value.
 */
package com.beldefen;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Follows a zqebble's connection to the scale: keeps its connectionState, turns on the scale's
 * notifications once the services are known, and hands each notified reading to its
 * WeightCallBack.
 */
public class GattEventHandler extends BluetoothGattCallback {
    /** The common BLE serial service and its characteristic, which the scale reads and writes. */
    static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor: writing
     * ENABLE_NOTIFICATION_VALUE to it asks the remote device itself to start sending
     * notifications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "GattEventHandler";

    private final zqebble scale;

    public GattEventHandler(zqebble scale) {
        this.scale = scale;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            zqebble.connectionState = 1;
            // Discovery runs asynchronously, and its result arrives later in onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Connecting and disconnecting states leave connectionState as it was.
            zqebble.connectionState = 0;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        // A missing service and a missing characteristic end in the same logged return, and then
        // no notifications are turned on; status is not checked.
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(CHARACTERISTIC_UUID);
        if (characteristic == null) {
            Log.e(TAG, "The scale's characteristic is not found.");
            return;
        }
        // This only routes notifications to this callback on the phone; the descriptor write below
        // is what makes the scale start sending them.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (config != null) {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }
    }

    /** Android 13 and later. */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        handOn(value);
    }

    /** Before Android 13. */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        handOn(characteristic.getValue());
    }

    private void handOn(byte[] value) {
        if (scale.weightCallback != null) {
            // Trimming drops padding and the line end, so " 1.250kg\r\n" arrives as "1.250kg";
            // readings that come while no callback is set are dropped.
            scale.weightCallback.getWeight(new String(value, StandardCharsets.US_ASCII).trim());
        }
    }
}
