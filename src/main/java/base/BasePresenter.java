package base;

/** Marker of an MVP presenter. */
public interface BasePresenter {
}
