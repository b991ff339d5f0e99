/*
 * Checks the RxBus singleton: a post reaches only the observers of the posted class, and
 * unregister disposes only the disposables registered under that subscriber object. Because the
 * bus is one shared instance, each test disposes or unregisters everything it subscribed before it
 * ends.
 */
package com.cynezo.buguh5.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynezo.buguh5.entiity.TemplateDeleteMessage;
import com.cynezo.buguh5.entiity.TemplateEditedEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RxBusTest {

    @Test
    public void postReachesObserversOfThatTypeOnly() {
        final List<Object> deletes = new ArrayList<>();
        final List<Object> edits = new ArrayList<>();
        Disposable d1 = RxBus.getInstance().observe(TemplateDeleteMessage.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                deletes.add(o);
            }
        });
        Disposable d2 = RxBus.getInstance().observe(TemplateEditedEvent.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                edits.add(o);
            }
        });
        // Only an edit event is posted, so the delete observer stays at 0 and the edit observer
        // gets exactly 1.
        RxBus.getInstance().post(new TemplateEditedEvent());
        assertEquals(0, deletes.size());
        assertEquals(1, edits.size());
        d1.dispose();
        d2.dispose();
    }

    @Test
    public void unregisterDisposesThatSubscribersGroupOnly() {
        final List<Object> edits = new ArrayList<>();
        Object subscriber = new Object();
        Object other = new Object();
        Consumer<Object> record = new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                edits.add(o);
            }
        };
        // Both subscriptions feed the same list, so after one post the list size equals the number
        // of subscriptions still live.
        Disposable d = RxBus.getInstance().observe(TemplateEditedEvent.class).subscribe(record);
        Disposable kept = RxBus.getInstance().observe(TemplateEditedEvent.class).subscribe(record);
        RxBus.getInstance().register(subscriber, d);
        RxBus.getInstance().register(other, kept);
        RxBus.getInstance().unregister(subscriber);
        assertTrue(d.isDisposed());
        RxBus.getInstance().post(new TemplateEditedEvent());
        // A size of 1 means the subscription kept under the other subscriber still received the
        // post while the disposed one did not.
        assertEquals(1, edits.size());
        // Unregisters the remaining group so no live subscription is left on the shared bus.
        RxBus.getInstance().unregister(other);
    }
}
