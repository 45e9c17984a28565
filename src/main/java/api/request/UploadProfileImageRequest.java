/*
 * Uploads a file as a multipart/form-data POST with a single "Filedata" part. The file comes from
 * the app's assets when the path starts with "assets/", and from the file system otherwise.
 * Content-Length is computed up front from the part header, the file length and the closing
 * boundary, and the body is then streamed in 1 KB chunks. During streaming the request checks the
 * callback for cancellation and reports progress in up to 50 steps. A 200 reply yields the
 * response's "result" string.
 */
package api.request;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLSocketFactory;

import jp.line.android.sdk.exception.LineSdkApiException;
import jp.line.android.sdk.exception.a_2;

import core.SdkContext;
import client.Request;
import client.RequestCallback;

public final class UploadProfileImageRequest extends ApiRequest {
    public UploadProfileImageRequest(SSLSocketFactory sslSocketFactory) {
        super(true, sslSocketFactory);
    }

    @Override
    public final void writeBody(HttpURLConnection httpURLConnection, Request request, RequestCallback requestCallback) throws Exception {
        String fileName;
        byte[] bytes;
        String filePath = request.getFilePath();
        // A null path is rejected here too, giving the message "null was not found."
        if (filePath == null || filePath.length() == 0) {
            throw new FileNotFoundException(filePath + " was not found.");
        }
        long length;
        InputStream inputStream;
        if (filePath.startsWith("assets/")) {
            // Example: "assets/img/a.png" becomes the asset name "img/a.png".
            String substring = filePath.substring("assets/".length());
            AssetManager assets = SdkContext.getInstance().getContext().getAssets();
            // The descriptor is used only to learn the length and is closed before a separate
            // stream is opened for reading.
            AssetFileDescriptor assetFileDescriptor = assets.openFd(substring);
            length = assetFileDescriptor.getLength();
            assetFileDescriptor.close();
            inputStream = assets.open(substring);
            // Example: "img/a.png" gives "a.png". The test is > 0, so a name whose only slash is
            // at index 0 is kept whole.
            int lastIndexOf = substring.lastIndexOf("/");
            if (lastIndexOf > 0) {
                substring = substring.substring(lastIndexOf + 1);
            }
            fileName = substring;
        } else {
            File file = new File(filePath);
            if (file.isFile()) {
                length = file.length();
                InputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                fileName = file.getName();
                inputStream = bufferedInputStream;
            } else {
                // Paths that are missing or are directories leave the stream null, and the check
                // below rejects them.
                length = 0;
                fileName = null;
                inputStream = null;
            }
        }
        // A negative length covers AssetFileDescriptor reporting an unknown length (-1), which
        // would make Content-Length wrong.
        if (inputStream == null || length < 0) {
            throw new FileNotFoundException(filePath + " was not found.");
        }
        // Part header: boundary line, disposition with the field name and file name, content type,
        // then the blank line that ends the headers.
        bytes = ("--AaB03x\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName + "\"\r\n" + "Content-Type: application/octet-stream\r\n" + "\r\n").getBytes("UTF-8");
        // The closing delimiter is CRLF, the boundary, then "--", which makes 12 bytes.
        byte[] trailer = new StringBuilder("\r\n--AaB03x--").toString().getBytes("UTF-8");
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=AaB03x");
        // Example: a 120-byte part header, a 5000-byte file and the 12-byte trailer give
        // Content-Length 5132.
        httpURLConnection.setRequestProperty("Content-Length", String.valueOf(((((long) bytes.length) + length) + ((long) trailer.length))));
        ApiRequest.applyCommonHeaders(httpURLConnection);
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
            bufferedOutputStream.write(bytes);
            byte[] buffer = new byte[1024];
            boolean hasCallback = requestCallback != null;
            int progressStep = 0;
            long written = 0;
            while (true) {
                int read = inputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
                long total = ((long) read) + written;
                // Cancellation is checked after each chunk is written. On cancel the output is
                // closed and the method returns without writing the trailer.
                if (!(hasCallback && requestCallback.isCancelled())) {
                    // Progress is reported in at most 50 steps.
                    read = (int) ((total * 50) / length);
                    // onProgress fires only when the step increases, so there are at most 50 calls
                    // however many chunks are sent.
                    if (progressStep < read) {
                        if (hasCallback) {
                            requestCallback.onProgress(total, length);
                        }
                        progressStep = read;
                    }
                    written = total;
                } else {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                    return;
                }
            }
            bufferedOutputStream.write(trailer);
            bufferedOutputStream.flush();
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        } catch (Throwable th) {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
            throw th;
        } finally {
            // The input stream is closed on every exit, including the cancel return and rethrown
            // failures.
            inputStream.close();
        }
    }

    @Override
    public final Object parseResponse(HttpURLConnection httpURLConnection) throws Exception {
        if (httpURLConnection.getResponseCode() == 200) {
            // optString yields "" when the reply has no "result" field.
            return ResponseParser.parse(httpURLConnection).optString("result");
        }
        throw new LineSdkApiException(a_2.SERVER_ERROR, httpURLConnection.getResponseCode(), ApiRequest.readErrorBody(httpURLConnection));
    }
}
