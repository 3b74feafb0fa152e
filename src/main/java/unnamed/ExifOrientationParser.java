/*
 * Glide image header parser that reports only EXIF orientation, read through ExifInterface, and
 * never identifies the image type.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifOrientationParser implements ImageHeaderParser {
  @Override
  public final ImageType getType(ByteBuffer byteBuffer) {
    // Both getType overloads return UNKNOWN whatever the input.
    return ImageType.UNKNOWN;
  }

  @Override
  public final int getOrientation(InputStream inputStream, ArrayPool pool) throws IOException {
    // Read failures surface as the IOException this constructor throws.
    ExifInterface exif = new ExifInterface(inputStream);
    // A missing or unreadable tag gives 1, the normal orientation.
    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    // EXIF value 0 means undefined and maps to Glide's UNKNOWN_ORIENTATION; values such as 6 are
    // returned unchanged.
    if (orientation == ExifInterface.ORIENTATION_UNDEFINED) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    return orientation;
  }

  @Override
  public final int getOrientation(ByteBuffer byteBuffer, ArrayPool pool) throws IOException {
    // The buffer is turned into a stream and goes through the same EXIF path.
    return getOrientation(ByteBufferUtil.toStream(byteBuffer), pool);
  }

  @Override
  public final ImageType getType(InputStream inputStream) {
    return ImageType.UNKNOWN;
  }
}
