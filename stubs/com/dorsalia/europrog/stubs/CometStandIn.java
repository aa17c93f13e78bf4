/*
 * STAND-IN, NOT THE REAL DEVICE. Test scaffolding that plays a "Comet Blue" thermostat for the
 * app under Robolectric; it knows only what the app reads and writes (see notes/bt.md).
 */
package com.dorsalia.europrog.stubs;

import java.util.UUID;

/**
 * DeviceNumber 3, the thermostat with PIN and holidays: service 47e9ee00 plus the device
 * information service 180a (version only).
 *
 * PIN: the app writes the PIN to ee30; only then does the device answer a read of ee01 (the
 * clock, which is the PIN check). Before that, or after a wrong PIN, that read is refused with
 * status 133. Once unlocked, a PIN written is the new PIN. A disconnect locks the device again.
 */
public class CometStandIn extends DeviceStandIn {

    public static final String NAME = "Comet Blue";
    public static final String SERVICE = vendor("ee00");
    public static final String VERSION = sig("2a28");
    /** The clock; the app reads it as the PIN check. */
    public static final String CLOCK = vendor("ee01");
    /** Monday's times; Tuesday..Sunday are ee11..ee16. */
    public static final String MONDAY = vendor("ee10");
    /** Holiday 1; holidays 2..8 are ee21..ee27. */
    public static final String HOLIDAY1 = vendor("ee20");
    public static final String CHILD_LOCK = vendor("ee2a");
    public static final String TEMPERATURES = vendor("ee2b");
    public static final String PIN = vendor("ee30");

    private String pin = "000000";
    private boolean unlocked;

    public CometStandIn() {
        this("00:11:22:33:44:03");
    }

    public CometStandIn(String address) {
        super(NAME, address);
        offer(sig("180a"), VERSION, READ, ascii("1.0"));
        offer(SERVICE, CLOCK, READ_WRITE, hex("1E 09 0F 03 18"));                   // 15.03.24 09:30
        for (String day : new String[] {"ee10", "ee11", "ee12", "ee13", "ee14", "ee15", "ee16"}) {
            offer(SERVICE, vendor(day), READ_WRITE, hex("24 30 66 84 FF FF FF FF"));  // 06:00-08:00, 17:00-22:00
        }
        for (String holiday : new String[] {"ee20", "ee21", "ee22", "ee23", "ee24", "ee25", "ee26", "ee27"}) {
            offer(SERVICE, vendor(holiday), READ_WRITE, hex("80 80 80 80 80 80 80 80 80")); // unset
        }
        offer(SERVICE, CHILD_LOCK, READ_WRITE, hex("00 00 00"));                    // off
        offer(SERVICE, TEMPERATURES, READ_WRITE, hex("2A 00 22 2A 00"));            // 21.0 now, 17.0 / 21.0, offset 0
        offer(SERVICE, PIN, WRITE, null);
    }

    /** The device's PIN, decimal digits; "000000" by default. */
    public synchronized void setPin(String pin) {
        Integer.parseInt(pin);                   // the app can only send what parseInt accepts
        this.pin = pin;
        unlocked = false;
    }

    public synchronized String getPin() {
        return pin;
    }

    @Override
    protected boolean refusesRead(UUID characteristic) {
        return characteristic.equals(UUID.fromString(CLOCK)) && !unlocked;
    }

    @Override
    protected void afterWrite(UUID characteristic, byte[] value) {
        if (characteristic.equals(UUID.fromString(PIN))) {
            if (unlocked) {
                pin = pinOf(value);              // unlocked, a written PIN is the new one
            } else {
                unlocked = isPinPayload(value, pin);
            }
        }
    }

    @Override
    protected void afterConnectionLost() {
        unlocked = false;
    }
}
