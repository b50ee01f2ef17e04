/*
 * Connects to one Bluetooth LE peripheral by address and sends it short command packets over a
 * single GATT characteristic. The constructor checks for BLE support and asks the user to turn
 * Bluetooth on. EB_Connect repeats that check, bonds an unbonded device, and opens a GATT client
 * that reports to GattEventHandler. It then waits up to two seconds for the shared connectionState
 * to become 1. The command methods build byte packets and pass them to writeCommand, which needs a
 * live gatt. Because bluetoothAdapter and connectionState are static, every instance shares them.
 */
package com.beldefen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class zqebble {
    public final static String  ACTION_GATT_CONNECTED="com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String  ACTION_GATT_DISCONNECTED="com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED="com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE="com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA="com.example.bluetooth.le.EXTRA_DATA";
    /**
     * 0 means not connected, and EB_Connect counts only 1 as connected. It is volatile so the wait
     * thread sees a change made on another thread.
     */
    static volatile int connectionState=0;
    private static byte[] pendingData = null;
    /**
     * Static, so it is set by whichever instance was constructed last. EB_Connect checks it before
     * doing anything else.
     */
    private static BluetoothAdapter bluetoothAdapter=null;
    String tag="";
    private String address="";
    private Context context = null;
    BluetoothManager bluetoothManager = null;
    BluetoothAdapter adapter=null;
    BluetoothDevice device=null;
    BluetoothGatt gatt=null;

    /**
     * Looks up the service and characteristic by the UUIDs held in GattEventHandler. Returns 0
     * once the write has been handed to gatt. Returns -1, with a log line, when the client,
     * service or characteristic is missing.
     */
    private int writeCommand(byte[] data) {
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(GattEventHandler.SERVICE_UUID);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(GattEventHandler.CHARACTERISTIC_UUID);
                if (characteristic != null) {
                    // With a no-response write the peripheral sends no acknowledgement, so 0 from
                    // this method does not confirm delivery.
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    characteristic.setValue(data);
                    gatt.writeCharacteristic(characteristic);
                    return 0;
                } else {
                    Log.e(tag, "BluetoothGattCharacteristic not found.");
                }
            } else {
                Log.e(tag, "service is not found");
            }
        } else {
            Log.e(tag, "BluetoothGatt is null");
        }
        return -1;
    }

    public interface WeightCallBack{
        public void getWeight(String value);
    }
    WeightCallBack weightCallback=null;
    /**
     * Built once per instance with a reference to this instance, and passed to every connectGatt
     * call below.
     */
    private final BluetoothGattCallback gattCallback = new GattEventHandler(this);

    // Busy-waits until connectionState leaves 0, or until the wait is cancelled.
    class ConnectWaitTask implements Runnable{

        @Override
        public void run() {
            // The loop has no sleep. The interrupt check is what lets future.cancel(true) in
            // EB_Connect stop it after the timeout; without that check the pool thread would keep
            // spinning.
            while(connectionState==0 && !Thread.currentThread().isInterrupted()){

            }
        }
    }
    /**
     * The callback is stored before the BLE check, so it is kept even when the method returns
     * early. In that early case, context and bluetoothAdapter are left unset.
     */
    public zqebble(Context pContext,  WeightCallBack wcall) {

        weightCallback=wcall;
        if (!pContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(pContext, "BLE not supported.", Toast.LENGTH_SHORT).show();
            Log.e(tag,"BLE not supported.");
            return;
        }
        context=pContext;
        // getDefaultAdapter gives null when the device has no Bluetooth; the enable request is
        // then skipped.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if(context!=null){
                context.startActivity(enableBtIntent);
                long st=System.currentTimeMillis();
                // Polls for up to 5 * 1000 = 5000 ms while the system enable dialog is shown. If
                // Bluetooth is still off after that, nothing fails here; EB_Connect checks again.
                while(System.currentTimeMillis()-st<5*1000){
                    if(bluetoothAdapter.isEnabled())
                        break;
                }
            }
        }
    }
    /**
     * Sends 3 bytes: 0x1B, 0x02, then a third byte left at 0 by Java's array initialisation.
     */
    public int EB_ClearTare(){


        byte[] buf=new byte[3];
        buf[0]=0x1B;
        buf[1]=0x02;
        return writeCommand(buf);
    }

    /**
     * Returns 0 whether or not a client existed, so calling it twice does no harm.
     */
    public int EB_Disconnect(){
        if(gatt!=null){
            gatt.disconnect();
            // closed, the client hears of no disconnection, so the state is set here
            gatt.close();
            // Clearing gatt makes later writeCommand calls return -1, and stops EB_Connect from
            // closing this client again.
            gatt=null;
            connectionState=0;
        }

        return 0;
    }
    public int EB_SetNetWeight(){
        byte[] buf=new byte[0];

        return writeCommand(buf);
    }
    /**
     * w is multiplied by 1000, cut toward zero, and sent big-endian after the 3-byte header. For
     * example, 1.2345 gives 1234 = 0x000004D2, sent as 00 00 04 D2. Values above 2147483.647 are
     * clamped to Integer.MAX_VALUE by the cast. Negative values go out in two's complement.
     */
    public int EB_SetTare(double w){
        byte[] buf=new byte[7];
        buf[0]=0x1B;
        buf[1]=0x02;
        buf[2]=0x01;
        w=w*1000;
        int dw=(int)w;
        buf[3]=(byte)(dw>>24);
        buf[4]=(byte)(dw>>16);
        buf[5]=(byte)(dw>>8);
        buf[6]=(byte)(dw);
        return writeCommand(buf);
    }
    public int EB_SetZero(){
        byte[] buf=new byte[0];

        return writeCommand(buf);
    }
    public int EB_GetWeight(){
        byte[] buf=new byte[0];

        return writeCommand(buf);
    }

    /**
     * Returns 0 when connected. Returns -1 for adapter, context, address or manager problems and
     * for a wait that ends without state 1. Returns -5 for device, pairing or connect failures.
     * The caller can be blocked for about five seconds here plus two seconds for the wait.
     */
    public int EB_Connect(String pAddress) {
        if(bluetoothAdapter ==null){
            Log.e(tag,"BluetoothAdapter is null");
            return -1;
        }
        if(!bluetoothAdapter.isEnabled()){
            Intent enableBtIntent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if(context!=null){
                context.startActivity(enableBtIntent);
                long st=System.currentTimeMillis();
                while(System.currentTimeMillis()-st<5*1000){
                    if(bluetoothAdapter.isEnabled())
                        break;
                }
                if(!bluetoothAdapter.isEnabled()){
                    Log.e(tag,"BluetoothAdapter is disable");
                    return -1;
                }
            }else
            {
                Log.e(tag,"context is null");
                return -1;
            }
        }

        // A null pAddress throws NullPointerException here; only the empty string gets -1.
        if(pAddress.equals("")) {
            Log.e(tag,"Address is null");
            return -1;
        }

        address=pAddress;

        // The manager is fetched once and reused on later calls.
        if(bluetoothManager==null)
            bluetoothManager =(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);

        if(bluetoothManager==null) {
            Log.e(tag,"Unable to initialize BluetoothManager.");
            return -1;
        }

        adapter=bluetoothManager.getAdapter();
        if(adapter==null){
            Log.e(tag,"Unable to obtain a BluetoothAdapter.");
            return -1;
        }

        // getRemoteDevice throws IllegalArgumentException for an address that is not in valid
        // colon-separated hex form.
        device=adapter.getRemoteDevice(address);

        if (device == null) {
            Log.w(tag, "Device not found.  Unable to connect.");
            return -5;
        }
        if(gatt!=null) {
            // the previous client is released before a new one is made
            gatt.close();
            gatt=null;
            // Resetting the state keeps the wait below from taking the old client's 1 as success.
            connectionState=0;
        }
        if(device.getBondState()== BluetoothDevice.BOND_NONE) {

            // Unbonded device: try to pair automatically before connecting
            boolean setpinB = device.setPin(new byte[]{'0','0','0','0','0','0',});

            boolean createB=device.createBond();
            boolean pairB;
            try {
                pairB=device.setPairingConfirmation(true);
            } catch (SecurityException e) {
                // only a privileged app may confirm: the pairing that createBond began stands
                pairB=createB;
            }
            Log.v(tag, "Auto pair:SetPin:"+setpinB+",CreateBond:"+createB+",Pair:"+pairB);
            // Returns -5 when neither the confirmation nor, in the fallback, createBond reported
            // success.
            if(!pairB)
                return -5;

            // autoConnect true lets the system finish the connection when the newly bonding device
            // becomes available. The bonded branch uses a direct attempt instead.
            gatt = device.connectGatt(context, true, gattCallback);
        }
        else {
            gatt = device.connectGatt(context, false, gattCallback);
        }
        if (!gatt.connect()){
            Log.e(tag,String.format("connect to %s failed",address));
            return  -5;
        }
        // The wait runs on a pool thread so Future.get can cap it at 2000 ms. A timeout, an
        // interrupt or a failure is only printed, and connectionState alone decides the result.
        ExecutorService exec = Executors.newFixedThreadPool(2);
        Future<?> future = exec.submit(new ConnectWaitTask());
        try {
            future.get(2 * 1000, TimeUnit.MILLISECONDS);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // cancel(true) interrupts the spinning task, and shutdown lets the pool threads end.
        future.cancel(true);
        exec.shutdown();
        // Any other nonzero state also ends the wait, but still returns -1.
        if(connectionState==1){
            return 0;
        }
        else
            Log.e(tag,"The Bluetooth Adapter is abnormal,Please restart the android device");

        return -1;
    }
}
