package unnamed;

import com.solteno.examplevendor.lockscreen.R;

/**
 * Animation resource ids (R.anim), read at run time like DimenRes. The numbers come from the linked resources.
 */
public abstract class AnimRes {
    public static int ios_spinner_rotate = R.anim.ios_spinner_rotate;
    public static int right_to_left = R.anim.right_to_left;
    public static int right_to_left_exit = R.anim.right_to_left_exit;
}
