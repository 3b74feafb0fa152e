package com.solteno.customui.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import unnamed.OverScrollFinishListener;
import unnamed.SectionToggleRunnable;

/**
 * A frame around one scrolling child that gives it an elastic edge: dragged past its start or end
 * the child follows the finger at half speed and springs back on release, and a fling that reaches
 * an edge bounces there (a SectionToggleRunnable polls the fling).
 */
public class OverScrollLayout extends FrameLayout {
    public final ViewConfiguration viewConfiguration;
    public final Scroller scroller;
    public final FlingHandler flingHandler = new FlingHandler();
    public boolean vertical = true;
    public View child;
    public OverScrollFinishListener finishListener;
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();
    private float lastPosition;
    private float offset;
    private boolean dragging;

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewConfiguration = ViewConfiguration.get(context);
        scroller = new Scroller(context);
    }

    public void setOnOverScrollFinishListener(OverScrollFinishListener listener) {
        finishListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        child = getChildAt(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        velocityTracker.addMovement(event);
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
        } else if (action == MotionEvent.ACTION_UP && !dragging) {
            velocityTracker.computeCurrentVelocity(1000, viewConfiguration.getScaledMaximumFlingVelocity());
            final int velocity = (int) -(vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
            if (Math.abs(velocity) > viewConfiguration.getScaledMinimumFlingVelocity()) {
                scroller.fling(0, 0, vertical ? 0 : velocity, vertical ? velocity : 0,
                        Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                // The first poll waits until the child has moved off the edge it started at.
                postDelayed(new SectionToggleRunnable(this), 10);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            velocityTracker.clear();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float position = vertical ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastPosition = position;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            // Dragging towards the start needs a child that cannot scroll back, and the other way.
            final int direction = position > lastPosition ? -1 : 1;
            if (Math.abs(position - lastPosition) > viewConfiguration.getScaledTouchSlop()
                    && !(vertical ? child.canScrollVertically(direction) : child.canScrollHorizontally(direction))) {
                dragging = true;
                lastPosition = position;
                offset = 0;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float position = vertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset += (position - lastPosition) / 2;
                if (vertical) {
                    child.setTranslationY(offset);
                } else {
                    child.setTranslationX(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                child.animate().translationX(0).translationY(0).setDuration(300L).start();
                break;
        }
        lastPosition = position;
        return true;
    }

    /** Bounces the child at the edge a fling reached. */
    public final class FlingHandler {
        /**
         * x and y are the fling's velocity as a share of the maximum fling velocity, negative
         * towards the content's start; the child moves up to a quarter of the layout's size the
         * other way, then back.
         */
        public void fling(float x, float y) {
            child.animate().translationX(-x * getWidth() / 4).translationY(-y * getHeight() / 4).setDuration(150L)
                    .withEndAction(() -> child.animate().translationX(0).translationY(0).setDuration(300L).start())
                    .start();
        }
    }
}
