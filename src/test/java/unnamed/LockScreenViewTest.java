/*
 * Robolectric tests that build NotificationListener as a service, connect it, and drive the
 * LockScreenView it exposes through real touch, click and preference changes. start creates and
 * connects the service, then caches its view, and the other helpers act on that cached view.
 * settle advances both the main looper and NotificationListener.LOADER_THREAD, so work handed
 * between the two threads moves forward. post puts a notification in the shadow's active list and
 * delivers it by hand. unlocked counts as unlocked only when the unlock broadcast was sent and the
 * view has also been torn down.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.bumptech.glide.Glide;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.notification.NotificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock view as NotificationListener builds and shows it: background, swipe, passcode,
 * notification list and camera shortcut.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenViewTest {
    private Application app;
    /**
     * Both fields stay null until start runs, so every test must call start before using a helper
     * that touches the service or the view.
     */
    private NotificationListener service;
    private LockScreenView view;

    @Before
    public void setUp() {
        // Clears the static PreferencesHolder.instance before each test, so no value held by an
        // earlier test carries over into this one.
        PreferencesHolder.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Grants the overlay permission in Robolectric's settings shadow before any service is
        // built.
        ShadowSettings.setCanDrawOverlays(true);
        prefs().putBoolean("lock_screen_enable", true).commit();
    }

    @After
    public void tearDown() {
        Glide.tearDown(); // no load of this test reaches the next one
    }

    private android.content.SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app).edit();
    }

    private void start(String passCode) {
        // A null passCode leaves security off; otherwise both keys are committed before the
        // service is created, so they are already stored when it connects.
        if (passCode != null) prefs().putBoolean("lock_with_security", true).putString("pass_code_saved", passCode).commit();
        // The service is built, connected and only then read for lockScreenView; the final settle
        // gives startup work 700 ms of looper time.
        service = Robolectric.buildService(NotificationListener.class).create().get();
        service.onListenerConnected();
        view = service.lockScreenView;
        settle(700);
    }

    /**
     * Splits the time into five equal main-looper steps and idles the loader thread after each
     * one. For example, 700 ms gives five steps of 140 ms, and 20 ms gives steps of 4 ms because
     * of integer division.
     */
    private void settle(long ms) {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(ms / 5, TimeUnit.MILLISECONDS);
            shadowOf(NotificationListener.LOADER_THREAD.getLooper()).idle();
        }
    }

    /**
     * Polls at most 200 times, sleeping 20 ms in real time and settling 20 ms each round, so
     * roughly four seconds at most. The final assert makes a condition that never came true fail
     * the test.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            settle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Adds the notification to the shadow's active list, then finds the StatusBarNotification with
     * the returned key and passes it to onNotificationPosted itself. The returned key is what
     * tests later cancel or look for.
     */
    private String post(String pkg, int id, String title, PendingIntent intent) {
        Notification n = new Notification.Builder(app, "messages").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(title + " text").setContentIntent(intent).build();
        String key = shadowOf(service).addActiveNotification(pkg, id, n);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) service.onNotificationPosted(sbn);
        }
        return key;
    }

    private List<String> activeKeys() {
        List<String> keys = new ArrayList<>();
        for (StatusBarNotification sbn : service.getActiveNotifications()) keys.add(sbn.getKey());
        return keys;
    }

    /**
     * Forces a measure and layout 4000 px tall at the current width so rows far down get holders.
     * The cast to T is unchecked, and the result is null for a position that was not laid out.
     */
    private <T> T row(int position) {
        view.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(view.recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.recyclerView.layout(0, 0, view.recyclerView.getWidth(), 4000);
        return (T) view.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Sends down, move and up with one timestamp at x 10. Down is at y 400 and the other two at
     * 400 minus up, so swipe(10) ends at 390 and swipe(300) ends at 100.
     */
    private void swipe(float up) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.swipeButton.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 400 : 400 - up, 0));
        }
        settle(100);
    }

    private void type(String code) {
        int[] keys = {ViewIds.button_0, ViewIds.button_1, ViewIds.button_2, ViewIds.button_3, ViewIds.button_4,
                ViewIds.button_5, ViewIds.button_6, ViewIds.button_7, ViewIds.button_8, ViewIds.button_9};
        // Each digit maps to its button through c - '0', so '7' indexes keys[7]; a non-digit
        // character would fall outside the array.
        for (char c : code.toCharArray()) view.passCodeScreen.findViewById(keys[c - '0']).performClick();
    }

    /**
     * The first broadcast with the unlock action aimed at the launcher package decides the result.
     * It is true only if the service has also stopped showing the lock screen and the view is
     * detached.
     */
    private boolean unlocked() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.solteno.SCREEN_UNLOCK".equals(i.getAction()) && "com.solteno.launcherios".equals(i.getPackage())) {
                return !service.lockScreenShowing && !view.isAttachedToWindow();
            }
        }
        return false;
    }

    /**
     * Draws the background into a 4x4 bitmap and reads the centre pixel with alpha masked off. -1
     * marks a missing background and can never equal a masked RGB value.
     */
    private static int colour(View v) {
        if (v.getBackground() == null) return -1;
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        v.getBackground().setBounds(0, 0, 4, 4);
        v.getBackground().draw(new Canvas(b));
        return b.getPixel(2, 2) & 0xFFFFFF;
    }

    /**
     * Writes an 8x8 single-colour PNG into the app's files directory and returns its absolute
     * path, ready to store in a preference.
     */
    private String png(String name, int colour) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private PendingIntent intent(String action) {
        // The action's hashCode is the request code, so different actions give PendingIntents that
        // are told apart.
        return PendingIntent.getActivity(app, action.hashCode(), new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void backgroundShowsStoredImageOrDefaultAndReloadsOnKeyChange() throws Exception {
        start(null);
        // Polls because the image is not in place right after start; with nothing stored, the
        // default colour is expected.
        waitFor(() -> colour(view.lockScreenImageView) == 0x2F6FD6);
        assertEquals(0x1C1C1E, colour(view.passCodeBackground)); // no passcode, no music: no blur

        // Committing new image paths and a passcode while the view is showing must make it reload
        // both images without a restart.
        prefs().putString("lock_screen_image", png("lock.png", Color.RED))
                .putString("lock_screen_image_blur", png("blur.png", Color.BLUE))
                .putBoolean("lock_with_security", true).putString("pass_code_saved", "1234").commit();
        waitFor(() -> colour(view.lockScreenImageView) == 0xFF0000 && colour(view.passCodeBackground) == 0x0000FF);

        // stored files that can't be read fall back to the defaults
        prefs().putString("lock_screen_image", "/missing/lock.png").putString("lock_screen_image_blur", "/missing/blur.png").commit();
        // With the passcode now on, missing files make the passcode background fall back to its
        // own default rather than the plain 0x1C1C1E.
        waitFor(() -> colour(view.lockScreenImageView) == 0x2F6FD6 && colour(view.passCodeBackground) == 0x7E8FA6);
    }

    @Test
    public void swipeUpUnlocksWithoutPasscodeAndCollapsesTheGroups() {
        start(null);
        post("com.example.chat", 1, "A1", null);
        post("com.example.chat", 2, "A2", null);
        settle(700);
        ((GroupViewHolder) row(1)).itemView.performClick();
        // Tapping the first group row expands it, which the later unlock is expected to undo.
        assertEquals(1, view.notificationAdapter.expandedGroups.size());
        // A 10 px swipe is too short to unlock, so the lock screen stays.
        swipe(10);
        assertTrue(service.lockScreenShowing);

        swipe(300);
        assertTrue(unlocked());
        assertTrue(view.notificationAdapter.expandedGroups.isEmpty());
        // Unlocking also makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void swipeAsksForThePasscodeAndAWrongCodeVibratesAndClears() throws Exception {
        start("1234");
        swipe(300);
        assertEquals(View.VISIBLE, view.passCodeScreen.getVisibility());
        assertEquals(View.VISIBLE, view.passCodeBackground.getVisibility());
        // Four digits fill every dot before the wrong-code handling starts.
        type("1111");
        assertEquals(4, view.passCodeScreen.passCodeView.fillCount);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The wrong code triggers a 68 ms vibration; after a further 300 ms the input and dots are
        // cleared.
        waitFor(() -> shadowOf(vibrator).getMilliseconds() == 68);
        settle(300);
        assertEquals("", view.passCodeScreen.passCodeInput);
        assertEquals(0, view.passCodeScreen.passCodeView.fillCount);
        assertFalse(unlocked());

        type("1234");
        settle(300);
        assertTrue(unlocked());
    }

    @Test
    public void withPasscodeATappedNotificationOpensAfterTheRightCodeAndCancelDropsIt() {
        // With a passcode set, tapping a notification shows the passcode screen instead of opening
        // it straight away.
        start("4321");
        post("com.example.chat", 1, "Hi", intent("com.example.OPEN"));
        settle(700);
        ((GroupViewHolder) row(1)).itemView.performClick();
        settle(100);
        assertEquals(View.VISIBLE, view.passCodeScreen.getVisibility());
        type("12");
        View delete = view.passCodeScreen.deleteCancelButton;
        // Each delete press removes one digit: 2 digits become 1, then 0. With nothing left, the
        // button reads Cancel, and a third press dismisses the screen.
        delete.performClick();
        assertEquals(1, view.passCodeScreen.passCodeView.fillCount);
        delete.performClick();
        assertEquals(app.getString(android.R.string.cancel), view.passCodeScreen.deleteCancelButton.getText().toString());
        delete.performClick();
        // no draw pass runs here: step the fade's frames by hand
        Animation fade = view.passCodeScreen.getAnimation();
        // Stepping the fade from 0 to 300 ms ends it, which is what sets the screen to GONE here.
        fade.getTransformation(0, new Transformation());
        fade.getTransformation(300, new Transformation());
        assertEquals(View.GONE, view.passCodeScreen.getVisibility());
        // Cancel drops the pending notification, so nothing is started.
        assertNull(view.pendingNotification);
        assertNull(shadowOf(app).getNextStartedActivity());

        ((GroupViewHolder) row(1)).itemView.performClick();
        settle(100);
        type("4321");
        settle(300);
        // The right code sends the tapped notification's own intent and then unlocks.
        assertEquals("com.example.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(unlocked());
    }

    @Test
    public void groupsShowTheirNotificationsAndExpandAndCollapse() {
        // Installs a package with a label and icon so the chat group header can show "Chat" and a
        // green ColorDrawable.
        PackageInfo chatApp = new PackageInfo();
        chatApp.packageName = "com.example.chat";
        chatApp.applicationInfo = new ApplicationInfo();
        chatApp.applicationInfo.packageName = chatApp.packageName;
        chatApp.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(chatApp);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.chat", new ColorDrawable(Color.GREEN));
        start(null);
        post("com.example.chat", 1, "First", null);
        post("com.example.chat", 2, "Second", null);
        post("com.example.chat", 3, "Third", null);
        post("com.example.mail", 4, "Mail", null);
        settle(700);
        // Three chat notifications share one group and mail gets its own.
        assertEquals(4, view.notificationAdapter.getItemCount()); // header, 2 groups, footer
        assertEquals(View.VISIBLE, view.notificationContainer.getVisibility());
        GroupViewHolder chat = row(1);
        assertEquals("Chat", chat.appNameText.getText().toString());
        assertFalse(chat.timeText.getText().toString().isEmpty());
        assertTrue(chat.iconView.getDrawable() instanceof ColorDrawable);
        assertEquals("First", chat.titleText.getText().toString());
        assertEquals("First text", chat.contentText.getText().toString());
        // The chat header shows the first notification and a count of 3; the mail group has no
        // children, so its count is hidden.
        assertEquals(app.getString(StringRes.more_notifications, 3), chat.countText.getText().toString());
        assertEquals(View.GONE, ((GroupViewHolder) row(2)).countText.getVisibility()); // mail: no children

        chat.itemView.performClick();
        settle(400);
        // Expanding chat inserts its two other notifications under it, taking the count from 4 to
        // 6.
        assertEquals(6, view.notificationAdapter.getItemCount());
        assertEquals("Second", ((ChildViewHolder) row(2)).binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, ((GroupViewHolder) row(1)).revealSection.getVisibility());
        ((GroupViewHolder) row(1)).itemView.performClick();
        settle(400);
        assertEquals(4, view.notificationAdapter.getItemCount());

        // With hide_contents on, the title is hidden and the count text uses the
        // number_notifications string for 3.
        prefs().putBoolean("hide_contents", true).commit(); // only the count shows
        settle(700);
        assertEquals(View.GONE, ((GroupViewHolder) row(1)).titleText.getVisibility());
        assertEquals(app.getString(StringRes.number_notifications, 3), ((GroupViewHolder) row(1)).countText.getText().toString());

        // The collapsed chat stack has extra bottom padding; rebinding the same holder to the
        // single mail row must reset it to padding_item.
        GroupViewHolder stack = row(1); // the collapsed chat stack's holder, recycled for the single mail row
        int padding = app.getResources().getDimensionPixelSize(DimenRes.padding_item);
        assertTrue(stack.backgroundView.getPaddingBottom() > padding);
        view.notificationAdapter.bindViewHolder(stack, 2);
        assertEquals(padding, stack.backgroundView.getPaddingBottom());
    }

    @Test
    public void aNotificationInThePlaceOfAnotherShowsItsOwnText() {
        start(null);
        String chat = post("com.example.chat", 1, "Hi", null);
        settle(700);
        // The mail notification then takes the row the cancelled chat one had; the row must show
        // Mail, not leftover text.
        service.cancelNotification(chat);
        post("com.example.mail", 2, "Mail", null);
        settle(700);
        assertEquals("Mail", ((GroupViewHolder) row(1)).titleText.getText().toString());
    }

    @Test
    public void tapOpensTheNotificationOrItsAppWhenTheIntentIsGone() {
        start(null);
        post("com.example.chat", 1, "Hi", intent("com.example.OPEN"));
        PendingIntent cancelled = intent("com.example.GONE");
        // The mail notification's intent is cancelled before posting, so opening it has to fall
        // back to its app.
        cancelled.cancel();
        post("com.example.mail", 2, "Mail", cancelled);
        settle(700);
        ((GroupViewHolder) row(1)).itemView.performClick();
        settle(100);
        assertEquals("com.example.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(unlocked());

        // A screen-off broadcast shows the lock view again after the first unlock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)); // shown again
        settle(300);
        ((GroupViewHolder) row(2)).itemView.findViewById(ViewIds.open_button).performClick();
        settle(100);
        // With the intent gone, a main-action launch intent is started; its component package must
        // equal this app's own package name.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals(app.getPackageName(), launch.getComponent().getPackageName());
    }

    @Test
    public void clearButtonsCancelARowAGroupAndEverything() {
        start(null);
        post("com.example.chat", 1, "A1", null);
        String a2 = post("com.example.chat", 2, "A2", null);
        String a3 = post("com.example.chat", 3, "A3", null);
        String mail = post("com.example.mail", 4, "Mail", null);
        String news = post("com.example.news", 5, "News", null);
        settle(700);
        ((GroupViewHolder) row(1)).itemView.performClick();
        settle(400);
        ChildViewHolder child = row(2);
        // Children can appear in either order, so the key is chosen from the title the row shows.
        String childKey = child.binding.titleText.getText().toString().equals("A2") ? a2 : a3;
        child.binding.clearButton.performClick();
        assertFalse(activeKeys().contains(childKey));
        assertEquals(4, activeKeys().size());
        ((GroupViewHolder) row(1)).itemView.findViewById(ViewIds.clear_button).performClick();
        assertEquals(List.of(mail, news), activeKeys());
        settle(700);

        // The first press only turns the delete button into clear; the second press cancels
        // everything and empties the adapter.
        view.clearDeleteButton.deleteButton.performClick(); // turns into "clear"
        assertEquals(2, activeKeys().size());
        view.clearDeleteButton.clearButton.performClick();
        assertTrue(activeKeys().isEmpty());
        assertEquals(0, view.notificationAdapter.getDataCount());
    }

    @Test
    public void cameraLongPressStartsTheCameraAndUnlocks() {
        start(null);
        // Without a passcode, a long press starts image capture at once and unlocks.
        view.findViewById(ViewIds.camera_button).performLongClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(unlocked());
    }

    @Test
    public void cameraAfterPasscodeShowsThePermissionScreenWhenTheCameraIsRefused() {
        start("1234");
        // Robolectric now rejects activity starts that no installed activity can handle, so the
        // capture intent cannot be started.
        shadowOf(app).checkActivities(true);
        view.findViewById(ViewIds.camera_button).performLongClick();
        settle(100);
        assertEquals(View.VISIBLE, view.passCodeScreen.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        type("1234");
        settle(300);
        // After the right code, the failed camera start leads to RequestPermissionActivity with
        // the camera action and a toast, and the screen still unlocks.
        Intent permission = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals("EXTRA_CAMERA_PERMISSION", permission.getAction());
        assertEquals(app.getString(StringRes.must_grant_camera_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(unlocked());
    }
}
