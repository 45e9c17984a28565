package barcode.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

public final class ErrorCorrectingDecoder {

  public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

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


  public DecoderResult decode(BitMatrix bits,
                    Map<DecodeHintType,?> map)
      throws FormatException, ChecksumException {
    // zxing keeps the maxicode BitMatrixParser and DecodedBitStreamParser this body used
    // package-private; its public maxicode Decoder runs the same steps with them.
    return new Decoder().decode(bits, map);
  }

}
