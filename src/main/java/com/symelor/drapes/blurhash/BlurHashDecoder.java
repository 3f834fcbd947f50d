/*
 * Decodes a BlurHash string into a Bitmap of a chosen size. decode reads the base-83 header for
 * the component counts and the AC maximum, turns the DC value into linear RGB and each AC value
 * into a signed, scaled triple. composeBitmap then sums the cosine-weighted components for every
 * pixel and converts the result back to sRGB bytes. When useCache is set, the cosine tables are
 * kept in two per-instance maps. Because the one shared instance owns those maps, they gain one
 * array for each new size and component-count pair.
 */
package com.symelor.drapes.blurhash;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class BlurHashDecoder {
    private static final BlurHashDecoder INSTANCE = new BlurHashDecoder();
    /**
     * Maps each character of the alphabet below to its base-83 digit value, 0 to 82, by its
     * position in the array.
     */
    private static Map<Character, Integer> charIndices;
    private final HashMap<Integer, double[]> cosCacheX = new HashMap<>();
    private final HashMap<Integer, double[]> cosCacheY = new HashMap<>();

    static {
        Character[] digitChars = new Character[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c',
                'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
                's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '#', '$', '%', '*', '+', ',', '-',
                '.', ':', ';', '=', '?', '@', '[', ']', '^', '_', '{', '|', '}', '~'};

        charIndices = new HashMap<>();
        for (int i = 0; i < digitChars.length; i++) {
            charIndices.put(digitChars[i], i);
        }
    }

    private BlurHashDecoder() {
    }

    private Bitmap composeBitmap(int width, int height, int numCompX, int numCompY, float[][] colors,
                                 boolean useCache) {
        // Row-major pixel buffer: pixel (x, y) sits at index x + width * y.
        int[] pixels = new int[width * height];
        boolean calcX = true;
        boolean calcY = true;
        if(useCache) {
            // Tables are keyed by size and component count (1 to 9, so size * 10 + count is unique).
            // When a key already exists, its table is read instead of recomputed.
            calcX = !(cosCacheX.containsKey(width * 10 + numCompX));
            calcY = !(cosCacheY.containsKey(height * 10 + numCompY));
        }

        // With calc true, a new zero-filled array is stored in the cache and then filled by
        // cosineAt during the pixel loop; otherwise the stored table is returned.
        double[] cosinesX = getXCosines(calcX, width, numCompX);
        double[] cosinesY = getYCosines(calcY, height, numCompY);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = 0.0F;
                float g = 0.0F;
                float b = 0.0F;

                for (int j = 0; j < numCompY; j++) {
                    for (int i = 0; i < numCompX; i++) {
                        float basis = (float) (cosineAt(cosinesX, calcX, i, numCompX, x, width) *
                                 cosineAt(cosinesY, calcY, j, numCompY, y, height));
                        // Colors are ordered with the x component varying fastest; index 0 is the
                        // DC (average) color.
                        float[] color = colors[j * numCompX + i];
                        r += color[0] * basis;
                        g += color[1] * basis;
                        b += color[2] * basis;
                    }
                }

                // The sums are linear light; toSrgbByte clamps them and converts them back to sRGB
                // bytes.
                int intR = toSrgbByte(r);
                int intG = toSrgbByte(g);
                int intB = toSrgbByte(b);

                // Both branches give a fully opaque pixel with the same channels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    pixels[x + width * y] = Color.rgb(intR, intG, intB);
                } else {
                    pixels[x + width * y] = Color.argb(255, intR, intG, intB);
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private int decodeBase83(String s, int beginIndex, int endIndex) {
        int value = 0;
        for (int i = beginIndex; i < endIndex; i++) {
            int digit = charIndices.get(s.charAt(i));
            if(digit != -1) {
                // Digits accumulate most significant first, so "12" decodes to 1 * 83 + 2 = 85.
                value = value * 83 + digit;
            }
        }
        return value;
    }

    private float[] decodeAc(int value, float maximumValue) {
        // The value holds three base-19 digits, one per channel; each maps to -1..1 around 9, so
        // 3429 = 9*361 + 9*19 + 9 decodes to (0, 0, 0).
        int r = value / (19 * 19);
        int g = value / 19 % 19;
        int b = value % 19;
        return new float[]{
                signedSquare((r - 9) / 9.0F) * maximumValue,
                signedSquare((g - 9) / 9.0F) * maximumValue,
                signedSquare((b - 9) / 9.0F) * maximumValue
        };
    }

    private float[] decodeDc(int value) {
        // The DC value packs 8-bit sRGB channels into 24 bits: red in bits 16-23, green in 8-15,
        // blue in 0-7.
        int r = value >> 16;
        int g = value >> 8 & 255;
        int b = value & 255;
        return new float[]{fromSrgbByte(r), fromSrgbByte(g), fromSrgbByte(b)};
    }

    private double[] getXCosines(boolean calculate, int width, int numCompX) {
        if(calculate) {
            double[] cosArray = new double[width * numCompX];
            cosCacheX.put(width * 10 + numCompX, cosArray);
            return cosArray;
        } else {
            return cosCacheX.get(width * 10 + numCompX);
        }
    }

    private double[] getYCosines(boolean calculate, int height, int numCompY) {
        if(calculate) {
            double[] cosArray = new double[height * numCompY];
            cosCacheY.put(height * 10 + numCompY, cosArray);
            return cosArray;
        } else {
            return cosCacheY.get(height * 10 + numCompY);
        }
    }

    // Basis value cos(PI * position * component / size), stored in or read from the cache array
    private double cosineAt(double[] cosCache, boolean calculate, int component, int numComponents, int position, int size) {
        if(calculate) {
            double value = Math.cos(Math.PI * position * component / size);
            // Written at numComponents * position + component, the same slot the read branch uses.
            cosCache[numComponents * position + component] = value;
            return value;
        } else {
            return cosCache[component + numComponents * position];
        }
    }

    public static BlurHashDecoder getInstance() {
        return INSTANCE;
    }

    private int toSrgbByte(double value) {
        // Clamps to 0..1 first, so overshooting sums saturate instead of wrapping.
        double v = Math.max(0.0D, Math.min(1.0D, value));
        // Applies the sRGB encoding curve (linear segment near black, power curve above), scales
        // to 255 and rounds by adding 0.5.
        return (int)(255.0D * (v <= 0.0031308000907301903D ?
        v * 12.920000076293945D : 1.0549999475479126D * Math.pow(v, 0.4166666567325592D) -
        0.054999999701976776D) + 0.5D);
    }

    private float fromSrgbByte(double value) {
        // Inverse of toSrgbByte: maps an sRGB byte to linear light in 0..1.
        float v = (float) value / 255.0F;
        return v <= 0.04045F ? v / 12.92F :
                (float) Math.pow((v + 0.055F) / 1.055F, 2.4000000953674316D);
    }

    private float signedSquare(float value) {
        // Squares the magnitude but keeps the sign, so -0.5 becomes -0.25.
        return Math.copySign((float)Math.pow(value, 2.0D), value);
    }

    public Bitmap decode(String blurHash, int width, int height, float punch, boolean useCache) {
        // A valid hash needs at least the 6 header and DC characters plus one more, so 6 or fewer
        // characters give null.
        if (blurHash == null || blurHash.length() <= 6) {
            return null;
        } else {
            int numCompEnc = decodeBase83(blurHash, 0, 1);
            // The first digit encodes both counts, each 1 to 9; e.g. 21 gives numCompX = 21 % 9 +
            // 1 = 4 and numCompY = 21 / 9 + 1 = 3.
            int numCompX = numCompEnc % 9 + 1;
            int numCompY = numCompEnc / 9 + 1;
            // 1 size char, 1 maximum char, 4 DC chars and 2 per AC component: 6 + 2 * (n - 1) = 2n
            // + 4, so 4 x 3 components need 28 characters.
            if (blurHash.length() != 2 * numCompX * numCompY + 4) {
                return null;
            } else {
                int maxValueEnc = decodeBase83(blurHash, 1, 2);
                // Maps the digit 0..82 to an AC amplitude from 1/166 to 0.5.
                float maxValue = (maxValueEnc + 1) / 166.0F;
                float[][] colors = new float[numCompX * numCompY][];

                for (int i = 0; i < colors.length; i++) {
                    if (i == 0) {
                        // The DC color occupies characters 2 to 5.
                        int value = decodeBase83(blurHash, 2, 6);
                        colors[i] = this.decodeDc(value);
                    } else {
                        // AC component i occupies characters 4 + 2i and 5 + 2i, so i = 1 reads
                        // characters 6 and 7.
                        int value = decodeBase83(blurHash, 4 + i * 2, 6 + i * 2);
                        // punch scales every AC amplitude, raising or lowering the contrast of the
                        // blur.
                        colors[i] = this.decodeAc(value, maxValue * punch);
                    }
                }
                return this.composeBitmap(width, height, numCompX, numCompY, colors, useCache);
            }
        }
    }
}
