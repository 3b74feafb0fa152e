/*
 * Reads stored settings by key and relays change notices to key listeners. The constructor hooks
 * this object into the store, so each later change reaches onSharedPreferenceChanged, which calls
 * every live listener in list order with the changed key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's one preference store (the default shared preferences), shared through PreferencesHolder.
 * Each change is relayed to the listeners still alive; cleared references are dropped.
 */
public class Preferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SharedPreferences sharedPreferences;
    /**
     * Weak references, so this list never keeps a listener alive; its owner must hold a strong
     * reference, or the listener may be collected and silently dropped on the next change.
     */
    public final List<WeakReference<PreferenceKeyListener>> listeners = new ArrayList<>();

    public Preferences(Context context) {
        sharedPreferences = ParcelWriter.getPreferences(context.getApplicationContext());
        // The store keeps change listeners only weakly, so this instance must stay reachable, for
        // example through PreferencesHolder, for notices to keep arriving.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // An explicit iterator lets cleared entries be removed during the walk; removing through
        // the list itself here would throw ConcurrentModificationException.
        for (Iterator<WeakReference<PreferenceKeyListener>> it = listeners.iterator(); it.hasNext(); ) {
            PreferenceKeyListener listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                listener.onPreferenceChanged(key);
            }
        }
    }
}
