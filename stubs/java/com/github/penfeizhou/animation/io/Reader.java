// Stand-in for penfeizhou APNG4Android: a byte source the frame decoders read from
package com.github.penfeizhou.animation.io;

import java.io.IOException;

public interface Reader {

    int read(byte[] buffer, int start, int byteCount) throws IOException;

    void close() throws IOException;
}
