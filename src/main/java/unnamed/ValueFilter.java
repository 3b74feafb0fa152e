/*
 * Decides on a text range from start to end, given glyph metadata, and exposes a source object.
 */
package unnamed;

public interface ValueFilter {

  boolean filter(CharSequence text, int start, int end, GlyphMetadata metadata);

  Object getSource();
}
