package unnamed;

import java.io.IOException;
import java.util.Map;

/** Told when an upload request ends: the url, response code, error, body and headers. */
public interface UploadCallback {
    void onUploadComplete(String url, int code, IOException error, byte[] response, Map headers);
}
