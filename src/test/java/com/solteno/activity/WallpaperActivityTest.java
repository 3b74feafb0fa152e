/*
 * Exercises the wallpaper screen under Robolectric with native graphics, so bitmaps hold real
 * pixels whose centre colour tells which wallpaper is shown. The screen is reached from the main
 * screen's row and taken through the storage permission request, the bundled-tile and gallery
 * previews, the back-button order, and applying a wallpaper. Applying writes a sharp and a blurred
 * file, records their paths in shared preferences and updates a running lock-screen service.
 * Helpers start the activity and idle the main looper, and they poll for work done on other
 * threads. setUp and tearDown reset the static PreferencesHolder.instance and
 * FileCacheHolder.storagePermissionExempt, which otherwise carry over between tests.
 */
package com.solteno.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solteno.lockscreennotificationsios.MainActivity;
import com.solteno.notification.NotificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.FileCacheHolder;
import unnamed.PreferencesHolder;
import unnamed.StringRes;
import unnamed.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallpaper screen: grid, storage permission, previews, gallery pick, back order and apply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {
    /**
     * Plain RGB without alpha, matching rgb(), which masks the alpha byte off.
     */
    private static final int BLUE = 0x2F6FD6, ORANGE = 0xE0722F, GREEN = 0x30A050; // default_1, _3, a photo
    /**
     * Order matters: the permission test compares this array as a list against the request the
     * activity makes.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        PreferencesHolder.instance = null;
    }

    @After
    public void tearDown() {
        // Sets the flag back to its SDK-based value (true on API 33 and up), since the permission
        // test forces it false.
        FileCacheHolder.storagePermissionExempt = Build.VERSION.SDK_INT >= 33;
    }

    private WallpaperActivity start(Intent intent) {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        // 500 ms of fake time lets tasks the activity posts with a delay during startup run before
        // any assertion.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return activity;
    }

    private WallpaperActivity start() {
        return start(new Intent(app, WallpaperActivity.class));
    }

    /** Glide and the save run on their own threads: polls the main looper until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Background threads run in real time while the main looper only advances when idled, so
        // each round sleeps 20 ms and then drains the looper. That allows up to 150 rounds, about
        // 3 s. The final assert makes a timeout fail the test instead of passing silently.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View tile(WallpaperActivity activity, int position) {
        // Positions: 0 is the header, 1 the add-image tile, and 2 onward the bundled tiles.
        // getChildAt indexes laid-out children, so this matches the adapter position only while
        // the grid is unscrolled.
        return ((RecyclerView) activity.findViewById(ViewIds.grid_wallpaper)).getChildAt(position);
    }

    /** The colour at the centre of a bitmap drawable; -1 while none is shown. */
    private static int rgb(Drawable drawable) {
        // Returns -1 while Glide has not yet set a bitmap, which is what await() polls on.
        return drawable instanceof BitmapDrawable ? rgb(((BitmapDrawable) drawable).getBitmap()) : -1;
    }

    private static int rgb(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    private static void assertNear(int expected, int actual) {
        // Compares the blue, green and red bytes in turn with a tolerance of 3. For example,
        // 0x2F6FD6 against 0x2E70D8 differs by 2, 1 and 1 and passes; the failure message is the
        // actual colour in hex.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) <= 3);
        }
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Taps the add-image tile and answers the gallery with a green photo (or with a cancel). */
    private Uri pick(WallpaperActivity activity, boolean cancel) throws Exception {
        // Tile 1 is the add-image tile; it must start a GET_CONTENT request for images that
        // expects a result.
        tile(activity, 1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // Writes an opaque 60x90 green PNG into the cache directory and answers with its file Uri.
        // On cancel the result carries no data, and the returned Uri goes unused.
        Bitmap photo = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF000000 | GREEN);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        shadow.receiveResult(request, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                cancel ? null : new Intent().setData(uri));
        return uri;
    }

    @Test
    public void settingsRowOpensGridWithHeaderAddTileAndBundledWallpapers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ViewIds.wallpaper).performClick();
        WallpaperActivity activity = start(shadowOf(main).getNextStartedActivity());
        RecyclerView grid = activity.findViewById(ViewIds.grid_wallpaper);
        // Four grid items (header, add tile and two bundled tiles) against three pager pages; a
        // later test shows tile 2 opens page 1 and tile 3 opens page 2.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertFalse(tile(activity, 0) instanceof ImageView);
        // The header is not an image tile and spans more than twice a tile's width.
        assertTrue(tile(activity, 0).getWidth() > 2 * tile(activity, 1).getWidth());
        // Tile drawables load asynchronously, so both bundled tiles must show a bitmap before
        // their colours are compared.
        await(() -> rgb(((ImageView) tile(activity, 2)).getDrawable()) != -1
                && rgb(((ImageView) tile(activity, 3)).getDrawable()) != -1);
        assertNear(0x8E8E93, rgb(((ImageView) tile(activity, 1)).getDrawable()));
        assertNear(BLUE, rgb(((ImageView) tile(activity, 2)).getDrawable()));
        assertNear(ORANGE, rgb(((ImageView) tile(activity, 3)).getDrawable()));
    }

    @Test
    public void storagePermissionsAreAskedWith68AndRefusalToasts() {
        // Forces the permission path even on API 33 and up, where the flag would otherwise exempt
        // it.
        FileCacheHolder.storagePermissionExempt = false;
        WallpaperActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(68, request.requestCode);
        assertEquals(java.util.Arrays.asList(STORAGE), java.util.Arrays.asList(request.requestedPermissions));
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // With both granted there is no toast, and the adapter holds the activity's own list
        // object, which == checks as identity.
        activity.onRequestPermissionsResult(68, STORAGE, new int[] {g, g});
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.wallpaperAdapter.wallpapers == activity.wallpaperItems);
        // A single denial is enough for the refusal toast, and so is an empty result from a
        // cancelled dialog.
        activity.onRequestPermissionsResult(68, STORAGE, new int[] {g, d});
        assertEquals(activity.getString(StringRes.required_storage_permission), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.onRequestPermissionsResult(68, new String[0], new int[0]); // dialog cancelled
        assertEquals(activity.getString(StringRes.required_storage_permission), ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(WallpaperActivity.class).setup().destroy(); // unregisters nothing: no crash

        shadowOf(app).grantPermissions(STORAGE[0]); // one of them granted: no request
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void bundledTileShowsItsPagerPageAndBackClosesPreviewsInOrder() throws Exception {
        WallpaperActivity activity = start();
        // Tile 3 opens the lock-screen preview on pager page 2.
        tile(activity, 3).performClick();
        assertEquals(View.VISIBLE, activity.lockScreenPreviewLayout.getVisibility());
        assertEquals(2, activity.viewPager.getCurrentItem());
        // Picking a photo opens the pick preview while the lock preview is still showing.
        pick(activity, false);
        assertEquals(View.VISIBLE, activity.wallpaperPickPreview.getVisibility());
        View back = activity.findViewById(ViewIds.action_back);
        // Back closes the lock-screen preview before the pick preview. Each 300 ms idle lets the
        // closing step finish before visibility is read.
        back.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.lockScreenPreviewLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.wallpaperPickPreview.getVisibility());
        back.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.wallpaperPickPreview.getVisibility());
        assertFalse(activity.isFinishing());
        tile(activity, 2).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // With a preview open, back closes it instead of finishing. Only a back with nothing open
        // finishes, and it does so at once, with no idle.
        back.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyingBundledWallpaperSavesBothStoresThemAndUpdatesRunningLockScreen() throws Exception {
        // Enabling the lock screen and overlay drawing lets onScreenOff show the lock view whose
        // background is watched below.
        prefs.edit().putBoolean("lock_screen_enable", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();
        service.onScreenOff();
        View lockImage = service.lockScreenView.lockScreenImageView;
        await(() -> rgb(lockImage.getBackground()) == BLUE); // no wallpaper stored yet: the default

        WallpaperActivity activity = start();
        tile(activity, 3).performClick();
        activity.findViewById(ViewIds.confirm_button).performClick();
        // The spinner shows while the save runs off the main thread and is hidden again once the
        // activity finishes.
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        await(activity::isFinishing);
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        // Both files live in the app's private "image" directory, and their full paths are what
        // preferences store.
        File dir = app.getDir("image", 0);
        assertEquals(new File(dir, "lock_screen_image.png").getPath(), prefs.getString("lock_screen_image", null));
        assertEquals(new File(dir, "lock_screen_image_blur.png").getPath(), prefs.getString("lock_screen_image_blur", null));
        Bitmap image = decode(prefs.getString("lock_screen_image", null));
        Bitmap blur = decode(prefs.getString("lock_screen_image_blur", null));
        // The saved image is scaled to the screen's short side as width and long side as height.
        assertEquals(activity.minScreenSize, image.getWidth());
        assertEquals(activity.maxScreenSize, image.getHeight());
        assertNear(ORANGE, rgb(image));
        // The blurred file's centre differs from the sharp image's, so it is not just a copy.
        assertTrue(rgb(blur) != rgb(image));
        // The already showing lock view picks up the new image without being recreated.
        await(() -> rgb(lockImage.getBackground()) == rgb(image));

        service.removeLockScreenView(); // unlocked; a second wallpaper replaces the files at the same paths
        activity = start();
        tile(activity, 2).performClick();
        activity.findViewById(ViewIds.confirm_button).performClick();
        await(activity::isFinishing);
        assertNear(BLUE, rgb(decode(prefs.getString("lock_screen_image", null))));
        // The replacement is checked only after the next screen-off. The await waits for the old
        // colour to go before the blue is compared.
        service.onScreenOff();
        await(() -> rgb(lockImage.getBackground()) != rgb(image));
        assertNear(BLUE, rgb(lockImage.getBackground()));
    }

    @Test
    public void addTilePicksFromGalleryShowsThePhotoAndAppliesIt() throws Exception {
        WallpaperActivity activity = start();
        // A cancelled pick leaves no Uri and no preview.
        pick(activity, true);
        assertNull(activity.pickedUri);
        assertEquals(View.GONE, activity.wallpaperPickPreview.getVisibility());
        Uri uri = pick(activity, false);
        assertEquals(uri, activity.pickedUri);
        assertEquals(View.VISIBLE, activity.wallpaperPickPreview.getVisibility());
        // The picked PNG is lossless, so the exact green is awaited.
        await(() -> rgb(activity.imagePickView.getDrawable()) == GREEN);
        activity.findViewById(ViewIds.confirm_pick_button).performClick();
        await(activity::isFinishing);
        assertNear(GREEN, rgb(decode(prefs.getString("lock_screen_image", null))));
    }

    @Test
    public void failedLoadHidesSpinnerToastsAndStoresNothing() throws Exception {
        WallpaperActivity activity = start();
        // Points at a file that was never written, so the load fails.
        activity.pickedUri = Uri.fromFile(new File(app.getCacheDir(), "gone.png"));
        activity.findViewById(ViewIds.confirm_pick_button).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(StringRes.failed_download_image), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertFalse(activity.isFinishing());
        // The failure path writes no preference.
        assertFalse(prefs.contains("lock_screen_image"));
    }

    @Test
    public void blurWithoutRenderScriptFallsBackToStackBlur() {
        WallpaperActivity activity = start();
        activity.appContext = null; // RenderScript.create fails
        int[] pixels = new int[400 * 240]; // left half orange, right half white
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 400 < 200 ? 0xFF000000 | ORANGE : 0xFFFFFFFF;
        }
        Bitmap blur = activity.blurBitmap(Bitmap.createBitmap(pixels, 400, 240, Bitmap.Config.ARGB_8888));
        assertEquals(52, blur.getWidth()); // 400 / 8 = 50, rounded up past a multiple of 4
        // 240 / 8 = 30, rounded up to 32, the next multiple of 4.
        assertEquals(32, blur.getHeight());
        // Edge columns keep the pure source colours. Column 26 sits where the halves meet, so it
        // must be opaque with a blue byte strictly between 87 (orange's 47 plus 40) and 215.
        assertEquals(0xFF000000 | ORANGE, blur.getPixel(0, 16));
        assertEquals(0xFFFFFFFF, blur.getPixel(51, 16));
        int edge = blur.getPixel(26, 16);
        assertEquals(0xFF, edge >>> 24);
        assertTrue((edge & 255) > (ORANGE & 255) + 40 && (edge & 255) < 255 - 40);
    }
}
