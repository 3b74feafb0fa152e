package unnamed;

/**
 * Told by PassCodeScreen when a full code was typed and does not match.
 */
public interface OnWrongPassListener {
    void onWrongPassCode();
}
