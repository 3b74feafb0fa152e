package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

/**
 * Once a sets canceled, b skips the final visibility update until c clears the flag.
 */
public final class ActionBarFadeListener implements g61 {
    public boolean canceled;
    public int finalVisibility;
    public final ActionBarContextView actionBarView;
    
    public ActionBarFadeListener (ActionBarContextView abView) {
        super ();
        
        actionBarView = abView;
        canceled = false;
    }
    
    @Override
    public void a (View view) {
        canceled = true;
    }
    
    @Override
    public void b (View view) {
        if (!canceled) {
            actionBarView.q = null;
            ActionBarContextView.b(actionBarView, finalVisibility);
        }
    }
    
    @Override
    public void c () {
        ActionBarContextView.a (actionBarView);
        canceled = false;
    }
}
