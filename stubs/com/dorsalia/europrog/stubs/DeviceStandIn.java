/*
 * STAND-IN, NOT THE REAL DEVICE. This class is test scaffolding for running the app under
 * Robolectric: it plays a Bluetooth LE device well enough for the app's code paths. It is not
 * the firmware of any product and knows only what the app reads and writes.
 */
package com.dorsalia.europrog.stubs;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A Bluetooth LE device as the app sees it: an advertised name, an address, the GATT services
 * and characteristics the app uses, and a memory of one value per characteristic.
 *
 * A write stores the written bytes; a read answers what the memory holds. Subclasses add the
 * layout, the start values and, for plug and comet, the PIN lock.
 */
public abstract class DeviceStandIn {

    protected static final int READ = BluetoothGattCharacteristic.PROPERTY_READ;
    protected static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
    protected static final int READ_WRITE = READ | WRITE;

    private final String name;
    private final String address;

    /** service UUID -> (characteristic UUID -> properties), in the order they were offered. */
    private final Map<UUID, Map<UUID, Integer>> layout = new LinkedHashMap<>();
    /** The device's memory: characteristic UUID -> current value. */
    private final Map<UUID, byte[]> memory = new HashMap<>();
    /** Every value written, per characteristic, oldest first. */
    private final Map<UUID, List<byte[]>> writes = new HashMap<>();
    /** The app's GATT objects that are connected to this device and not yet closed. */
    private final Set<BluetoothGatt> links = new HashSet<>();

    protected DeviceStandIn(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** The advertised name, exactly as BluetoothHandler's scanCallback looks for it. */
    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** Signal strength reported to a scan. */
    public int getRssi() {
        return -60;
    }

    /** A copy of the value the device holds for this characteristic, or null if it holds none. */
    public synchronized byte[] memory(String characteristicUuid) {
        byte[] value = memory.get(UUID.fromString(characteristicUuid));
        return value == null ? null : value.clone();
    }

    /** Lets a test put a value into the device's memory, as if the device had changed it. */
    public synchronized void setMemory(String characteristicUuid, byte[] value) {
        memory.put(UUID.fromString(characteristicUuid), value.clone());
    }

    /** Copies of every value the app wrote to this characteristic, oldest first. */
    public synchronized List<byte[]> writesTo(String characteristicUuid) {
        List<byte[]> copies = new ArrayList<>();
        for (byte[] value : writes.getOrDefault(UUID.fromString(characteristicUuid), new ArrayList<>())) {
            copies.add(value.clone());
        }
        return copies;
    }

    // ---- used by the subclasses to describe themselves ----

    /** Declares a characteristic of a service, with its start value (null for write-only ones). */
    protected final void offer(String service, String characteristic, int properties, byte[] startValue) {
        layout.computeIfAbsent(UUID.fromString(service), k -> new LinkedHashMap<>())
                .put(UUID.fromString(characteristic), properties);
        if (startValue != null) {
            memory.put(UUID.fromString(characteristic), startValue.clone());
        }
    }

    /** Whether the device refuses a read of this characteristic right now (answered with status 133). */
    protected boolean refusesRead(UUID characteristic) {
        return false;
    }

    /** Called after a write was stored; the PIN devices check their PIN here. */
    protected void afterWrite(UUID characteristic, byte[] value) {
    }

    /** Called when the app disconnects or closes; the PIN devices lock again here. */
    protected void afterConnectionLost() {
    }

    /** "0000xxxx-0000-1000-8000-00805f9b34fb", the Bluetooth base UUID. */
    protected static String sig(String shortUuid) {
        return "0000" + shortUuid + "-0000-1000-8000-00805f9b34fb";
    }

    /** "47e9xxxx-47e9-11e4-8939-164230d1df67", the vendor base UUID the app uses. */
    protected static String vendor(String shortUuid) {
        return "47e9" + shortUuid + "-47e9-11e4-8939-164230d1df67";
    }

    /** "12 00 0F" -> {0x12, 0x00, 0x0F}. */
    protected static byte[] hex(String spacedHex) {
        String[] parts = spacedHex.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    protected static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** Text padded with zero bytes to a length. */
    protected static byte[] ascii(String text, int length) {
        return Arrays.copyOf(ascii(text), length);
    }

    /**
     * The app sends a PIN as 4 bytes, little-endian, of Integer.parseInt(pin). Returns whether
     * the payload is that encoding of this PIN.
     */
    protected static boolean isPinPayload(byte[] payload, String pin) {
        return payload != null && payload.length == 4 && pinValue(payload) == Integer.parseInt(pin);
    }

    /** The PIN a 4-byte little-endian payload carries, as six digits. */
    protected static String pinOf(byte[] payload) {
        return String.format("%06d", pinValue(payload));
    }

    private static int pinValue(byte[] payload) {
        return (payload[0] & 0xFF) | (payload[1] & 0xFF) << 8 | (payload[2] & 0xFF) << 16 | (payload[3] & 0xFF) << 24;
    }

    // ---- used by BluetoothRange and the shadows ----

    /** Fresh service objects for one connection, built from the layout. */
    synchronized List<BluetoothGattService> newServices() {
        List<BluetoothGattService> services = new ArrayList<>();
        for (Map.Entry<UUID, Map<UUID, Integer>> s : layout.entrySet()) {
            BluetoothGattService service = new BluetoothGattService(s.getKey(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (Map.Entry<UUID, Integer> c : s.getValue().entrySet()) {
                int properties = c.getValue();
                int permissions = ((properties & READ) != 0 ? BluetoothGattCharacteristic.PERMISSION_READ : 0)
                        | ((properties & WRITE) != 0 ? BluetoothGattCharacteristic.PERMISSION_WRITE : 0);
                service.addCharacteristic(new BluetoothGattCharacteristic(c.getKey(), properties, permissions));
            }
            services.add(service);
        }
        return services;
    }

    /** Whether every UUID a scan filters on is one of this device's services. */
    synchronized boolean offersAll(UUID[] serviceUuids) {
        return serviceUuids == null || layout.keySet().containsAll(Arrays.asList(serviceUuids));
    }

    /** A legacy advertising record: flags, then the complete local name. */
    byte[] scanRecord() {
        byte[] nameBytes = ascii(name);
        byte[] record = new byte[5 + nameBytes.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (nameBytes.length + 1);
        record[4] = 0x09;
        System.arraycopy(nameBytes, 0, record, 5, nameBytes.length);
        return record;
    }

    /** The value for a read, or null when the device refuses it. */
    synchronized byte[] read(UUID characteristic) {
        if (refusesRead(characteristic)) {
            return null;
        }
        byte[] value = memory.get(characteristic);
        return value == null ? new byte[0] : value.clone();
    }

    synchronized void write(UUID characteristic, byte[] value) {
        byte[] copy = value.clone();
        memory.put(characteristic, copy);
        writes.computeIfAbsent(characteristic, k -> new ArrayList<>()).add(copy.clone());
        afterWrite(characteristic, copy.clone());
    }

    synchronized void linkTo(BluetoothGatt gatt) {
        links.add(gatt);
    }

    synchronized boolean isLinkedTo(BluetoothGatt gatt) {
        return links.contains(gatt);
    }

    synchronized void connectionLost(BluetoothGatt gatt, boolean closed) {
        if (!links.contains(gatt)) {
            return;                                   // a GATT of an earlier stand-in
        }
        if (closed) {
            links.remove(gatt);
        }
        afterConnectionLost();
    }
}
