// Stand-in for the Mowa tracking SDK (com.zenrolor.sdk), which no registry serves: keeps visitor
// and session, and POSTs each tracking request as JSON to the tracker URL on a background thread.
package com.zenrolor.sdk;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Tracker {
    private static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

    private final Mowa mowa;
    private final String siteId;
    private final MowaApplication.SessionCallback sessionCallback;
    private final String visitorId;
    private final List<JSONObject> queue = new ArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mowa-dispatch");
        t.setDaemon(true);
        return t;
    });
    private volatile String apiUrl;
    private String sessionId;
    private String userId;
    private long lastActive;

    Tracker(Mowa mowa, String apiUrl, String siteId, MowaApplication.SessionCallback sessionCallback) {
        this.mowa = mowa;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.sessionCallback = sessionCallback;
        String stored = mowa.getPreferences().getString("visitor_id", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            mowa.getPreferences().edit().putString("visitor_id", stored).apply();
        }
        visitorId = stored;
    }

    Mowa getMowa() {
        return mowa;
    }

    public String getAPIUrl() {
        return apiUrl;
    }

    public void setAPIUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    /** Starts a new session when there is none or the last one has been idle past the timeout. */
    public void tryNewSession() {
        String newSession = null;
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (sessionId == null || now - lastActive > SESSION_TIMEOUT_MS) {
                sessionId = newSession = UUID.randomUUID().toString();
            }
            lastActive = now;
        }
        if (newSession != null && sessionCallback != null) {
            sessionCallback.onSessionIdChange(newSession);
        }
    }

    public synchronized void newSessionTimestamp() {
        lastActive = System.currentTimeMillis();
    }

    /** Fills in the tracker's fields, queues the request and sends the queue. */
    public void track(TrackMe trackMe) {
        tryNewSession();
        TrackMe request = new TrackMe(trackMe);
        synchronized (this) {
            request.trySet(QueryParams.SITE_ID, siteId)
                    .trySet(QueryParams.VISITOR_ID, visitorId)
                    .trySet(QueryParams.SESSION_ID, sessionId)
                    .trySet(QueryParams.USER_ID, userId)
                    .trySet(QueryParams.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            JSONObject event = request instanceof CustomTrackMe ? ((CustomTrackMe) request).getQueryEvent() : null;
            queue.add(event != null ? event : request.toJson());
        }
        dispatch();
    }

    /** Sends the queued requests; in dry-run mode they stay queued. */
    public void dispatch() {
        if (mowa.isDryRun()) {
            return;
        }
        final List<JSONObject> batch;
        synchronized (this) {
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        if (!batch.isEmpty()) {
            sender.execute(() -> {
                for (JSONObject event : batch) {
                    send(event);
                }
            });
        }
    }

    private void send(JSONObject event) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apiUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(event.toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (Exception e) {
            // A failed request is dropped, as the tracker has no retry.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
