/*
 * Unit tests for ByteReader, fed from a Reader that serves the given values as bytes in order.
 * They check little-endian integer reads and four-character tag matching.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.penfeizhou.animation.io.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ByteReaderTest {

    /**
     * Builds a ByteReader whose source copies the next byteCount values, cast to bytes, into the
     * buffer on each read and always reports a full read.
     */
    private static ByteReader over(int... bytes) {
        return new ByteReader(new Reader() {
            private int position;

            @Override
            public int read(byte[] buffer, int start, int byteCount) {
                for (int i = 0; i < byteCount; i++) buffer[start + i] = (byte) bytes[position++];
                return byteCount;
            }

            @Override
            public void close() {
            }
        });
    }

    @Test
    public void integersAreReadLittleEndian() throws IOException {
        assertEquals(0x04030201, over(1, 2, 3, 4).readInt32());
        assertEquals(0x0201, over(1, 2).readInt16());
        assertEquals(0x030201, over(1, 2, 3).readInt24());
        // Three 0xff bytes make 16777215; plus one gives 16777216.
        assertEquals(16777216, over(0xff, 0xff, 0xff).readInt24Plus1());
        // Read little-endian, 0x80,0xff,0xff,0xff is 0xffffff80, which as a Java int is -128.
        assertEquals(-128, over(0x80, 0xff, 0xff, 0xff).readUInt32());
    }

    @Test
    public void checkTagComparesTheNextFourCharacters() throws IOException {
        assertTrue(over('a', 'c', 'T', 'L').checkTag("acTL"));
        ByteReader reader = over('I', 'D', 'A', 'T', 'f', 'd', 'A', 'T');
        // IDAT does not match, yet its four bytes are used up, so the next check sees fdAT.
        assertFalse(reader.checkTag("fdAT"));
        assertTrue("four bytes are consumed even on a mismatch", reader.checkTag("fdAT"));
        assertFalse(over().checkTag("abc"));
    }
}
