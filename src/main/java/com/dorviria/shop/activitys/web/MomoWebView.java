/*
 * A WebView subclass that builds a custom user-agent string and installs it in its own settings.
 * The string carries app version, session, language and payment flags. Every constructor clears
 * the cache and builds the agent. setAndroidPayEnable rebuilds it, while setGooglePayEnable only
 * stores its flag, so that value reaches the agent on the next rebuild. The base agent is read
 * once and reused, so repeated rebuilds do not stack suffixes.
 */
package com.dorviria.shop.activitys.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.config.AppProperty;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.common.tv.UrlIntentUnits;

import app.helpers.AppSession;

import logging.Logger;

public class MomoWebView extends WebView{

    /**
     * The base agent from the WebView settings, read on the first build and then kept, so each
     * rebuild starts from it instead of the already-extended string.
     */
    public String userAgent;

    /**
     * 是否有開啟可以使用GooglePay
     */
    public boolean googlePayEnabled = false;

    /**
     * YES or NO text placed directly in the canUseAndroidPay segment.
     */
    public String androidPayEnable = "NO";
    public MomoWebView(Context context) {
        super(context);
        initWebView();
    }

    /**
     * Called from every constructor; passing true to clearCache also drops disk-cached files.
     */
    public final void initWebView(){
        this.clearCache(true);
        setUserAgent();
    }

    public void setAndroidPayEnable(boolean enable){
        if(enable){
            androidPayEnable = "YES";
        }else{
            androidPayEnable = "NO";
        }
        setUserAgent();
    }

    /**
     * Stores the flag only and does not call setUserAgent, so the agent keeps its old
     * canUseGooglePay value until something rebuilds it.
     */
    public void setGooglePayEnable(boolean enable){
        googlePayEnabled = enable;
    }
    public void setUserAgent(){
        StringBuilder sb = new StringBuilder();
        if(userAgent == null){
            userAgent = getSettings().getUserAgentString();
        }
        sb.append(userAgent);
        sb.append(" [MOMOApp ");
        sb.append("version:"+AppProperty.getVersionName()+"("+AppProperty.getVersionCode()+");");
        sb.append("device:Android;");
        sb.append("deviceID:"+AppSession.getUserId()+";");
        sb.append("platform:tv;");
        // The userToken segment is filled from the session language value, and this same text is
        // masked in the log below.
        String userToken = AppSession.getLanguage();
        sb.append("userToken:"+userToken+";");
        sb.append("canUseAndroidPay:"+androidPayEnable+";");

        // Line installation is checked on every build, so canUseLinePay reflects the state at
        // build time.
        boolean isInstallLine = UrlIntentUnits.isLineInstalled(getContext());
        String lineStr = isInstallLine?"YES":"NO";

        String googlePayStr = googlePayEnabled ? "YES" : "NO";
        sb.append("canUseGooglePay:"+googlePayStr+";");
        sb.append("canUseLinePay:"+lineStr+";");
        sb.append("mowaSessionId:"+ App.getInstance().getTracker().getSessionId()+";");
        sb.append("TVAPP");
        sb.append(" MOMOApp]");
        sb.append(" showTB=0");

        // Only the first enabled flag in this order adds a monet suffix; with none set, the agent
        // ends at showTB=0.
        if(AppProperty.logEnabled) {

            sb.append(" MOMOSHOP_TVAPP monet:99;");

        }else  if(AppProperty.cacheEnabled){

            sb.append(" MOMOSHOP_TVAPP monet:66;");

        }else if(AppProperty.trackingEnabled){

            sb.append(" MOMOSHOP_TVAPP monet:APP1;");

        }else if(AppProperty.crashReportEnabled){

            sb.append(" MOMOSHOP_TVAPP monet:APP2;");

        }else if(AppProperty.debugMode ){
            sb.append(" MOMOSHOP_TVAPP monet:APP5;");
        }

        // the user token is masked in the log output
        Logger.tag("IRIS").debug("MomoWebView UserAgent:%s",sb.toString().replace("userToken:"+userToken+";", "userToken:***;"));
        getSettings().setUserAgentString(sb.toString());

    }


    public MomoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public MomoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

}
