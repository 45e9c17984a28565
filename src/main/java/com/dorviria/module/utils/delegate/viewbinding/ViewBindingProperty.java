package com.dorviria.module.utils.delegate.viewbinding;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.d_2;

public abstract class ViewBindingProperty<R, T> {
    public final class BindingLifecycleObserver implements d_2 {
        public Handler handler;
        public ViewBindingProperty property;

        @Override
        public void g(final LifecycleOwner owner) {
            owner.getLifecycle().c(this);
            // The posted Runnable runs later on the handler's thread, after g has returned.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ViewBindingProperty viewBindingProperty = property;
                    // Always ends in a NullPointerException.
                    throw null;
                }
            });
        }
    }
}
