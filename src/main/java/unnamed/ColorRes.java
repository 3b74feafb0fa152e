package unnamed;

import com.solteno.examplevendor.lockscreen.R;

/**
 * Colour resource ids (R.color), read at run time like DimenRes. The numbers come from the linked resources.
 */
public abstract class ColorRes {
    public static int grey_200 = R.color.grey_200;
    public static int yellow = R.color.yellow;
}
