/*
 * Applies one of three bundled typefaces, chosen by the customFont attribute, and fades the text
 * in or out whenever its visibility actually changes. A shown view is enabled and a hidden one is
 * disabled. Both fade animations are loaded once in the constructor and reused on every change.
 */
package com.solteno.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.StyleableIds;

public class TextViewCustomFont extends AppCompatTextView {

    public final Animation fadeInAnimation;
    public final Animation fadeOutAnimation;

    public TextViewCustomFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.TextViewCustomFont);
            // A missing attribute reads as 0, and 0 and any unknown value both give the Medium
            // face.
            final int customFont = arr.getInt(StyleableIds.TextViewCustomFont_customFont, 0);
            final Typeface typeface;
            switch (customFont) {
                case 0:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf");
                    break;
                case 1:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf");
                    break;
                case 2:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextUltralight.otf");
                    break;
                default:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf");
                    break;
            }
            setTypeface(typeface);
            arr.recycle();
        } else {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf"));
        }
        // These are the platform's stock fade animations, loaded once per view.
        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    @Override
    public void setVisibility(int visibility) {
        // The old value is read before super.setVisibility changes it, so the comparison sees the
        // previous state.
        final int oldVisibility = getVisibility();

        // Setting the same visibility again skips both the animation and the enabled change.
        if (oldVisibility != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                if (fadeInAnimation != null) {
                    startAnimation(fadeInAnimation);
                }
            } else {
                // Both INVISIBLE and GONE land here, so the view stops responding to clicks as it
                // fades out.
                setEnabled(false);
                if (fadeOutAnimation != null) {
                    startAnimation(fadeOutAnimation);
                }
            }
        }
        // The superclass call always runs, whether or not an animation started.
        super.setVisibility(visibility);
    }
}
