package app.event;

/** A search keyword and its source ("1" history, "2" hot, "3" suggestion). */
public class TextPair {
    private final String keyword;
    private final String second;

    public TextPair(String keyword, String second) {
        this.keyword = keyword;
        this.second = second;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSecond() {
        return second;
    }
}
