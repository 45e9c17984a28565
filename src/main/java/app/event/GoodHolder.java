package app.event;

import com.dorviria.mobile.domain.data.model.homepagev2.Good;

/** A play tap on a home floor good. */
public class GoodHolder {
    private final Good good;

    public GoodHolder(Good good) {
        this.good = good;
    }

    public Good getGood() {
        return good;
    }
}
