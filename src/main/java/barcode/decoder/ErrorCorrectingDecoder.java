package barcode.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import p8.e_2;

public final class ErrorCorrectingDecoder {

  public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(r8.a_2.o);

  /**
   * Codewords 0..i-1 are data and i..i+j-1 are error correction, all offset by start. Mode 0
   * corrects every codeword. Mode 1 takes only even indices, mode 2 only odd ones, so each half is
   * a separate code of half the length. Example: i=84, j=40, mode 1 gives 62 values with 20 check
   * symbols.
   */
  public final void correctErrors(byte[] datas,
                     int start,
                     int i,
                     int j,
                     int mode) throws ChecksumException {
    int datasSize = i + j;

    // Gather the selected codewords (all, or only odd/even ones) for Reed-Solomon.
    int[] intData = new int[datasSize / (mode == 0 ? 1 : 2)];
    for (int index = 0; index < datasSize; index++) {
      if (mode == 0 || index % 2 == mode - 1) {
        intData[index / (mode == 0 ? 1 : 2)] = datas[index + start] & 0xFF;
      }
    }

    try {
      // The check-symbol count is halved in interleaved modes, like the data.
      decoder.decode(intData, j / (mode == 0 ? 1 : 2));
    } catch (ReedSolomonException ignored) {
      // Any Reed-Solomon failure is reported as a checksum error, not a format error.
      throw ChecksumException.getChecksumInstance();
    }

    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int index = 0; index < i; index++) {
      if (mode == 0 || index % 2 == mode - 1) {
        datas[index + start] = (byte) intData[index / (mode == 0 ? 1 : 2)];
      }
    }
  }


  public e_2 decode(p8.b_2 bits,
                    Map<DecodeHintType,?> map)
      throws FormatException, ChecksumException {
    // Read the codewords from the bit matrix
    w8.a_2 parser = new w8.a_2(bits);

    byte[] codewords = parser.a();
    // Correct the primary message block
    correctErrors(codewords, 0, 10, 10, 0);
    // The low nibble of the first codeword selects the layout of the rest.
    int matrixSymbolSize = codewords[0] & 0x0F;
    byte[] resultBytes;
    switch (matrixSymbolSize) {
      case 0x02:
      case 0x03:
      case 0x04: {
        // Both interleaved halves must be corrected, or half the data stays unchecked.
        correctErrors(codewords, 20, 84, 40, 1);
        correctErrors(codewords, 20, 84, 40, 2);
        // 10 primary data bytes plus 84 secondary data bytes.
        resultBytes = new byte[94];
        break;
      }
      case 0x05: {
        correctErrors(codewords, 20, 68, 56, 1);
        correctErrors(codewords, 20, 68, 56, 2);
        // 10 primary data bytes plus 68 secondary data bytes.
        resultBytes = new byte[78];
        break;
      }
      default: {
        throw FormatException.getFormatInstance();
      }
    }
    System.arraycopy(codewords, 0, resultBytes, 0, 10);
    // Skips the 10 primary check codewords at 10..19 so data bytes are contiguous.
    System.arraycopy(codewords, 20, resultBytes, 10, resultBytes.length - 10);

    return w8.b_2.a(resultBytes, matrixSymbolSize);
  }

}
