// Stand-in for KinesisFirehoseRecorder of aws-android-sdk-kinesis, which no registry serves:
// records are kept in a file of the given directory until submitAllRecords sends them to the
// Firehose delivery stream (PutRecordBatch, signed with the provider's credentials). When the app
// runs against a stand-in server (Java system property tvshop.server), the batch goes unsigned to
// that server's root instead.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import android.util.Base64;

import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.regions.Regions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KinesisFirehoseRecorder {
    private final File directory;
    private final Regions region;
    private final AWSCredentialsProvider credentialsProvider;

    public KinesisFirehoseRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        this.directory = directory;
        this.region = region;
        this.credentialsProvider = credentialsProvider;
    }

    /** Stores one record for the stream; one base64 line per record. */
    public synchronized void saveRecord(String data, String streamName) {
        try (OutputStream out = new FileOutputStream(new File(directory, streamName + ".records"), true)) {
            out.write((Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException("Cannot save record", e);
        }
    }

    /** Sends the stored records of every stream; the sent ones are removed. */
    public synchronized void submitAllRecords() {
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".records"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                String stream = file.getName().substring(0, file.getName().length() - ".records".length());
                List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                JSONArray records = new JSONArray();
                for (String line : lines) {
                    records.put(new JSONObject().put("Data", line));
                }
                putRecordBatch(new JSONObject().put("DeliveryStreamName", stream).put("Records", records).toString());
                // The whole file is deleted once the request returns a 2xx status; this stub never
                // reads the response body, whereas the SDK recorder checks the batch result for
                // records that failed and keeps them for a later submit.
                file.delete();
            } catch (Exception e) {
                throw new RuntimeException("Cannot submit records", e);
            }
        }
    }

    private void putRecordBatch(String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String server = System.getProperty("tvshop.server", "").replaceAll("/+$", "");
        DefaultRequest<Void> request = new DefaultRequest<>("Firehose");
        request.setEndpoint(URI.create("https://firehose." + region.getName() + ".amazonaws.com"));
        request.setHttpMethod(HttpMethodName.POST);
        request.addHeader("X-Amz-Target", "Firehose_20150804.PutRecordBatch");
        request.addHeader("Content-Type", "application/x-amz-json-1.1");
        request.setContent(new ByteArrayInputStream(bytes));
        if (server.isEmpty()) {
            AWS4Signer signer = new AWS4Signer();
            signer.setServiceName("firehose");
            signer.setRegionName(region.getName());
            signer.sign(request, credentialsProvider.getCredentials());
        }

        String url = (server.isEmpty() ? request.getEndpoint().toString() : server) + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("PutRecordBatch: HTTP " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }
}
