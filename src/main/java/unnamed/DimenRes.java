/*
 * Holds a flat table of named integer constants that other code reads by field name; nothing here
 * computes or changes them.
 */
package unnamed;

/**
 * Being abstract with only static members, the class cannot be instantiated directly and serves
 * purely as a namespace.
 */
public abstract class DimenRes {
    /**
     * Fields are public and not final, so an assignment anywhere changes the value every later
     * reader sees; the values are distinct and rise in declaration order, with gaps between some
     * neighbours.
     */
    public static int card_round_corner = 0x7f070054;
    public static int card_view_margin_start_end = 0x7f070055;

    public static int card_view_margin_top_bottom = 0x7f070056;

    public static int clear_button_width = 0x7f07005a;

    public static int column_spacing = 0x7f07005c;

    public static int custom_action_bar_height = 0x7f070064;

    public static int delete_icon_size = 0x7f070066;

    public static int divider_margin = 0x7f070099;

    public static int fading_list_notification = 0x7f07009a;

    public static int header_button_padding_bottom = 0x7f07009e;

    public static int header_button_padding_top = 0x7f07009f;

    public static int horizontal_margin = 0x7f0700a7;

    /**
     * Not interchangeable with lock_icon_margin_top below: the two similarly named fields hold
     * different values.
     */
    public static int icon_lock_margin_top = 0x7f0700a8;
    public static int keyboard_padding = 0x7f0700ac;

    public static int last_item_padding_bottom = 0x7f0700ad;

    public static int list_item_height = 0x7f0700ae;

    public static int list_item_left_margin = 0x7f0700af;
    public static int lock_icon_margin_top = 0x7f0700b0;

    public static int margin_item = 0x7f070235;

    public static int margin_top_bottom_item = 0x7f070236;

    public static int music_art_corner = 0x7f070322;

    public static int music_photo_art_size = 0x7f070323;

    /**
     * Holds a different value from navigation_height on the next field, despite the close names.
     */
    public static int navigation_bar_height = 0x7f070324;

    public static int navigation_height = 0x7f070325;

    public static int notification_bar_height = 0x7f070328;

    public static int notification_bar_margin_start_end = 0x7f070329;

    public static int notification_center_margin_bottom = 0x7f07032b;

    public static int notification_center_margin_top = 0x7f07032c;

    public static int padding_item = 0x7f070339;

    public static int space_group_background_three = 0x7f070340;

    public static int space_group_background_two = 0x7f070341;

    public static int status_bar_height = 0x7f070342;

    public static int stroke_pass_code = 0x7f070343;

    /**
     * The text_size suffixes skip 16, 17 and 19 to 24, so code cannot build these field names by
     * counting through a range.
     */
    public static int text_size_11 = 0x7f070344;

    public static int text_size_12 = 0x7f070345;

    public static int text_size_13 = 0x7f070346;

    public static int text_size_14 = 0x7f070347;

    public static int text_size_15 = 0x7f070348;

    public static int text_size_18 = 0x7f070349;

    public static int text_size_25 = 0x7f07034a;

    public static int time_margin_top = 0x7f07034b;

    public static int time_size = 0x7f07034c;

    public static int time_view_height = 0x7f07034d;
}
