package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.solteno.activity.ChangePasscodeActivity;
import com.solteno.view.PassCodeScreen;

/**
 * Ends of the passcode screens' view animations, told apart by the kind. 0: ChangePasscodeActivity's
 * slide to the next step has ended, so the prompt and the dots fade back in. 2: PassCodeScreen's
 * cancel fade has ended, so the lock view hides it and drops what waited for the code.
 */
public final class FadeAnimationListener implements Animation.AnimationListener {
    private final Object owner;
    private final int kind;

    public FadeAnimationListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0: {
                ChangePasscodeActivity activity = (ChangePasscodeActivity) owner;
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(268L);
                activity.passcodeText.startAnimation(fadeIn);
                activity.passCodeView.startAnimation(fadeIn);
                break;
            }
            case 2: {
                LockScreenView view = (LockScreenView) ((PassCodeScreen) owner).wrongPassListener;
                view.pendingNotification = null;
                view.cameraIntent = null;
                view.showPassCodeScreen(false, false);
                break;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
