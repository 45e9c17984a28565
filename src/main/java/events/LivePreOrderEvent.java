package events;

/** Opens the live pre-order screen from the host of the given class. */
public class LivePreOrderEvent {
    private final Class<?> type;

    public LivePreOrderEvent(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
