/*
 * Holds listeners in insertion order and delivers an event by passing each listener, in turn, to
 * the event's dispatchOn.
 */
package cn.org.bjca.anysign.android.R2.api.core.pdf.impl.events;

import java.util.ArrayList;

public class EventDispatcher {

    private final ArrayList<Object> listeners = new ArrayList<Object>();

    public void addEventListener(Object listener) {
        listeners.add(listener);
    }

    public void dispatch(Event event) {
        for (final Object listener : listeners) {
            event.dispatchOn(listener);
        }
    }

    public void removeEventListener(Object listener) {
        // ArrayList.remove(Object) removes only the first equal entry, so a listener added twice
        // is still delivered to once more.
        listeners.remove(listener);
    }
}
