package app.api;

import bf.x_2;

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
     * Single eager instance used by the static getters.
     */
    public static final HttpClientProvider instance = new HttpClientProvider();
    
    // 標準 HTTP Client
    public static final x_2 client = new x_2.a_2().b();

    /**
     * 取得標準 HTTP Client
     *
     * @param useDefaultSwitch 未使用
     * @return OkHttpClient
     */
    public static x_2 getClient(boolean useDefaultSwitch) {
        // Every call builds a new client from the shared base client, and the flag passed in never
        // reaches buildClient.
        return instance.buildClient(false);
    }

    /**
     * 取得標準 HTTP Client（使用預設開關）
     *
     * @return OkHttpClient
     */
    public static x_2 getClient() {
        // The switch value is read on each call, but the client built is the same either way.
        return getClient(SdkSwitch.isEnabled());
    }

    /**
     * 取得會加入 Authorization Header 的 HTTP Client
     *
     * @return OkHttpClient
     */
    public static x_2 getNonCertClient() {
        return instance.buildClient(true);
    }

    /**
     * 建立 HTTP Client
     *
     * @param nonCert 是否於請求加入 Authorization Header
     * @return OkHttpClient
     */
    public x_2 buildClient(boolean nonCert) {
        // Logging Interceptor
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        // Header logging stays off; the headers HeaderInterceptor adds include the session cookie,
        // the user token and the device ID.
        loggingInterceptor.setHeaderLevel(LoggingInterceptor.Level.NONE);

        // 建立 Builder
        x_2.a_2 builder = getDefaultClient().w()
                .e(30, TimeUnit.SECONDS)
                .K(30, TimeUnit.SECONDS)
                .I(30, TimeUnit.SECONDS)
                .a(loggingInterceptor)
                .a(new HeaderInterceptor(nonCert));

        // SSL 設定
        builder = applySsl(builder);

        // SSL settings must be applied before this build call to take effect.
        return builder.b();
    }

    /**
     * 套用 SSL 設定（系統預設信任憑證）
     *
     * @param builder OkHttpClient.Builder
     * @return OkHttpClient.Builder
     */
    public x_2.a_2 applySsl(x_2.a_2 builder) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast picks the KeyStore overload, and a null store makes the factory load the
            // platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager wins; the same manager goes to both the SSL context and
            // the builder, so both trust the same issuers.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.J(sslSocketFactory, trustManager);

            // Host Name Verifier
            builder.H(HttpClientProvider::verifyHostname);
        } catch (Exception e) {
            // Any failure is only printed, and the builder is returned with whatever settings were
            // applied before the failure.
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * 取得預設 HTTP Client
     *
     * @return OkHttpClient
     */
    public x_2 getDefaultClient() {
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
        // Delegates to the platform's default hostname check, so hosts are accepted exactly as
        // HttpsURLConnection would accept them.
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
