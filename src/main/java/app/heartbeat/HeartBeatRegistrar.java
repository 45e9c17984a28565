/*
 * Singleton ComponentFactory that Firebase calls to build the HeartBeatInfo component; create
 * hands the container to HeartBeatInfoImpl.create.
 */
package app.heartbeat;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatRegistrar implements ComponentFactory {
    public static final HeartBeatRegistrar instance = new HeartBeatRegistrar();

    public static ComponentFactory getComponent() {
        return instance;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return HeartBeatInfoImpl.create(componentContainer);
    }
}
