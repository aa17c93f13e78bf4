package com.dorsalia.europrog.app;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Android Service that holds the GATT connection and the settings model of the device being
 * programmed, and turns those settings into characteristic writes.
 */
public class BluetoothHandler extends Service {
    /**
     * Receives the status texts shown while the transfer runs.
     */
    private BuildConnectionActivity parent;
    DatabaseHandler dbHandler;

    private BluetoothGatt bluetoothGatt;
    private ModelComet cometDevice;
    private ModelTemp tempDevice;
    private ModelPlug plugDevice;
    /**
     * Each entry becomes one numbered profile in the Blue transfer, in list order.
     */
    private ArrayList<ModelBlue> blueProfiles;

    /**
     * These two lists run in parallel. Every add to one is paired with an add to the other, so
     * index i in both refers to the same pending operation.
     */
    private ArrayList<BluetoothGattCharacteristic> bleQueue;
    private ArrayList<String> bleQueueType;

    /**
     * Only the plug branch adds to this counter; the other branches set it to 1.
     */
    private int doneTransfering = 0;
    /**
     * newDevice and newPlug choose which service and characteristic UUID set the writes use.
     * newDevice takes precedence wherever both are checked.
     */
    boolean newDevice;
    boolean newPlug;
    
    /**
     * Selects the device branch in transferSettingsToDevice and must be non-null when that method
     * runs.
     */
    private Integer DeviceNumber;

