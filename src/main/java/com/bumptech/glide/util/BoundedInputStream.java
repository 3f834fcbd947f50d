/*
 * Wraps a stream so that reaching end of stream before an expected number of bytes has arrived
 * throws an IOException instead of returning -1. Every read path passes its result through
 * countBytes, which keeps the running total that available() also uses.
 */
package com.bumptech.glide.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends FilterInputStream {
    private int bytesRead;
    private final long expectedLength;

    private BoundedInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    // Counts read bytes and fails when the stream ends before the expected length was read.
    private int countBytes(int read) throws IOException {
        if (read >= 0) {
            this.bytesRead += read;
        } else if (this.expectedLength - this.bytesRead > 0) {
            // End of stream is an error only while bytes are still owed; once the total reaches
            // the expected length, -1 passes through unchanged.
            throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
        }
        return read;
    }

    public static InputStream wrap(InputStream in, long expectedLength) {
        return new BoundedInputStream(in, expectedLength);
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream has ready, so
        // with 100 expected, 40 read and 10 ready it returns 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // Maps the byte value to a count of 1, or to -1 at end of stream, so the end check in
        // countBytes still runs.
        countBytes(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        return countBytes(super.read(buffer, offset, length));
    }
}
