/*
 * Encodes a string as a PDF417 symbol and returns it as a BitMatrix. encode checks the format and
 * lets optional hints override the defaults of error correction level 2 and margin 30. It then
 * hands off to bitMatrixFromEncoder, which builds the symbol and turns it to the requested
 * orientation. That method also picks one integer scale that fits the requested width and height,
 * and lets toBitMatrix copy the result into a matrix padded by the margin.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

/**
 * This object renders a PDF417 code as a {@link BitMatrix}.
 */
public final class Pdf417Writer implements Writer {

  /**
   * default white space (margin) around the code
   */
  private static final int WHITE_SPACE = 30;

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                                  Map<EncodeHintType,?> hints) throws WriterException {

    // A wrong format fails with IllegalArgumentException rather than WriterException.
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();
    // default error correction level
    int errorCorrectionLevel = 2;
    int margin = WHITE_SPACE;

    // Each hint value is read through toString, so typed values and strings both work. A
    // non-numeric MARGIN or ERROR_CORRECTION throws NumberFormatException, and PDF417_DIMENSIONS
    // must hold a Dimensions object.
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(),
            dimensions.getMaxRows(), dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }
    return bitMatrixFromEncoder(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  private static BitMatrix bitMatrixFromEncoder(PDF417 encoder,
      String contents,
      int errorCorrectionLevel,
      int width,
      int height,
      int margin)
      throws WriterException {

    encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
    // Scale 1 across and 4 down makes each row four pixels tall.
    byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
    boolean rotated = false;
    // Rotates when exactly one of request and symbol is portrait. A symbol 100 wide and 40 tall,
    // requested at 200×400, becomes 40×100; the same symbol requested at 400×200 stays as it is.
    if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
      originalScale = rotate(originalScale);
      rotated = true;
    }

    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;

    // Integer division after any rotation: 40×100 fitted into 200×400 gives scaleX 5 and scaleY 4,
    // so scale 4. A request smaller than the symbol gives 0.
    int scale = Math.min(scaleX, scaleY);

    // At scale 1 or below the base matrix is used as is, so the result can exceed the requested
    // size. Otherwise the symbol is rendered again at the chosen scale and turned the same way.
    if (scale > 1) {
      byte[][] scaledMatrix =
        encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
      if (rotated) {
        scaledMatrix = rotate(scaledMatrix);
      }
      return toBitMatrix(scaledMatrix, margin);
    } else {
      return toBitMatrix(originalScale, margin);
    }
  }

  // Input cells equal to 1 are set in the output, which is surrounded by the margin.
  private static BitMatrix toBitMatrix(byte[][] input, int margin) {
    // The margin is added on every side after scaling and is not itself scaled.
    int c = margin * 2;
    BitMatrix output = new BitMatrix(input[0].length + c, input.length + c);
    output.clear();
    // With margin 30 and 10 input rows the height is 70, so row 0 goes to y 39 and row 9 to y 30.
    int y = output.getHeight() - margin - 1; // rows are filled from the bottom up

    for (byte[] anInput : input) {
      //Writing the pixels
      for (int x2 = 0; x2 < input[0].length; x2++) {
        if (anInput[x2] == 1) {
          output.set(x2 + margin, y);
        }
      }
      y -= 1; // next input row goes one line higher
    }
    return output;
  }

  private static byte[][] rotate(byte[][] input) {

    byte[][] output = new byte[input[0].length][input.length];

    for (int i = 0; i < input.length; i++) {
      // Input row i becomes output column n-1-i, a quarter turn clockwise. A 2×3 input gives a 3×2
      // output, with input[0][0] landing at output[0][1].
      int iOutput = -i + input.length - 1;
      for (int j = 0; j < input[0].length; j++) {
        output[j][iOutput] = input[i][j];
      }
    }
    return output;
  }

}