    /**
     * Turns every setting of the selected device into hex text and hands it to the GATT write path
     * in a fixed order. Each branch parses model strings, so a malformed time, date or temperature
     * throws out of this method, possibly after some writes of that branch were already issued.
     */
    private void transferSettingsToDevice() {
        // DeviceNumber is an Integer that the switch unboxes, so it must be set before this call.
        // 0 selects the plug, 1 Temp, 2 Blue and 3 Comet. Any other value leaves the queue and
        // doneTransfering untouched.
        switch (this.DeviceNumber) {
            case 0: {
                // PLUG

                parent.updateActivityText(getString(R.string.status_schreibeDaten));

                // Removing the dots, the colon and the space from "dd.MM.yyyy HH:mm" leaves twelve
                // digits laid out as ddMMyyyyHHmm. The slices take day at 0-2 and month at 2-4,
                // skip the century at 4-6, and take the two-digit year at 6-8, hour at 8-10 and
                // minute at 10-12. The slicing relies on exactly this length.
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                String dateTimeData = formatter.format(new Date());
                dateTimeData = dateTimeData.replace(":", "");
                dateTimeData = dateTimeData.replace(".", "");
                dateTimeData = dateTimeData.replace(" ", "");

                String day = hexByteStringFromString(dateTimeData.substring(0, 2));
                String month = hexByteStringFromString(dateTimeData.substring(2, 4));
                String year = hexByteStringFromString(dateTimeData.substring(6, 8));
                String hour = hexByteStringFromString(dateTimeData.substring(8, 10));
                String minute = hexByteStringFromString(dateTimeData.substring(10, 12));
                // The payload order is minute, hour, day, month, year, the reverse of the order
                // read from the formatted text. Every device branch builds the date the same way.
                dateTimeData = minute+hour+day+month+year;

                // Each switching time loses its colon first, so "06:30" is passed on as "0630".
                // Plug and Blue times then go through LSBfirstWithHexString while Temp times do
                // not, so each device keeps its own conversion chain.
                String montagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_ende4().replace(":", "")));
                String dienstagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_ende4().replace(":", "")));
                String mittwochData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_ende4().replace(":", "")));
                String donnerstagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_ende4().replace(":", "")));
                String freitagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_ende4().replace(":", "")));
                String samstagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_ende4().replace(":", "")));
                String sonntagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_ende4().replace(":", "")));

                // flagData adds bit values depending on modus. "1" adds 2, plus 16 when
                // eingeschaltet is "1". "10" adds 1. "11" adds 1 and 8. Any other modus value adds
                // nothing. For example, modus "1" with the plug on and child safety on gives 2 +
                // 16 + 4 = 22, which is passed on as the decimal text "22".
                Integer flagData = 0;
                // getModus() must not be null, since equals is called on it. The three modus
                // checks are separate ifs, but modus holds one string, so at most one of them
                // applies.
                if (plugDevice.getModus().equals("1")) {
                    flagData += 2;
                    if (plugDevice.getEingeschaltet().equals("1")) {
                        // Plug on
                        flagData += (1 << 4);
                    }
                }
                // "10" sets only the lowest bit. "11" sets the same bit and adds 8 on top of it.
                if (plugDevice.getModus().equals("10")) {
                    flagData += 1;
                }
                if (plugDevice.getModus().equals("11")) {
                    flagData += 1;
                    flagData += 8;
                }
                // Child safety does not depend on modus and adds 4 in every mode.
                if (plugDevice.getKindersicherung().equals("1")) {
                    // child safety
                    flagData += (1 << 2);
                }

                // The pin is saved to the plug row and passed to setPlugPin before any write is
                // issued. The stored pin therefore changes even if a later step of the transfer
                // throws.
                dbHandler.openDatabase();
                dbHandler.update("plug",
                        new String[]{"pin"},
                        new String[]{(plugDevice.getPin() + "")},
                        "_id = " + plugDevice.getId());
                // The database is closed right after the update, so it stays open for this one
                // statement only.
                dbHandler.close();

                setPlugPin(plugDevice.getPin());

                // newDevice is checked before newPlug, so when both are set the 0000df67 service
                // set wins. The three branches send the same values in the same order and differ
                // only in their service and characteristic UUIDs.
                if(newDevice) {

                    // In all three UUID sets, ...51 takes the date, ...52 to ...58 take Monday to
                    // Sunday, and ...59 takes the flags.
                    writeDataToCharacteristic(dateTimeData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef51-47e9-11e4-8939-164230d1df67");

                    writeDataToCharacteristic(montagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef52-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(dienstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef53-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(mittwochData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef54-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(donnerstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef55-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(freitagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef56-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(samstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef57-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(sonntagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef58-47e9-11e4-8939-164230d1df67");

                    // flagData is handed over as its decimal text, the same way as the profile
                    // count and index in the Blue branch, not through Integer.toHexString.
                    writeDataToCharacteristic(hexByteStringFromString(flagData + ""),
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef59-47e9-11e4-8939-164230d1df67");

                } else if (newPlug) {
                    // The newPlug set uses the same 47e9ef51 to 47e9ef59 characteristics as the
                    // newDevice set, but under the 47e9ef50 service.
                    writeDataToCharacteristic(dateTimeData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef51-47e9-11e4-8939-164230d1df67");

                    writeDataToCharacteristic(montagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef52-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(dienstagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef53-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(mittwochData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef54-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(donnerstagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef55-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(freitagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef56-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(samstagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef57-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(sonntagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef58-47e9-11e4-8939-164230d1df67");

                    writeDataToCharacteristic(hexByteStringFromString(flagData + ""),
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef59-47e9-11e4-8939-164230d1df67");

                } else {
                    // The fallback set mirrors the other two, with 0000ef50 as service and
                    // 0000ef51 to 0000ef59 as characteristics.
                    writeDataToCharacteristic(dateTimeData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef51-0000-1000-8000-00805f9b34fb");

                    writeDataToCharacteristic(montagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef52-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(dienstagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef53-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(mittwochData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef54-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(donnerstagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef55-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(freitagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef56-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(samstagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef57-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(sonntagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef58-0000-1000-8000-00805f9b34fb");

                    writeDataToCharacteristic(hexByteStringFromString(flagData + ""),
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef59-0000-1000-8000-00805f9b34fb");
                }
                // The "1337" write to the ...61 characteristic comes after every data write and
                // after sleep(500), so it stays last. A new plug value has to be queued above this
                // point.
                sleep(500);
                if(newDevice) {
                    writeDataToCharacteristic("1337",
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef61-47e9-11e4-8939-164230d1df67");
                } else if (newPlug) {
                    writeDataToCharacteristic("1337",
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef61-47e9-11e4-8939-164230d1df67");
                } else {
                    writeDataToCharacteristic("1337",
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef61-0000-1000-8000-00805f9b34fb");
                }
                // The plug branch increments doneTransfering while the other device branches set
                // it to 1. Repeated plug transfers on one service instance therefore raise it past
                // 1.
                doneTransfering++;
                break;
            }
            case 1: {
                // Temp

                parent.updateActivityText(getString(R.string.status_schreibeDaten));

                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                String dateTimeData = formatter.format(new Date());
                dateTimeData = dateTimeData.replace(":", "");
                dateTimeData = dateTimeData.replace(".", "");
                dateTimeData = dateTimeData.replace(" ", "");

                // The Temp date uses the same twelve-digit slicing and minute-first order as the
                // plug.
                String day = hexByteStringFromString(dateTimeData.substring(0, 2));
                String month = hexByteStringFromString(dateTimeData.substring(2, 4));
                String year = hexByteStringFromString(dateTimeData.substring(6, 8));
                String hour = hexByteStringFromString(dateTimeData.substring(8, 10));
                String minute = hexByteStringFromString(dateTimeData.substring(10, 12));

                dateTimeData = minute+hour+day+month+year;

                // Temp times pass the colon-free text straight to hexByteStringFromString, with no
                // LSBfirstWithHexString step. Each day holds eight values, start and end for four
                // slots.
                String montagData = hexByteStringFromString(tempDevice.getMontag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_ende4().replace(":", ""));

                String dienstagData = hexByteStringFromString(tempDevice.getDienstag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_ende4().replace(":", ""));

                String mittwochData = hexByteStringFromString(tempDevice.getMittwoch_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_ende4().replace(":", ""));

                String donnerstagData = hexByteStringFromString(tempDevice.getDonnerstag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_ende4().replace(":", ""));

                String freitagData = hexByteStringFromString(tempDevice.getFreitag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_ende4().replace(":", ""));

                String samstagData = hexByteStringFromString(tempDevice.getSamstag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_ende4().replace(":", ""));

                String sonntagData = hexByteStringFromString(tempDevice.getSonntag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_ende4().replace(":", ""));

                String sparData = tempDevice.getSparTemperatur().replace(" ", "");
                sparData = sparData.replace(getString(R.string.string_gradCelsius), "");
                // Temperatures are sent in half-degree units. Spaces and the
                // R.string.string_gradCelsius text are removed, and the rest is parsed, doubled
                // and truncated toward zero: 21.5 becomes 43 and 17.25 becomes 34.
                // Double.parseDouble accepts only a dot as decimal separator; any other text
                // throws NumberFormatException.
                sparData = hexByteStringFromString((int) (Double.parseDouble(sparData) * 2) + "");

                String komfortData = tempDevice.getKomfortTemperatur().replace(" ", "");
                komfortData = komfortData.replace(getString(R.string.string_gradCelsius), "");
                komfortData = hexByteStringFromString((int) (Double.parseDouble(komfortData) * 2) + "");

                // The device name is a fixed 18-byte field. The title is encoded with the platform
                // default charset, which is UTF-8 on Android, so characters outside ASCII take two
                // or more bytes. A title needing more than 18 bytes makes the copy loop throw
                // ArrayIndexOutOfBoundsException.
                byte[] nameData = new byte[18];
                int t = 0;
                byte[] temp = tempDevice.getTitel().getBytes(Charset.defaultCharset());
                for (int i = 0; i < temp.length; ++i) {
                    nameData[i] = temp[i];
                    // t ends as the index of the last copied byte, so the zero fill below starts
                    // directly after the title.
                    t = i;
                }
                // Every byte after the title is set to zero. With an empty title t stays 0 and the
                // fill starts at index 1; index 0 is already zero from array creation.
                for (int i = t + 1; i < nameData.length; ++i) {
                    nameData[i] = 0;
                }

                // Temp looks only at newDevice; newPlug has no effect here. In both branches the
                // date goes to the 0000ff00 service and the standard 16-bit Date Time
                // characteristic 0x2A08.
                if(newDevice) {
                    writeDataToCharacteristic(dateTimeData,
                            "0000ff00-0000-1000-8000-00805f9b34fb",
                            "00002a08-0000-1000-8000-00805f9b34fb");

                    // WOCHE
                    writeDataToCharacteristic(montagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff11-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(dienstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff12-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(mittwochData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff13-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(donnerstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff14-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(freitagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff15-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(samstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff16-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(sonntagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff17-47e9-11e4-8939-164230d1df67");

                    // KOMFORT/SPAR-TEMP
                    writeDataToCharacteristic(komfortData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff18-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(sparData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff19-47e9-11e4-8939-164230d1df67");

                    // NAME
                    BluetoothGattCharacteristic characteristic = bluetoothGatt.getService(
                            UUID.fromString("0000df67-0000-1000-8000-00805f9b34fb")).getCharacteristic(
                            UUID.fromString("47e9ff1f-47e9-11e4-8939-164230d1df67"));
                    // setValue stores the bytes on the characteristic object at the moment of
                    // queuing. Queuing the same characteristic again before this write is carried
                    // out would replace the name bytes.
                    characteristic.setValue(nameData);
                    // bleQueue and bleQueueType grow together: entry i of bleQueueType names the
                    // operation for entry i of bleQueue.
                    bleQueue.add(characteristic);
                    bleQueueType.add("write");

                } else {
                    writeDataToCharacteristic(dateTimeData,
                            "0000ff00-0000-1000-8000-00805f9b34fb",
                            "00002a08-0000-1000-8000-00805f9b34fb");

                    // WOCHE
                    writeDataToCharacteristic(montagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff11-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(dienstagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff12-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(mittwochData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff13-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(donnerstagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff14-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(freitagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff15-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(samstagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff16-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(sonntagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff17-0000-1000-8000-00805f9b34fb");

                    // KOMFORT/SPAR-TEMP
                    writeDataToCharacteristic(komfortData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff18-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(sparData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff19-0000-1000-8000-00805f9b34fb");

                    // NAME
                    BluetoothGattCharacteristic characteristic = bluetoothGatt.getService(
                            UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb")).getCharacteristic(
                            UUID.fromString("0000ff1f-0000-1000-8000-00805f9b34fb"));
                    characteristic.setValue(nameData);
                    bleQueue.add(characteristic);
                    bleQueueType.add("write");
                }
                // Temp ends without a closing "1337" write, unlike the plug and Blue branches.
                doneTransfering = 1;
                break;
            }
            case 2: {
                // Blue

                // PROFILS
                parent.updateActivityText(getString(R.string.status_bereiteVor));
                // The profile count is written first. After it, each profile gets its zero-based
                // index followed by its data: three profiles give the count "3" and indices "0",
                // "1" and "2". With an empty list only the count and the closing "1337" are
                // written.
                String profilesCountData = hexByteStringFromString(blueProfiles.size() + "");
                if(newDevice) {
                    writeDataToCharacteristic(profilesCountData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef3e-47e9-11e4-8939-164230d1df67");
                } else {
                    writeDataToCharacteristic(profilesCountData,
                            "0000ef00-0000-1000-8000-00805f9b34fb",
                            "0000ef3e-0000-1000-8000-00805f9b34fb");
                }

                ModelBlue profile;
                for (int i = 0; i < blueProfiles.size(); i++) {
                    parent.updateActivityText(getString(R.string.status_schreibeProfil) + " " + (i + 1));
                    profile = blueProfiles.get(i);

                    // PROFIL-INDEX
                    String currentIndexData = hexByteStringFromString(i + "");
                    // The index goes to ...3f, next to the count on ...3e.
                    if(newDevice) {
                        writeDataToCharacteristic(currentIndexData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef3f-47e9-11e4-8939-164230d1df67");
                    } else {
                        writeDataToCharacteristic(currentIndexData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef3f-0000-1000-8000-00805f9b34fb");
                    }
                    // The index write is followed by sleep(1000) before the profile's data is
                    // built. The loop ends with another sleep(1000), so each profile's data sits
                    // between two pauses, after its index.
                    sleep(1000);

                    // These strings are declared inside the loop, so each profile starts its
                    // vacation data from empty text.
                    String urlaub1 = "", urlaub2 = "", urlaub3 = "", urlaub4 = "", urlaub5 = "", urlaub6 = "";

                    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                    // The date is taken again for every profile, so each profile carries the time
                    // its data was built rather than the time the transfer started.
                    String dateTimeData = formatter.format(new Date());
                    dateTimeData = dateTimeData.replace(":", "");
                    dateTimeData = dateTimeData.replace(".", "");
                    dateTimeData = dateTimeData.replace(" ", "");

                    // The Blue date uses the same twelve-digit slicing and minute-first order as
                    // the plug.
                    String day = hexByteStringFromString(dateTimeData.substring(0, 2));
                    String month = hexByteStringFromString(dateTimeData.substring(2, 4));
                    String year = hexByteStringFromString(dateTimeData.substring(6, 8));
                    String hour = hexByteStringFromString(dateTimeData.substring(8, 10));
                    String minute = hexByteStringFromString(dateTimeData.substring(10, 12));
                    dateTimeData = minute+hour+day+month+year;

                    // TIME-DATA
                    String montagData = LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_ende4().replace(":", "")));
                    String dienstagData = LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_ende4().replace(":", "")));
                    String mittwochData = LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_ende4().replace(":", "")));
                    String donnerstagData = LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_ende4().replace(":", "")));
                    String freitagData = LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_ende4().replace(":", "")));
                    String samstagData = LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_ende4().replace(":", "")));
                    String sonntagData = LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_ende4().replace(":", "")));

                    // VACATION-DATA
                    ArrayList<String> splitData = new ArrayList<>();
                    splitData.add(profile.getUrlaub1_start().substring(11, 13));
                    splitData.add(profile.getUrlaub1_start().substring(0, 2));
                    splitData.add(profile.getUrlaub1_start().substring(3, 5));
                    splitData.add(profile.getUrlaub1_start().substring(8, 10));
                    splitData.add(profile.getUrlaub1_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub1_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub1_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub1_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub1 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub1Temp = profile.getUrlaub1_temp().replace(" ", "");
                    urlaub1Temp = urlaub1Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub1Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub1Temp) * 2)) + "");

                    urlaub1 += urlaub1Temp;
                    // splitData is cleared after each entry so the next vacation starts from an
                    // empty list. Without this, the second entry would resend the first entry's
                    // eight values ahead of its own.
                    splitData.clear();

                    splitData.add(profile.getUrlaub2_start().substring(11, 13));
                    splitData.add(profile.getUrlaub2_start().substring(0, 2));
                    splitData.add(profile.getUrlaub2_start().substring(3, 5));
                    splitData.add(profile.getUrlaub2_start().substring(8, 10));
                    splitData.add(profile.getUrlaub2_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub2_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub2_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub2_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub2 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub2Temp = profile.getUrlaub2_temp().replace(" ", "");
                    urlaub2Temp = urlaub2Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub2Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub2Temp) * 2)) + "");

                    urlaub2 += urlaub2Temp;
                    splitData.clear();

                    splitData.add(profile.getUrlaub3_start().substring(11, 13));
                    splitData.add(profile.getUrlaub3_start().substring(0, 2));
                    splitData.add(profile.getUrlaub3_start().substring(3, 5));
                    splitData.add(profile.getUrlaub3_start().substring(8, 10));
                    splitData.add(profile.getUrlaub3_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub3_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub3_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub3_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub3 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub3Temp = profile.getUrlaub3_temp().replace(" ", "");
                    urlaub3Temp = urlaub3Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub3Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub3Temp) * 2)) + "");

                    urlaub3 += urlaub3Temp;
                    splitData.clear();

                    splitData.add(profile.getUrlaub4_start().substring(11, 13));
                    splitData.add(profile.getUrlaub4_start().substring(0, 2));
                    splitData.add(profile.getUrlaub4_start().substring(3, 5));
                    splitData.add(profile.getUrlaub4_start().substring(8, 10));
                    splitData.add(profile.getUrlaub4_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub4_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub4_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub4_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub4 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub4Temp = profile.getUrlaub4_temp().replace(" ", "");
                    urlaub4Temp = urlaub4Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub4Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub4Temp) * 2)) + "");

                    urlaub4 += urlaub4Temp;
                    splitData.clear();

                    splitData.add(profile.getUrlaub5_start().substring(11, 13));
                    splitData.add(profile.getUrlaub5_start().substring(0, 2));
                    splitData.add(profile.getUrlaub5_start().substring(3, 5));
                    splitData.add(profile.getUrlaub5_start().substring(8, 10));
                    splitData.add(profile.getUrlaub5_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub5_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub5_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub5_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub5 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub5Temp = profile.getUrlaub5_temp().replace(" ", "");
                    urlaub5Temp = urlaub5Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub5Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub5Temp) * 2)) + "");

                    urlaub5 += urlaub5Temp;
                    splitData.clear();

                    splitData.add(profile.getUrlaub6_start().substring(11, 13));
                    splitData.add(profile.getUrlaub6_start().substring(0, 2));
                    splitData.add(profile.getUrlaub6_start().substring(3, 5));
                    splitData.add(profile.getUrlaub6_start().substring(8, 10));
                    splitData.add(profile.getUrlaub6_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub6_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub6_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub6_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub6 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub6Temp = profile.getUrlaub6_temp().replace(" ", "");
                    urlaub6Temp = urlaub6Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub6Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub6Temp) * 2)) + "");

                    urlaub6 += urlaub6Temp;
                    splitData.clear();

                    // KOMFORT/SPAR-TEMP
                    String sparData = profile.getSparTemperatur().replace(" ", "");
                    sparData = sparData.replace(getString(R.string.string_gradCelsius), "");
                    sparData = hexByteStringFromString(((int) (Double.parseDouble(sparData) * 2)) + "");
                    String komfortData = profile.getKomfortTemperatur().replace(" ", "");
                    komfortData = komfortData.replace(getString(R.string.string_gradCelsius), "");
                    komfortData = hexByteStringFromString(((int) (Double.parseDouble(komfortData) * 2)) + "");

                    // OFFSET
                    String offsetData = profile.getOffsetTemperatur().replace(" ", "");
                    // A negative offset becomes an eight-digit two's complement string: -1.5
                    // degrees doubles to -3, which becomes "fffffffd", and the next step keeps
                    // only the low byte "fd". A positive offset stays short: 1.5 doubles to 3,
                    // which becomes "3" and is padded to "03" below.
                    offsetData = Integer.toHexString((int) (Double.parseDouble(offsetData.replace(getString(R.string.string_gradCelsius), "")) * 2));
                    // The sign test works on the parsed number rather than on the hex text, so the
                    // offset string is stripped and parsed a second time here.
                    if (Double.parseDouble(profile.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), "")) < 0) {
                        offsetData = offsetData.substring(offsetData.length() - 2);
                    }
                    // Only results with an odd number of digits get a leading zero. Two-digit
                    // results such as "fd" or "14" pass unchanged.
                    if (offsetData.length() % 2 != 0) {
                        offsetData = "0" + offsetData;
                    }

                    // KINDERSICHERUNG
                    String kinderData;
                    // The Blue child-safety byte is a fixed literal: "06" when enabled and "02"
                    // otherwise. The two differ only in the 0x04 bit, and the value is not passed
                    // through hexByteStringFromString.
                    if (profile.getKindersicherung().equals("1")) {
                        kinderData = "06";
                    } else {
                        kinderData = "02";
                    }

                    // Blue has two UUID sets: newDevice selects the 0000df67 service and
                    // everything else uses 0000ef00. Both sets send date, seven days, six
                    // vacations, child safety, spar, komfort and offset in the same order.
                    if(newDevice) {
                        // DATA
                        writeDataToCharacteristic(dateTimeData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef01-47e9-11e4-8939-164230d1df67");

                        // WOCHE
                        writeDataToCharacteristic(montagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef02-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(dienstagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef03-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(mittwochData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef04-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(donnerstagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef05-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(freitagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef06-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(samstagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef07-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(sonntagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef08-47e9-11e4-8939-164230d1df67");

                        // URLAUB
                        writeDataToCharacteristic(urlaub1,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef10-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub2,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef11-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub3,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef12-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub4,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef13-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub5,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef14-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub6,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef15-47e9-11e4-8939-164230d1df67");

                        // KINDERSICHERUNG
                        writeDataToCharacteristic(kinderData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef20-47e9-11e4-8939-164230d1df67");

                        // KOMFORT/SPAR-TEMP
                        writeDataToCharacteristic(sparData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef30-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(komfortData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef31-47e9-11e4-8939-164230d1df67");

                        // OFFSET
                        writeDataToCharacteristic(offsetData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef32-47e9-11e4-8939-164230d1df67");
                    } else {
                        writeDataToCharacteristic(dateTimeData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef01-0000-1000-8000-00805f9b34fb");

                        // WOCHE
                        writeDataToCharacteristic(montagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef02-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(dienstagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef03-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(mittwochData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef04-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(donnerstagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef05-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(freitagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef06-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(samstagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef07-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(sonntagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef08-0000-1000-8000-00805f9b34fb");

                        // URLAUB
                        writeDataToCharacteristic(urlaub1,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef10-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub2,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef11-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub3,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef12-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub4,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef13-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub5,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef14-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub6,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef15-0000-1000-8000-00805f9b34fb");

                        // KINDERSICHERUNG
                        writeDataToCharacteristic(kinderData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef20-0000-1000-8000-00805f9b34fb");

                        // KOMFORT/SPAR-TEMP
                        writeDataToCharacteristic(sparData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef30-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(komfortData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef31-0000-1000-8000-00805f9b34fb");

                        // OFFSET
                        writeDataToCharacteristic(offsetData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef32-0000-1000-8000-00805f9b34fb");
                    }
                    sleep(1000);
                }

                // The closing "1337" goes to the ...41 characteristic once, after the last
                // profile, not once per profile.
                if(newDevice) {
                    writeDataToCharacteristic("1337",
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef41-47e9-11e4-8939-164230d1df67");
                } else {
                    writeDataToCharacteristic("1337",
                            "0000ef00-0000-1000-8000-00805f9b34fb",
                            "0000ef41-0000-1000-8000-00805f9b34fb");
                }
                doneTransfering = 1;
                break;
            }
            case 3: {
                // Comet

                parent.updateActivityText(getString(R.string.status_schreibeDaten));

                String urlaub1 = "", urlaub2 = "", urlaub3 = "", urlaub4 = "", urlaub5 = "", urlaub6 = "", urlaub7 = "", urlaub8 = "";

                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                String dateTimeData = formatter.format(new Date());
                dateTimeData = dateTimeData.replace(":", "");
                dateTimeData = dateTimeData.replace(".", "");
                dateTimeData = dateTimeData.replace(" ", "");

                String day = hexByteStringFromString(dateTimeData.substring(0, 2));
                String month = hexByteStringFromString(dateTimeData.substring(2, 4));
                String year = hexByteStringFromString(dateTimeData.substring(6, 8));
                String hour = hexByteStringFromString(dateTimeData.substring(8, 10));
                String minute = hexByteStringFromString(dateTimeData.substring(10, 12));
                dateTimeData = minute+hour+day+month+year;

                // Each switching time is sent as the number of 10-minute steps since midnight
                Calendar time = Calendar.getInstance();
                SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());

                // split(":") expects text such as "6:30" or "06:30". A value without a colon
                // throws ArrayIndexOutOfBoundsException on index 1, and a non-numeric part throws
                // NumberFormatException. Either happens before anything is written for the Comet.
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_start1().split(":")[1]));
                int czaehler = 0;
                // The count stops only when the formatted time is exactly 00:00, so every Comet
                // switching time must have minutes that are a multiple of 10. Stepping back from
                // 06:30 gives 39 steps, from 00:00 gives 0, and from 23:50 gives 143, which is the
                // largest value a day can produce.
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                // toHexString writes no leading zero: 39 becomes "27", but 9 becomes "9". The
                // padding block below the eight Monday values turns it into "09", so each
                // switching time takes exactly two hex digits.
                String Montag_start1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_ende1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_start2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_ende2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_start3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_ende3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_start4 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_ende4 = "" + Integer.toHexString(czaehler);

                // The eight Monday values are padded to an even length only after all of them are
                // computed. With at most 143 steps each one ends up as two hex digits, so
                // montagData is always 16 hex characters in the order start1, ende1, start2, ende2
                // and so on up to ende4.
                if(Montag_start1.length() % 2 != 0) {
                    Montag_start1 = "0" + Montag_start1;
                }
                if(Montag_ende1.length() % 2 != 0) {
                    Montag_ende1 = "0" + Montag_ende1;
                }
                if(Montag_start2.length() % 2 != 0) {
                    Montag_start2 = "0" + Montag_start2;
                }
                if(Montag_ende2.length() % 2 != 0) {
                    Montag_ende2 = "0" + Montag_ende2;
                }
                if(Montag_start3.length() % 2 != 0) {
                    Montag_start3 = "0" + Montag_start3;
                }
                if(Montag_ende3.length() % 2 != 0) {
                    Montag_ende3 = "0" + Montag_ende3;
                }
                if(Montag_start4.length() % 2 != 0) {
                    Montag_start4 = "0" + Montag_start4;
                }
                if(Montag_ende4.length() % 2 != 0) {
                    Montag_ende4 = "0" + Montag_ende4;
                }

                String montagData = "" + Montag_start1 + Montag_ende1 + Montag_start2 + Montag_ende2 + Montag_start3 + Montag_ende3 + Montag_start4 + Montag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_start1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_ende1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_start2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_ende2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_start3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_ende3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_start4 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_ende4 = "" + Integer.toHexString(czaehler);

                if(Dienstag_start1.length() % 2 != 0) {
                    Dienstag_start1 = "0" + Dienstag_start1;
                }
                if(Dienstag_ende1.length() % 2 != 0) {
                    Dienstag_ende1 = "0" + Dienstag_ende1;
                }
                if(Dienstag_start2.length() % 2 != 0) {
                    Dienstag_start2 = "0" + Dienstag_start2;
                }
                if(Dienstag_ende2.length() % 2 != 0) {
                    Dienstag_ende2 = "0" + Dienstag_ende2;
                }
                if(Dienstag_start3.length() % 2 != 0) {
                    Dienstag_start3 = "0" + Dienstag_start3;
                }
                if(Dienstag_ende3.length() % 2 != 0) {
                    Dienstag_ende3 = "0" + Dienstag_ende3;
                }
                if(Dienstag_start4.length() % 2 != 0) {
                    Dienstag_start4 = "0" + Dienstag_start4;
                }
                if(Dienstag_ende4.length() % 2 != 0) {
                    Dienstag_ende4 = "0" + Dienstag_ende4;
                }

                // Tuesday uses the same step count and padding as Monday, and its 16 hex
                // characters go to ...11.
                String dienstagData = "" + Dienstag_start1 + Dienstag_ende1 + Dienstag_start2 + Dienstag_ende2 + Dienstag_start3 + Dienstag_ende3 + Dienstag_start4 + Dienstag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_start1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_ende1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_start2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_ende2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_start3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_ende3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_start4 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_ende4 = "" + Integer.toHexString(czaehler);

                if(Mittwoch_start1.length() % 2 != 0) {
                    Mittwoch_start1 = "0" + Mittwoch_start1;
                }
                if(Mittwoch_ende1.length() % 2 != 0) {
                    Mittwoch_ende1 = "0" + Mittwoch_ende1;
                }
                if(Mittwoch_start2.length() % 2 != 0) {
                    Mittwoch_start2 = "0" + Mittwoch_start2;
                }
                if(Mittwoch_ende2.length() % 2 != 0) {
                    Mittwoch_ende2 = "0" + Mittwoch_ende2;
                }
                if(Mittwoch_start3.length() % 2 != 0) {
                    Mittwoch_start3 = "0" + Mittwoch_start3;
                }
                if(Mittwoch_ende3.length() % 2 != 0) {
                    Mittwoch_ende3 = "0" + Mittwoch_ende3;
                }
                if(Mittwoch_start4.length() % 2 != 0) {
                    Mittwoch_start4 = "0" + Mittwoch_start4;
                }
                if(Mittwoch_ende4.length() % 2 != 0) {
                    Mittwoch_ende4 = "0" + Mittwoch_ende4;
                }

                // Wednesday is built the same way and goes to ...12.
                String mittwochData = "" + Mittwoch_start1 + Mittwoch_ende1 + Mittwoch_start2 + Mittwoch_ende2 + Mittwoch_start3 + Mittwoch_ende3 + Mittwoch_start4 + Mittwoch_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_start1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_ende1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_start2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_ende2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_start3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_ende3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_start4 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_ende4 = "" + Integer.toHexString(czaehler);

                if(Donnerstag_start1.length() % 2 != 0) {
                    Donnerstag_start1 = "0" + Donnerstag_start1;
                }
                if(Donnerstag_ende1.length() % 2 != 0) {
                    Donnerstag_ende1 = "0" + Donnerstag_ende1;
                }
                if(Donnerstag_start2.length() % 2 != 0) {
                    Donnerstag_start2 = "0" + Donnerstag_start2;
                }
                if(Donnerstag_ende2.length() % 2 != 0) {
                    Donnerstag_ende2 = "0" + Donnerstag_ende2;
                }
                if(Donnerstag_start3.length() % 2 != 0) {
                    Donnerstag_start3 = "0" + Donnerstag_start3;
                }
                if(Donnerstag_ende3.length() % 2 != 0) {
                    Donnerstag_ende3 = "0" + Donnerstag_ende3;
                }
                if(Donnerstag_start4.length() % 2 != 0) {
                    Donnerstag_start4 = "0" + Donnerstag_start4;
                }
                if(Donnerstag_ende4.length() % 2 != 0) {
                    Donnerstag_ende4 = "0" + Donnerstag_ende4;
                }

                // Thursday is built the same way and goes to ...13.
                String donnerstagData = "" + Donnerstag_start1 + Donnerstag_ende1 + Donnerstag_start2 + Donnerstag_ende2 + Donnerstag_start3 + Donnerstag_ende3 + Donnerstag_start4 + Donnerstag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_start1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_ende1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_start2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_ende2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_start3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_ende3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_start4 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_ende4 = "" + Integer.toHexString(czaehler);

                if(Freitag_start1.length() % 2 != 0) {
                    Freitag_start1 = "0" + Freitag_start1;
                }
                if(Freitag_ende1.length() % 2 != 0) {
                    Freitag_ende1 = "0" + Freitag_ende1;
                }
                if(Freitag_start2.length() % 2 != 0) {
                    Freitag_start2 = "0" + Freitag_start2;
                }
                if(Freitag_ende2.length() % 2 != 0) {
                    Freitag_ende2 = "0" + Freitag_ende2;
                }
                if(Freitag_start3.length() % 2 != 0) {
                    Freitag_start3 = "0" + Freitag_start3;
                }
                if(Freitag_ende3.length() % 2 != 0) {
                    Freitag_ende3 = "0" + Freitag_ende3;
                }
                if(Freitag_start4.length() % 2 != 0) {
                    Freitag_start4 = "0" + Freitag_start4;
                }
                if(Freitag_ende4.length() % 2 != 0) {
                    Freitag_ende4 = "0" + Freitag_ende4;
                }

                // Friday is built the same way and goes to ...14.
                String freitagData = "" + Freitag_start1 + Freitag_ende1 + Freitag_start2 + Freitag_ende2 + Freitag_start3 + Freitag_ende3 + Freitag_start4 + Freitag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_start1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_ende1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_start2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_ende2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_start3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_ende3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_start4 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_ende4 = "" + Integer.toHexString(czaehler);

                if(Samstag_start1.length() % 2 != 0) {
                    Samstag_start1 = "0" + Samstag_start1;
                }
                if(Samstag_ende1.length() % 2 != 0) {
                    Samstag_ende1 = "0" + Samstag_ende1;
                }
                if(Samstag_start2.length() % 2 != 0) {
                    Samstag_start2 = "0" + Samstag_start2;
                }
                if(Samstag_ende2.length() % 2 != 0) {
                    Samstag_ende2 = "0" + Samstag_ende2;
                }
                if(Samstag_start3.length() % 2 != 0) {
                    Samstag_start3 = "0" + Samstag_start3;
                }
                if(Samstag_ende3.length() % 2 != 0) {
                    Samstag_ende3 = "0" + Samstag_ende3;
                }
                if(Samstag_start4.length() % 2 != 0) {
                    Samstag_start4 = "0" + Samstag_start4;
                }
                if(Samstag_ende4.length() % 2 != 0) {
                    Samstag_ende4 = "0" + Samstag_ende4;
                }

                // Saturday is built the same way and goes to ...15.
                String samstagData = "" + Samstag_start1 + Samstag_ende1 + Samstag_start2 + Samstag_ende2 + Samstag_start3 + Samstag_ende3 + Samstag_start4 + Samstag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_start1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_ende1 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_start2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_ende2 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_start3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_ende3 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_start4 = "" + Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_ende4 = "" + Integer.toHexString(czaehler);

                if(Sonntag_start1.length() % 2 != 0) {
                    Sonntag_start1 = "0" + Sonntag_start1;
                }
                if(Sonntag_ende1.length() % 2 != 0) {
                    Sonntag_ende1 = "0" + Sonntag_ende1;
                }
                if(Sonntag_start2.length() % 2 != 0) {
                    Sonntag_start2 = "0" + Sonntag_start2;
                }
                if(Sonntag_ende2.length() % 2 != 0) {
                    Sonntag_ende2 = "0" + Sonntag_ende2;
                }
                if(Sonntag_start3.length() % 2 != 0) {
                    Sonntag_start3 = "0" + Sonntag_start3;
                }
                if(Sonntag_ende3.length() % 2 != 0) {
                    Sonntag_ende3 = "0" + Sonntag_ende3;
                }
                if(Sonntag_start4.length() % 2 != 0) {
                    Sonntag_start4 = "0" + Sonntag_start4;
                }
                if(Sonntag_ende4.length() % 2 != 0) {
                    Sonntag_ende4 = "0" + Sonntag_ende4;
                }

                // Sunday is built the same way and goes to ...16.
                String sonntagData = "" + Sonntag_start1 + Sonntag_ende1 + Sonntag_start2 + Sonntag_ende2 + Sonntag_start3 + Sonntag_ende3 + Sonntag_start4 + Sonntag_ende4;

                // Comet vacations use the same nine-value layout as Blue, with eight entries
                // instead of six.
                ArrayList<String> splitData = new ArrayList<>();
                splitData.add(cometDevice.getUrlaub1_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub1_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub1_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub1_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub1_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub1_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub1_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub1_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub1 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub1Temp = cometDevice.getUrlaub1_temp().replace(" ", "");
                urlaub1Temp = urlaub1Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub1Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub1Temp) * 2)) + "");

                urlaub1 += urlaub1Temp;
                // The list is cleared here for the same reason as in the Blue branch: otherwise
                // each entry would carry the previous entry's values.
                splitData.clear();

                splitData.add(cometDevice.getUrlaub2_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub2_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub2_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub2_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub2_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub2_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub2_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub2_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub2 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub2Temp = cometDevice.getUrlaub2_temp().replace(" ", "");
                urlaub2Temp = urlaub2Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub2Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub2Temp) * 2)) + "");

                urlaub2 += urlaub2Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub3_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub3_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub3_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub3_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub3_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub3_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub3_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub3_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub3 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub3Temp = cometDevice.getUrlaub3_temp().replace(" ", "");
                urlaub3Temp = urlaub3Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub3Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub3Temp) * 2)) + "");

                urlaub3 += urlaub3Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub4_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub4_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub4_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub4_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub4_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub4_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub4_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub4_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub4 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub4Temp = cometDevice.getUrlaub4_temp().replace(" ", "");
                urlaub4Temp = urlaub4Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub4Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub4Temp) * 2)) + "");

                urlaub4 += urlaub4Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub5_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub5_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub5_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub5_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub5_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub5_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub5_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub5_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub5 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub5Temp = cometDevice.getUrlaub5_temp().replace(" ", "");
                urlaub5Temp = urlaub5Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub5Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub5Temp) * 2)) + "");

                urlaub5 += urlaub5Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub6_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub6_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub6_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub6_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub6_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub6_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub6_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub6_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub6 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub6Temp = cometDevice.getUrlaub6_temp().replace(" ", "");
                urlaub6Temp = urlaub6Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub6Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub6Temp) * 2)) + "");

                urlaub6 += urlaub6Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub7_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub7_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub7_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub7_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub7_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub7_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub7_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub7_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub7 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub7Temp = cometDevice.getUrlaub7_temp().replace(" ", "");
                urlaub7Temp = urlaub7Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub7Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub7Temp) * 2)) + "");

                urlaub7 += urlaub7Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub8_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub8_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub8_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub8_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub8_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub8_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub8_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub8_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub8 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub8Temp = cometDevice.getUrlaub8_temp().replace(" ", "");
                urlaub8Temp = urlaub8Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub8Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub8Temp) * 2)) + "");

                urlaub8 += urlaub8Temp;
                splitData.clear();

                // Child-Safety
                String kinderData;
                // Comet child safety takes three bytes: "800000" when enabled and "000000"
                // otherwise. Only the top bit of the first byte carries the setting.
                if (cometDevice.getKindersicherung().equals("1")) {
                    kinderData = "800000";
                } else {
                    kinderData = "000000";
                }

                // temperaturData is one block sent to a single characteristic. It starts with a
                // fixed "8080", then holds spar, komfort and offset, and ends with another fixed
                // "8080". The order of the appends is the order on the wire, and spar comes before
                // komfort here.
                String temperaturData = "8080";
                String temp = cometDevice.getSparTemperatur().replace(" ", "");
                temp = temp.replace(getString(R.string.string_gradCelsius), "");
                // Spar is doubled and truncated like the other temperatures, so 17 becomes 34, and
                // it is appended straight after the leading "8080".
                temp = hexByteStringFromString(((int) (Double.parseDouble(temp) * 2)) + "");
                temperaturData += (temp);
                temp = cometDevice.getKomfortTemperatur().replace(" ", "");
                temp = temp.replace(getString(R.string.string_gradCelsius), "");
                // Komfort follows spar in the block, using the same half-degree unit.
                temp = hexByteStringFromString(((int) (Double.parseDouble(temp) * 2)) + "");
                temperaturData += (temp);

                // The Comet offset uses the same two's complement handling as the Blue offset. The
                // doubled value is cut to its last two hex digits when negative and padded when
                // its length is odd, and the result follows spar and komfort in temperaturData.
                temp = Integer.toHexString((int) (Double.parseDouble(cometDevice.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), "")) * 2));
                if (Double.parseDouble(cometDevice.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), "")) < 0) {
                    temp = temp.substring(temp.length() - 2);
                }
                if (temp.length() % 2 != 0) {
                    temp = "0" + temp;
                }
                temperaturData += (temp);

                temperaturData += ("8080");

                // Pin speichern
                dbHandler.openDatabase();
                dbHandler.update("comet",
                        new String[]{"pin"},
                        new String[]{(cometDevice.getPin() + "")},
                        "_id = " + cometDevice.getId());
                dbHandler.close();

                setCometPin(cometDevice.getPin());

                // Comet has a single UUID set under the 47e9ee00 service, so newDevice and newPlug
                // play no part. The date goes to ...01 using the same minute-first layout as the
                // other devices.
                writeDataToCharacteristic(dateTimeData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee01-47e9-11e4-8939-164230d1df67");

                // Monday to Sunday go to ...10 to ...16, each as 16 hex characters of ten-minute
                // step counts.
                writeDataToCharacteristic(montagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee10-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(dienstagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee11-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(mittwochData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee12-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(donnerstagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee13-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(freitagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee14-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(samstagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee15-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(sonntagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee16-47e9-11e4-8939-164230d1df67");

                // Vacations 1 to 8 go to ...20 to ...27, child safety to ...2a and the temperature
                // block to ...2b.
                writeDataToCharacteristic(urlaub1,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee20-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub2,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee21-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub3,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee22-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub4,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee23-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub5,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee24-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub6,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee25-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub7,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee26-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub8,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee27-47e9-11e4-8939-164230d1df67");

                writeDataToCharacteristic(kinderData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee2a-47e9-11e4-8939-164230d1df67");

                writeDataToCharacteristic(temperaturData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee2b-47e9-11e4-8939-164230d1df67");
                
                // Comet ends without a closing "1337" write.
                doneTransfering = 1;
                break;
            }
            default:
                break;
        }
    }

}
