package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README: the start command): Android, played by Robolectric, creates the app from
 * the manifest and launches the launcher activity; the user agrees to the protocol on first run; the
 * app goes on to MainActivity. Prints the texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.run(1000);
        System.out.println("== launcher screen: " + host.current() + " " + host.texts());
        if (AppHost.dialog() != null) host.click("同意");
        Activity main = host.runUntil(MainActivity.class, 10000);
        host.run(2000);
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        for (String text : host.texts()) System.out.println("   " + text);
        host.screenshot(new File("target/screen.png"));
        System.out.println("== screenshot: target/screen.png");
        System.out.println("== requests answered by the stand-in servers: " + host.requests());
        assertTrue(main instanceof MainActivity);
    }
}
