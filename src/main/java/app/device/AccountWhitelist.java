/*
 * Declares a fixed lookup map of 27 twelve-digit account number strings, each mapped to true;
 * callers test membership with containsKey or get, and get returns null rather than false for an
 * absent key.
 */
package app.device;

import java.util.HashMap;
import java.util.Map;

public final class AccountWhitelist {
    /**
     * Filled by double-brace initialization, so the map is an anonymous HashMap subclass built
     * once at class load; being public and a plain HashMap, it can still be changed at runtime and
     * is not synchronized.
     */
    public static final Map<String, Boolean> whitelist = new HashMap<String, Boolean>() {
        {
            put("201105630373", true);
            put("201007195029", true);
            put("201008114271", true);
            put("200412000035", true);
            put("200609540497", true);
            put("200910719066", true);
            put("200412000121", true);
            put("201706743403", true);
            put("200907674015", true);
            put("201511305544", true);
            put("201104432313", true);
            put("201601385801", true);
            put("201802058246", true);
            put("201804159964", true);
            put("201906589721", true);
            put("201201866743", true);
            put("201902463077", true);
            put("201810324907", true);
            put("201801139982", true);
            put("201505138340", true);
            put("201205020101", true);
            put("201407841430", true);
            put("201103516264", true);
            put("201602345052", true);
            put("201512264264", true);
            put("201406665225", true);
            put("201106523365", true);
        }
    };
}
