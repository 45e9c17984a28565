/*
 * Finds PDF417 barcodes in a binary image and decodes each into a ZXing Result. decodeAll runs the
 * library Detector, then decodes the bit matrix for every detected point set within a width range
 * computed from its eight points. It also attaches the error correction level and any extra
 * metadata. decode asks for a single barcode and returns the first result.
 */
package barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {
    public static Result[] decodeAll(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multipleBarcodes) throws NotFoundException, FormatException, ChecksumException {
        List<Result> results = new ArrayList<>();
        PDF417DetectorResult detectorResult = Detector.detect(image, hints, multipleBarcodes);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            // Points 4 to 7 are passed as the decoder's four corner points, and the computed
            // widths as its minimum and maximum codeword width.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], getMinWidth(points), getMaxWidth(points));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            // The cast targets the library's PDF417ResultMetadata, a different type from this
            // package's Pdf417ResultMetadata.
            PDF417ResultMetadata resultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (resultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, resultMetadata);
            }
            results.add(result);
        }
        // With no detected point sets the array is empty, which decode turns into
        // NotFoundException.
        return (Result[]) results.toArray(new Result[results.size()]);
    }

    public static int getMaxWidth(ResultPoint[] p) {
        // Takes the largest of four horizontal distances, two of them scaled by 17/18 with integer
        // division. Example: p0.x 10 and p4.x 100 give 90, and p6.x 300 and p2.x 390 give 90*17/18
        // = 85; with the other pairs the same, the result is 90. A missing point makes its pair 0,
        // which never wins.
        return Math.max(Math.max(getPairWidth(p[0], p[4]), (getPairWidth(p[6], p[2]) * 17) / 18), Math.max(getPairWidth(p[1], p[5]), (getPairWidth(p[7], p[3]) * 17) / 18));
    }

    public static int getPairWidth(ResultPoint a, ResultPoint b) {
        if (a == null || b == null) {
            return 0;
        }
        return (int) Math.abs(a.getX() - b.getX());
    }

    public static int getMinWidth(ResultPoint[] p) {
        // Mirrors getMaxWidth with minima; with the numbers from getMaxWidth's example the result
        // is 85.
        return Math.min(Math.min(getMinPairWidth(p[0], p[4]), (getMinPairWidth(p[6], p[2]) * 17) / 18), Math.min(getMinPairWidth(p[1], p[5]), (getMinPairWidth(p[7], p[3]) * 17) / 18));
    }

    public static int getMinPairWidth(ResultPoint a, ResultPoint b) {
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(a.getX() - b.getX());
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
        // Delegates with no hints.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
        // Asks the detector for a single barcode.
        Result[] result = decodeAll(image, hints, false);
        if (result == null || result.length == 0 || result[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return result[0];
    }

    /**
     * No state is kept between decodes, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }
}
