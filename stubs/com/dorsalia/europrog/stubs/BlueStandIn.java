/*
 * STAND-IN, NOT THE REAL DEVICE. Test scaffolding that plays a "Progmatic Blue" device for the
 * app under Robolectric; it knows only what the app reads and writes (see notes/bt.md).
 */
package com.dorsalia.europrog.stubs;

/**
 * DeviceNumber 2, the device that takes a set of temperature profiles, in the layout that sets
 * the app's newDevice flag: service 0000df67 with the write-only 47e9ef01..ef41
 * characteristics, plus the device information service 180a (serial and version).
 *
 * The app writes one profile after another to the same characteristics (index on ..3f), so
 * memory() holds the last profile; writesTo() keeps every one.
 */
public class BlueStandIn extends DeviceStandIn {

    public static final String NAME = "Progmatic Blue";
    public static final String SERVICE = sig("df67");
    public static final String SERIAL = sig("2a25");
    public static final String VERSION = sig("2a28");
    public static final String DATE = vendor("ef01");
    public static final String PROFILE_COUNT = vendor("ef3e");
    public static final String PROFILE_INDEX = vendor("ef3f");
    public static final String COMMIT = vendor("ef41");

    public BlueStandIn() {
        this("00:11:22:33:44:02");
    }

    public BlueStandIn(String address) {
        super(NAME, address);
        offer(sig("180a"), SERIAL, READ, ascii("PB000001"));
        offer(sig("180a"), VERSION, READ, ascii("1.0"));
        String[] writeOnly = {
            "ef01", "ef02", "ef03", "ef04", "ef05", "ef06", "ef07", "ef08",  // date, Monday..Sunday
            "ef10", "ef11", "ef12", "ef13", "ef14", "ef15",                  // six holidays
            "ef20",                                                          // child lock
            "ef30", "ef31", "ef32",                                          // spar, komfort, offset
            "ef3e", "ef3f", "ef41"                                           // count, index, 13 37
        };
        for (String characteristic : writeOnly) {
            offer(SERVICE, vendor(characteristic), WRITE, null);
        }
    }
}
