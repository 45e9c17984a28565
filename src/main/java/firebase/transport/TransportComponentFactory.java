/*
 * Firebase ComponentFactory shared as one static instance. Each create call initializes the
 * transport runtime with the container's Context and returns a transport factory that sends to the
 * CCT legacy destination.
 */
package firebase.transport;

import android.content.Context;

import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TransportComponentFactory implements ComponentFactory {
    public static final TransportComponentFactory instance = new TransportComponentFactory();

    public static ComponentFactory getInstance() {
        return instance;
    }

    @Override
    public Object create(ComponentContainer container) {
        // body of TransportRegistrar.lambda$getComponents$0 (private in the library)
        TransportRuntime.initialize(container.get(Context.class));
        // This must come after initialize, because TransportRuntime.getInstance can only be used
        // once the runtime has been initialized.
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
    }
}
