// Stand-in for penfeizhou APNG4Android: a Reader passing every call to the reader it wraps
package com.github.penfeizhou.animation.io;

import java.io.IOException;

public class FilterReader implements Reader {
    protected Reader reader;

    public FilterReader(Reader in) {
        this.reader = in;
    }

    @Override
    public int read(byte[] buffer, int start, int byteCount) throws IOException {
        return reader.read(buffer, start, byteCount);
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
