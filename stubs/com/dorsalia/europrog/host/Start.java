package com.dorsalia.europrog.host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here: the launcher activity comes up as on a
 * device, and a picture of the screen is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        host.screenshot(new File("target/start.png"));
        System.out.println("Started " + host.top().getClass().getSimpleName() + ", screen saved to target/start.png");
    }
}
