package unnamed;

/** A part of an ad request or response that the ads code passes around. */
public interface AdComponent {
}
