package app.event;

/** A goods item tracked on the live page: goods code and tracked state. */
public class EmptyStringPair {
    private final String first;
    private final String second;

    public EmptyStringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
