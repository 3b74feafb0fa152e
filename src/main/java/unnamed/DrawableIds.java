/*
 * Copies drawable resource ids from R.drawable into static fields when the class is initialised.
 * The fields are not final, so any code can reassign them; nothing here does. They are listed in
 * alphabetical order of name.
 */
package unnamed;

import com.solteno.examplevendor.lockscreen.R;

/**
 * Drawable resource ids (R.drawable), read at run time like DimenRes. The numbers come from the linked resources.
 */
public abstract class DrawableIds {
    public static int assistive_touch_background = R.drawable.assistive_touch_background;
    public static int blur_default = R.drawable.blur_default;
    public static int control_center_background = R.drawable.control_center_background;
    public static int group_three_background = R.drawable.group_three_background;
    public static int group_two_background = R.drawable.group_two_background;
    public static int ic_add_image = R.drawable.ic_add_image;
    /**
     * Eleven battery levels, 0 to 100 in steps of ten; alphabetical order puts 100 right after 10,
     * so field order is not level order.
     */
    public static int ic_battery_0 = R.drawable.ic_battery_0;
    public static int ic_battery_10 = R.drawable.ic_battery_10;
    public static int ic_battery_100 = R.drawable.ic_battery_100;
    public static int ic_battery_20 = R.drawable.ic_battery_20;
    public static int ic_battery_30 = R.drawable.ic_battery_30;
    public static int ic_battery_40 = R.drawable.ic_battery_40;
    public static int ic_battery_50 = R.drawable.ic_battery_50;
    public static int ic_battery_60 = R.drawable.ic_battery_60;
    public static int ic_battery_70 = R.drawable.ic_battery_70;
    public static int ic_battery_80 = R.drawable.ic_battery_80;
    public static int ic_battery_90 = R.drawable.ic_battery_90;
    /**
     * The same eleven levels again, each as a charging variant.
     */
    public static int ic_battery_charging_0 = R.drawable.ic_battery_charging_0;
    public static int ic_battery_charging_10 = R.drawable.ic_battery_charging_10;
    public static int ic_battery_charging_100 = R.drawable.ic_battery_charging_100;
    public static int ic_battery_charging_20 = R.drawable.ic_battery_charging_20;
    public static int ic_battery_charging_30 = R.drawable.ic_battery_charging_30;
    public static int ic_battery_charging_40 = R.drawable.ic_battery_charging_40;
    public static int ic_battery_charging_50 = R.drawable.ic_battery_charging_50;
    public static int ic_battery_charging_60 = R.drawable.ic_battery_charging_60;
    public static int ic_battery_charging_70 = R.drawable.ic_battery_charging_70;
    public static int ic_battery_charging_80 = R.drawable.ic_battery_charging_80;
    public static int ic_battery_charging_90 = R.drawable.ic_battery_charging_90;
    /**
     * An off and an on icon for the flash.
     */
    public static int ic_flash = R.drawable.ic_flash;
    public static int ic_flash_on = R.drawable.ic_flash_on;
    public static int ic_launcher = R.drawable.ic_launcher;
    /**
     * A play icon and a playing icon.
     */
    public static int ic_play = R.drawable.ic_play;
    public static int ic_playing = R.drawable.ic_playing;
    /**
     * Only level 0 exists for signal, while wifi has levels 0 to 3 below.
     */
    public static int ic_signal_0 = R.drawable.ic_signal_0;
    public static int ic_wifi_0 = R.drawable.ic_wifi_0;
    public static int ic_wifi_1 = R.drawable.ic_wifi_1;
    public static int ic_wifi_2 = R.drawable.ic_wifi_2;
    public static int ic_wifi_3 = R.drawable.ic_wifi_3;
    public static int item_background = R.drawable.item_background;
    public static int item_press_state = R.drawable.item_press_state;
    public static int launcher_ios = R.drawable.launcher_ios;
    public static int music_background = R.drawable.music_background;
    /**
     * Default wallpapers 1 and 3; there is no field for a second one.
     */
    public static int wallpaper_default_1 = R.drawable.wallpaper_default_1;
    public static int wallpaper_default_3 = R.drawable.wallpaper_default_3;
}
