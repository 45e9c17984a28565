/*
 * Refreshes the access token. It POSTs the current refresh token as a form field. On a 200 reply
 * it builds an AccessToken from the JSON and requires a non-empty mid and access token. It then
 * stores the token in the context's store when that is persistent, and in TokenManager. The new
 * token is returned as the request's result.
 */
package api.request;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLSocketFactory;

import jp.line.android.sdk.exception.LineSdkApiException;
import jp.line.android.sdk.exception.a_2;

import org.json.JSONObject;

import app.otp.PersistentTokenStore;
import core.SdkContext;
import auth.TokenManager;
import client.Request;
import client.RequestCallback;
import store.TokenStore;
import model.AccessToken;

public final class RefreshTokenRequest extends ApiRequest {
    public RefreshTokenRequest(SSLSocketFactory sslSocketFactory) {
        super(true, sslSocketFactory);
    }

    @Override
    public final void writeBody(HttpURLConnection httpURLConnection, Request request, RequestCallback requestCallback) throws Exception {
        // The body is encoded first because its UTF-8 byte count is needed for Content-Length
        // before the output stream is opened.
        byte[] bytes = ("refreshToken=" + TokenManager.getInstance().getAccessToken().refreshToken).getBytes("UTF-8");
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
        ApiRequest.applyCommonHeaders(httpURLConnection);
        // Opening the output stream comes after every header is set, since HttpURLConnection
        // rejects header changes once the request has been started.
        OutputStream outputStream = httpURLConnection.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
        outputStream.close();
    }

    @Override
    public final Object parseResponse(HttpURLConnection httpURLConnection) throws Exception {
        // Any status other than 200 is raised as a server error carrying the code and the error
        // body.
        if (httpURLConnection.getResponseCode() != 200) {
            throw new LineSdkApiException(a_2.SERVER_ERROR, httpURLConnection.getResponseCode(), ApiRequest.readErrorBody(httpURLConnection));
        }
        JSONObject parse = ResponseParser.parse(httpURLConnection);
        // optString gives "" and optLong gives 0 for missing keys, so the emptiness checks below
        // also catch absent fields. An empty refreshToken is still accepted.
        AccessToken accessToken = new AccessToken(parse.optString("mid"), parse.optString("accessToken"), parse.optLong("expire"), parse.optString("refreshToken"));
        if (accessToken.mid == null || accessToken.mid.length() == 0) {
            throw new LineSdkApiException(a_2.ILLEGAL_RESPONSE, "mid is null");
        } else if (accessToken.accessToken == null || accessToken.accessToken.length() == 0) {
            throw new LineSdkApiException(a_2.ILLEGAL_RESPONSE, "accessToken is null");
        } else {
            // The persistent store is written before TokenManager. A failed save therefore leaves
            // the in-memory token unchanged.
            TokenStore tokenStore = SdkContext.getInstance().getTokenStore();
            if (tokenStore instanceof PersistentTokenStore) {
                ((PersistentTokenStore) tokenStore).save(accessToken);
            }
            TokenManager.getInstance().saveAccessToken(accessToken);
            return accessToken;
        }
    }
}
