/*
 * STAND-IN, NOT THE REAL THING. Test scaffolding: the set of stand-in devices "in radio range"
 * of the phone, and the host setup that Android does itself and Robolectric leaves to its caller.
 */
package com.dorsalia.europrog.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The registry of stand-in devices a scan finds and connectGatt reaches. Statics live as long as
 * the Robolectric sandbox, i.e. across tests: call reset() before each test.
 */
public final class BluetoothRange {

    private static final List<DeviceStandIn> inRange = new ArrayList<>();

    private BluetoothRange() {
    }

    /** Takes every stand-in out of range. */
    public static synchronized void reset() {
        inRange.clear();
    }

    /** Puts a stand-in in range; it replaces one with the same address. */
    public static void putInRange(DeviceStandIn device) {
        synchronized (BluetoothRange.class) {
            inRange.removeIf(d -> d.getAddress().equalsIgnoreCase(device.getAddress()));
            inRange.add(device);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            remoteDevice(adapter, device);
        }
    }

    /** One stand-in of each kind: plug 00:..:00, temp ..:01, blue ..:02, comet ..:03. */
    public static void putDefaultDevicesInRange() {
        putInRange(new PlugStandIn());
        putInRange(new TempStandIn());
        putInRange(new BlueStandIn());
        putInRange(new CometStandIn());
    }

    /** The stand-in with this address, or null if none is in range. */
    public static synchronized DeviceStandIn find(String address) {
        for (DeviceStandIn device : inRange) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                return device;
            }
        }
        return null;
    }

    public static synchronized List<DeviceStandIn> devices() {
        return new ArrayList<>(inRange);
    }

    /**
     * What Android has and Robolectric leaves out: the BLE system feature, and a Bluetooth
     * adapter that is switched on.
     */
    public static void prepareHost(Context app) {
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        ShadowBluetoothAdapter adapter = Shadow.extract(manager.getAdapter());
        adapter.setEnabled(true);
    }

    /**
     * The adapter's BluetoothDevice for a stand-in, named as it advertises, and set up so that
     * connectGatt on it reaches whichever stand-in has that address at the time.
     */
    static BluetoothDevice remoteDevice(BluetoothAdapter adapter, DeviceStandIn standIn) {
        BluetoothDevice device = adapter.getRemoteDevice(standIn.getAddress());
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(standIn.getName());
        shadow.setGattConnectionInterceptor((BluetoothGatt gatt) -> {
            DeviceStandIn inReach = find(device.getAddress());
            if (inReach != null) {
                StandInBluetoothGatt.connectLater(gatt, inReach);
            }
        });
        return device;
    }
}
