package firebase.transport;

import b7.e_2;
import b7.g_2;

import com.google.firebase.datatransport.TransportRegistrar;

/**
 * Stateless shared instance; each call delegates to TransportRegistrar for the given container.
 */
public final class TransportComponentFactory implements g_2 {
    public static final TransportComponentFactory instance = new TransportComponentFactory();

    public static g_2 getInstance() {
        return instance;
    }

    @Override
    public Object a(e_2 container) {
        return TransportRegistrar._lambda$getComponents$0(container);
    }
}
