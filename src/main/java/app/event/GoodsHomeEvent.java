package app.event;

/** A goods-page video state change (e.g. the banner video must refresh). */
public class GoodsHomeEvent {
    public enum Type { GOODS_VOD_REFRESH }

    private final Type type;
    private final boolean value;

    public GoodsHomeEvent(Type type, boolean value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public boolean getValue() {
        return value;
    }
}
