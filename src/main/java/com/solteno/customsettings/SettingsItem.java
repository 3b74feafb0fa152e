/*
 * A ConstraintLayout settings row that inflates its own layout into itself, then fills it from XML
 * attributes: an icon, a label in the custom-font text view, and an option to hide the divider
 * line. The row ends up clickable and focusable with a pressed-state background whether or not
 * attributes were given.
 */
package com.solteno.customsettings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solteno.customui.TextViewCustomFont;

import unnamed.DrawableIds;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.StyleableIds;
import unnamed.ViewIds;

public class SettingsItem extends ConstraintLayout {

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.settings_item, this, true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SettingsItem);

            // When the icon attribute is absent the launcher icon is used instead, so the image is
            // skipped only when the attribute resolves to resource id 0.
            int iconId = a.getResourceId(StyleableIds.SettingsItem_settingIcon, DrawableIds.ic_launcher);
            if (iconId > 0) {
                AppCompatImageView imageView = findViewById(ViewIds.settings_icon);
                imageView.setImageResource(iconId);
            }

            String settingText = a.getString(StyleableIds.SettingsItem_settingText);
            if (settingText != null) {
                TextViewCustomFont textView = findViewById(ViewIds.settings_text);
                textView.setText(settingText);
            }

            boolean hideDivider = a.getBoolean(StyleableIds.SettingsItem_hideDivider, false);
            if (hideDivider) {
                findViewById(ViewIds.divider_line).setVisibility(View.GONE);
            }
            // Recycled only after the last of the three reads, since a TypedArray must not be read
            // once it is recycled.
            a.recycle();
        }

        setClickable(true);
        setFocusable(true);
        setBackgroundResource(DrawableIds.item_press_state);
    }
}
