/*
 * Immutable routing event with three parts: the host class that should act, the fragment class to
 * push and the navigation request to open; push is bounded to Fragment subclasses at compile time.
 */
package app.event;

import androidx.fragment.app.Fragment;
import navigation.NavigationRequest;

/** Pushes fragment push for the request in the host assign. */
public class ModelRoute {
    private final Class<?> assign;
    private final Class<? extends Fragment> push;
    private final NavigationRequest model;

    public ModelRoute(Class<?> assign, Class<? extends Fragment> push, NavigationRequest model) {
        this.assign = assign;
        this.push = push;
        this.model = model;
    }

    public Class<?> getAssign() {
        return assign;
    }

    public Class<? extends Fragment> getPush() {
        return push;
    }

    public NavigationRequest getModel() {
        return model;
    }
}
