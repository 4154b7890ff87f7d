/*
 * Encodes whatever is written to its stream as Base64 without line breaks, keeps it in memory, and
 * yields the text once toString closes the encoder.
 */
package common;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects bytes written to {@link #base64Stream} as Base64 text.
 */
public final class Base64Sink {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public final OutputStream base64Stream = new Base64OutputStream(bytes, Base64.NO_WRAP);

    /**
     * Closes the stream, so the last bytes and the padding are written, and returns the text.
     */
    @Override
    public String toString() {
        try {
            base64Stream.close();
        } catch (IOException e) {
            // A failed close is only logged; the text encoded so far is still returned.
            LogUtil.logError("Error while closing base64Stream", e);
        }
        return bytes.toString();
    }
}
