// Stand-in for RxLife's ObservableLife: runs the request, tells the observer on the main thread while its owner lives.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import k.f.i.r;
import okhttp3.Call;

public class f_2<T> {
    private final r request;
    private final Class<T> type;
    private LifecycleOwner owner;
    private Call call;

    public f_2(r request, Class<T> type) {
        this.request = request;
        this.type = type;
    }

    public f_2<T> g(h_2 converter) {
        owner = converter.owner;
        return this;
    }

    public void a(g.a.a.g.a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        Lifecycle lifecycle = owner.getLifecycle();
        LifecycleEventObserver watcher = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        call = request.enqueue(type, (value, error) -> main.post(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            lifecycle.removeObserver(watcher);
            if (error != null) {
                observer.onError(error);
            } else {
                observer.e(value);
                observer.a();
            }
        }));
        lifecycle.addObserver(watcher);
    }
}
