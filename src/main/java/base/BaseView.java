package base;

/** Marker of an MVP view bound to presenter type T. */
public interface BaseView<T> {
    default void attachView(T presenter) {
    }
}
