/*
 * Runs one of two UI jobs, chosen by the kind that the constructor fixes. Kind 0 expands or
 * collapses a group view holder's reveal section with a height animation and resizes its
 * background and bottom margins to match. Kind 1 checks an OverScrollLayout's running scroller,
 * re-posting itself every 10 ms until the content reaches an edge, then passes the remaining
 * velocity to the layout's fling handler. variant is the group variant for kind 0 and the minimum
 * fling velocity for kind 1.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solteno.customui.overscroll.OverScrollLayout;

public final class SectionToggleRunnable implements Runnable {
    /**
     * 0 selects the group toggle; the scroll constructor sets 1, which takes the default fling
     * path.
     */
    public final int kind;
    public final Object target;
    /**
     * For kind 0 this is the target state; kind 1 leaves it false, and run does nothing there
     * while it is true.
     */
    public boolean expanded;
    public final int variant;

    public SectionToggleRunnable(GroupViewHolder target, boolean expanded, int variant) {
        kind = 0;
        this.target = target;
        this.expanded = expanded;
        this.variant = variant;
    }

    public SectionToggleRunnable(OverScrollLayout target) {
        kind = 1;
        this.target = target;
        variant = target.viewConfiguration.getScaledMinimumFlingVelocity();
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                GroupViewHolder target = (GroupViewHolder) this.target;
                int height = target.contentHeight;
                View mView = target.revealSection;
                // The natural height is captured on the first run where it is still unknown and
                // reused afterwards.
                if (height <= 0) target.contentHeight = mView.getHeight();
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mView.getLayoutParams();
                // When expanding while the height is still 0, for example before layout, the
                // section just wraps its content without animating.
                if (expanded && target.contentHeight <= 0) {
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    // Expand animates from 0 to contentHeight and collapse does the reverse, over
                    // 286 ms, with HeightUpdateListener given this runnable and param.
                    ValueAnimator anim = ValueAnimator.ofInt(
                            expanded ? 0 : target.contentHeight, expanded? target.contentHeight : 0);
                    anim.addUpdateListener(new HeightUpdateListener(this, param));
                    anim.setDuration(286);
                    anim.start();
                }
                mView.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);

                View bg = target.backgroundView;
                ViewGroup.LayoutParams bgParams = bg.getLayoutParams();
                NotificationListAdapter adapter = target.adapter;
                int bgSpace = adapter.context.getResources().getDimensionPixelSize(variant == 1
                        ? DimenRes.space_group_background_two
                        : DimenRes.space_group_background_three);
                int currHeight = bg.getHeight();
                // The change is relative to the current height: with height 300 and bgSpace 24,
                // expanding gives 276 and collapsing 324, so alternating calls cancel out.
                bgParams.height = expanded ? currHeight - bgSpace : currHeight + bgSpace;
                bg.setLayoutParams(bgParams);
                bg.setBackgroundResource(expanded ? DrawableIds.item_background
                        : variant == 1 ? DrawableIds.group_two_background
                        : DrawableIds.group_three_background);

                View v1 = target.rawContainer;
                View v2 = target.container;
                ViewGroup.MarginLayoutParams mlp1 =
                        (ViewGroup.MarginLayoutParams) v1.getLayoutParams();
                ViewGroup.MarginLayoutParams mlp2 =
                        (ViewGroup.MarginLayoutParams) v2.getLayoutParams();
                // Collapsed rows get the same variant spacing as a bottom margin on both
                // containers; expanded rows get none.
                int margin = expanded ? 0 : adapter.context.getResources().getDimensionPixelSize(
                        variant == 1 ? DimenRes.space_group_background_two
                                : DimenRes.space_group_background_three);
                mlp1.bottomMargin = margin;
                mlp2.bottomMargin = margin;
                v1.setLayoutParams(mlp1);
                v2.setLayoutParams(mlp2);
                return;
            }
            default:
                if (!expanded) {
                    OverScrollLayout layout = (OverScrollLayout) target;
                    // Once the scroller finishes, the runnable stops without posting itself again.
                    if (layout.scroller.computeScrollOffset()) {
                        // True when the child cannot scroll one way or the other along the
                        // layout's axis.
                        boolean isContentScrolledFully =
                                (layout.vertical ? (!layout.child.canScrollVertically(1)
                                        || !layout.child.canScrollVertically(-1)
                                ) : (!layout.child.canScrollHorizontally(-1)
                                        || !layout.child.canScrollHorizontally(1)
                                ));
                        float currentVelocity = layout.scroller.getCurrVelocity();
                        if (isContentScrolledFully) {
                            // Hand the remaining fling velocity over to the over-scroll effect
                            if (currentVelocity > variant) {
                                // Velocity is scaled by the maximum fling velocity, so 4000
                                // against a maximum of 8000 passes 0.5.
                                float disVelocity = currentVelocity
                                        / layout.viewConfiguration.getScaledMaximumFlingVelocity();
                                if (layout.vertical) {
                                    // At the top edge the fling is negative and at the bottom
                                    // positive; horizontally, a child that can still scroll right
                                    // sits at the left edge and gets a negative x.
                                    if (!layout.child.canScrollVertically(-1)) {
                                        layout.flingHandler.fling(0, -disVelocity);
                                    } else {
                                        layout.flingHandler.fling(0, disVelocity);
                                    }
                                } else {
                                    if (layout.child.canScrollHorizontally(1)) {
                                        layout.flingHandler.fling(-disVelocity, 0);
                                    } else {
                                        layout.flingHandler.fling(disVelocity, 0);
                                    }
                                }
                            }
                        } else {
                            // Away from an edge the check repeats every 10 ms while the fling is
                            // faster than the minimum; slower flings end without any over-scroll.
                            if (currentVelocity > variant) {
                                layout.postDelayed(this, 10);
                            }
                        }
                    }
                }
        }
    }
}
