/*
 * Routes each Request to an ApiRequest handler chosen by its operation. The handlers sit in an
 * EnumMap filled once in the constructor, and all of them share one TLS socket factory. execute
 * runs the handler, and a true result triggers a synchronous token refresh followed by one retry
 * of the original request. Failures of any kind, including an operation with no handler, go to the
 * caller's callback and are not thrown.
 */
package api.request;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import client.ApiClient;
import client.Request;
import client.RequestCallback;
import operation.ApiOperation;

public final class RequestDispatcher implements ApiClient {
    /**
     * Keyed by operation enum. It is public and mutable, so callers can replace or add handlers
     * after construction.
     */
    public final Map<ApiOperation, ApiRequest<?>> handlers;

    public RequestDispatcher() {
        this.handlers = new EnumMap(ApiOperation.class);
        // If TLS setup throws, this stays null and every handler below is built with null.
        SslApiRequest socketFactory = null;
        try {
            SSLContext instance = SSLContext.getInstance("TLS");
            // Null arguments make SSLContext use its default key managers, trust managers and
            // random source.
            instance.init(null, null, null);
            socketFactory = new SslApiRequest(instance.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyManagementException e) {
        }
        this.handlers.put(ApiOperation.GET_OTP, new GetOtpRequest(socketFactory));
        this.handlers.put(ApiOperation.GET_ACCESS_TOKEN, new GetAccessTokenRequest(socketFactory));
        this.handlers.put(ApiOperation.LOGOUT, new LogoutRequest(socketFactory));
        this.handlers.put(ApiOperation.REFRESH_ACCESS_TOKEN, new RefreshTokenRequest(socketFactory));
        this.handlers.put(ApiOperation.GET_MY_PROFILE, new MyProfileRequest(socketFactory));
        this.handlers.put(ApiOperation.POST_EVENT, new PostEventRequest(socketFactory));
        this.handlers.put(ApiOperation.UPLOAD_PROFILE_IMAGE, new UploadProfileImageRequest(socketFactory));
        // One instance serves all four list operations, so any state it holds is shared among
        // them.
        ApiRequest profileListRequest = new ProfileListRequest(socketFactory);
        this.handlers.put(ApiOperation.GET_FAVORITE_FRIENDS, profileListRequest);
        this.handlers.put(ApiOperation.GET_FRIENDS, profileListRequest);
        this.handlers.put(ApiOperation.GET_PROFILES, profileListRequest);
        this.handlers.put(ApiOperation.GET_SAME_CHANNEL_FRIENDS, profileListRequest);
        this.handlers.put(ApiOperation.GET_GROUPS, new GroupsRequest(socketFactory));
        this.handlers.put(ApiOperation.GET_GROUP_MEMBERS, new GroupMembersRequest(socketFactory));
    }

    @Override
    public final <JO> void execute(Request request, RequestCallback<JO> requestCallback) {
        try {
            ApiRequest apiRequest = (ApiRequest) this.handlers.get(request.operation);
            if (apiRequest != null) {
                // Only a true result starts the refresh path. Otherwise execute returns with no
                // further action of its own.
                if (apiRequest.tryExecute(request, requestCallback)) {
                    // Refresh the access token, then run the request again.
                    RequestCallback refreshCallback = new RequestCallback<>();
                    ((ApiRequest) this.handlers.get(ApiOperation.REFRESH_ACCESS_TOKEN)).tryExecute(new Request(ApiOperation.REFRESH_ACCESS_TOKEN), refreshCallback);
                    // The status is read right after tryExecute returns, so this relies on the
                    // refresh having finished synchronously by then.
                    switch (refreshCallback.getStatus()) {
                        case SUCCESS:
                            // The retry's result is ignored, so each execute call refreshes at
                            // most once.
                            apiRequest.tryExecute(request, requestCallback);
                            break;
                        case CANCELED:
                            requestCallback.onCanceled();
                            return;
                        default:
                            requestCallback.onError(refreshCallback.getError());
                            break;
                    }
                    return;
                }
                return;
            }
            // Operations with no registered handler are reported as a NullPointerException through
            // onError.
            requestCallback.onError(new NullPointerException("Not implemented"));
        } catch (Throwable th) {
            // This also catches exceptions thrown by the callback's own methods during the first
            // attempt or the retry.
            requestCallback.onError(th);
        }
    }
}
