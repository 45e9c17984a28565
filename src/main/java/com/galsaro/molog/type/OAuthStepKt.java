/*
 * Maps each OAuthStep to its numeric position in the OAuth flow, for logging.
 */
package com.galsaro.molog.type;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class OAuthStepKt {
    private static final int STEP_ENTER = 1;

    private static final int STEP_CLIENT_INFO = 2;

    private static final int STEP_OAUTH_CODE = 3;

    private static final int STEP_EXIT = 4;

    /**
     * The steps are numbered 1 to 4 in flow order: ENTER is 1, CLIENT_INFO 2, OAUTH_CODE 3 and
     * EXIT 4.
     */
    private static final Map<OAuthStep, Integer> oauthStepMap = MapsKt.mapOf(TuplesKt.to(OAuthStep.ENTER, STEP_ENTER), TuplesKt.to(OAuthStep.CLIENT_INFO, STEP_CLIENT_INFO), TuplesKt.to(OAuthStep.OAUTH_CODE, STEP_OAUTH_CODE), TuplesKt.to(OAuthStep.EXIT, STEP_EXIT));

    public static final Map<OAuthStep, Integer> getOauthStepMap() {
        return oauthStepMap;
    }
}
