package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Once onAnimationCancel sets canceled, onAnimationEnd skips the final visibility update until
 * onAnimationStart clears the flag.
 */
public final class ActionBarFadeListener implements ViewPropertyAnimatorListener {
    public boolean canceled;
    public int finalVisibility;
    public final ActionBarContextView actionBarView;
    
    public ActionBarFadeListener (ActionBarContextView abView) {
        super ();
        
        actionBarView = abView;
        canceled = false;
    }
    
    @Override
    public void onAnimationCancel (View view) {
        canceled = true;
    }
    
    @Override
    public void onAnimationEnd (View view) {
        if (!canceled) {
            // The bar's own setVisibility drops its finished visibility animation.
            actionBarView.setVisibility(finalVisibility);
        }
    }
    
    @Override
    public void onAnimationStart (View view) {
        actionBarView.setVisibility(View.VISIBLE);
        canceled = false;
    }
}
