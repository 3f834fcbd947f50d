/*
 * Caps reads and skips at the limit given to the last mark(), so callers cannot consume more bytes
 * than the wrapped stream was asked to rewind over. Integer.MIN_VALUE means no mark is active and
 * nothing is capped. mark sets the budget, each read or skip asks limitFor how much it may take
 * and then spends it through updateLimit, and reset drops the cap again.
 */
package com.bumptech.glide.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkLimitInputStream extends FilterInputStream {
    private int markLimit;

    public MarkLimitInputStream(InputStream in) {
        super(in);
        this.markLimit = Integer.MIN_VALUE;
    }

    // Returns how many bytes may be read without passing the mark limit, or -1 if none may.
    private long limitFor(long byteCount) {
        int i = this.markLimit;
        if (i == 0) {
            return -1L;
        }
        // With a limit of 5, a request for 8 is cut to 5 and a request for 3 stays 3.
        return i == Integer.MIN_VALUE ? byteCount : byteCount > i ? i : byteCount;
    }

    private void updateLimit(long byteCount) {
        // Without an active mark nothing is tracked, and a -1 result from a read at end of stream
        // spends nothing.
        if (this.markLimit != Integer.MIN_VALUE && byteCount != -1) {
            this.markLimit = (int) (this.markLimit - byteCount);
        }
    }

    @Override
    public int available() throws IOException {
        return this.markLimit == Integer.MIN_VALUE ? super.available() : Math.min(this.markLimit, super.available());
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        this.markLimit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (limitFor(1L) == -1) {
            return -1;
        }
        int value = super.read();
        updateLimit(1L);
        return value;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int i = (int) limitFor(byteCount);
        if (i == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, i);
        updateLimit(read);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        this.markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long toSkip = limitFor(byteCount);
        if (toSkip == -1) {
            // An exhausted limit skips nothing rather than signalling end of stream.
            return 0L;
        }
        long skipped = super.skip(toSkip);
        updateLimit(skipped);
        return skipped;
    }
}
