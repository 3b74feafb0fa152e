package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Binding of the data-bound layout child (one further notification of a group): its views and the
 * bound child.
 */
public abstract class ChildBinding extends ViewDataBinding {
    public final TextView timeText;
    public final TextView subText;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView viewButton;
    public final TextView clearButton;
    public NotificationModel child;

    protected ChildBinding(View root) {
        super(root);
        timeText = root.findViewById(ViewIds.time_notifi);
        subText = root.findViewById(ViewIds.user_name_notifi);
        titleText = root.findViewById(ViewIds.title_off_notifi);
        contentText = root.findViewById(ViewIds.content_off_notifi);
        viewButton = root.findViewById(ViewIds.view_button);
        clearButton = root.findViewById(ViewIds.clear_button);
    }
}
