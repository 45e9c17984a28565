/*
 * Background task that reads login state from a page URL and its cookie string and writes it into
 * AppSession. doInBackground takes the URL and the cookie as its first two arguments, records the
 * URL in lastUrl, and for URLs on the configured host builds a status, app token, media cookie
 * value and session id. onPostExecute then applies status 1 as logged in and status 0 as logged
 * out, and clears the login values when lastUrl is the logout URL. The parsing helpers are
 * synchronized on the task instance.
 */
package app.helpers;

import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;

import app.config.AppProperty;

public class SessionParseTask extends AsyncTask<String, Void, Object[]> {

    public String lastUrl;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object[] doInBackground(String... urlList) {
        try {
            // Null arguments become empty strings; fewer than two arguments throws and falls into
            // the catch, which returns the status -1 result.
            String url = (urlList[0] == null ? "" : urlList[0].trim());
            String cookie = (urlList[1] == null ? "" : urlList[1].trim());

            // 由postExecute事件取用
            lastUrl = url;

            // 如果是本站網址就進行判斷, 否則就不進行任何偵測
            if(url.startsWith("http") && url.contains(AppProperty.host)) {
                return parseSessionInfo(url, cookie);
            }else{
                return new Object[] { -1, "", "" };
            }

        }catch(Exception e) {
            e.printStackTrace();
            return new Object[] { -1, "", "" };
        }
    }

    @Override
    public void onPostExecute(Object... result) {
        super.onPostExecute(result);
        // Only the four-element array that parseSessionInfo builds on a host match is applied; the
        // three-element status -1 arrays stop here.
        if(result.length != 4) return;

        try{
            int status = Integer.parseInt(result[0].toString());
            String appToken = (String)result[1];
            String ccmedia = (String)result[2];
            String jsessionid = (String)result[3];

            // 狀態0 或 1才進行更新
            if(status == 0 || status == 1) {
                // Status 1 means a non-empty app token was found; status 0 means the host matched
                // but no token was found.
                boolean loggedIn = (status == 1);

                AppSession.setLoggedIn(loggedIn);
                AppSession.setSessionId(jsessionid);

                // The app token is stored only when logged in; a logged-out result leaves the
                // previous token as it was, unless the logout check below clears it.
                if(loggedIn) {
                    AppSession.setAppToken(appToken);
                    "".equals(ccmedia);
                }

                // 執行登出網址時直接清空
                if(UrlUtils.LogoutUrls.isLogoutUrl(lastUrl)) {
                    AppSession.setLoggedIn(false);
                    AppSession.setAppToken("");
                    AppSession.setToken("");
                }
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires "://" followed by the host, which is stricter than the contains check in
     * doInBackground. For example, a URL that names the host only inside its query string yields
     * -1 here.
     */
    public final synchronized Object[] parseSessionInfo(String url, String cookie) {
        try {
            if(url != null && url.contains("://" + AppProperty.host)) {
                String appToken = resolveToken(url, cookie);
                String ccmedia = extractMediaCookie(cookie);
                String jsessionId = extractJSessionId(cookie);
                return new Object[] {
                    (appToken != null && !"".equals(appToken)) ? 1 : 0,
                    appToken, ccmedia, jsessionId};
            }
            return new Object[] { -1, "", "" };

        }catch(Exception e) {
            e.printStackTrace();
            return new Object[] { -1, "", "" };
        }
    }

    /**
     * Prefers a non-empty token query parameter, trimmed, and otherwise falls back to the appToken
     * cookie; any failure yields an empty token and so status 0.
     */
    public final synchronized String resolveToken(String url, String cookie) {
        // 不是網址就不進行偵測
        if(!url.startsWith("http")) return "";

        try{
            String tokenParam = extractTokenParam(url);
            if(tokenParam != null && !tokenParam.trim().equals("")) {
                return tokenParam.trim();
            }

            return extractAppToken(cookie);

        }catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the value of the first appToken pair that splits into exactly two parts on '=', so a
     * value that itself contains '=' is passed over. When the cookie lacks appToken= entirely, it
     * also clears the login flag, app token and token right away on the background thread, before
     * onPostExecute runs.
     */
    public final synchronized String extractAppToken(String cookie) {

        if(cookie.contains("appToken=")) {
            String appToken = "";
            String[] list = cookie.split(";");

            for(String val : list) {
                if(val.trim().startsWith("appToken")) {
                    String[] list2 = val.trim().split("=");
                    if(list2.length == 2) {
                        appToken = list2[1];
                        break;
                    }
                }
            }
            return appToken;

        }else{
            AppSession.setLoggedIn(false);
            AppSession.setAppToken("");
            AppSession.setToken("");
            return "";
        }
    }

    /**
     * Reads the token query parameter through UrlQuerySanitizer; a missing parameter or a parse
     * failure gives an empty string.
     */
    public final synchronized String extractTokenParam(String url) {
        if(!url.startsWith("http")) return "";

        try{
            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
            return (urlQuerySanitizer.hasParameter("token") ? urlQuerySanitizer.getValue("token") : "");

        }catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes the first ccmedia pair and keeps its first "_/"-separated part, with double quotes
     * removed, only when the value splits into exactly three parts. For example, ccmedia="a_/b_/c"
     * yields a; any other shape gives an empty string.
     */
    public final synchronized String extractMediaCookie(String cookie) {
        if(cookie.contains("")) {
            String ccmedia = "";
            String[] list = cookie.split(";");

            for(String val : list) {
                if(val.trim().startsWith("ccmedia")) {
                    String[] list2 = val.trim().split("=");
                    if(list2.length == 2) {
                        String[] list3 = list2[1].split("_/");
                        if(list3.length == 3) {
                            ccmedia = list3[0].replace("\"", "");
                        }
                        break;
                    }
                }
            }
            return ccmedia;

        }else{
            return "";
        }
    }

    /**
     * Returns the first JSESSIONID value that splits into exactly two parts on '='; a cookie
     * without JSESSIONID= gives an empty string.
     */
    public final synchronized String extractJSessionId(String cookie) {
        if(cookie.contains("JSESSIONID=")) {
            String ccmedia = "";
            String[] list = cookie.split(";");

            for(String val : list) {
                if(val.trim().startsWith("JSESSIONID")) {
                    String[] list2 = val.trim().split("=");
                    if(list2.length == 2) {
                        ccmedia = list2[1];
                        break;
                    }
                }
            }
            return ccmedia;

        }else{
            return "";
        }
    }
}
