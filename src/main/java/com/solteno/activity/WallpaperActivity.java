/*
 * Lets the user choose and apply a wallpaper. The first three pager pages map to bundled
 * drawables, later pages map to entries of wallpaperItems, and a separate preview shows an image
 * picked through the GetContent launcher. onCreate measures the screen, wires the views and the
 * grid, registers the launcher, and handles storage permission and connectivity before posting
 * initRunnable. The confirm buttons show a spinner, post a follow-up task after 6 seconds, and
 * have Glide decode a bitmap sized to the screen into a WallpaperTarget. Static helpers save a
 * bitmap, store a preference string, and run bitmap work off the main thread, keeping a disposable
 * that onDestroy cancels.
 */
package com.solteno.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.solteno.customui.TextViewCustomFont;
import com.solteno.customui.overscroll.OverScrollLayout;
import com.solteno.utils.RealTimeBlurView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AnimRes;
import unnamed.AppLog;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BitmapCallable;
import unnamed.MultiCallback;
import androidx.lifecycle.Lifecycle;
import unnamed.CallbackObserver;
import unnamed.DimenRes;
import unnamed.DrawableIds;
import unnamed.FileCacheHolder;
import unnamed.DisposableRefs;
import com.bumptech.glide.RequestBuilder;
import unnamed.LauncherCallback;
import unnamed.LayoutIds;
import unnamed.MainScheduler;
import unnamed.MainThreadSchedulers;
import unnamed.NetworkStateCallback;
import java.util.Objects;
import unnamed.MainThreadObserver;
import unnamed.OverScrollFinishListener;
import unnamed.ParcelWriter;
import unnamed.PermissionRequester;
import unnamed.ResultConsumer;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import unnamed.ScreenOnReceiver;
import unnamed.ScrollHandler;
import unnamed.DisposableSlot;
import unnamed.ResultObserver;
import unnamed.SpacingDecoration;
import unnamed.SpanLookup;
import unnamed.StringRes;
import unnamed.SubscribeOnTask;
import unnamed.Cancellable;
import unnamed.TaskScheduler;
import unnamed.ViewIds;
import unnamed.ViewRunnable;
import unnamed.WallpaperAdapter;
import unnamed.WallpaperItem;
import unnamed.WallpaperPagerAdapter;
import unnamed.WallpaperTarget;
import unnamed.WallpaperTask;
import unnamed.SchedulerPool;

