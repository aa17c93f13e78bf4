/*
 * STAND-IN, NOT THE REAL DEVICE. Test scaffolding that plays a "Stella Blue" thermostat for the
 * app under Robolectric; it knows only what the app reads and writes (see notes/bt.md).
 */
package com.dorsalia.europrog.stubs;

import java.util.UUID;

/**
 * DeviceNumber 1, the thermostat without PIN, in the layout that sets the app's newDevice flag:
 * service 0000df67 with the 47e9ff11..ff1f characteristics, the clock service 0000ff00
 * (2a08 date, 2a09 weekday) and the device information service 180a (serial).
 */
public class TempStandIn extends DeviceStandIn {

    public static final String NAME = "Stella Blue";
    public static final String SERVICE = sig("df67");
    public static final String SERIAL = sig("2a25");
    public static final String DATE = sig("2a08");
    public static final String WEEKDAY = sig("2a09");
    /** Monday's times; Tuesday..Sunday are ff12..ff17. */
    public static final String MONDAY = vendor("ff11");
    public static final String KOMFORT = vendor("ff18");
    public static final String SPAR = vendor("ff19");
    /** The valve state; 05, FE and FD make the app write 13 37 to ff1b and read it again. */
    public static final String STATE = vendor("ff1a");
    public static final String COMMIT = vendor("ff1b");
    public static final String CURRENT = vendor("ff1d");
    public static final String TITLE = vendor("ff1f");

    public TempStandIn() {
        this("00:11:22:33:44:01");
    }

    public TempStandIn(String address) {
        super(NAME, address);
        offer(sig("180a"), SERIAL, READ, ascii("ST000001"));
        offer(sig("ff00"), DATE, READ_WRITE, hex("E8 07 03 0F 09 07"));      // 15.03.2024 09:07
        offer(sig("ff00"), WEEKDAY, READ, hex("05"));                        // Friday
        for (String day : new String[] {"ff11", "ff12", "ff13", "ff14", "ff15", "ff16", "ff17"}) {
            // 06:00-08:30, 17:00-22:00, slots 3 and 4 unset
            offer(SERVICE, vendor(day), READ_WRITE, hex("06 00 08 1E 11 00 16 00 80 80 80 80 80 80 80 80"));
        }
        offer(SERVICE, KOMFORT, READ_WRITE, hex("2A"));                      // 21.0
        offer(SERVICE, SPAR, READ_WRITE, hex("22"));                         // 17.0
        offer(SERVICE, STATE, READ, hex("00"));
        offer(SERVICE, COMMIT, WRITE, null);
        offer(SERVICE, CURRENT, READ, hex("29"));                            // 20.5
        offer(SERVICE, TITLE, READ_WRITE, ascii("Bad", 18));
    }

    /**
     * The app sets the clock with 5 bytes (minute, hour, day, month, two-digit year); the device
     * keeps it in the layout it answers reads with: year (2 bytes, little-endian), month, day,
     * hour, minute.
     */
    @Override
    protected void afterWrite(UUID characteristic, byte[] value) {
        if (characteristic.equals(UUID.fromString(DATE)) && value.length == 5) {
            int year = 2000 + (value[4] & 0xFF);
            setMemory(DATE, new byte[] {(byte) year, (byte) (year >> 8), value[3], value[2], value[1], value[0]});
        }
    }
}
