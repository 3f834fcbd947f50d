/*
 * Tests four helpers from Glide's util package using in-memory byte arrays. BoundedInputStream
 * must fail when its source ends before the declared length. MarkLimitInputStream must stop at its
 * mark limit until reset. RecyclableInputStream must keep a read failure and be handed out again
 * after release. A list pool must reuse a released list emptied.
 */
package com.bumptech.glide.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.ObjectPools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamHelpersTest {
    /**
     * Makes a stream of n zero bytes, so the count a read returns equals the bytes left and each
     * single read returns 0.
     */
    private static InputStream bytes(int n) {
        return new ByteArrayInputStream(new byte[n]);
    }

    @Test
    public void boundedStreamFailsOnEarlyEndAndPassesFullRead() throws IOException {
        InputStream full = BoundedInputStream.wrap(bytes(10), 10);
        // Asks for 16 bytes but gets the 10 that exist. Because 10 matches the declared length,
        // the next read returns -1 and does not throw.
        assertEquals(10, full.read(new byte[16]));
        assertEquals(-1, full.read());
        InputStream early = BoundedInputStream.wrap(bytes(4), 10);
        assertEquals(4, early.read(new byte[16]));
        try {
            // Only 4 of the declared 10 bytes existed. At end of stream the read must throw, and
            // the message must carry the expected length.
            early.read();
            fail("an early end must throw");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("expected: 10"));
        }
    }

    @Test
    public void markLimitStreamStopsAtLimitUntilReset() throws IOException {
        MarkLimitInputStream in = new MarkLimitInputStream(new ByteArrayInputStream(new byte[20]));
        in.mark(5);
        // With mark(5), reads stop 5 bytes past the mark: a 16-byte request yields 5, then read
        // gives -1 and skip gives 0.
        assertEquals(5, in.read(new byte[16], 0, 16));
        assertEquals(-1, in.read());
        assertEquals(0, in.skip(3));
        in.reset();
        // Reset returns to the mark and lifts the limit. Of the 20 bytes, 16 are read, so skip(10)
        // can move only the remaining 4.
        assertEquals(16, in.read(new byte[16], 0, 16));
        assertEquals(4, in.skip(10));
    }

    @Test
    public void recyclableStreamKeepsReadFailureAndIsReused() {
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        RecyclableInputStream in = RecyclableInputStream.obtain(failing);
        // The IOException from the wrapped stream is caught. Read returns -1 and the exception is
        // kept for getException.
        assertEquals(-1, in.read());
        assertEquals("broken", in.getException().getMessage());
        in.release();
        // Release put the instance back into the pool, so obtain hands out the same object with a
        // new source and the old exception cleared.
        RecyclableInputStream again = RecyclableInputStream.obtain(bytes(3));
        assertSame(in, again);
        assertNull(again.getException());
        assertEquals(0, again.read());
    }

    @Test
    public void objectPoolsHandOutAndTakeBackObjects() {
        // The pool holds at most one list, so one release is enough to make the next acquire reuse
        // it.
        Pools.Pool<List<String>> lists = ObjectPools.listPool(1);
        List<String> list = lists.acquire();
        list.add("x");
        assertTrue(lists.release(list));
        List<String> reused = lists.acquire();
        assertSame(list, reused);
        assertTrue(reused.isEmpty());
        // The reused list is still held, so the pool must not hand the same object out twice.
        assertNotSame(reused, lists.acquire());
    }
}
