/*
 * STAND-IN, NOT THE REAL THING. Test scaffolding: a Robolectric shadow of BluetoothAdapter whose
 * LE scan finds the stand-in devices of BluetoothRange. Registered in robolectric.properties.
 */
package com.dorsalia.europrog.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Robolectric's startLeScan only records the callback. This one also reports each stand-in in
 * range to it once, on the main looper (where Android delivers legacy LE scan results), unless
 * the scan was stopped in the meantime.
 */
@Implements(BluetoothAdapter.class)
public class StandInBluetoothAdapter extends ShadowBluetoothAdapter {

    @RealObject
    private BluetoothAdapter adapter;

    @Implementation
    @Override
    protected boolean startLeScan(BluetoothAdapter.LeScanCallback callback) {
        return startLeScan(null, callback);
    }

    @Implementation
    @Override
    protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
        if (!super.startLeScan(serviceUuids, callback)) {
            return false;
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        for (DeviceStandIn standIn : BluetoothRange.devices()) {
            if (!standIn.offersAll(serviceUuids)) {
                continue;
            }
            BluetoothDevice device = BluetoothRange.remoteDevice(adapter, standIn);
            mainThread.post(() -> {
                if (getLeScanCallbacks().contains(callback)) {
                    callback.onLeScan(device, standIn.getRssi(), standIn.scanRecord());
                }
            });
        }
        return true;
    }
}
