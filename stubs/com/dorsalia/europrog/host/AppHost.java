package com.dorsalia.europrog.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.dorsalia.europrog.app.BluetoothHandler;
import com.dorsalia.europrog.stubs.BluetoothRange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the part of Android that Robolectric leaves to its caller: the launcher, the
 * activity stack (an activity started from another is created, a finished one hands its result
 * back to the one below it before that one restarts, as Android does for apps that target SDK
 * 29 or lower), the app's BluetoothHandler service bound to whoever binds it (a new instance
 * once the last binding is gone, as Android destroys an unbound service), the permissions the
 * user grants, and the Bluetooth stand-ins in range. Intents that no activity of the app handles
 * (the browser, a PDF viewer) are only recorded.
 */
public class AppHost {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ArrayList<Entry> stack = new ArrayList<>();
    private final ArrayList<Intent> outsideIntents = new ArrayList<>();
    private ServiceController<BluetoothHandler> service;
    private int unbindings;

    /**
     * Starts the app as the launcher does: the activity the manifest names as launcher, with the
     * permissions it asks for granted and the device stand-ins in range.
     */
    public static AppHost start() throws Exception {
        AppHost host = new AppHost();
        PackageInfo info = host.app.getPackageManager().getPackageInfo(host.app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(host.app).grantPermissions(info.requestedPermissions);
        BluetoothRange.reset();
        BluetoothRange.prepareHost(host.app);
        BluetoothRange.putDefaultDevicesInRange();
        host.newService();
        host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()), -1);
        host.settle();
        return host;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Waits until the activity on top is of the given class and returns it.
     */
    public <T extends Activity> T top(Class<T> type) {
        if (!waitFor(() -> type.isInstance(top()), 30000)) {
            throw new AssertionError("Expected " + type.getSimpleName() + " on top, found " + top());
        }
        return type.cast(top());
    }

    public List<Intent> outsideIntents() {
        return outsideIntents;
    }

    public BluetoothHandler service() {
        return service.get();
    }

    /**
     * Runs what is due on the main thread and follows the activities started and finished,
     * until nothing changes.
     */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            ShadowActivity.IntentForResult started;
            while (!stack.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                open(started.intent, started.requestCode);
                changed = true;
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                closeTop();
                changed = true;
            }
        }
        recycleUnboundService();
    }

    /**
     * Lets the app's own threads work and the main thread's clock run along, settling the main
     * thread, until the condition holds.
     */
    public boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The back key, as the user presses it.
     */
    public void back() {
        top().onBackPressed();
        settle();
    }

    /**
     * The screen goes off and on again: the activity on top stops and starts again.
     */
    public void screenOffAndOn() {
        stack.get(stack.size() - 1).controller.pause().stop().restart().resume();
        settle();
    }

    /**
     * Draws the screen on top into a PNG file.
     */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void open(Intent intent, int requestCode) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            outsideIntents.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        if (below != null) {
            below.controller.stop();
        }
    }

    private void closeTop() {
        Entry finished = stack.remove(stack.size() - 1);
        Activity gone = finished.controller.get();
        finished.controller.pause();
        if (!stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            if (finished.requestCode >= 0) {
                ShadowActivity result = shadowOf(gone);
                ReflectionHelpers.callInstanceMethod(Activity.class, below.controller.get(), "onActivityResult",
                        ClassParameter.from(int.class, finished.requestCode),
                        ClassParameter.from(int.class, result.getResultCode()),
                        ClassParameter.from(Intent.class, result.getResultIntent()));
            }
            below.controller.restart().resume();
        }
        finished.controller.stop().destroy();
        dropBindingsOf(gone);
    }

    private void newService() {
        service = Robolectric.buildService(BluetoothHandler.class).create();
        Intent intent = new Intent(app, BluetoothHandler.class);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.get().onBind(intent));
    }

    /**
     * Android removes the bindings of a destroyed activity, and logs each as leaked.
     */
    private void dropBindingsOf(Activity gone) {
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            for (Field field : connection.getClass().getDeclaredFields()) {
                if (field.getName().startsWith("this$")) {
                    field.setAccessible(true);
                    try {
                        if (field.get(connection) == gone) {
                            Log.e("ActivityThread", "Activity " + gone.getClass().getName() + " has leaked ServiceConnection "
                                    + connection + " that was originally bound here");
                            app.unbindService(connection);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private void recycleUnboundService() {
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        if (unbound != unbindings && shadowOf(app).getBoundServiceConnections().isEmpty()) {
            unbindings = unbound;
            service.destroy();
            newService();
        }
    }
}
