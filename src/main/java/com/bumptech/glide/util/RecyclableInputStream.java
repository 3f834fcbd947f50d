/*
 * obtain takes an instance from a static pool shared by all threads, or builds one, and points it
 * at the given stream; release clears its state and puts it back in the pool. Because a failed
 * read returns -1 just like end of stream, callers tell the two apart through getException.
 * available, close, mark and reset still throw as the wrapped stream does.
 */
package com.bumptech.glide.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

// Pooled stream wrapper whose reads swallow IOExceptions and keep them for getException().
public class RecyclableInputStream extends InputStream {
    private static final Queue<RecyclableInputStream> POOL = Util.createQueue(0);
    private IOException exception;
    private InputStream stream;

    public static RecyclableInputStream obtain(InputStream other) {
        RecyclableInputStream result;
        synchronized (POOL) {
            // poll returns null when the pool is empty, and the check below handles that.
            result = POOL.poll();
        }
        if (result == null) {
            result = new RecyclableInputStream();
        }
        result.setStream(other);
        return result;
    }

    @Override
    public int available() throws IOException {
        return this.stream.available();
    }

    public IOException getException() {
        return this.exception;
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    public void release() {
        // After release the stream is null, so any delegating call made before the next obtain
        // throws a NullPointerException.
        this.exception = null;
        this.stream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public void mark(int readlimit) {
        this.stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.stream.markSupported();
    }

    void setStream(InputStream argStream) {
        this.stream = argStream;
    }

    @Override
    public int read(byte[] buffer) {
        int read;
        try {
            read = this.stream.read(buffer);
        } catch (IOException e) {
            // Only the latest failure is kept; an earlier one is overwritten.
            this.exception = e;
            read = -1;
        }
        return read;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int read;
        try {
            read = this.stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            read = -1;
        }
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        this.stream.reset();
    }

    @Override
    public long skip(long byteCount) {
        long skip;
        try {
            skip = this.stream.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            // A failed skip reports that nothing was skipped.
            skip = 0;
        }
        return skip;
    }

    @Override
    public int read() {
        int read;
        try {
            read = this.stream.read();
        } catch (IOException e) {
            this.exception = e;
            read = -1;
        }
        return read;
    }

    /**
     * Package-private, so code outside the package gets instances only through obtain.
     */
    RecyclableInputStream() {
    }
}
