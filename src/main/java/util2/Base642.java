/*
 * Decodes Base64 text into bytes. The two-argument decode removes spaces, tabs, CR and LF, then
 * passes the remaining characters and the STANDARD alphabet's table to the array decoder. Alphabet
 * builds the 64-character encode table and its inverse lookup table.
 */
package util2;

public class Base642 {
    /**
     * Uses the usual 64 characters with '+' at index 62 and '/' at index 63.
     */
    public static final Alphabet STANDARD = new Alphabet('+', '/');

    static {
        new Alphabet('-', '_');
    }

    public static byte[] decode(String data) {
        return decodeIgnoringWhitespace(data, STANDARD.decodeTable);
    }
    public static byte[] decodeIgnoringWhitespace(String s, byte[] decodeTable) {
        // The buffer is sized for the whole input, and only the first strippedLength entries are
        // passed on.
        char[] stripped = new char[s.length()];
        int strippedLength = 0;
        for (int i = 0; i < s.length(); ++i) {
            char ch = s.charAt(i);
            if (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t') {
                continue;
            }
            stripped[strippedLength++] = ch;
        }
        return decode(stripped, 0, strippedLength, decodeTable);
    }

    public static class Alphabet {
        protected final char[] encodeTable = new char[64];

        /**
         * Indexed by character code; an entry holds its 6-bit value, or -1 for any character
         * outside the alphabet.
         */
        protected final byte[] decodeTable = new byte[128];

        public Alphabet(char plus, char slash) {
            int i = 0;
            for (char c = 'A'; c <= 'Z'; ++c) {
                encodeTable[i++] = c;
            }
            for (char c = 'a'; c <= 'z'; ++c) {
                encodeTable[i++] = c;
            }
            for (char c = '0'; c <= '9'; ++c) {
                encodeTable[i++] = c;
            }
            encodeTable[i++] = plus;
            encodeTable[i++] = slash;

            for (i = 0; i < decodeTable.length; ++i) {
                decodeTable[i] = -1;
            }
            for (i = 0; i < 64; ++i) {
                decodeTable[encodeTable[i]] = (byte) i;
            }
        }
    }

       public static byte[] decode(char[] in, int offset, int length, byte[] decodeTable) {
        // Check the length.
        if (length % 4 != 0) {
          // The check runs before the '=' padding is removed, so padded input must still be a
          // multiple of 4 in length.
          throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        while (length > 0 && in[offset + length - 1] == '=') {
          --length;
        }
        final int altIndex = 'A';
        // For example, 8 characters ending in "==" are trimmed to 6, which gives 6*3/4 = 4 output
        // bytes.
        final int outLen = (length * 3) / 4;
        final byte[] out = new byte[outLen];
        int outIndex = 0;
        final int end = offset + length;
        while (offset < end) {
          // Get the next four characters, replacing out-of-bounds characters with 'A' (0).
          char i0 = in[offset++];
          char i1 = in[offset++];
          // Missing characters in a short final group are taken as 'A', which has the value 0, and
          // the outLen checks below drop their bytes.
          char i2 = offset < end ? in[offset++] : altIndex;
          char i3 = offset < end ? in[offset++] : altIndex;
          // Values above 127 would fall outside the 128-entry table, so they are rejected before
          // the lookup.
          if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
            throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
          }
          final byte b0 = decodeTable[i0];
          final byte b1 = decodeTable[i1];
          final byte b2 = decodeTable[i2];
          final byte b3 = decodeTable[i3];
          if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
            throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
          }
          // Each set of four 6-bit values is split into three bytes; for example, b0=1 and b1=16
          // give o0 = (1<<2)|(16>>>4) = 5.
          final int o0 = (b0 << 0x2) | (b1 >>> 0x4);
          final int o1 = ((b1 & 0xf) << 0x4) | (b2 >>> 0x2);
          final int o2 = ((b2 & 0x3) << 0x6) | b3;
          out[outIndex++] = (byte) o0;
          if (outIndex < outLen) {
            out[outIndex++] = (byte) o1;
          }
          if (outIndex < outLen) {
            out[outIndex++] = (byte) o2;
          }
        }
        return out;
      }
}
