/*
 * Detects gzip from the Content-Encoding header of an OkHttp response and inflates gzip bytes in
 * memory, falling back to the input whenever inflation fails.
 */
package com.mf.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;

/**
 * Gzip helpers for response bodies.
 */
public class GZIPUtils {

    public static boolean isGzip(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        // Case-insensitive substring check, so GZIP or a list of encodings that contains gzip also
        // matches.
        return encoding != null && encoding.toLowerCase().contains("gzip");
    }

    /**
     * Returns the unpacked bytes; bytes that are not gzip come back unchanged.
     */
    public static byte[] uncompress(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Any read error, including input without a gzip header, returns the original bytes
            // and drops any partial output.
            return bytes;
        }
        return out.toByteArray();
    }
}
