/*
 * Immutable pair of dialog title and content strings, set in the constructor and read through
 * getters.
 */
package app.event;

/** An error dialog title and content. */
public class TitleContent {
    private final String title;
    private final String content;

    public TitleContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
