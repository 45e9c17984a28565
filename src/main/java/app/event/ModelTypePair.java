/*
 * Immutable navigation event holding the host class, the request to open and the Fragment subclass
 * used when it is pushed; unlike ModelRoute, the constructor takes the request before the fragment
 * class.
 */
package app.event;

import androidx.fragment.app.Fragment;
import navigation.NavigationRequest;

/** Opens the request in the host type, as fragment firstType when pushed. */
public class ModelTypePair {
    private final Class<?> type;
    private final NavigationRequest model;
    private final Class<? extends Fragment> firstType;

    public ModelTypePair(Class<?> type, NavigationRequest model, Class<? extends Fragment> firstType) {
        this.type = type;
        this.model = model;
        this.firstType = firstType;
    }

    public Class<?> getType() {
        return type;
    }

    public NavigationRequest getModel() {
        return model;
    }

    public Class<? extends Fragment> getFirstType() {
        return firstType;
    }
}
