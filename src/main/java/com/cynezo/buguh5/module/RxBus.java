package com.cynezo.buguh5.module;

import b.a.b.b_2;
import b.a.f_2;
import b.a.j.c_2;

import java.util.HashMap;

/**
 * Process-wide event bus: events of every type go through one shared subject, and subscriptions
 * are grouped per subscriber class.
 */
public final class RxBus {

    private final c_2 subject = b.a.j.a_2.a().b();
    private HashMap<String, b.a.b.a_2> subscribers;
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
    public <T> f_2 observe(Class<T> eventType) {
        return subject.toFlowable(b.a.a_2.BUFFER)
                .b(eventType);
    }


    public void post(Object event) {
        subject.onNext(event);
    }


    public void register(Object subscriber, b_2 subscription) {
        if (null == subscribers) {
            subscribers = new HashMap<>();
        }
        // Keyed by class name, so every instance of one class adds to the same group.
        String key = subscriber.getClass().getName();
        b.a.b.a_2 value = subscribers.get(key);
        if (null == value) {
            value = new b.a.b.a_2();
            subscribers.put(key, value);
        }
        value.a(subscription);
    }


    /**
     * Any instance of the registered class reaches the same group. The map entry is kept after
     * this call.
     */
    public void unregister(Object subscriber) {
        if (null == subscribers) {
            subscribers = new HashMap<>();
        }
        String subscriberClassName = subscriber.getClass().getName();
        b.a.b.a_2 compositeSubscription = subscribers.get(subscriberClassName);
        if (null != compositeSubscription) {
            compositeSubscription.a();
        }
    }

}
