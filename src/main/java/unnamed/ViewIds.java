/*
 * Holds named int values in public static fields, listed in ascending numeric order that follows
 * the character-code order of the names; nothing in this class reads or writes them.
 */
package unnamed;

/**
 * Being abstract with only static fields, it serves as a namespace; the fields are not final, so
 * they are not compile-time constants, cannot be switch case labels, and any code can reassign
 * them.
 */
public abstract class ViewIds {
    /**
     * action_back is the smallest value, 2131296308, and wifi_icon at the end is the largest,
     * 2131296930, which is still below the smallest StringRes value.
     */
    public static int action_back = 2131296308;
    public static int action_bar_label = 2131296312;
    public static int action_email = 2131296320;
    public static int action_like = 2131296322;
    public static int action_navigation = 2131296328;
    public static int action_share = 2131296329;
    public static int action_vote = 2131296331;
    /**
     * appCompatImageView2 comes before app_icon because the capital C has a lower character code
     * than '_'; the order goes by character code, not by case-insensitive spelling.
     */
    public static int appCompatImageView2 = 2131296346;
    public static int app_icon = 2131296347;
    /**
     * app_name also exists in StringRes with another value, and so do assistive_touch,
     * control_center, delete, launcher, notifications and others, so references need the class
     * qualifier.
     */
    public static int app_name = 2131296348;
    public static int app_name_header_group = 2131296349;
    public static int app_name_notifi = 2131296350;
    public static int assistive_touch = 2131296353;
    public static int battery = 2131296362;
    public static int blurring_view = 2131296368;
    /**
     * button_0 to button_9 hold ten consecutive values, so button_0 + n equals button_n for n from
     * 0 to 9: for n = 7, 2131296380 + 7 = 2131296387, the value of button_7. This holds only while
     * none of these fields is reassigned.
     */
    public static int button_0 = 2131296380;
    public static int button_1 = 2131296381;
    public static int button_2 = 2131296382;
    public static int button_3 = 2131296383;
    public static int button_4 = 2131296384;
    public static int button_5 = 2131296385;
    public static int button_6 = 2131296386;
    public static int button_7 = 2131296387;
    public static int button_8 = 2131296388;
    public static int button_9 = 2131296389;
    /**
     * button_layout takes the next value, 2131296390, ending a run of eleven consecutive values.
     */
    public static int button_layout = 2131296390;
    public static int camera_button = 2131296393;
    public static int carrier = 2131296395;
    public static int change_passcode = 2131296405;
    public static int clear_button = 2131296410;
    public static int clear_delete_button = 2131296411;
    public static int confirm_button = 2131296419;
    public static int confirm_pick_button = 2131296420;
    public static int content_off_notifi = 2131296425;
    public static int control_center = 2131296428;
    public static int delete = 2131296444;
    public static int delete_button = 2131296445;
    public static int delete_cancel = 2131296446;
    public static int delete_header_group = 2131296447;
    /**
     * The thirteen dialog_rating_ fields fill 2131296456 through 2131296468 without gaps.
     */
    public static int dialog_rating_app_name = 2131296456;
    public static int dialog_rating_button_feedback_cancel = 2131296457;
    public static int dialog_rating_button_feedback_submit = 2131296458;
    public static int dialog_rating_button_negative = 2131296459;
    public static int dialog_rating_button_never = 2131296460;
    public static int dialog_rating_button_positive = 2131296461;
    public static int dialog_rating_buttons = 2131296462;
    public static int dialog_rating_feedback = 2131296463;
    public static int dialog_rating_feedback_buttons = 2131296464;
    public static int dialog_rating_feedback_title = 2131296465;
    public static int dialog_rating_icon = 2131296466;
    public static int dialog_rating_rating_bar = 2131296467;
    public static int dialog_rating_title = 2131296468;
    public static int disable_system_lock = 2131296475;
    public static int divider_app_text = 2131296477;
    public static int divider_line = 2131296478;
    public static int download = 2131296479;
    public static int drawer_layout = 2131296488;
    public static int emergency = 2131296499;
    public static int flash_button = 2131296519;
    public static int grid_wallpaper = 2131296532;
    public static int group_child = 2131296533;
    public static int group_item = 2131296535;
    /**
     * The six guideline fields hold consecutive values from 2131296538 to 2131296543, horizontal
     * before vertical as in the name order.
     */
    public static int guideline_horizontal_1 = 2131296538;
    public static int guideline_horizontal_2 = 2131296539;
    public static int guideline_horizontal_3 = 2131296540;
    public static int guideline_horizontal_4 = 2131296541;
    public static int guideline_vertical_1 = 2131296542;
    public static int guideline_vertical_2 = 2131296543;
    public static int header_group = 2131296544;
    public static int header_layout = 2131296545;
    public static int hide_app_text = 2131296547;
    public static int hide_contents = 2131296548;
    public static int hide_contents_layout = 2131296549;
    public static int horizontal = 2131296555;
    public static int icon_app_notifi = 2131296558;
    public static int icon_lock = 2131296561;
    public static int image_pick_view = 2131296567;
    public static int imageview_wallpaper_item = 2131296568;
    public static int item_notifi = 2131296577;
    public static int keyboard_layout = 2131296581;
    public static int launcher = 2131296583;
    public static int layout_utilities = 2131296585;
    public static int left = 2131296586;
    public static int light = 2131296589;
    public static int list_showing_notification = 2131296595;
    public static int lock_screen_image = 2131296596;
    public static int lock_screen_preview_layout = 2131296597;
    /**
     * The next field, music_art, is 2131296659, so the 25 values in between belong to no field
     * here.
     */
    public static int more_notifications = 2131296633;
    /**
     * music_art through nav_view form one unbroken run of nineteen values, from 2131296659 to
     * 2131296677.
     */
    public static int music_art = 2131296659;
    public static int music_artist = 2131296660;
    public static int music_casting = 2131296661;
    public static int music_current_time = 2131296662;
    public static int music_ic_volume_max = 2131296663;
    public static int music_ic_volume_min = 2131296664;
    public static int music_next = 2131296665;
    public static int music_play_pause = 2131296666;
    public static int music_player = 2131296667;
    public static int music_player_view = 2131296668;
    public static int music_previous = 2131296669;
    public static int music_seek_bar_time = 2131296670;
    public static int music_seekbar_volume = 2131296671;
    public static int music_title = 2131296672;
    public static int nav_how_to_use = 2131296673;
    public static int nav_menu_about = 2131296674;
    public static int nav_menu_policy = 2131296675;
    public static int nav_menu_web = 2131296676;
    public static int nav_view = 2131296677;
    public static int normal = 2131296691;
    public static int notification_bar = 2131296694;
    public static int notification_center = 2131296695;
    public static int notification_screen = 2131296698;
    public static int notifications = 2131296699;
    public static int open_button = 2131296708;
    public static int overscroll_layout = 2131296725;
    /**
     * pass_code through passcode_warning hold seven consecutive values; the pass_code names sort
     * first because '_' comes before 'c'.
     */
    public static int pass_code = 2131296733;
    public static int pass_code_background = 2131296734;
    public static int pass_code_screen = 2131296735;
    public static int pass_code_view = 2131296736;
    public static int passcode_options = 2131296737;
    public static int passcode_text = 2131296738;
    public static int passcode_warning = 2131296739;
    public static int press_home_to_unlock = 2131296749;
    public static int preview_image = 2131296751;
    public static int progress = 2131296752;
    public static int progress_layout = 2131296755;
    public static int rate = 2131296757;
    public static int recycler_notifications = 2131296760;
    public static int right = 2131296764;
    public static int right_menu_2 = 2131296767;
    public static int root_layout = 2131296769;
    public static int scroll_settings = 2131296781;
    public static int settings_icon = 2131296798;
    public static int settings_text = 2131296799;
    public static int show_less_header_group = 2131296806;
    /**
     * space__vertical_2, with its double underscore, sorts before space_group_background because
     * '_' precedes 'g'; the six space fields are consecutive from 2131296816 to 2131296821.
     */
    public static int space__vertical_2 = 2131296816;
    public static int space_group_background = 2131296817;
    public static int space_horizontal_1 = 2131296818;
    public static int space_horizontal_2 = 2131296819;
    public static int space_horizontal_3 = 2131296820;
    public static int space_vertical_1 = 2131296821;
    public static int swipe_button = 2131296846;
    public static int switch_enable = 2131296848;
    public static int switch_notification = 2131296849;
    /**
     * textViewCustomFont comes before text_preview for the same reason as appCompatImageView2: 'V'
     * has a lower character code than '_'.
     */
    public static int textViewCustomFont = 2131296871;
    public static int text_preview = 2131296876;
    public static int time_notifi = 2131296884;
    public static int title_off_notifi = 2131296887;
    public static int ultralight = 2131296904;
    public static int use_passcode = 2131296910;
    public static int use_passcode_layout = 2131296911;
    public static int user_name_notifi = 2131296912;
    public static int vertical = 2131296913;
    public static int view_button = 2131296915;
    public static int view_pager = 2131296917;
    public static int wallpaper = 2131296926;
    public static int wallpaper_pick_preview = 2131296927;
    /**
     * Differences between neighbouring values range from 1 to 36 (lock_screen_preview_layout to
     * more_notifications), so a value cannot be predicted from its neighbours.
     */
    public static int wifi_icon = 2131296930;
}
