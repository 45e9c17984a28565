/*
 * Metadata holder that keeps only the last-segment flag; every other setter accepts a value and
 * discards it, so segment index, file id, timestamp and the other values cannot be read back.
 */
package barcode.pdf417;

public final class Pdf417ResultMetadata {
    public boolean lastSegment;

    public boolean isLastSegment() {
        return this.lastSegment;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    public void setSegmentIndex(int segmentIndex) {
    }

    public void setFileId(String fileId) {
    }

    @Deprecated
    public void setOptionalData(int[] data) {
    }

    public void setTimestamp(long timestamp) {
    }

    public void setSender(String sender) {
    }

    public void setAddressee(String addressee) {
    }

    public void setFileName(String fileName) {
    }

    public void setSegmentCount(int segmentCount) {
    }

    public void setFileSize(long fileSize) {
    }

    public void setChecksum(int checksum) {
    }
}
