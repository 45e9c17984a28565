/*
 * Decodes one Data Matrix symbol from a binary bitmap into a zxing Result. With the PURE_BARCODE
 * hint, extractPureBits samples the module grid straight from the black matrix, using
 * findModuleSize to measure one module. Without the hint, the zxing Detector finds and resamples
 * the symbol and also supplies its corner points. Either grid goes to the one shared Decoder. The
 * decoded text, raw bytes and points, plus any byte segments and error-correction level, become
 * the Result.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ResultMetadataType;

import java.util.List;
import java.util.Map;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

public final class DataMatrixReader implements Reader {
   /**
    * Zero-length point array used for pure-barcode decodes, where no corner points are found.
    */
   public static final ResultPoint[] EMPTY_DETECTOR_RESULTS = new ResultPoint[0];
   /**
    * A single Decoder is reused by every decode call on this reader.
    */
   public final Decoder decoder = new Decoder();

   @Override
   public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
      // Passing null hints always takes the Detector path below.
      return this.decode(image, null);
   }

   @Override
   public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
      DecoderResult decoderResult;
      ResultPoint[] points;
      // Only the presence of the key matters; the hint's value is never read.
      if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
         BitMatrix bits = extractPureBits(image.getBlackMatrix());
         decoderResult = this.decoder.decode(bits);
         points = EMPTY_DETECTOR_RESULTS;
      } else {
         // Detector failures surface as the NotFoundException or FormatException declared by this
         // method.
         DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
         decoderResult = this.decoder.decode(detectorResult.getBits());
         points = detectorResult.getPoints();
      }

      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
      // Metadata entries are added only when the decoder produced them, so callers must allow for
      // them being absent.
      List byteSegments = decoderResult.getByteSegments();
      if (byteSegments != null) {
         result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }

      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      return result;
   }

   /**
    * No state is kept between calls, so there is nothing to reset.
    */
   @Override
   public void reset() {
   }

   // Samples one bit from the centre of every module of an unrotated, unskewed code
   public static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {
      int[] leftTopBlack = image.getTopLeftOnBit();
      int[] rightBottomBlack = image.getBottomRightOnBit();
      // A null corner from either lookup means no black pixel was found, so no code.
      if (leftTopBlack != null && rightBottomBlack != null) {
         int moduleSize = findModuleSize(leftTopBlack, image);
         int top = leftTopBlack[1];
         int bottom = rightBottomBlack[1];
         int left = leftTopBlack[0];
         int right = rightBottomBlack[0];
         // Width and height in modules come from the black bounding box; e.g. left 10, right 49,
         // module size 4 gives (49 - 10 + 1) / 4 = 10 columns, and any remainder is dropped.
         int matrixWidth = (right - left + 1) / moduleSize;
         int matrixHeight = (bottom - top + 1) / moduleSize;
         // Zero happens when the box is narrower or shorter than one module.
         if (matrixWidth > 0 && matrixHeight > 0) {
            // Half a module moves each sample from the module's edge to its centre; with module
            // size 4 the columns are read at left+2, left+6, left+10 and so on.
            int nudge = moduleSize / 2;
            top += nudge;
            left += nudge;
            BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

            for(int y = 0; y < matrixHeight; ++y) {
               int yOffset = top + y * moduleSize;

               for(int x = 0; x < matrixWidth; ++x) {
                  if (image.get(left + x * moduleSize, yOffset)) {
                     bits.set(x, y);
                  }
               }
            }

            return bits;
         } else {
            throw NotFoundException.getNotFoundInstance();
         }
      } else {
         throw NotFoundException.getNotFoundInstance();
      }
   }

   // Measures the width of the black run that starts at the top-left corner
   public static int findModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
      int width = image.getWidth();
      int x = leftTopBlack[0];

      int y;
      // Walks right along the top row of black from the top-left black pixel, stopping at the
      // first white pixel or the image edge.
      for(y = leftTopBlack[1]; x < width && image.get(x, y); ++x) {
      }

      // A run that reaches the right edge has no white end, so the module width cannot be
      // measured.
      if (x != width) {
         // E.g. black from x=10 through x=13 and white at x=14 gives a module size of 14 - 10 = 4.
         int moduleSize = x - leftTopBlack[0];
         if (moduleSize != 0) {
            return moduleSize;
         } else {
            throw NotFoundException.getNotFoundInstance();
         }
      } else {
         throw NotFoundException.getNotFoundInstance();
      }
   }
}
