/*
 * Provides a RelativeLayout that inflates a text clear button and a round delete icon, and swaps
 * between them on each click. Both children route their clicks to onClick. While the clear button
 * is shown and a dispatcher is set, a click empties the lock view's notification list, asks the
 * notification listener to cancel all notifications, and then goes back to the delete icon. Each
 * swap cross-fades the two children and runs a ValueAnimator whose int values go to
 * ClearButtonUpdateListener. buttonState records which child is visible, and it stops a transition
 * from running twice.
 */
package com.solteno.customui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.notification.NotificationListener;

import java.util.Objects;

import unnamed.AppLog;
import unnamed.ActionDispatcher;
import unnamed.ClearAnimatorListener;
import unnamed.ClearButtonUpdateListener;
import unnamed.DimenRes;
import unnamed.LayoutIds;
import unnamed.HeaderViewProducer;
import unnamed.LockScreenView;
import unnamed.NotificationListAdapter;
import unnamed.SizeHelper;
import unnamed.ViewIds;

public class ClearDeleteButton extends RelativeLayout implements View.OnClickListener {

    // State where the "clear" text button is shown
    private static final int SHOW_CLEAR_BUTTON = 1;
    // State where the round delete icon is shown
    private static final int SHOW_DELETE_BUTTON = 2;
    /**
     * One duration covers the size animator and both fades, so all three finish together after 286
     * ms.
     */
    private static final long ALPHA_DURATION = 286L;

    public final TextViewCustomFont clearButton;
    public final AppCompatImageView deleteButton;
    public final SizeHelper sizeHelper;
    public ActionDispatcher clickListener;
    /**
     * The view starts in the delete state, so the first click only reveals the clear button and
     * never clears anything.
     */
    public int buttonState = SHOW_DELETE_BUTTON;

    public ClearDeleteButton(
            final Context context,
            final AttributeSet attrs
    ) {
        super(context, attrs);
        // Inflating with this layout as the root attaches the children directly, so v is this view
        // and the lookups below find the inflated buttons.
        final View v = LayoutInflater.from(getContext()).inflate(LayoutIds.clear_delete_button, this);
        clearButton = v.findViewById(ViewIds.clear_button);
        deleteButton = v.findViewById(ViewIds.delete_button);
        deleteButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Holds the clear button width in pixels, which showClearToDeleteButton uses as its
        // animation target.
        sizeHelper = new SizeHelper(getResources().getDimensionPixelSize(DimenRes.clear_button_width));
    }

    public final void showDeleteButton() {
        if (buttonState != SHOW_DELETE_BUTTON) {
            AppLog.e("showDeleteButton...");
            // The values run from the current measured width down to the measured height. For
            // example, a 200×60 view animates 200 down to 60. Mode 0 selects this direction in the
            // update listener.
            ValueAnimator anim = ValueAnimator.ofInt(getMeasuredWidth(), getMeasuredHeight());
            anim.addUpdateListener(new ClearButtonUpdateListener(this, 0));
            anim.setDuration(ALPHA_DURATION);
            anim.start();
            clearButton.animate().alpha(0.0f).setDuration(ALPHA_DURATION)
                    .setListener(new ClearAnimatorListener(deleteButton, 0)).start();
            deleteButton.animate().alpha(1.0f).setDuration(ALPHA_DURATION).start();
            // The state is set when the animations start, not when they end, so a quick second
            // click already sees the new state and reverses it.
            buttonState = SHOW_DELETE_BUTTON;
        }
    }

    @Override
    public void onClick(View v) {
        Objects.toString(v);
        // Clearing happens only while the clear button is shown. The listener leads to the lock
        // view through the header producer that set it.
        if (clickListener != null && buttonState == SHOW_CLEAR_BUTTON) {
            ActionDispatcher dispatcher = clickListener;
            AppLog.e("onCreateViewHolder onClick clear all...");
            HeaderViewProducer producer = dispatcher.headerProducer;
            LockScreenView lockScreenView = producer.host;
            // When the lock view has no clear listener, the whole clear is skipped and the adapter
            // keeps its data.
            if (lockScreenView.clearNotificationListener != null) {
                NotificationListAdapter adapter = lockScreenView.notificationAdapter;
                if (adapter != null) {
                    // The list is emptied before the cancel call, so it stays empty even if
                    // cancelling fails below.
                    adapter.setData(null);
                }
                // The cast happens outside the try block, so a listener of another type throws
                // ClassCastException from onClick.
                NotificationListener listener = (NotificationListener) lockScreenView.clearNotificationListener;
                try {
                    listener.cancelAllNotifications();
                } catch (Throwable e) {
                    AppLog.e("onClearAllNotification: %s", e.getMessage());
                    Toast.makeText(listener.context, "Sorry, Can't clear all notifications", Toast.LENGTH_LONG).show();
                }
            }
        }
        // The toggle runs after the clear branch. A click in the clear state therefore both clears
        // and returns to the icon, and a click in the delete state reveals the clear button.
        switch (buttonState) {
            case SHOW_DELETE_BUTTON:
                showClearToDeleteButton();
                break;
            case SHOW_CLEAR_BUTTON:
                showDeleteButton();
                break;
        }
    }

    private void showClearToDeleteButton() {
        if (buttonState != SHOW_CLEAR_BUTTON) {
            AppLog.e("showDeleteToClearButton...");
            // The width animates toward the fixed clear button width. Mode 1 tells the listeners
            // this is the delete-to-clear direction.
            ValueAnimator anim = ValueAnimator.ofInt(getMeasuredWidth(), sizeHelper.clearButtonWidth);
            anim.addUpdateListener(new ClearButtonUpdateListener(this, 1));
            anim.setDuration(ALPHA_DURATION);
            anim.start();
            deleteButton.animate().alpha(0.0f).setDuration(ALPHA_DURATION)
                    .setListener(new ClearAnimatorListener(clearButton, 1)).start();
            clearButton.animate().alpha(1.0f).setDuration(ALPHA_DURATION).start();
            buttonState = SHOW_CLEAR_BUTTON;
        }
    }

    /**
     * A null dispatcher turns clicks into pure toggles with no clearing.
     */
    public void setButtonClickListener(ActionDispatcher clearListener) {
        this.clickListener = clearListener;
    }
}
