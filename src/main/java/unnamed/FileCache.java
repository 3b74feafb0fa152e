package unnamed;

/**
 * The cache of the lock screen's image files. Callers only take the shared instance from
 * FileCacheHolder; they check the files themselves.
 */
public final class FileCache {
}
