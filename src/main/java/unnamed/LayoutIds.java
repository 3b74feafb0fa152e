/*
 * Copies each layout constant from the app's R class into a static field when the class is first
 * loaded. The fields are not final, so any code may reassign one and every later reader sees the
 * new id.
 */
package unnamed;

import com.solteno.examplevendor.lockscreen.R;

/**
 * Layout resource ids (R.layout), read at run time like DimenRes. The numbers come from the linked resources.
 */
public abstract class LayoutIds {
    /**
     * Each field name equals its resource name, so renaming a layout file means renaming the field
     * and the R reference here.
     */
    public static int activity_change_passcode = R.layout.activity_change_passcode;
    public static int activity_main = R.layout.activity_main;
    public static int activity_notifications = R.layout.activity_notifications;
    public static int activity_passcode = R.layout.activity_passcode;
    public static int child = R.layout.child;
    public static int clear_delete_button = R.layout.clear_delete_button;
    public static int download_tool_dialog = R.layout.download_tool_dialog;
    public static int footer_view = R.layout.footer_view;
    public static int group = R.layout.group;
    public static int group_item_notifi = R.layout.group_item_notifi;
    public static int header_notification_center = R.layout.header_notification_center;
    public static int item_app = R.layout.item_app;
    public static int lock_notifications_view = R.layout.lock_notifications_view;
    public static int music_player_view = R.layout.music_player_view;
    public static int notification_bar = R.layout.notification_bar;
    public static int pass_code_view = R.layout.pass_code_view;
    public static int rating_dialog = R.layout.rating_dialog;
    public static int recyclerview_wallpaper_item = R.layout.recyclerview_wallpaper_item;
    public static int settings_item = R.layout.settings_item;
    public static int settings_view = R.layout.settings_view;
    public static int wallpaper_activity = R.layout.wallpaper_activity;
    /**
     * The spelling follows the resource name exactly; the R reference fails to compile if the two
     * differ.
     */
    public static int wallpaper_item_header_emty_view = R.layout.wallpaper_item_header_emty_view;
}
