/*
 * STAND-IN, NOT THE REAL DEVICE. Test scaffolding that plays a "Progtime Blue" timer plug for
 * the app under Robolectric; it knows only what the app reads and writes (see notes/bt.md).
 */
package com.dorsalia.europrog.stubs;

import java.util.Arrays;
import java.util.UUID;

/**
 * DeviceNumber 0, the timer plug, in the layout that sets the app's newDevice flag: service
 * 0000df67 with the 47e9ef51..62 characteristics, plus the device information service 180a.
 *
 * PIN: the app writes the PIN to ..62 and then 13 37 to ..61; only then does the device answer
 * a read of ..52 (the PIN check). Before that, or after a wrong PIN, that read is refused with
 * status 133. Once unlocked, a PIN written is the new PIN. A disconnect locks the device again.
 */
public class PlugStandIn extends DeviceStandIn {

    public static final String NAME = "Progtime Blue";
    public static final String SERVICE = sig("df67");
    public static final String SERIAL = sig("2a25");
    public static final String VERSION = sig("2a28");
    public static final String DATE = vendor("ef51");
    /** Monday's times; the app reads it as the PIN check. Tuesday..Sunday are ef53..ef58. */
    public static final String MONDAY = vendor("ef52");
    public static final String FLAGS = vendor("ef59");
    public static final String COMMIT = vendor("ef61");
    public static final String PIN = vendor("ef62");

    private static final byte[] COMMIT_CODE = {0x13, 0x37};

    private String pin = "000000";
    /** The right PIN was written to ..62 and waits for 13 37 on ..61. */
    private boolean pinWritten;
    private boolean unlocked;

    public PlugStandIn() {
        this("00:11:22:33:44:00");
    }

    public PlugStandIn(String address) {
        super(NAME, address);
        offer(sig("180a"), SERIAL, READ, ascii("PT000001"));
        offer(sig("180a"), VERSION, READ, ascii("1.0"));
        offer(SERVICE, DATE, READ_WRITE, hex("1E 09 0F 03 18"));          // 15.03.24 09:30
        for (String day : new String[] {"ef52", "ef53", "ef54", "ef55", "ef56", "ef57", "ef58"}) {
            offer(SERVICE, vendor(day), READ_WRITE, new byte[16]);         // eight times 00:00
        }
        offer(SERVICE, FLAGS, READ_WRITE, hex("00"));
        offer(SERVICE, COMMIT, WRITE, null);
        offer(SERVICE, PIN, WRITE, null);
    }

    /** The device's PIN, decimal digits; "000000" by default. */
    public synchronized void setPin(String pin) {
        Integer.parseInt(pin);                   // the app can only send what parseInt accepts
        this.pin = pin;
        pinWritten = false;
        unlocked = false;
    }

    public synchronized String getPin() {
        return pin;
    }

    @Override
    protected boolean refusesRead(UUID characteristic) {
        return characteristic.equals(UUID.fromString(MONDAY)) && !unlocked;
    }

    @Override
    protected void afterWrite(UUID characteristic, byte[] value) {
        if (characteristic.equals(UUID.fromString(PIN))) {
            if (unlocked) {
                pin = pinOf(value);              // unlocked, a written PIN is the new one
                return;
            }
            pinWritten = isPinPayload(value, pin);
            if (!pinWritten) {
                unlocked = false;
            }
        } else if (characteristic.equals(UUID.fromString(COMMIT)) && Arrays.equals(value, COMMIT_CODE) && pinWritten) {
            pinWritten = false;
            unlocked = true;
        }
    }

    @Override
    protected void afterConnectionLost() {
        pinWritten = false;
        unlocked = false;
    }
}
