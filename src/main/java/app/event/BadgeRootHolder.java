package app.event;

import com.dorviria.mobile.domain.data.model.BadgeRootResult;

/** Badge counts (cart, track, account) from /api/badge.momo. */
public class BadgeRootHolder {
    private final BadgeRootResult result;

    public BadgeRootHolder(BadgeRootResult result) {
        this.result = result;
    }

    public BadgeRootResult getResult() {
        return result;
    }
}
