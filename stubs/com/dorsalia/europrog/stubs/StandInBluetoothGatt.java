/*
 * STAND-IN, NOT THE REAL THING. Test scaffolding: a Robolectric shadow of BluetoothGatt that
 * sends the app's reads and writes to the stand-in device of BluetoothRange. Registered in
 * robolectric.properties.
 */
package com.dorsalia.europrog.stubs;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * For a GATT object whose device address belongs to a stand-in in range:
 * - readCharacteristic answers from the stand-in's memory (status 0), or with status 133 when
 *   the stand-in refuses the read (PIN not given);
 * - writeCharacteristic stores a copy of the characteristic's value in the stand-in (status 0);
 * - both call back afterwards on a thread of their own, as Android does, and return false
 *   without a callback if the GATT is not connected to the stand-in or the characteristic lacks
 *   the READ / WRITE property;
 * - disconnect and close make the stand-in forget the PIN.
 * Any other GATT object behaves as in Robolectric.
 */
@Implements(BluetoothGatt.class)
public class StandInBluetoothGatt extends ShadowBluetoothGatt {

    /** The status Android reports for a failed GATT operation; the app reads it as "PIN refused". */
    public static final int REFUSED = 133;

    /**
     * Android answers a read or write later, on a thread of its own, never inside the call that
     * issued it; the app relies on that (it looks at its queue again after issuing).
     */
    private static final ExecutorService RADIO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in radio");
        thread.setDaemon(true);
        return thread;
    });

    @RealObject
    private BluetoothGatt gatt;

    /**
     * Called while the app's connectGatt runs: offers the stand-in's services for discovery and
     * connects once connectGatt has returned (the app assigns its bluetoothGatt field only then),
     * unless the GATT was closed before.
     */
    static void connectLater(BluetoothGatt gatt, DeviceStandIn standIn) {
        StandInBluetoothGatt shadow = Shadow.extract(gatt);
        standIn.linkTo(gatt);
        for (BluetoothGattService service : standIn.newServices()) {
            shadow.addDiscoverableService(service);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (standIn.isLinkedTo(gatt) && !shadow.isClosed()) {
                shadow.notifyConnection(standIn.getAddress());   // onConnectionStateChange(gatt, 0, STATE_CONNECTED)
            }
        });
    }

    private DeviceStandIn standIn() {
        return BluetoothRange.find(gatt.getDevice().getAddress());
    }

    /** The GATT is connected to this stand-in right now. */
    private boolean talksTo(DeviceStandIn standIn) {
        return standIn.isLinkedTo(gatt) && isConnected() && getGattCallback() != null;
    }

    @Implementation
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        DeviceStandIn standIn = standIn();
        if (standIn == null) {
            return super.readCharacteristic(characteristic);
        }
        if (!talksTo(standIn) || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        BluetoothGattCallback callback = getGattCallback();
        byte[] value = standIn.read(characteristic.getUuid());
        RADIO.execute(() -> {
            if (value == null) {
                callback.onCharacteristicRead(gatt, characteristic, new byte[0], REFUSED);
            } else {
                // Android 13+ hands the value to the 4-argument callback, whose default calls the
                // deprecated 3-argument one the app overrides; the app reads getValue(), so set it.
                characteristic.setValue(value);
                callback.onCharacteristicRead(gatt, characteristic, value, BluetoothGatt.GATT_SUCCESS);
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        DeviceStandIn standIn = standIn();
        if (standIn == null) {
            return super.writeCharacteristic(characteristic);
        }
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        if (!talksTo(standIn) || (characteristic.getProperties() & writable) == 0 || characteristic.getValue() == null) {
            return false;
        }
        // Copied now: the app sets values when it queues, and may reuse the object afterwards.
        standIn.write(characteristic.getUuid(), characteristic.getValue().clone());
        BluetoothGattCallback callback = getGattCallback();
        RADIO.execute(() -> callback.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS));
        return true;
    }

    /**
     * Robolectric calls onConnectionStateChange(0, DISCONNECTED) inside disconnect() while the
     * GATT still counts as connected, so an app that calls disconnect() again from that callback
     * (BluetoothHandler does) recurses without end. Like Android, this marks the GATT
     * disconnected first and reports it later (on the main looper), and not at all once the app
     * has closed the GATT.
     */
    @Implementation
    @Override
    protected void disconnect() {
        DeviceStandIn standIn = standIn();
        if (standIn == null) {
            super.disconnect();
            return;
        }
        boolean wasConnected = isConnected();
        standIn.connectionLost(gatt, false);
        BluetoothGattCallback callback = getGattCallback();
        setGattCallback(null);                        // so that super only marks it disconnected
        notifyDisconnection(standIn.getAddress());
        setGattCallback(callback);
        if (wasConnected && callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isClosed()) {
                    callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                }
            });
        }
    }

    @Implementation
    @Override
    protected void close() {
        DeviceStandIn standIn = standIn();
        if (standIn != null) {
            standIn.connectionLost(gatt, true);
        }
        super.close();
    }
}
