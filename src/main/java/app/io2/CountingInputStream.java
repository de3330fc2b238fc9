/*
 * Wraps another input stream, passing reads, skips and mark/reset through while counting consumed
 * bytes and keeping a text copy of what was read. The first read that returns -1 calls the
 * listener with the running count, and later end-of-stream reads do not call it again. reset
 * rewinds the count to the value recorded at mark.
 */
package app.io2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class CountingInputStream extends InputStream {

    public StringBuffer captured;
    public OnEndListener listener;
    public InputStream source;
    public long count = 0;
    /**
     * -1 means no mark has been taken, and reset refuses to run until mark sets it.
     */
    public int markPos = -1;
    /**
     * Guards the listener so the end of the stream is reported at most once.
     */
    public boolean endReported = false;

    public CountingInputStream(InputStream source, OnEndListener listener) {
        this.source = source;
        this.listener = listener;
        this.captured = new StringBuffer();
    }

    @Override
    public void mark(int i) {
        source.mark(i);
        // Saves the count at the mark so reset can restore it; e.g. mark after 10 bytes, read 5
        // more, and reset puts count back to 10.
        markPos = (int) count;
    }

    @Override
    public int read() throws IOException {
        int result;
        if ((result = source.read()) != -1) {
            count++;
        } else if (!endReported) {
            endReported = true;
            listener.onEnd(count);
        }
        if (result != -1) {
            // Each byte is appended as one char, so multi-byte characters are not decoded here.
            captured.append((char) result);
        }
        return result;
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        int result;
        if ((result = source.read(b, offset, length)) != -1) {
            // The source may return fewer bytes than asked for, or zero, so count grows only by
            // what arrived.
            count += result;
        } else if (!endReported) {
            endReported = true;
            listener.onEnd(count);
        }
        if (result > 0) {
            // Each chunk is decoded as UTF-8 and trimmed, so whitespace at the edges of every
            // chunk is left out of the copy.
            captured.append(new String(b, offset, result, Charset.forName("UTF-8")).trim());
        }
        return result;
    }

    @Override
    public void reset() throws IOException {
        if (!source.markSupported()) {
            throw new IOException("Mark not supported");
        } else if (markPos == -1) {
            throw new IOException("Mark not set");
        }
        source.reset();
        count = markPos;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = source.skip(n);
        // Adds the bytes the source actually skipped, which can be fewer than n.
        count += skipped;
        return skipped;
    }

    // Notified once with the total number of bytes read when the end of the stream is reached
    public interface OnEndListener {
        void onEnd(long position);
    }
}
