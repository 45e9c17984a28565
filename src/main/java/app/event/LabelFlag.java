package app.event;

/** Login finished (flag) with the page tag as label. */
public class LabelFlag {
    private final boolean flag;
    private final String label;

    public LabelFlag(boolean flag, String label) {
        this.flag = flag;
        this.label = label;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getLabel() {
        return label;
    }
}
