/*
 * Checks HeaderParserUtils over a list of image header parsers. The first parser that knows the
 * data decides the type or the orientation. Each parser starts reading at the beginning of the
 * data, even when the stream cannot mark. Missing data, or an empty parser list, gives UNKNOWN or
 * -1.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Robolectric: the array pool logs through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class HeaderParserUtilsTest {

    /** Reads `skip` bytes, then knows the data only when the byte after them is `magic`. */
    private static ImageHeaderParser parser(int skip, int magic, ImageHeaderParser.ImageType type) {
        // The stream methods advance the stream, so a later parser sees the start again only if
        // HeaderParserUtils rewinds it; the buffer method reads at an absolute index and leaves
        // the position alone.
        return new ImageHeaderParser() {
            @Override
            public ImageType getType(InputStream is) throws IOException {
                is.skip(skip);
                return is.read() == magic ? type : ImageType.UNKNOWN;
            }

            @Override
            public ImageType getType(ByteBuffer byteBuffer) {
                // Masking with 0xff turns the signed byte into 0 to 255, so a magic value such as
                // 0x89 can match.
                return (byteBuffer.get(skip) & 0xff) == magic ? type : ImageType.UNKNOWN;
            }

            @Override
            public int getOrientation(InputStream is, ArrayPool pool) throws IOException {
                is.skip(skip);
                return is.read() == magic ? 6 : -1;
            }

            @Override
            public int getOrientation(ByteBuffer byteBuffer, ArrayPool pool) {
                return -1;
            }
        };
    }

    /** A stream without mark support, so HeaderParserUtils must wrap it before rewinding. */
    private static InputStream stream(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void firstParserThatKnowsTheDataWinsAndEachStartsAtTheBeginning() throws IOException {
        ArrayPool pool = new LruArrayPool();
        // The first parser reads two bytes and gives up; the second must see byte 0 again.
        List<ImageHeaderParser> parsers = Arrays.asList(
                parser(1, 0x42, ImageHeaderParser.ImageType.GIF),
                parser(0, 0x89, ImageHeaderParser.ImageType.PNG),
                parser(0, 0x89, ImageHeaderParser.ImageType.JPEG));
        // The GIF parser skips 0x89, reads 0x50 and gives up; the PNG parser then matches 0x89
        // only because the stream was rewound, and it wins over the JPEG parser that would also
        // match.
        assertEquals(ImageHeaderParser.ImageType.PNG, HeaderParserUtils.getType(parsers, stream(0x89, 0x50), pool));
        // Orientation walks the parsers the same way: the first gives -1, and the second reads
        // 0x89 and gives 6.
        assertEquals(6, HeaderParserUtils.getOrientation(parsers, stream(0x89, 0x50), pool));
        // With a buffer the first parser reads index 1, which holds 0x50, so the PNG parser
        // decides again.
        assertEquals(ImageHeaderParser.ImageType.PNG, HeaderParserUtils.getType(parsers, ByteBuffer.wrap(new byte[]{(byte) 0x89, 0x50})));

        // Nobody knows the data.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParserUtils.getType(parsers, stream(1, 2), pool));
        assertEquals(-1, HeaderParserUtils.getOrientation(parsers, stream(1, 2), pool));
    }

    @Test
    public void nothingToReadGivesUnknown() throws IOException {
        List<ImageHeaderParser> parsers = Collections.singletonList(parser(0, 0x89, ImageHeaderParser.ImageType.PNG));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParserUtils.getType(parsers, null, new LruArrayPool()));
        assertEquals(-1, HeaderParserUtils.getOrientation(parsers, null, new LruArrayPool()));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParserUtils.getType(parsers, (ByteBuffer) null));
        // Data with no parser to read it is still UNKNOWN.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParserUtils.getType(Collections.emptyList(), stream(0x89), new LruArrayPool()));
    }
}
