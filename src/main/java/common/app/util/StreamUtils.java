/*
 * Reads an input stream fully into memory, as raw bytes or as text in a named charset.
 */
package common.app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // Copies in chunks of up to 8192 bytes until read reports -1, so a stream that never ends
        // never returns.
        while ((count = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    public static String readText(InputStream inputStream, String charsetName) throws IOException {
        // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
        return new String(readBytes(inputStream), charsetName);
    }
}
