/*
 * Tests that BlurHashDecoder turns a hash into a bitmap of the requested width and height, with
 * colours that follow the hash. It checks a flat hash, where every pixel is the average colour,
 * and a gradient hash, where red falls across the width. It also checks that a repeated decode
 * gives the same pixel, and that null or wrong-length hashes give null.
 */
package com.symelor.drapes.blurhash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurHashDecoderTest {
    /**
     * The decoder is shared through getInstance.
     */
    private final BlurHashDecoder decoder = BlurHashDecoder.getInstance();

    @Test
    public void validHashGivesBitmapWhoseColoursFollowTheHash() {
        // 2 x 1 components: average colour FF8000 and a neutral AC component.
        Bitmap flat = decoder.decode("10TNoSfQ", 8, 5, 1f, false);
        assertEquals(8, flat.getWidth());
        assertEquals(5, flat.getHeight());
        assertEquals(Color.rgb(255, 128, 0), flat.getPixel(0, 0));
        assertEquals(Color.rgb(255, 128, 0), flat.getPixel(7, 4));
        // Average colour 0040FF with the largest red AC term: red falls from left to right.
        Bitmap gradient = decoder.decode("1~02Yd|c", 8, 5, 1f, true);
        // The left column must be more than 50 red levels above the right column on the middle
        // row.
        assertTrue(Color.red(gradient.getPixel(0, 2)) > Color.red(gradient.getPixel(7, 2)) + 50);
        // A second decode with the same hash and arguments must give the same pixel as the first.
        assertEquals(gradient.getPixel(0, 2), decoder.decode("1~02Yd|c", 8, 5, 1f, true).getPixel(0, 2));
    }

    @Test
    public void hashOfWrongLengthGivesNoBitmap() {
        // Null and truncated hashes give null rather than a bitmap.
        assertNull(decoder.decode(null, 4, 4, 1f, false));
        assertNull(decoder.decode("00TNoS", 4, 4, 1f, false));
        // The hash used in WallpaperDetailsActivityTest, with its last character dropped.
        assertNull(decoder.decode("LEHV6nWB2yk8pyo0adR*.7kCMdn", 4, 4, 1f, false));
    }
}
