/*
 * Creates OkHttpClient instances for ApiServiceProvider. Each buildClient call derives a client
 * from the shared static client and adds 30-second timeouts, a body-level logging interceptor with
 * listed headers redacted, and a HeaderInterceptor with the given flag. It then sets TLS using the
 * platform trust store and hostname verifier. Both getClient variants end in buildClient(false)
 * and getNonCertClient in buildClient(true); each call returns a new client.
 */
package app.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.util2.SdkSwitch;

/**
 * HTTP Client 提供者
 * 建立 OkHttpClient 實例
 */
public final class HttpClientProvider {

    private HttpClientProvider() {}

    /**
     * The static getters use this object to reach the instance methods buildClient, applySsl and
     * getDefaultClient.
     */
    public static final HttpClientProvider instance = new HttpClientProvider();
    
    // 標準 HTTP Client
    public static final OkHttpClient client = new OkHttpClient.Builder().build();

    /**
     * 取得標準 HTTP Client
     *
     * @param useDefaultSwitch 未使用
     * @return OkHttpClient
     */
    public static OkHttpClient getClient(boolean useDefaultSwitch) {
        // The result is the same for true and for false, because buildClient always receives false
        // here.
        return instance.buildClient(false);
    }

    /**
     * 取得標準 HTTP Client（使用預設開關）
     *
     * @return OkHttpClient
     */
    public static OkHttpClient getClient() {
        // SdkSwitch.getEnabled() is evaluated, yet the client returned equals that of
        // getClient(false).
        return getClient(SdkSwitch.getEnabled());
    }

    /**
     * 取得會加入 Authorization Header 的 HTTP Client
     *
     * @return OkHttpClient
     */
    public static OkHttpClient getNonCertClient() {
        // Passing true makes HeaderInterceptor add the Authorization and deviceID headers.
        return instance.buildClient(true);
    }

    /**
     * 建立 HTTP Client
     *
     * @param nonCert 是否於請求加入 Authorization Header
     * @return OkHttpClient
     */
    public OkHttpClient buildClient(boolean nonCert) {
        // Logging Interceptor
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At BODY level, full request and response bodies are logged along with headers.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The logging interceptor is added before HeaderInterceptor, so the request it logs is the
        // one before those headers are set. Redaction still covers response headers such as
        // Set-Cookie and any same-named headers that callers set.
        for (String header : new String[]{"Cookie", "Set-Cookie", "appToken", "user-agent", "ru", "rc", "Authorization", "deviceID", "md", "tio"}) {
            loggingInterceptor.redactHeader(header);
        }

        // 建立 Builder
        OkHttpClient.Builder builder = getDefaultClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new HeaderInterceptor(nonCert));

        // SSL 設定
        builder = applySsl(builder);

        // Through newBuilder, the new client shares the static client's connection pool and
        // dispatcher while keeping its own interceptors and timeouts.
        return builder.build();
    }

    /**
     * 套用 SSL 設定（系統預設信任憑證）
     *
     * @param builder OkHttpClient.Builder
     * @return OkHttpClient.Builder
     */
    public OkHttpClient.Builder applySsl(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            // This exception and any other failure in the block are caught below, leaving the
            // builder without this SSL setup.
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered during the handshake.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // OkHttp takes the trust manager along with the socket factory, so it can clean
            // certificate chains using the same trust anchors.
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            // Host Name Verifier
            builder.hostnameVerifier(HttpClientProvider::verifyHostname);
        } catch (Exception e) {
            // After any failure, the builder is returned with whatever it held before this method.
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * 取得預設 HTTP Client
     *
     * @return OkHttpClient
     */
    public OkHttpClient getDefaultClient() {
        // Every client built by buildClient derives from this one shared object.
        return client;
    }

    /**
     * Host Name 驗證（平台預設）
     *
     * @param hostname 主機名稱
     * @param session SSL Session
     * @return 驗證是否通過
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        // Delegates to the platform's default verifier, which rejects a session whose certificate
        // does not match the hostname.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * 信任所有證書的 Trust Manager
     */
    public static final class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            // 不檢查
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            // 不檢查
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
