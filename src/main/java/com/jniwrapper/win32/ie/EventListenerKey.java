/*
 * Value key: two keys match when both type and listener match, null matching only null, so adding
 * one listener twice for one type gives equal keys.
 */
package com.jniwrapper.win32.ie;

import org.w3c.dom.events.EventListener;

/**
 * Key of an event listener registration: the event type together with the listener.
 */
public class EventListenerKey {
    private final String type;
    private final EventListener listener;

    public EventListenerKey(String type, EventListener listener) {
        this.type = type;
        this.listener = listener;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventListenerKey)) {
            return false;
        }
        EventListenerKey that = (EventListenerKey) o;
        return (type == null ? that.type == null : type.equals(that.type))
                && (listener == null ? that.listener == null : listener.equals(that.listener));
    }

    public int hashCode() {
        // Uses the same two fields as equals, so equal keys always hash alike; with both null the
        // result is 31 * 0 + 0 = 0.
        int result = (type != null) ? type.hashCode() : 0;
        return 31 * result + ((listener != null) ? listener.hashCode() : 0);
    }
}
