/*
 * Holds named int values, one per public static field, listed in ascending numeric order that
 * follows the character-code order of the names.
 */
package unnamed;

/**
 * Abstract and made only of static fields, it works as a namespace read as StringRes.name; the
 * fields are not final, so they are not constant expressions, cannot be switch case labels, and
 * any code may reassign them.
 */
public abstract class StringRes {
    public static int about = 2131886107;
    public static int ad_app_id = 2131886108;
    public static int ad_open_id = 2131886109;
    public static int ad_unit_id = 2131886110;
    /**
     * app_name is also declared in ViewIds with a different value, as are delete, launcher,
     * notifications and several others, so a reference must keep its class name.
     */
    public static int app_name = 2131886112;
    /**
     * application_not_found sorts after app_name because '_' has a lower character code than 'l';
     * the same rule places every name in this list.
     */
    public static int application_not_found = 2131886114;
    public static int assistive_touch = 2131886115;
    public static int change_passcode = 2131886129;
    public static int clear = 2131886133;
    public static int clear_all = 2131886134;
    public static int control_center = 2131886154;
    public static int delete = 2131886156;
    public static int disable_system_lock = 2131886157;
    public static int disable_system_lock_details = 2131886158;
    public static int download = 2131886159;
    public static int download_app = 2131886160;
    public static int download_assistive_touch = 2131886161;
    public static int download_control_center = 2131886162;
    public static int download_launcher_ios = 2131886163;
    public static int download_other_app = 2131886164;
    public static int email = 2131886165;
    public static int emergency = 2131886166;
    public static int enter_new_passcode = 2131886167;
    public static int enter_passcode = 2131886168;
    public static int enter_your_passcode = 2131886169;
    public static int failed_download_image = 2131886176;
    public static int failed_passcode_attempt = 2131886177;
    public static int hide_contents = 2131886182;
    public static int hide_for_app = 2131886183;
    public static int how_to_use = 2131886184;
    public static int launcher = 2131886187;
    public static int lock_screen_preview = 2131886188;
    public static int more_notifications = 2131886227;
    /**
     * Between more_notifications (2131886227) and this field, 62 values belong to no field, so
     * neighbouring names need not hold neighbouring values.
     */
    public static int multiprocess_preferences_authority_pro = 2131886290;
    public static int must_grant_camera_permission = 2131886291;
    public static int need_restart_your_phone = 2131886295;
    public static int notification_center = 2131886296;
    public static int notification_listener_service = 2131886297;
    public static int notification_listener_service_explanation = 2131886298;
    public static int notifications = 2131886299;
    public static int number_notifications = 2131886303;
    public static int one_notification = 2131886312;
    public static int open = 2131886313;
    public static int passcode = 2131886314;
    public static int passcode_options = 2131886315;
    public static int privacy_policy = 2131886321;
    /**
     * rate_title through request_permission_title hold ten consecutive values, 2131886322 to
     * 2131886331.
     */
    public static int rate_title = 2131886322;
    public static int rating_dialog_cancel = 2131886323;
    public static int rating_dialog_experience = 2131886324;
    public static int rating_dialog_feedback_title = 2131886325;
    public static int rating_dialog_maybe_later = 2131886326;
    public static int rating_dialog_never = 2131886327;
    public static int rating_dialog_submit = 2131886328;
    public static int rating_dialog_suggestions = 2131886329;
    public static int rating_dialog_thank_you = 2131886330;
    public static int request_permission_title = 2131886331;
    public static int request_record_permission_access_file = 2131886332;
    public static int require_record_permission_record_audio = 2131886333;
    public static int required_autostart_permission = 2131886334;
    public static int required_storage_permission = 2131886335;
    public static int settings_button_text = 2131886347;
    public static int settings_permission_dialog = 2131886348;
    public static int share = 2131886349;
    public static int share_via = 2131886350;
    public static int show_less = 2131886351;
    public static int swipe_up_to_open = 2131886356;
    public static int use_passcode = 2131886357;
    public static int verify_new_passcode = 2131886360;
    public static int view = 2131886361;
    public static int vote = 2131886362;
    public static int wallpapers = 2131886363;
    /**
     * website holds the largest value here, 2131886365; even the smallest, about, exceeds every
     * ViewIds value, so no number appears in both classes while neither is reassigned.
     */
    public static int website = 2131886365;
}
