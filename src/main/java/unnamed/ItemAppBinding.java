package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteno.customsettings.SwitchView;

/**
 * The binding of layout item_app: shows an AppItem's icon and name, and its switch shows and sets
 * whether the app's notifications are hidden.
 */
public final class ItemAppBinding extends ViewDataBinding {
    public final ImageView appIcon;
    public final TextView appName;
    public final SwitchView hideSwitch;
    public AppItem item;

    public ItemAppBinding(View root) {
        super(root);
        appIcon = root.findViewById(ViewIds.app_icon);
        appName = root.findViewById(ViewIds.app_name);
        hideSwitch = root.findViewById(ViewIds.switch_notification);
        hideSwitch.setOnSwitchChangeListener(hidden -> item.hidden = hidden);
    }

    public void setItem(AppItem item) {
        this.item = item;
        dirtyFlags |= 1;
        requestRebind();
    }

    @Override
    protected void executeBindings(long flags) {
        appIcon.setImageDrawable(item.icon);
        appName.setText(item.name);
        hideSwitch.setOpened(item.hidden);
    }
}
