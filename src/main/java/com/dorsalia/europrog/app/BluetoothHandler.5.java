package com.dorsalia.europrog.app;

import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Binder;
import android.view.WindowManager;
import android.widget.EditText;
import java.util.ArrayList;

public class BluetoothHandler extends Service {

    private BluetoothGatt bluetoothGatt;
    private ArrayList<ModelBlue> blueProfiles;
    private ModelPlug plugDevice;
    private ModelComet cometDevice;
    private ModelTemp tempDevice;
    private ArrayList<BluetoothGattCharacteristic> bleQueue;
    private ArrayList<String> bleQueueType;
    boolean newDevice, newPlug;
    private BuildConnectionActivity parent;

    /**
     * Bound clients get the running service itself through this binder.
     */
    public class localBinder extends Binder {
        BluetoothHandler getService(){
            return  BluetoothHandler.this;
        }
    }

    private void showPlugPinWindow() {
        // Dialogs have to be built on the activity's UI thread, and this method may be called from
        // elsewhere.
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(parent);
                alert.setTitle(getString(R.string.string_pin));
                alert.setMessage(getString(R.string.dialog_neuePin));
                final EditText pinInput = new EditText(parent);
                pinInput.setRawInputType(Configuration.KEYBOARD_12KEY);
                alert.setView(pinInput);
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        setPlugPin(pinInput.getText().toString());
                        // The read is queued after the PIN writes and uses the same service as the
                        // branch in setPlugPin.
                        if (newDevice) {
                            readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ef52-47e9-11e4-8939-164230d1df67");
                        } else if (newPlug) {
                            readDataFromCharacteristic("47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef52-47e9-11e4-8939-164230d1df67");
                        } else {
                            readDataFromCharacteristic("0000ef50-0000-1000-8000-00805f9b34fb", "0000ef52-0000-1000-8000-00805f9b34fb");

                        }
                    }
                });
                alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        // Cancelling skips all PIN writes and hands control to the activity.
                        parent.cleanup();
                    }

                });
                AlertDialog dialog = alert.create();
                // This opens the soft keyboard as soon as the dialog shows.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        });
    }

    private void setPlugPin(String pin) {
        // Empty input and the literal "null" both fall back to "000000", which is written as
        // "00000000".
        if (pin == null || pin.equals("") || pin.equals("null")) {
            pin = "000000";
        }
        plugDevice.setPin(pin);
        // The PIN must be a decimal that fits an int or parseInt throws. 123456 becomes "1e240",
        // is padded to "0001e240" and is reversed to "40e20100".
        String pinData = Integer.toHexString(Integer.parseInt(pin));
        while (pinData.length() < 8) {
            pinData = "0" + pinData;
        }
        pinData = LSBfirstWithHexString(pinData);
        sleep(500);
        // newDevice wins over newPlug. In every branch the PIN write is queued before the "1337"
        // write to the matching ...61 characteristic, so keep that order.
        if (newDevice) {
            writeDataToCharacteristic(pinData, "0000df67-0000-1000-8000-00805f9b34fb", "47e9ef62-47e9-11e4-8939-164230d1df67");
            writeDataToCharacteristic("1337", "0000df67-0000-1000-8000-00805f9b34fb", "47e9ef61-47e9-11e4-8939-164230d1df67");
        } else if (newPlug) {
            writeDataToCharacteristic(pinData, "47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef62-47e9-11e4-8939-164230d1df67");
            writeDataToCharacteristic("1337", "47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef61-47e9-11e4-8939-164230d1df67");
        } else {
            writeDataToCharacteristic(pinData, "0000ef50-0000-1000-8000-00805f9b34fb", "0000ef62-0000-1000-8000-00805f9b34fb");
            writeDataToCharacteristic("1337", "0000ef50-0000-1000-8000-00805f9b34fb", "0000ef61-0000-1000-8000-00805f9b34fb");
        }
    }

    private void showCometPinWindow() {
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(parent);
                alert.setTitle(getString(R.string.string_pin));
                alert.setMessage(getString(R.string.dialog_neuePin));
                final EditText pinInput = new EditText(parent);
                pinInput.setRawInputType(Configuration.KEYBOARD_12KEY);
                alert.setView(pinInput);
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        setCometPin(pinInput.getText().toString());
                        readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee01-47e9-11e4-8939-164230d1df67");
                    }
                });
                alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        parent.cleanup();
                    }

                });
                AlertDialog dialog = alert.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        });
    }

    private void setCometPin(String pin) {
        if (pin == null || pin.equals("") || pin.equals("null")) {
            pin = "000000";
        }
        cometDevice.setPin(pin);
        String pinData = Integer.toHexString(Integer.parseInt(pin));
        while (pinData.length() < 8) {
            pinData = "0" + pinData;
        }
        pinData = LSBfirstWithHexString(pinData);
        writeDataToCharacteristic(pinData, "47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee30-47e9-11e4-8939-164230d1df67");
    }

    /**
     * Modus "1" adds 2, plus 16 when switched on. "10" adds 1, "11" adds 9, and the child lock
     * adds 4. For example, 2+16+4=22 is sent as the byte "16".
     */
    public void setPlugFlags(ModelPlug model) {
        int flagData = 0;
        if (model.getModus().equals("1")) {
            flagData += 2;
            if (model.getEingeschaltet().equals("1")) {
                flagData += 16;
            }
        }
        if (model.getModus().equals("10")) {
            flagData++;
        }
        if (model.getModus().equals("11")) {
            flagData++;
            flagData += 8;
        }
        if (model.getKindersicherung().equals("1")) {
            flagData += 4;
        }

        if (newDevice == true) {
            writeDataToCharacteristic(hexByteStringFromString("" + flagData), "0000df67-0000-1000-8000-00805f9b34fb", "47e9ef59-47e9-11e4-8939-164230d1df67");
        } else if (newPlug == true) {
            writeDataToCharacteristic(hexByteStringFromString("" + flagData), "47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef59-47e9-11e4-8939-164230d1df67");
        } else {
            writeDataToCharacteristic(hexByteStringFromString("" + flagData), "0000ef50-0000-1000-8000-00805f9b34fb", "0000ef59-0000-1000-8000-00805f9b34fb");
        }
        // This blocks the calling thread for 500 ms between queuing the flags and the "1337"
        // write.
        sleep(500);
        if (newDevice == true) {
            writeDataToCharacteristic("1337", "0000df67-0000-1000-8000-00805f9b34fb", "47e9ef61-47e9-11e4-8939-164230d1df67");
        } else if (newPlug == true) {
            writeDataToCharacteristic("1337", "47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef61-47e9-11e4-8939-164230d1df67");
        } else {
            writeDataToCharacteristic("1337", "0000ef50-0000-1000-8000-00805f9b34fb", "0000ef61-0000-1000-8000-00805f9b34fb");
        }
    }

    public void setStellaTemp(ModelTemp model) {
        String sparData = model.getSparTemperatur();
        sparData = sparData.replace(" ", "");
        sparData = sparData.replace(getString(R.string.string_gradCelsius), "");
        // Each degree counts as two units, truncated toward zero. For example, 21.5 gives 43, sent
        // as "2b", and 21.7 also gives 43.
        sparData = hexByteStringFromString("" + (int) (Double.parseDouble(sparData) * 2));

        String komfortData = model.getKomfortTemperatur();
        komfortData = komfortData.replace(" ", "");
        komfortData = komfortData.replace(getString(R.string.string_gradCelsius), "");
        komfortData = hexByteStringFromString("" + (int) (Double.parseDouble(komfortData) * 2));

        if (newDevice == true) {
            writeDataToCharacteristic(komfortData, "0000df67-0000-1000-8000-00805f9b34fb", "47e9ff18-47e9-11e4-8939-164230d1df67");
            writeDataToCharacteristic(sparData, "0000df67-0000-1000-8000-00805f9b34fb", "47e9ff19-47e9-11e4-8939-164230d1df67");
        } else {
            writeDataToCharacteristic(komfortData, "0000ff10-0000-1000-8000-00805f9b34fb", "0000ff18-0000-1000-8000-00805f9b34fb");
            writeDataToCharacteristic(sparData, "0000ff10-0000-1000-8000-00805f9b34fb", "0000ff19-0000-1000-8000-00805f9b34fb");
        }
    }

    public void setCometTemp(ModelComet model) {
        // The payload is "8080", then spar, komfort and offset, then "8080". The order differs
        // from setStellaTemp, which writes komfort before spar.
        String temperaturData = "8080";

        String temp = model.getSparTemperatur();
        temp = temp.replace(" ", "");
        temp = temp.replace(getString(R.string.string_gradCelsius), "");
        temperaturData += hexByteStringFromString("" + (int) (Double.parseDouble(temp) * 2));

        temp = model.getKomfortTemperatur();
        temp = temp.replace(" ", "");
        temp = temp.replace(getString(R.string.string_gradCelsius), "");
        temperaturData += hexByteStringFromString("" + (int) (Double.parseDouble(temp) * 2));

        temp = Integer.toHexString((int) (Double.parseDouble(model.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), "")) * 2));
        // negative offsets: keep only the low byte of the two's complement hex value
        if (((Double.parseDouble(model.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), ""))) < 0)) {
            temp = temp.substring(temp.length() - 2);
        }
        // The offset does not go through hexByteStringFromString; its doubled value is written as
        // plain hex. A positive 2.0 becomes 4, then "4", padded to "04". A negative -1.5 becomes
        // -3, which Integer.toHexString gives as "fffffffd", cut to "fd".
        if ((temp.length() % 2) != 0) {
            temp = "0" + temp;
        }
        temperaturData += temp;

        temperaturData += "8080";

        writeDataToCharacteristic(temperaturData, "47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee2b-47e9-11e4-8939-164230d1df67");
    }

    private void sleep(int millis){
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * bleQueue and bleQueueType are parallel lists, so every add to one must be matched by an add
     * to the other at the same index. getService returns null for a service the device lacks,
     * which makes this throw a NullPointerException.
     */
    private void writeDataToCharacteristic(final String data, final String sUUID, final String cUUID) {
        byte[] hexData = hexStringToByteArray(data);
        final BluetoothGattCharacteristic newCharacteristic = bluetoothGatt.getService(java.util.UUID.fromString(sUUID)).getCharacteristic(java.util.UUID.fromString(cUUID));
        newCharacteristic.setValue(hexData);
        bleQueue.add(newCharacteristic);
        bleQueueType.add("write");
    }

    private void readDataFromCharacteristic(final String sUUID, final String cUUID) {
        final BluetoothGattCharacteristic newCharacteristic = bluetoothGatt.getService(java.util.UUID.fromString(sUUID)).getCharacteristic(java.util.UUID.fromString(cUUID));
        bleQueue.add(newCharacteristic);
        bleQueueType.add("read");
    }

    /**
     * Odd-length input is left-padded with "0". Non-hex characters make Character.digit return -1,
     * which corrupts that byte.
     */
    public static byte[] hexStringToByteArray(String s) {
        while ((s.length() % 2) != 0) {
            s = "0" + s;
        }
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Each pair of decimal digits becomes one hex byte, so "43" gives "2b". A value of 120 is
     * padded to "0120" and gives "0114". Input must be decimal digits only or parseInt throws.
     */
    public String hexByteStringFromString(String string){
        while ((string.length()%2) != 0){
            string = "0" + string;
        }
        String[] array = new String[string.length() / 2];
        for (int i = 0; i < array.length; i++){
            array[i] = string.substring(2*i, 2*i+2);
        }

        String result = "";
        for (String aStellaData : array) {
            int data = Integer.parseInt(aStellaData);

            if (data < 16) {
                result += "0" + Integer.toHexString(data);
            } else {
                result += Integer.toHexString(data);
            }
        }
        return result;
    }

    /**
     * This reverses the order of the two-character bytes, so "0001e240" becomes "40e20100". With
     * an odd length the last character is dropped, which is why callers pad to an even length
     * first.
     */
    public String LSBfirstWithHexString(String string){
        int i;
        String[] splitData = new String[string.length()/2];
        for (i = 0; i < splitData.length; i++){
            splitData[i] = string.substring(i*2,i*2+2);
        }
        string = "";
        for (i = splitData.length-1; i >= 0; i--){
            string += splitData[i];
        }
        return string;
    }

    /**
     * 930 becomes "0930" and then "09:30". 128 and 128128 both show as "00:00". Only the first
     * four digits are used, so 12345 gives "12:34".
     */
    private String getTimeStringFromInt(int number) {
        String time = "" + number;
        if (time.equals("128128") || time.equals("128")) {
            time = "0";
        }
        while (time.length() < 4) {
            time = "0" + time;
        }
        time = time.substring(0, 2) + ":" + time.substring(2,4);
        return time;
    }

    public void setPlugDevice(ModelPlug device) {
        plugDevice = device;
    }

    public void setTempDevice(ModelTemp device) {
        tempDevice = device;
    }

    public void setBlueProfiles(ArrayList<ModelBlue> profiles) {
        blueProfiles = profiles;
    }

    public void setCometDevice(ModelComet device) {
        cometDevice = device;
    }
}
