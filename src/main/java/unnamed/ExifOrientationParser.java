package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ExifOrientationParser implements HeaderParser {
  @Override
  public final ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) {
    return ImageHeaderParser$ImageType.UNKNOWN;
  }

  @Override
  public final int getOrientation(InputStream inputStream, BufferPool pool) throws IOException {
    ExifData exif = new ExifData(inputStream);
    ExifEntry orientation = exif.getAttribute("Orientation");
    int i = 1;
    if (orientation != null) {
      try {
        i = orientation.getIntValue(exif.byteOrder);
      } catch (NumberFormatException unused) {
      }
    }
    if (i == 0) {
      return -1;
    }
    return i;
  }

  @Override
  public final int getOrientation(ByteBuffer byteBuffer, BufferPool pool) throws IOException {
    AtomicReference atomicReference = BufferUtils.bufferRef;
    return getOrientation(new BufferInputStream(byteBuffer), pool);
  }

  @Override
  public final ImageHeaderParser$ImageType getType(InputStream inputStream) {
    return ImageHeaderParser$ImageType.UNKNOWN;
  }
}
