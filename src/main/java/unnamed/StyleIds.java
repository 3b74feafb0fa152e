package unnamed;

import com.solteno.examplevendor.lockscreen.R;

/**
 * Style resource ids (R.style), read at run time like DimenRes. The numbers come from the linked resources.
 */
public abstract class StyleIds {
    public static int ControlPanelAnimationFade = R.style.ControlPanelAnimationFade;
    public static int FullScreen = R.style.FullScreen;
}
