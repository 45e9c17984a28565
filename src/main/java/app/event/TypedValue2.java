package app.event;

import com.dorviria.shop.activitys.goods.GoodsFloatingType;

/** A goods card tap: which floating sheet to open and the value it shows (or null). */
public class TypedValue2 {
    private final GoodsFloatingType type;
    private final Object value;

    public TypedValue2(GoodsFloatingType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public GoodsFloatingType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