public class WallpaperActivity extends BaseActivity implements OverScrollFinishListener,
        View.OnClickListener {
    /**
     * Index of the first pager page; it is not read anywhere in this class.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Raw list of WallpaperItem entries. Pager page n for n >= 3 reads element n - 3, so page 3
     * shows element 0.
     */
    public final ArrayList wallpaperItems = new ArrayList();
    public Animation spinnerAnimation;
    public AppCompatImageView progressView;
    public LinearLayout progressLayout;
    public RealTimeBlurView blurView;
    public ConstraintLayout wallpaperPickPreview;
    public ConstraintLayout lockScreenPreviewLayout;
    public ViewPager viewPager;
    public WallpaperPagerAdapter pagerAdapter;
    public Context appContext;
    public ConnectivityManager connectivityManager;
    public Uri pickedUri = null;
    public AppCompatImageView imagePickView;
    public WallpaperAdapter wallpaperAdapter;
    public TextViewCustomFont confirmButton;
    /**
     * Filtering matters when the small blurred bitmap is upscaled in blurBitmap.
     */
    public final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Handler made on the creating thread (the main thread in onCreate's lifecycle); it runs the
     * delayed init and the post-confirm tasks.
     */
    public final Handler handler = new Handler();
    /**
     * Posted 500 ms after setup, or after the storage permission is granted; holding a single
     * instance lets both paths post the same runnable.
     */
    public final WallpaperTask initRunnable = new WallpaperTask(this, 0);
    /**
     * Shorter and longer edges of the real display size, for example 1080 and 2340 on a 1080x2340
     * panel. Glide overrides use them so the decoded size does not depend on the current
     * orientation.
     */
    public int minScreenSize;
    public int maxScreenSize;
    /**
     * GetContent launcher registered once in onCreate; its result goes to LauncherCallback.
     */
    public ActivityResultLauncher<String> activityLauncher;
    public SharedPreferences preferences;
    /**
     * Handle of the last subscribeBitmap chain, disposed in onDestroy so a pending result is not
     * delivered after the activity is gone.
     */
    public CallbackObserver disposable;
    /**
     * Used when FileCacheHolder.supportsNetworkCallback is set; otherwise connectivityReceiver
     * listens for the connectivity broadcast instead.
     */
    public final NetworkStateCallback networkCallback = new NetworkStateCallback(this, 2);
    public final ScreenOnReceiver connectivityReceiver = new ScreenOnReceiver(this, 6);

    /**
     * Writes the bitmap as WEBP at quality 100 into the app-private "image" directory and returns
     * the file, or null if writing throws.
     */
    public static File saveBitmapToStorage(final WallpaperActivity wallpaperActivity,
                                           final String oldName,
                                           final Bitmap bitmap) {
        // getDir creates the directory if it is absent, so the exists check normally passes.
        final File dir = new ContextWrapper(wallpaperActivity).getDir("image", Context.MODE_PRIVATE);
        // File.delete removes a directory only when it is empty, so files saved earlier make this
        // fail and stay in place; the mkdirs call below then reports false because the directory
        // still exists.
        if (dir.exists() && dir.delete()) {
            AppLog.e("delete file success...", new Object[0]);
        }
        if (dir.mkdirs()) {
            AppLog.e("create file success...", new Object[0]);
        }
        final File internalStorage = new File(dir, oldName);
        AppLog.e("path = %s", internalStorage.getAbsolutePath());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(internalStorage);
            // The finally block inside the catch closes the stream before the null return, so a
            // failed write does not leave it open.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);
        } catch (Throwable t) {
            try {
                AppLog.e("saveImageToInternalStorage: %s", t.getMessage());
                return null;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Throwable closeError) {
                        AppLog.e("saveImageToInternalStorage close: %s", closeError.getMessage());
                    }
                }
            }
        }
        // Reached only after a successful compress; fileOutputStream is non-null here because the
        // constructor succeeded.
        try {
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Throwable closeError) {
            AppLog.e("saveImageToInternalStorage close: %s", closeError.getMessage());
        }
        return internalStorage;
    }

    /**
     * Stores one string preference asynchronously through apply. It does nothing when preferences
     * has not been loaded yet, and it logs instead of throwing on any error.
     */
    public static void saveString(final WallpaperActivity wallpaperActivity,
                                  final String s,
                                  final String value) {
        try {
            AppLog.e("saveString: %s = %s", s, value);
            final SharedPreferences preferences = wallpaperActivity.preferences;
            if (preferences != null) {
                final SharedPreferences.Editor edit = preferences.edit();
                edit.putString(s, value);
                edit.apply();
            }
        } catch (Throwable t) {
            AppLog.e("saveString: %s", t.getMessage());
        }
    }

    /**
     * Runs BitmapCallable on the SchedulerPool.io scheduler and delivers its result on the main
     * thread to a ResultConsumer. The subscription is stored in wallpaperActivity.disposable so
     * onDestroy can cancel it.
     */
    public static void subscribeBitmap(final WallpaperActivity wallpaperActivity,
                                       final Bitmap bitmap) {
        final ResultConsumer consumer = new ResultConsumer(wallpaperActivity, 26);
        final BitmapCallable callable = new BitmapCallable(wallpaperActivity, bitmap, 0);
        final MultiCallback source = new MultiCallback(callable, 20);
        final TaskScheduler background = SchedulerPool.io;
        Objects.requireNonNull(background, "scheduler is null");
        final MainScheduler mainThread = MainThreadSchedulers.mainThread;
        if (mainThread == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The outer observer wraps the consumer; MainThreadObserver re-posts each signal to
        // mainThread before it reaches this observer.
        final CallbackObserver disposable = new CallbackObserver(consumer);
        try {
            final ResultObserver observer = new MainThreadObserver(disposable, mainThread);
            try {
                final SubscribeOnTask task = new SubscribeOnTask(observer, source);
                // onSubscribe runs before the work is scheduled, so the observer holds a
                // cancellable handle even if the background task finishes at once.
                observer.onSubscribe(task);
                final Cancellable scheduled = background.scheduleDirect(task);
                final DisposableSlot handle = task.slot;
                // The scheduled handle goes into the task's slot, so disposing the chain also
                // cancels the queued or running background work.
                DisposableRefs.replace(handle, scheduled);
                // Overwrites any earlier handle without disposing it, so only the most recent
                // chain is cancelled in onDestroy.
                wallpaperActivity.disposable = disposable;
            } catch (final NullPointerException ex) {
                throw ex;
            } catch (final Throwable t) {
                // throwIfFatal rethrows errors treated as fatal; any other failure is rethrown as
                // a NullPointerException whose cause is the original throwable.
                ParcelWriter.throwIfFatal(t);
                final NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                wrapped.initCause(t);
                throw wrapped;
            }
        } catch (final NullPointerException ex) {
            throw ex;
        } catch (final Throwable t) {
            ParcelWriter.throwIfFatal(t);
            final NullPointerException wrapped = new NullPointerException("subscribeActual failed");
            wrapped.initCause(t);
            throw wrapped;
        }
    }

    // Fades out a visible preview layout; returns whether it was visible.
    public static boolean hideLayout(final ConstraintLayout layout) {
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            // The fade lasts 268 ms and the ViewRunnable is posted at 269 ms, so it runs just
            // after the animation ends and sees alpha 0.
            layout.animate().alpha(0.0f).setDuration(268L).start();
            layout.postDelayed(new ViewRunnable(layout, 26), 269L);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(final View view) {
        // Both confirm paths first show the spinner and post WallpaperTask mode 1 after 6000 ms;
        // the Glide load then completes into a WallpaperTarget whose mode tells which source was
        // used.
        if (view != null) {
            final int id = view.getId();
            final Handler handler = this.handler;
            if (id == ViewIds.confirm_button) {
                if (this.viewPager != null) {
                    this.progressLayout.setVisibility(View.VISIBLE);
                    this.progressView.startAnimation(this.spinnerAnimation);
                    handler.postDelayed(new WallpaperTask(this, 1), 6000L);
                    final int currentItem = this.viewPager.getCurrentItem();
                    // Pages 0 and 1 load wallpaper_default_1 and page 2 loads wallpaper_default_3,
                    // all through WallpaperTarget mode 2. Pages from 3 on index wallpaperItems
                    // with currentItem - 3 and use mode 0.
                    if (currentItem < 3) {
                        int drawableId;
                        if (currentItem != 0 && currentItem != 1) {
                            if (currentItem == 2) {
                                drawableId = DrawableIds.wallpaper_default_3;
                            } else {
                                drawableId = DrawableIds.wallpaper_default_1;
                            }
                        } else {
                            drawableId = DrawableIds.wallpaper_default_1;
                        }
                        final RequestBuilder<Bitmap> request = Glide.with(this.appContext)
                                .asBitmap()
                                .load(drawableId)
                                .override(this.minScreenSize, this.maxScreenSize)
                                .centerCrop();
                        request.into(new WallpaperTarget(this, 2));
                        return;
                    }

                    final RequestBuilder<Bitmap> request = Glide.with(this.appContext)
                            .asBitmap()
                            .load(((WallpaperItem) this.wallpaperItems.get(currentItem - 3)).path)
                            .override(this.minScreenSize, this.maxScreenSize)
                            .centerCrop();
                    request.into(new WallpaperTarget(this, 0));
                }
            } else if (id == ViewIds.confirm_pick_button) {
                this.progressLayout.setVisibility(View.VISIBLE);
                this.progressView.startAnimation(this.spinnerAnimation);
                handler.postDelayed(new WallpaperTask(this, 1), 6000L);
                final RequestBuilder<Bitmap> request = Glide.with(this.appContext)
                        .asBitmap()
                        .load(this.pickedUri)
                        .override(this.minScreenSize, this.maxScreenSize)
                        .centerCrop();
                request.into(new WallpaperTarget(this, 1));
            }
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(LayoutIds.wallpaper_activity);
        final WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        if (windowManager != null) {
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            final Point point = new Point();
            // getRealSize includes system decorations, so the sizes cover the whole panel rather
            // than the app window.
            defaultDisplay.getRealSize(point);
            this.minScreenSize = Math.min(point.x, point.y);
            this.maxScreenSize = Math.max(point.x, point.y);
        }
        this.appContext = this.getApplicationContext();
        this.blurView = this.findViewById(ViewIds.blurring_view);
        this.progressView = this.findViewById(ViewIds.progress);
        this.progressLayout = this.findViewById(ViewIds.progress_layout);
        this.lockScreenPreviewLayout = this.findViewById(ViewIds.lock_screen_preview_layout);
        this.viewPager = this.findViewById(ViewIds.view_pager);
        this.confirmButton = this.findViewById(ViewIds.confirm_button);
        this.wallpaperPickPreview = this.findViewById(ViewIds.wallpaper_pick_preview);
        this.imagePickView = this.findViewById(ViewIds.image_pick_view);
        this.findViewById(ViewIds.confirm_pick_button).setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // Registration runs only while activityLauncher is unset. It must happen before the
        // activity reaches STARTED, which onCreate satisfies; the check below throws otherwise.
        if (this.activityLauncher == null) {
            final ActivityResultContracts.GetContent contract = new ActivityResultContracts.GetContent();
            final LauncherCallback callback = new LauncherCallback(this);
            final StringBuilder sb = new StringBuilder();
            sb.append("activity_rq#");
            // The counter is the activity's own and atomic, so each registration gets a distinct key
            // such as "activity_rq#0", the same again when the activity is recreated.
            sb.append(this.nextLocalRequestCode.getAndIncrement());
            final String string = sb.toString();
            final ActivityResultRegistry registry = this.getActivityResultRegistry();
            final Lifecycle lifecycle = this.getLifecycle();
            // compareTo on lifecycle states is ordinal, so STARTED and RESUMED both fail this
            // check.
            if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
            }
            this.activityLauncher = registry.register(string, this, contract, callback);
        }
        final WallpaperPagerAdapter adapter = this.pagerAdapter = new WallpaperPagerAdapter(this);
        this.viewPager.setAdapter(adapter);
        this.spinnerAnimation = AnimationUtils.loadAnimation(this, AnimRes.ios_spinner_rotate);
        // preferences becomes non-null here; saveString called earlier would silently skip its
        // write.
        this.preferences = ParcelWriter.getPreferences(this.appContext);
        this.connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        final RecyclerView recyclerView = this.findViewById(ViewIds.grid_wallpaper);
        // Disabling nested scrolling lets OverScrollLayout handle the grid's scroll and overscroll
        // instead of a parent consuming them.
        recyclerView.setNestedScrollingEnabled(false);
        final OverScrollLayout overScrollLayout = this.findViewById(ViewIds.overscroll_layout);
        overScrollLayout.setOnOverScrollFinishListener(this);
        // The blur view samples overScrollLayout, so the grid content shows blurred behind it.
        this.blurView.setBlurredView(overScrollLayout);
        recyclerView.addOnScrollListener(new ScrollHandler(this, 1));
        // Three columns by default; SpanLookup can give some positions a different span width.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        (this.wallpaperAdapter = new WallpaperAdapter(this)).listener = this;
        recyclerView.setAdapter(this.wallpaperAdapter);
        layoutManager.setSpanSizeLookup(new SpanLookup(this, layoutManager));
        recyclerView.addItemDecoration(new SpacingDecoration(this.getResources()
                .getDimensionPixelSize(DimenRes.column_spacing)));
        // Runtime permission handling runs only when storage is not exempt and the platform
        // supports runtime permissions.
        if (!FileCacheHolder.storagePermissionExempt && FileCacheHolder.supportsRuntimePermissions) {
            final int readPermission = PermissionRequester.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            final int writePermission = PermissionRequester.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            // Zero is PackageManager.PERMISSION_GRANTED, so a request is made only when both
            // permissions are missing. The return skips the connectivity registration and the init
            // post; onRequestPermissionsResult later posts only initRunnable.
            if (readPermission != 0 && writePermission != 0) {
                if (FileCacheHolder.supportsRuntimePermissions) {
                    PermissionRequester.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 68);
                    return;
                }
                return;
            }
        }
        if (FileCacheHolder.supportsNetworkCallback) {
            this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
        } else {
            this.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        // The 500 ms delay lets the first layout pass finish before initRunnable starts work.
        this.handler.postDelayed(this.initRunnable, 500L);
    }

    @Override
    public final void onDestroy() {
        // The pending bitmap chain is disposed first so its main-thread result cannot reach a
        // destroyed activity.
        final CallbackObserver disposable = this.disposable;
        if (disposable != null) {
            DisposableRefs.dispose(disposable);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as when onCreate returned early to ask for permissions; the catch logs that
        // case.
        try {
            if (FileCacheHolder.supportsNetworkCallback) {
                if (this.connectivityManager != null && this.networkCallback != null) {
                    this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
                }
            } else if (this.connectivityReceiver != null) {
                this.unregisterReceiver(this.connectivityReceiver);
            }
        } catch (Throwable t) {
            AppLog.e("unregisterNetworkState: %s", t.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Short-circuit evaluation means one press hides at most one preview, the lock screen
        // preview first. The normal back behaviour runs only when neither preview is visible.
        if (!hideLayout(this.lockScreenPreviewLayout) && !hideLayout(this.wallpaperPickPreview)) {
            super.onBackPressed();
            return;
        }
        AppLog.e("hidePreview...", new Object[0]);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 68) {
            return;
        }
        try {
            // Maps each permission name to its grant result. A name missing from the arrays makes
            // the int cast unbox null and throw, which lands in the catch and shows the same toast
            // as a denial.
            final HashMap hashMap = new HashMap();
            int i = 0;
            while (i < permissions.length) {
                hashMap.put(permissions[i], grantResults[i]);
                ++i;
            }
            // Both results must equal PERMISSION_GRANTED (0) for initialisation to proceed.
            if ((int) hashMap.get("android.permission.READ_EXTERNAL_STORAGE") == 0 && (int) hashMap.get("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                this.handler.postDelayed(this.initRunnable, 500L);
            } else {
                Toast.makeText(this, StringRes.required_storage_permission, Toast.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            Toast.makeText(this, StringRes.required_storage_permission, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The back button listener is reattached on every start.
        this.findViewById(ViewIds.action_back)
                .setOnClickListener(new BackClickListener(this));
    }

    /**
     * Downscales by 8 and blurs with radius 15. The RenderScript path scales the result back to
     * full size; the software fallback returns the small bitmap.
     */
    public final Bitmap blurBitmap(final Bitmap bitmap) {
        final float downscale = 8.0f;
        final int roundedWidth = Math.round(bitmap.getWidth() / downscale);
        final int roundedHeight = Math.round(bitmap.getHeight() / downscale);
        // Rounds down to a multiple of 4 and then adds 4, so a width of 1080 gives 135, then 132 +
        // 4 = 136, and an exact multiple such as 136 becomes 140. The result is always at least 4
        // and a little larger than a straight eighth.
        final int scaledWidth = roundedWidth - roundedWidth % 4 + 4;
        final int scaledHeight = roundedHeight - roundedHeight % 4 + 4;
        AppLog.e("scaledWidth = %d, scaledHeight = %d", scaledWidth, scaledHeight);
        try {
            // Scaling without filtering is cheap here because the blur that follows smooths the
            // pixels anyway.
            final Bitmap scaled = Bitmap.createBitmap(Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false));
            final RenderScript renderScript = RenderScript.create(this.appContext);
            final Allocation input = Allocation.createFromBitmap(renderScript, scaled);
            final Allocation output = Allocation.createTyped(renderScript, input.getType());
            // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap, which the allocation
            // was built from.
            final ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setRadius(15.0f);
            blur.setInput(input);
            blur.forEach(output);
            // Copies the blurred pixels back into the small bitmap, which is then drawn at full
            // size.
            output.copyTo(scaled);
            renderScript.destroy();
            final Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(result);
            canvas.save();
            // Drawing the 136-pixel-wide bitmap at 8x covers 1088 pixels, so the rounding up above
            // keeps the right and bottom edges filled on a 1080-wide source.
            canvas.scale(downscale, downscale);
            canvas.drawBitmap(scaled, 0.0f, 0.0f, this.blurPaint);
            canvas.drawColor(855638016, PorterDuff.Mode.OVERLAY);
            canvas.restore();
            AppLog.e("blur bitmap width = %d, height = %d", result.getWidth(), result.getHeight());
            return result;
        } catch (Throwable t) {
            // Software stack blur when RenderScript is unavailable
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            final int radius = 15;
            if (radius < 1) {
                return null;
            }
            // Stack blur in two passes. The horizontal pass reads packed pixels into the separate
            // reds, greens and blues arrays, and the vertical pass reads those arrays and writes
            // packed pixels back, keeping each pixel's alpha.
            final int width = scaledBitmap.getWidth();
            final int height = scaledBitmap.getHeight();
            final int pixelCount = width * height;
            final int[] pixels = new int[pixelCount];
            scaledBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            final int widthMax = width - 1;
            final int heightMax = height - 1;
            final int diameter = radius + radius;
            final int stackSize = diameter + 1;
            final int[] reds = new int[pixelCount];
            final int[] greens = new int[pixelCount];
            final int[] blues = new int[pixelCount];
            // Holds clamped source offsets, computed during the first row or column and reused for
            // the rest. It is sized for the longer side so both passes can share it.
            final int[] offsets = new int[Math.max(width, height)];
            // With radius 15, divSum is 16 and divSquare is 256, the total of the triangular
            // weights 16, 15, and so on (sum of (radius + 1 - |i|)). A channel sum is at most 255
            // * 256 = 65280, which fits in the 65536-entry table, and divTable[sum] is the
            // weighted average.
            final int divSum = diameter + 2 >> 1;
            final int divSquare = divSum * divSum;
            final int tableSize = divSquare * 256;
            final int[] divTable = new int[tableSize];
            for (int i = 0; i < tableSize; i++) {
                divTable[i] = i / divSquare;
            }
            // Ring buffer of the 2 * radius + 1 = 31 channel triples currently in the window;
            // stackPointer marks its centre.
            final int[][] stack = new int[stackSize][3];
            final int radiusPlusOne = radius + 1;
            int index = 0;
            int rowOffset = 0;
            for (int y = 0; y < height; y++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                // Primes the window for the row. Indices below 0 or above widthMax are clamped, so
                // edge pixels are repeated. The out sums hold the centre and left half and the in
                // sums hold the right half.
                for (int i = -radius; i <= radius; i++) {
                    final int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                    final int[] entry = stack[i + radius];
                    entry[0] = (pixel & 0xFF0000) >> 16;
                    entry[1] = (pixel & 0xFF00) >> 8;
                    entry[2] = pixel & 0xFF;
                    final int weight = radiusPlusOne - Math.abs(i);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += entry[2] * weight;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    reds[index] = divTable[redSum];
                    greens[index] = divTable[greenSum];
                    blues[index] = divTable[blueSum];
                    // Sliding the window one step lowers every weight on the outgoing side by one,
                    // so subtracting the out sum and adding the updated in sum keeps redSum equal
                    // to the weighted total without rescanning 31 pixels.
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    // Slot radius positions behind the centre is the oldest entry; it is refilled
                    // with the pixel entering on the right, radius + 1 ahead and clamped to
                    // widthMax.
                    int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    if (y == 0) {
                        offsets[x] = Math.min(x + radius + 1, widthMax);
                    }
                    final int pixel = pixels[rowOffset + offsets[x]];
                    entry[0] = (pixel & 0xFF0000) >> 16;
                    entry[1] = (pixel & 0xFF00) >> 8;
                    entry[2] = pixel & 0xFF;
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    // The new centre entry moves from the incoming half to the outgoing half, so
                    // it is added to the out sums and removed from the in sums.
                    stackPointer = (stackPointer + 1) % stackSize;
                    entry = stack[stackPointer % stackSize];
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                    redInSum -= entry[0];
                    greenInSum -= entry[1];
                    blueInSum -= entry[2];
                    index++;
                }
                rowOffset += width;
            }
            // The vertical pass repeats the same window logic down each column, reading from the
            // horizontally blurred channel arrays.
            for (int x = 0; x < width; x++) {
                int i = -radius;
                int yOffset = i * width;
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                for (; i <= radius; i++) {
                    // yOffset starts negative and is clamped to row 0, so the top pixel is
                    // repeated for the upper half of the window. It stops advancing at heightMax,
                    // which repeats the bottom row for short columns.
                    final int position = Math.max(0, yOffset) + x;
                    final int[] entry = stack[i + radius];
                    entry[0] = reds[position];
                    entry[1] = greens[position];
                    entry[2] = blues[position];
                    final int weight = radiusPlusOne - Math.abs(i);
                    redSum += reds[position] * weight;
                    greenSum += greens[position] * weight;
                    blueSum += blues[position] * weight;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    if (i < heightMax) {
                        yOffset += width;
                    }
                }
                int pixelIndex = x;
                int stackPointer = radius;
                for (int y = 0; y < height; y++) {
                    // The alpha from the original pixel is kept, and the three averaged channels
                    // replace the colour bits.
                    pixels[pixelIndex] = (pixels[pixelIndex] & 0xFF000000) | (divTable[redSum] << 16) | (divTable[greenSum] << 8) | divTable[blueSum];
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    if (x == 0) {
                        // Offsets here are row starts: the row radius + 1 below y, clamped to the
                        // last row, times width. They overwrite the horizontal pass's column
                        // offsets, which are no longer needed.
                        offsets[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                    }
                    final int position = offsets[y] + x;
                    entry[0] = reds[position];
                    entry[1] = greens[position];
                    entry[2] = blues[position];
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer = (stackPointer + 1) % stackSize;
                    entry = stack[stackPointer];
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                    redInSum -= entry[0];
                    greenInSum -= entry[1];
                    blueInSum -= entry[2];
                    pixelIndex += width;
                }
            }
            // Writes the blurred pixels back into the scaled bitmap; createScaledBitmap produced a
            // mutable copy because the size changed.
            scaledBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return scaledBitmap;
        }
    }
}
