package time;

import java.util.Date;

/** A point in time as epoch milliseconds. */
public class EpochTime {
    private final long millis;

    public EpochTime(long millis) {
        this.millis = millis;
    }

    public Date toDate() {
        return new Date(millis);
    }
}
