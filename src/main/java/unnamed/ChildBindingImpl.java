package unnamed;

import android.text.TextUtils;
import android.view.View;

/**
 * Writes the bound child's time, sender, title and text into the child layout; the sender line
 * hides when empty.
 */
public final class ChildBindingImpl extends ChildBinding {
    public ChildBindingImpl(View root) {
        super(root);
        root.setTag(DataBindingIds.dataBinding, this);
        dirtyFlags = 2L;
        requestRebind();
    }

    public void setChild(NotificationModel child) {
        this.child = child;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings(long flags) {
        final NotificationModel c = child;
        timeText.setText(c == null ? null : c.time);
        subText.setText(c == null ? null : c.userName);
        subText.setVisibility(c == null || TextUtils.isEmpty(c.userName) ? View.GONE : View.VISIBLE);
        titleText.setText(c == null ? null : c.title);
        contentText.setText(c == null ? null : c.content);
    }
}
