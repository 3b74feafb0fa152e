package unnamed;

/** Told by the ads service when an ad overlay opens or closes. */
public interface OverlayListener {
}
