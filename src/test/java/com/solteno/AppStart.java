/*
 * Drives the app step by step on Robolectric's main looper, idling it explicitly after each stage
 * so that posted work has run before anything is drawn. The order matters: startup initializers,
 * then the launcher activity and its screenshot, then the preference and overlay setup that the
 * listener service runs under, then the posted notifications and the lock-screen screenshot. save
 * measures a view to 1080×1920 if it has no size yet, draws it into a bitmap and writes a PNG.
 */
package com.solteno;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.solteno.lockscreennotificationsios.MainActivity;
import com.solteno.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the application, the main screen from the launcher
 * intent, then the notification listener with two notifications of another app on its lock screen.
 * Saves target/main-screen.png and target/lock-screen.png. Not a test: it asserts nothing, and the
 * normal test run skips it (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the androidx startup provider under its package-based authority, so its
        // initializers run before any activity is built.
        Robolectric.setupContentProvider(InitializationProvider.class,
                context.getPackageName() + ".androidx-startup");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() moves the activity through create, start and resume to visible, so its layout is
        // inflated and attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        save(main.getWindow().getDecorView(), "main-screen.png");

        // commit writes synchronously, so the flag is stored before the service below is created.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("lock_screen_enable", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();
        // buildService().create() runs only onCreate, so the start command is delivered by hand
        // with start id 1.
        service.onStartCommand(null, 0, 1);
        // The listener is not bound by the system here, so the connection callback is also called
        // directly.
        service.onListenerConnected();
        for (int i = 1; i <= 2; i++) {
            Notification notification = new Notification.Builder(context, "messages")
                    .setSmallIcon(android.R.drawable.sym_def_app_icon)
                    .setContentTitle("Message " + i).setContentText("Hello from another app, " + i)
                    .setWhen(System.currentTimeMillis()).build();
            service.onNotificationPosted(sbn(service, i, notification));
        }
        // Ten rounds of 600 ms give six seconds of main-looper time. Each round also drains the
        // loader thread's looper, so work handed back and forth between the two threads can
        // settle.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(NotificationListener.LOADER_THREAD.getLooper()).idle();
        }
        save(service.lockScreenView, "lock-screen.png");
    }

    private static android.service.notification.StatusBarNotification sbn(NotificationListener service,
            int id, Notification notification) {
        // The shadow registers the notification and returns its key; the matching
        // StatusBarNotification is then looked up among the active ones, and null is returned if
        // none matches.
        String key = shadowOf(service).addActiveNotification("com.example.messages", id, notification);
        for (android.service.notification.StatusBarNotification s : service.getActiveNotifications()) {
            if (s.getKey().equals(key)) return s;
        }
        return null;
    }

    private static void save(View view, String name) throws Exception {
        // A width of 0 means the view was never laid out, for example when it has no window, so it
        // is measured exactly to 1080×1920 first.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
