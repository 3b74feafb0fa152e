/*
 * Copies the app's styleable attribute arrays and their indexes into static fields that custom
 * views read when parsing their XML attributes. Each int[] is the attribute set passed when
 * obtaining styled attributes, and each int with the same prefix is the position of one attribute
 * in the TypedArray built from that set. An index is only meaningful against its own array, so
 * reading it from another set's TypedArray gives a different attribute.
 */
package unnamed;

import com.solteno.examplevendor.lockscreen.R;

/**
 * Styleable attribute arrays and indexes (R.styleable), read at run time like DimenRes. The numbers come from the linked resources.
 */
public abstract class StyleableIds {
    public static int[] ImageViewClickAnimation = R.styleable.ImageViewClickAnimation;
    public static int ImageViewClickAnimation_animationValue = R.styleable.ImageViewClickAnimation_animationValue;
    public static int[] NumberImageView = R.styleable.NumberImageView;
    public static int NumberImageView_number_anim = R.styleable.NumberImageView_number_anim;
    public static int NumberImageView_number_color = R.styleable.NumberImageView_number_color;
    public static int NumberImageView_number_count = R.styleable.NumberImageView_number_count;
    public static int NumberImageView_number_text = R.styleable.NumberImageView_number_text;
    public static int[] PassCodeView = R.styleable.PassCodeView;
    public static int PassCodeView_passcodeColor = R.styleable.PassCodeView_passcodeColor;
    public static int[] SettingsItem = R.styleable.SettingsItem;
    public static int SettingsItem_hideDivider = R.styleable.SettingsItem_hideDivider;
    public static int SettingsItem_settingIcon = R.styleable.SettingsItem_settingIcon;
    public static int SettingsItem_settingText = R.styleable.SettingsItem_settingText;
    /**
     * Like every field here, this array and the index below are valid only together and only for
     * resources linked in the same build.
     */
    public static int[] TextViewCustomFont = R.styleable.TextViewCustomFont;
    public static int TextViewCustomFont_customFont = R.styleable.TextViewCustomFont_customFont;
}
