package unnamed;

/** The metadata of one emoji glyph that a text filter is asked about. */
public class GlyphMetadata {
}
