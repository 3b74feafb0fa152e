/*
 * Queues removed and added rows in animateRemove and animateAdd, then runPendingAnimations starts
 * them: every removal at once, and every add after one remove duration when any removal was
 * queued. Each started holder sits in running until its animator ends; only the first end for a
 * holder dispatches, and the last one also reports that all animations are finished. endAnimation
 * and endAnimations cut holders short, settling queued ones to their end state and dispatching for
 * them. Moves and changes are finished on the spot and return false, so they never wait for
 * runPendingAnimations.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * Item animator of the notification list: added rows fade in sliding up, removed rows fade out
 * (after the removals), both with the given interpolator. Moves and changes take their end state
 * at once; change payloads rebind the same holder.
 */
public final class DecelerateItemAnimator extends SimpleItemAnimator {
    public final Interpolator interpolator;
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> running = new ArrayList<>();

    public DecelerateItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // With change animations off, a changed item keeps its holder, so animateChange is usually
        // given the same holder twice and reports it once.
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setAlpha(0f);
        // Starts a quarter of the row's height lower, e.g. 50 px for a 200 px row, and slides up
        // to 0; a row with no height yet only fades.
        holder.itemView.setTranslationY(holder.itemView.getHeight() / 4f);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        // False means nothing is pending for this holder; it is reported finished before
        // returning.
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The old holder is reported first; the new one only when it is a different holder, so one
        // holder is never reported twice.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            start(holder, false, 0);
        }
        // Adds wait for the removals to finish, e.g. with a remove duration of 120 ms they start
        // 120 ms later; with no removals they start at once.
        final long delay = pendingRemovals.isEmpty() ? 0 : getRemoveDuration();
        for (RecyclerView.ViewHolder holder : pendingAdds) {
            start(holder, true, delay);
        }
        // The started holders are now tracked in running, so the queues can be emptied.
        pendingRemovals.clear();
        pendingAdds.clear();
    }

    /** Runs one add or removal; its end (also on cancel) resets the view and reports it. */
    public void start(final RecyclerView.ViewHolder holder, final boolean add, long delay) {
        final View view = holder.itemView;
        // Added before the animator starts, so isRunning stays true until the end listener takes
        // it out.
        running.add(holder);
        view.animate().alpha(add ? 1f : 0f).translationY(0f).setStartDelay(delay).setInterpolator(interpolator)
                .setDuration(add ? getAddDuration() : getRemoveDuration()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the first end for a holder dispatches; a holder already taken out
                        // is ignored.
                        if (!running.remove(holder)) {
                            return;
                        }
                        // The view's property animator is reused by later animations, so its
                        // listener and start delay are cleared here.
                        view.animate().setListener(null).setStartDelay(0);
                        view.setAlpha(1f);
                        view.setTranslationY(0f);
                        if (add) {
                            dispatchAddFinished(holder);
                        } else {
                            dispatchRemoveFinished(holder);
                        }
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }
                }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // A queued removal has not faded yet; it is simply reported as finished.
        if (pendingRemovals.remove(holder)) {
            dispatchRemoveFinished(holder);
        }
        if (pendingAdds.remove(holder)) {
            // Undoes the alpha and offset that animateAdd set before the add ever ran.
            holder.itemView.setAlpha(1f);
            holder.itemView.setTranslationY(0f);
            dispatchAddFinished(holder);
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Works on a copy because endAnimation removes holders from the pending lists while the
        // loop runs.
        final ArrayList<RecyclerView.ViewHolder> all = new ArrayList<>(running);
        all.addAll(pendingRemovals);
        all.addAll(pendingAdds);
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdds.isEmpty() || !running.isEmpty();
    }
}
