/*
 * Declares the contract for asking whether a heartbeat is due for a named SDK, answered as one of
 * four HeartBeatCode values.
 */
package app.heartbeat;

public interface HeartBeatInfo {

    enum HeartBeatCode {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);
        
        private final int code;

        HeartBeatCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    HeartBeatCode getHeartBeatResult(String str);
}
