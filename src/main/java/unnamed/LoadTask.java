/*
 * Queries every activity that answers the launcher intent and turns each into an AppItem with its
 * label, icon and a hidden flag taken from the stored package list. The list goes back as the
 * Callable's result, so the caller receives it off the main thread.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.solteno.activity.NotificationsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the apps the launcher shows, each marked hidden when its package is in the stored
 * list_package_hide_notification. Runs off the main thread.
 */
public final class LoadTask implements Callable {
    private final NotificationsActivity activity;

    public LoadTask(NotificationsActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        final PackageManager pm = activity.getPackageManager();
        // The stored setting is split on its own fixed separator, and Arrays.asList wraps the
        // array only for the contains lookups below.
        final List<String> hidden = Arrays.asList(TextUtils.split(
                activity.settingsPref.getString("list_package_hide_notification", ""), "\u201a\u2017\u201a"));
        final ArrayList<AppItem> apps = new ArrayList<>();
        final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // An app with several launcher activities is added once per activity; the adapter's sorted
        // list folds these into one entry per package.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            final ApplicationInfo app = info.activityInfo.applicationInfo;
            apps.add(new AppItem(app.packageName, pm.getApplicationLabel(app).toString(),
                    pm.getApplicationIcon(app), hidden.contains(app.packageName)));
        }
        return apps;
    }
}
