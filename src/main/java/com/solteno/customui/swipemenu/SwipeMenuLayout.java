package com.solteno.customui.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose content (last child) slides left under a horizontal drag to uncover the menu (first
 * child, at the right edge) behind it; released past half the menu it stays open, else closes.
 */
public class SwipeMenuLayout extends FrameLayout {
    public float downX;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX() - getChildAt(getChildCount() - 1).getTranslationX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final View content = getChildAt(getChildCount() - 1);
        final int menuWidth = getChildAt(0).getWidth();
        final float x = Math.max(-menuWidth, Math.min(0f, event.getX() - downX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.animate().translationX(x < -menuWidth / 2f ? -menuWidth : 0f).start();
                break;
        }
        return true;
    }
}
