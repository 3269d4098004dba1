/*
 * Base for Readers that decode bytes from a pushback stream. The stream also serves as the
 * Reader's lock. Subclasses share an 8192-byte buffer with a read position and limit, and report
 * their charset name.
 */
package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Offers base implementation for streams reader.
 *
 */
public abstract class BufferedStreamReader extends Reader {

  public InputStream inputStream;
  /**
   * Bytes not yet consumed are buf[bufferPos, bufferLimit); ready() counts them.
   */
  public int bufferPos;
  public int bufferLimit;
  public byte[] buf;

  public BufferedStreamReader(PushbackInputStream inputStream) {
    super(inputStream);
    this.inputStream = inputStream;
    this.buf = new byte[8192];
  }

  public abstract String getCharsetName();

  @Override
  public final void close() throws IOException {
    // A second close does nothing, because the first one sets inputStream to null and drops the
    // buffer.
    if (inputStream != null) {
      inputStream.close();
      bufferLimit = 0;
      bufferPos = 0;
      buf = null;
      inputStream = null;
    }
  }

  @Override
  public final boolean ready() throws IOException {
    // Also true once the reader is closed, as well as when buffered bytes remain or the stream
    // reports available bytes.
    return inputStream == null || bufferLimit - bufferPos > 0 || inputStream.available() != 0;
  }

}
