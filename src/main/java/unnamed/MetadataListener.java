package unnamed;

/** Told by the ads service when an ad's metadata changes. */
public interface MetadataListener {
}
