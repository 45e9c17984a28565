package app.helpers;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

import navigation.NavigationRequest;

/**
 * Builds the fragment a NavigationRequest pushes: through the fragment's own static
 * newInstance(NavigationRequest) when it has one (it puts the request into the arguments), else
 * its static newInstance(), else its no-arg constructor.
 */
public final class FragmentFactory {
    private FragmentFactory() {
    }

    public static Fragment create(Class<? extends Fragment> type, NavigationRequest request) {
        try {
            try {
                Method factory = type.getMethod("newInstance", NavigationRequest.class);
                return (Fragment) factory.invoke(null, request);
            } catch (NoSuchMethodException e) {
                try {
                    return (Fragment) type.getMethod("newInstance").invoke(null);
                } catch (NoSuchMethodException e2) {
                    return type.newInstance();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
