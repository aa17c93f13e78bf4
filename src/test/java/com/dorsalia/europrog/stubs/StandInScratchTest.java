package com.dorsalia.europrog.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import com.dorsalia.europrog.app.BluetoothHandler;
import com.dorsalia.europrog.app.BuildConnectionActivity;
import com.dorsalia.europrog.app.MenuActivity;
import com.dorsalia.europrog.app.R;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StandInScratchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MenuActivity.class).setup();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothRange.reset();
        BluetoothRange.prepareHost(app);
        BluetoothRange.putDefaultDevicesInRange();
        BluetoothHandler service = Robolectric.setupService(BluetoothHandler.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothHandler.class), service.onBind(null));
    }

    private static boolean waitFor(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                System.out.println("OK: " + what);
                return true;
            }
            Thread.sleep(50);
        }
        System.out.println("TIMEOUT: " + what);
        return false;
    }

    private BuildConnectionActivity last;
    private void connect(int deviceNumber, String expectedActivity) throws Exception { connect(deviceNumber, expectedActivity, null); }
    private ShadowActivity.IntentForResult connect(int deviceNumber, String expectedActivity, String pinToType) throws Exception {
        Intent intent = new Intent(app, BuildConnectionActivity.class);
        intent.putExtra("DeviceNumber", Integer.valueOf(deviceNumber));
        intent.putExtra("Change", Integer.valueOf(0));
        intent.putExtra("RoomID", Integer.valueOf(1));
        intent.putExtra("ToDetail", Integer.valueOf(0));
        BuildConnectionActivity activity = Robolectric.buildActivity(BuildConnectionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.OnLineModus).performClick();
        ListView list = activity.findViewById(R.id.LeDeviceListView);
        assertEquals(true, waitFor("row listed " + deviceNumber, () -> list.getAdapter().getCount() > 0));
        System.out.println("row: " + list.getAdapter().getItem(0));
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        last = activity;
        if (pinToType != null) {
            boolean asked = waitFor("PIN dialog", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                    && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(true, asked);
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            android.widget.EditText input = findEdit(d.getWindow().getDecorView());
            input.setText(pinToType);
            d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowActivity shadow = shadowOf(activity);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor("activity started " + deviceNumber, () -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        assertNotNull("nothing started for " + deviceNumber, started[0]);
        System.out.println("started: " + started[0].intent.getComponent().getClassName() + " request " + started[0].requestCode + " extras " + started[0].intent.getExtras());
        assertEquals(expectedActivity, started[0].intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        for (DeviceStandIn d : BluetoothRange.devices()) {
 System.out.println(d.getName() + " writes to PIN: " + (d instanceof PlugStandIn ? d.writesTo(PlugStandIn.PIN).size() : d instanceof CometStandIn ? d.writesTo(CometStandIn.PIN).size() : 0));
        }
        return started[0];
    }

    private static android.widget.EditText findEdit(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { android.widget.EditText e = findEdit(g.getChildAt(i)); if (e != null) return e; }
        }
        return null;
    }

    @Test public void cometWrongPinThenRight() throws Exception {
        ((CometStandIn) BluetoothRange.find("00:11:22:33:44:03")).setPin("123456");
        ShadowActivity.IntentForResult r = connect(3, "DeviceSettingsActivity", "123456");
        com.dorsalia.europrog.app.ModelComet m = (com.dorsalia.europrog.app.ModelComet) r.intent.getSerializableExtra("Device");
        System.out.println("comet: " + m.getDatum() + " | " + m.getMontag_start1() + " | " + m.getKomfortTemperatur() + " | pin " + m.getPin());
        System.out.println("comet PIN writes: " + BluetoothRange.find("00:11:22:33:44:03").writesTo(CometStandIn.PIN).size());
        last.findViewById(R.id.Quit).performClick();
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("after quit: " + shadowOf(last).getNextStartedActivityForResult());
    }

    @Test public void plugWrongPinThenRight() throws Exception {
        ((PlugStandIn) BluetoothRange.find("00:11:22:33:44:00")).setPin("4711");
        connect(0, "DeviceSettingsActivity", "4711");
        System.out.println("plug PIN writes: " + BluetoothRange.find("00:11:22:33:44:00").writesTo(PlugStandIn.PIN).size()
             + " flags " + java.util.Arrays.toString(BluetoothRange.find("00:11:22:33:44:00").memory(PlugStandIn.FLAGS)));
    }

    @Test public void tempValues() throws Exception {
        ShadowActivity.IntentForResult r = connect(1, "DeviceSettingsActivity", null);
        com.dorsalia.europrog.app.ModelTemp m = (com.dorsalia.europrog.app.ModelTemp) r.intent.getSerializableExtra("Device");
        System.out.println("temp: " + m.getDatum() + " | " + m.getMontag_start1() + " | " + m.getKomfortTemperatur() + " | " + m.getTitel() + " | " + m.getSeriennummer());
    }

    @Test public void plug() throws Exception { connect(0, "DeviceSettingsActivity"); }
    @Test public void temp() throws Exception { connect(1, "DeviceSettingsActivity"); }
    @Test public void blue() throws Exception { connect(2, "ChooseProfileActivity"); }
    @Test public void comet() throws Exception { connect(3, "DeviceSettingsActivity"); }
}
