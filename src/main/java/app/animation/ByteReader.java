/*
 * Decodes little-endian integers of two, three and four bytes from the wrapped reader, and matches
 * four-character tags. Each read fills one per-thread buffer and builds the value by masking every
 * byte to 0..255 and shifting it eight bits further per position, so a value must be taken before
 * the next read on that thread.
 */
package app.animation;

import android.text.TextUtils;

import com.github.penfeizhou.animation.io.FilterReader;
import com.github.penfeizhou.animation.io.Reader;

import java.io.IOException;

// Reads little-endian integers from the wrapped reader
public class ByteReader extends FilterReader {
   /**
    * One four-byte array per thread, enough for the widest read.
    */
   private static ThreadLocal<byte[]> localBytes = new ThreadLocal<>();

   public ByteReader(Reader reader) {
      super(reader);
   }

   // Per-thread scratch buffer shared by the read methods
   protected static byte[] ensureBytes() {
      byte[] cached = localBytes.get();
      byte[] bytes = cached;
      if(cached == null) {
         bytes = new byte[4];
         localBytes.set(bytes);
      }

      return bytes;
   }

   /**
    * Adds one to a 24-bit value; bytes FF FF 00 read as 65535 and are returned as 65536.
    */
   public int readInt24Plus1() throws IOException {
      return this.readInt24() + 1;
   }

   public int readInt32() throws IOException {
      byte[] bytes = ensureBytes();
      this.read(bytes, 0, 4);
      // Bytes 01 02 03 04 give 0x04030201; a last byte of 0x80 or more sets the sign bit, so the
      // int comes out negative.
      return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
   }

   public int readInt16() throws IOException {
      byte[] bytes = ensureBytes();
      this.read(bytes, 0, 2);
      return bytes[0] & 255 | (bytes[1] & 255) << 8;
   }

   public int readInt24() throws IOException {
      byte[] bytes = ensureBytes();
      this.read(bytes, 0, 3);
      return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16;
   }

   public int readUInt32() throws IOException {
      byte[] bytes = ensureBytes();
      this.read(bytes, 0, 4);
      return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
   }

   // Compares the next four bytes with the four characters of the tag
   public boolean checkTag(String tag) throws IOException {
      boolean matches;
      // A null, empty or non-four-character tag returns false without reading any bytes.
      if(!TextUtils.isEmpty(tag) && tag.length() == 4) {
         int value = this.readInt32();
         int index = 0;

         while(true) {
            matches = false;
            if(index >= 4) {
               matches = true;
               break;
            }

            // Shifting by index*8 picks byte number index in stream order, so tag "ABCD" matches
            // the bytes 41 42 43 44.
            if(((value >> index * 8) & 255) != tag.charAt(index)) {
               break;
            }

            ++index;
         }
      } else {
         matches = false;
      }

      return matches;
   }
}
