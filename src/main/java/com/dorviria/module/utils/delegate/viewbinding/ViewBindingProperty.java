/*
 * Holds a view binding that a lifecycle observer clears once its owner is destroyed. The observer
 * needs handler and property set before onDestroy fires. It unregisters itself, then posts the
 * reset of property's viewBinding to the handler, so the binding stays readable until that post
 * runs.
 */
package com.dorviria.module.utils.delegate.viewbinding;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public abstract class ViewBindingProperty<R, T> {
    public T viewBinding;

    public final class BindingLifecycleObserver implements DefaultLifecycleObserver {
        public Handler handler;
        public ViewBindingProperty property;

        @Override
        public void onDestroy(final LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            // The posted Runnable runs later on the handler's thread, after onDestroy has returned.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ViewBindingProperty viewBindingProperty = property;
                    viewBindingProperty.viewBinding = null;
                }
            });
        }
    }
}
