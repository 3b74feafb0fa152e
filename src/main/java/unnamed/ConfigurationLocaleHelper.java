package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

/**
 * Helper for accessing the locales of a {@link Configuration}.
 */
public abstract class ConfigurationLocaleHelper {
    /**
     * Returns the locales associated with the given configuration.
     *
     * @param config The configuration to access.
     * @return the locales associated with the given configuration.
     */
    public static LocaleList getLocales(Configuration config) {
        {
            // Configuration.getLocales exists only from API level 24.
            return config.getLocales();
        }
    }

    /**
     * Sets the locales of a particular {@link Configuration} object to the wrapped locale list.
     *
     * @param config  {@link Configuration} object on which the locales are to be set.
     * @param locales wrapper holding the {@link LocaleList} to set.
     */
    public static void setLocales(Configuration config, LocaleListCompat locales) {
        {
            // locales.unwrap() must return a LocaleList, or the cast throws ClassCastException.
            // Configuration.setLocales also needs API level 24.
            config.setLocales((LocaleList) locales.unwrap());
        }
    }
}
