package com.cynezo.buguh5.module;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

/**
 * Process-wide event bus: events of every type go through one shared subject, and subscriptions
 * are grouped per subscriber instance.
 */
public final class RxBus {

    private final Subject<Object> subject = PublishSubject.create().toSerialized();
    private HashMap<String, CompositeDisposable> subscribers;
    private static RxBus instance;
    public static final String TAG = RxBus.class.getSimpleName();

    private RxBus() {}

    /**
     * Created lazily on first call. The second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static RxBus getInstance() {
        if (null == instance) {
            synchronized (RxBus.class) {
                if (null == instance) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    /**
     * Every observer is built on the same subject, whatever event class it asks for.
     */
    public <T> Flowable<T> observe(Class<T> eventType) {
        return subject.toFlowable(BackpressureStrategy.BUFFER)
                .ofType(eventType);
    }


    public void post(Object event) {
        subject.onNext(event);
    }


    public void register(Object subscriber, Disposable subscription) {
        if (null == subscribers) {
            subscribers = new HashMap<>();
        }
        // Keyed by class name and identity, so each instance has its own group.
        String key = subscriber.getClass().getName() + "@" + System.identityHashCode(subscriber);
        CompositeDisposable value = subscribers.get(key);
        if (null == value) {
            value = new CompositeDisposable();
            subscribers.put(key, value);
        }
        value.add(subscription);
    }


    /**
     * Disposes this instance's group only; other instances of its class keep theirs. The map entry
     * is dropped.
     */
    public void unregister(Object subscriber) {
        if (null == subscribers) {
            subscribers = new HashMap<>();
        }
        String key = subscriber.getClass().getName() + "@" + System.identityHashCode(subscriber);
        CompositeDisposable compositeSubscription = subscribers.remove(key);
        if (null != compositeSubscription) {
            compositeSubscription.clear();
        }
    }

}
