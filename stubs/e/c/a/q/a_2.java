package e.c.a.q;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the animated GIF encoder that the app's backup export names under this shrunk
 * name (Glide's AnimatedGifEncoder, which no served artifact holds): a GIF89a writer of its own.
 * DownloadBackupTask drives it field by field: header, logical screen, global palette (the
 * frame's colours cut down to 256 by median cut), graphic control extension, image descriptor and
 * the LZW-compressed indexed pixels.
 */
public class a_2 {

    /** Frame width and height. */
    public int a;
    public int b;
    /** Fixed frame size, used instead of the frame's own when u is set. */
    public int c;
    public int d;
    /** Transparent colour index (no transparency is written). */
    public int f;
    /** Loop count for the Netscape extension; -1 writes none. */
    public int g = -1;
    /** The encoding has started (header written). */
    public boolean i;
    public OutputStream j;
    /** The frame being written. */
    public Bitmap k;
    /** The frame's pixels as R, G, B bytes. */
    public byte[] l;
    /** The frame's pixels as palette indices. */
    public byte[] m;
    /** The palette as R, G, B bytes. */
    public byte[] o;
    /** Palette size field: the table holds 2^(q+1) colours. */
    public int q = 7;
    /** Close the stream when finished. */
    public boolean s;
    /** The next frame is the first one. */
    public boolean t = true;
    /** A frame size was set. */
    public boolean u;

    private static final int COLOR_BITS = 8;
    private static final int MAX_CODES = 4096;

    /** Writes the text as single bytes. */
    public void a(String text) throws IOException {
        for (int n = 0; n < text.length(); n++) {
            j.write((byte) text.charAt(n));
        }
    }

    /** Sets the frame size. */
    public void a(int width, int height) {
        a = Math.max(1, width);
        b = Math.max(1, height);
        u = true;
    }

    /** Reads the frame's pixels, scaled to the frame size when it differs. */
    public void b() {
        Bitmap image = k;
        if (image.getWidth() != a || image.getHeight() != b) {
            image = Bitmap.createScaledBitmap(image, a, b, false);
        }
        int[] argb = new int[a * b];
        image.getPixels(argb, 0, a, 0, 0, a, b);
        l = new byte[argb.length * 3];
        for (int n = 0; n < argb.length; n++) {
            l[n * 3] = (byte) (argb[n] >> 16);
            l[n * 3 + 1] = (byte) (argb[n] >> 8);
            l[n * 3 + 2] = (byte) argb[n];
        }
    }

    /** Builds the palette and the indexed pixels from the frame's pixels. */
    public void a() {
        int count = l.length / 3;
        int[] rgb = new int[count];
        for (int n = 0; n < count; n++) {
            rgb[n] = ((l[n * 3] & 0xff) << 16) | ((l[n * 3 + 1] & 0xff) << 8) | (l[n * 3 + 2] & 0xff);
        }
        m = new byte[count];
        Map<Integer, Integer> exact = new HashMap<>();
        for (int color : rgb) {
            if (!exact.containsKey(color)) {
                if (exact.size() == 256) {
                    exact = null;
                    break;
                }
                exact.put(color, exact.size());
            }
        }
        if (exact != null) {
            o = new byte[exact.size() * 3];
            for (Map.Entry<Integer, Integer> e : exact.entrySet()) {
                putColor(e.getValue(), e.getKey());
            }
            for (int n = 0; n < count; n++) {
                m[n] = (byte) (int) exact.get(rgb[n]);
            }
        } else {
            quantize(rgb);
        }
        l = null;
        q = COLOR_BITS - 1;
    }

    /** Writes a 16-bit value, low byte first. */
    public void b(int value) throws IOException {
        j.write(value & 0xff);
        j.write((value >> 8) & 0xff);
    }

    /** Graphic control extension: no disposal, no transparency, no delay. */
    public void c() throws IOException {
        j.write(0x21);
        j.write(0xf9);
        j.write(4);
        j.write(0);
        b(0);
        j.write(f);
        j.write(0);
    }

    /** Netscape application extension with the loop count. */
    public void d() throws IOException {
        j.write(0x21);
        j.write(0xff);
        j.write(11);
        a("NETSCAPE2.0");
        j.write(3);
        j.write(1);
        b(g);
        j.write(0);
    }

    /** The colour table, padded with black to its full size. */
    public void e() throws IOException {
        j.write(o, 0, o.length);
        int full = 3 << (q + 1);
        for (int n = o.length; n < full; n++) {
            j.write(0);
        }
    }

    /** The indexed pixels, LZW-compressed in sub-blocks of at most 255 bytes. */
    public void f() throws IOException {
        j.write(COLOR_BITS);
        new Lzw(j).encode(m);
    }

    private void putColor(int index, int color) {
        o[index * 3] = (byte) (color >> 16);
        o[index * 3 + 1] = (byte) (color >> 8);
        o[index * 3 + 2] = (byte) color;
    }

    /**
     * Median cut over a histogram of 5-bit-per-channel colours: the box with the most pixels
     * that can still be split is cut at its pixel median along its widest channel, until there
     * are 256 boxes; each box's colour is the pixel-weighted mean of its colours. Every pixel
     * takes the nearest palette colour.
     */
    private void quantize(int[] rgb) {
        final int[] histogram = new int[1 << 15];
        for (int color : rgb) {
            histogram[key15(color)]++;
        }
        List<int[]> boxes = new ArrayList<>();
        int[] all = new int[histogram.length];
        int used = 0;
        for (int key = 0; key < histogram.length; key++) {
            if (histogram[key] > 0) {
                all[used++] = key;
            }
        }
        boxes.add(Arrays.copyOf(all, used));
        while (boxes.size() < 256) {
            int best = -1;
            long bestPixels = 0;
            for (int n = 0; n < boxes.size(); n++) {
                int[] box = boxes.get(n);
                long pixels = pixels(box, histogram);
                if (box.length > 1 && pixels > bestPixels) {
                    best = n;
                    bestPixels = pixels;
                }
            }
            if (best < 0) {
                break;
            }
            int[] box = boxes.remove(best);
            final int shift = widestChannelShift(box);
            Integer[] sorted = new Integer[box.length];
            for (int n = 0; n < box.length; n++) {
                sorted[n] = box[n];
            }
            Arrays.sort(sorted, new Comparator<Integer>() {
                @Override
                public int compare(Integer x, Integer y) {
                    return ((x >> shift) & 31) - ((y >> shift) & 31);
                }
            });
            long half = bestPixels / 2;
            long seen = 0;
            int cut = 1;
            for (int n = 0; n < sorted.length - 1; n++) {
                seen += histogram[sorted[n]];
                cut = n + 1;
                if (seen >= half) {
                    break;
                }
            }
            int[] low = new int[cut];
            int[] high = new int[sorted.length - cut];
            for (int n = 0; n < sorted.length; n++) {
                if (n < cut) {
                    low[n] = sorted[n];
                } else {
                    high[n - cut] = sorted[n];
                }
            }
            boxes.add(low);
            boxes.add(high);
        }
        o = new byte[boxes.size() * 3];
        int[] paletteR = new int[boxes.size()];
        int[] paletteG = new int[boxes.size()];
        int[] paletteB = new int[boxes.size()];
        for (int n = 0; n < boxes.size(); n++) {
            long r = 0, g = 0, bl = 0, total = 0;
            for (int key : boxes.get(n)) {
                long w = histogram[key];
                r += w * expand((key >> 10) & 31);
                g += w * expand((key >> 5) & 31);
                bl += w * expand(key & 31);
                total += w;
            }
            paletteR[n] = (int) (r / total);
            paletteG[n] = (int) (g / total);
            paletteB[n] = (int) (bl / total);
            putColor(n, (paletteR[n] << 16) | (paletteG[n] << 8) | paletteB[n]);
        }
        int[] nearest = new int[histogram.length];
        Arrays.fill(nearest, -1);
        for (int n = 0; n < rgb.length; n++) {
            int key = key15(rgb[n]);
            if (nearest[key] < 0) {
                int r = expand((key >> 10) & 31), g = expand((key >> 5) & 31), bl = expand(key & 31);
                int bestIndex = 0;
                int bestDistance = Integer.MAX_VALUE;
                for (int p = 0; p < paletteR.length; p++) {
                    int dr = r - paletteR[p], dg = g - paletteG[p], db = bl - paletteB[p];
                    int distance = dr * dr + dg * dg + db * db;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestIndex = p;
                    }
                }
                nearest[key] = bestIndex;
            }
            m[n] = (byte) nearest[key];
        }
    }

    private static int key15(int color) {
        return (((color >> 19) & 31) << 10) | (((color >> 11) & 31) << 5) | ((color >> 3) & 31);
    }

    private static int expand(int five) {
        return (five << 3) | (five >> 2);
    }

    private static long pixels(int[] box, int[] histogram) {
        long total = 0;
        for (int key : box) {
            total += histogram[key];
        }
        return total;
    }

    /** Bit position (10 red, 5 green, 0 blue) of the channel with the widest range in the box. */
    private static int widestChannelShift(int[] box) {
        int bestShift = 0;
        int bestRange = -1;
        for (int shift = 0; shift <= 10; shift += 5) {
            int min = 31, max = 0;
            for (int key : box) {
                int v = (key >> shift) & 31;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            if (max - min > bestRange) {
                bestRange = max - min;
                bestShift = shift;
            }
        }
        return bestShift;
    }

    /**
     * GIF's variable-length LZW: codes start one bit wider than the pixel indices, grow up to 12
     * bits as the table fills, and a clear code starts a new table when it is full.
     */
    private static final class Lzw {

        private final OutputStream mOut;
        private final byte[] mBlock = new byte[255];
        private int mBlockSize;
        private int mBits;
        private int mBitCount;
        private int mCodeSize;
        private int mNextCode;
        private boolean mClearing;
        /** Open-addressed table of (prefix code << 8 | index) -> code. */
        private final int[] mKeys = new int[8192];
        private final int[] mCodes = new int[8192];

        Lzw(OutputStream out) {
            mOut = out;
        }

        void encode(byte[] indices) throws IOException {
            int clear = 1 << COLOR_BITS;
            mCodeSize = COLOR_BITS + 1;
            mNextCode = clear + 2;
            Arrays.fill(mKeys, -1);
            write(clear);
            int prefix = indices.length == 0 ? -1 : indices[0] & 0xff;
            for (int n = 1; n < indices.length; n++) {
                int index = indices[n] & 0xff;
                int key = (prefix << 8) | index;
                int slot = find(key);
                if (mKeys[slot] == key) {
                    prefix = mCodes[slot];
                    continue;
                }
                write(prefix);
                if (mNextCode < MAX_CODES) {
                    mKeys[slot] = key;
                    mCodes[slot] = mNextCode++;
                } else {
                    Arrays.fill(mKeys, -1);
                    mNextCode = clear + 2;
                    mClearing = true;
                    write(clear);
                }
                prefix = index;
            }
            if (prefix >= 0) {
                write(prefix);
            }
            write(clear + 1);
            if (mBitCount > 0) {
                put(mBits & 0xff);
            }
            flushBlock();
            mOut.write(0);
        }

        private int find(int key) {
            int slot = (key * 0x9E3779B1) >>> 19;
            while (mKeys[slot] != -1 && mKeys[slot] != key) {
                slot = (slot + 1) & (mKeys.length - 1);
            }
            return slot;
        }

        private void write(int code) throws IOException {
            mBits |= code << mBitCount;
            mBitCount += mCodeSize;
            while (mBitCount >= 8) {
                put(mBits & 0xff);
                mBits >>>= 8;
                mBitCount -= 8;
            }
            // The width changes after the code that saw the table reach the current width's end.
            if (mClearing) {
                mClearing = false;
                mCodeSize = COLOR_BITS + 1;
            } else if (mCodeSize < 12 && mNextCode > (1 << mCodeSize) - 1) {
                mCodeSize++;
            }
        }

        private void put(int value) throws IOException {
            mBlock[mBlockSize++] = (byte) value;
            if (mBlockSize == mBlock.length) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (mBlockSize > 0) {
                mOut.write(mBlockSize);
                mOut.write(mBlock, 0, mBlockSize);
                mBlockSize = 0;
            }
        }
    }
}
