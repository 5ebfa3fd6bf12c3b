// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served): a value held for observers whose owner is
// started; an observer is dropped when its owner is destroyed.
package android.arch.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private T data;

    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        // Here an observer already registered under another owner is ignored; LiveData throws
        // IllegalArgumentException in that case.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, owner);
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeObserver(observer);
                } else if (event == Lifecycle.Event.ON_START && data != null && observers.containsKey(observer)) {
                    observer.onChanged(data);
                }
            }
        });
        if (observers.size() == 1) {
            onActive();
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) != null && observers.isEmpty()) {
            onInactive();
        }
    }

    protected void setValue(T value) {
        data = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> e : new LinkedHashMap<>(observers).entrySet()) {
            if (e.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                e.getKey().onChanged(value);
            }
        }
    }

    public T getValue() {
        return data;
    }

    public boolean hasActiveObservers() {
        // Counts every registered observer here; LiveData counts only observers whose owner is at
        // least STARTED.
        return !observers.isEmpty();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
