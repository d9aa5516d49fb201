package util2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
      /**
       * Closes 'closeable', ignoring any exception. Does nothing
       * if 'closeable' is null.
       */
      public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
          try {
            closeable.close();
          } catch (Throwable ignored) {
          }
        }
      }

      /**
       * Copies all the bytes from 'in' to 'out'. Neither stream is closed.
       */
      public static void copy(InputStream in, OutputStream out) throws IOException {
        copy(in, out, new byte[4096]);
      }
      /**
       * Copies until read returns -1. The buffer must not be empty, because read would then return
       * 0 and the loop would never end.
       */
      public static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        while (true) {
          int count = in.read(buffer);
          if (count == -1) {
            break;
          }
          out.write(buffer, 0, count);
        }
      }

      /**
       * Returns a byte[] containing the remainder of 'in'. The stream is not closed.
       */
      public static byte[] readBytes(InputStream in, int expectedSize) throws IOException {
        // A negative expectedSize is clamped to 0, since ByteArrayOutputStream rejects a negative
        // capacity.
        ByteArrayOutputStream buffer = new IoUtils.ExposedByteArrayOutputStream(Math.max(0, expectedSize));
        copy(in, buffer);
        return buffer.toByteArray();
      }

      public static class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
        public ExposedByteArrayOutputStream(int expectedSize) {
          super(expectedSize);
        }

        /**
         * Returns the underlying byte[] buffer iff it's the right size, otherwise a copy.
         */
        @Override public synchronized byte[] toByteArray() {
          // If expectedSize matched the data exactly (e.g. 4096 bytes read into a 4096-byte
          // buffer), the internal array is returned without copying.
          return count == buf.length ? buf: super.toByteArray();
        }
      }
}
