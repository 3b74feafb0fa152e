/*
 * Records which view ids of the layout are bound apart from the nine views passed in, and keeps
 * those nine as final fields set once in the constructor.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the data-bound layout group (a group card in a swipe menu with a clear action). It has
 * no variables; viewsWithIds places the untagged views among the mapped bindings.
 */
public final class GroupBinding extends ViewDataBinding {
    /**
     * Keyed by view id, valued by the view's index; static, so it is filled once when the class
     * loads and shared by every binding.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(ViewIds.group_item, 13);
        viewsWithIds.put(ViewIds.right_menu_2, 14);
        // Putting an id a second time would overwrite its index rather than add an entry.
        viewsWithIds.put(ViewIds.clear_button, 15);
    }

    public final TextView firstLabel;
    public final TextView secondLabel;
    public final LinearLayout rootLayout;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout contentLayout;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final TextView sixthLabel;

    public GroupBinding(View root, TextView firstLabel, TextView secondLabel, LinearLayout rootLayout,
                        AppCompatImageView iconImage, ConstraintLayout contentLayout, TextView thirdLabel,
                        TextView fourthLabel, TextView fifthLabel, TextView sixthLabel) {
        // The root goes to ViewDataBinding first, as Java requires the super call before the
        // fields are assigned.
        super(root);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
    }
}
