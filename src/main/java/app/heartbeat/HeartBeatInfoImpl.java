/*
 * Answers heartbeat queries by asking the shared HeartBeatStore, opened from the application
 * Context, whether a per-SDK and a global heartbeat are due at the same moment. getComponent
 * registers it with the Firebase component system, requiring a Context and using
 * HeartBeatRegistrar as factory, which calls create.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class HeartBeatInfoImpl implements HeartBeatInfo {
    public HeartBeatStore store;

    public HeartBeatInfoImpl(Context context) {
        this.store = HeartBeatStore.getInstance(context);
    }

    public static Component<HeartBeatInfo> getComponent() {
        return Component.builder(HeartBeatInfo.class).add(Dependency.required(Context.class)).factory(HeartBeatRegistrar.getComponent()).build();
    }

    public static HeartBeatInfo create(ComponentContainer componentContainer) {
        return new HeartBeatInfoImpl(componentContainer.get(Context.class));
    }

    @Override
    public HeartBeatCode getHeartBeatResult(String sdkName) {
        long millis = System.currentTimeMillis();
        // Both checks always run, and each records the timestamp when it reports due. Example: SDK
        // due and global not due gives SDK; both due gives COMBINED.
        boolean isHeartBeatDue = this.store.isHeartBeatDue(sdkName, millis);
        boolean isGlobalHeartBeatDue = this.store.isGlobalHeartBeatDue(millis);
        if (isHeartBeatDue && isGlobalHeartBeatDue) {
            return HeartBeatCode.COMBINED;
        }
        if (isGlobalHeartBeatDue) {
            return HeartBeatCode.GLOBAL;
        }
        if (isHeartBeatDue) {
            return HeartBeatCode.SDK;
        }
        return HeartBeatCode.NONE;
    }
}
