/*
 * Typed enumeration of the web browser ready states, numbered 0 to 4 on top of EnumItem, with
 * fromInt mapping a raw number back to its constant.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.util.EnumItem;
import com.jniwrapper.util.Enums;

/**
 * Object represents the ReadyState for Web Browser.
 */
public class ReadyState extends EnumItem {
    public static final ReadyState READYSTATE_UNINITIALIZED = new ReadyState("READYSTATE_UNINITIALIZED", 0);
    public static final ReadyState READYSTATE_LOADING = new ReadyState("READYSTATE_LOADING", 1);
    public static final ReadyState READYSTATE_LOADED = new ReadyState("READYSTATE_LOADED", 2);
    public static final ReadyState READYSTATE_INTERACTIVE = new ReadyState("READYSTATE_INTERACTIVE", 3);
    public static final ReadyState READYSTATE_COMPLETE = new ReadyState("READYSTATE_COMPLETE", 4);

    /**
     * Holds the constant's name for toString, so value 4 prints as READYSTATE_COMPLETE.
     */
    private final String label;

    private ReadyState(String enumName, int value) {
        super(value);
        this.label = enumName;
    }

    public String toString() {
        return label;
    }

    public static ReadyState fromInt(int id) {
        // Enums.getItem looks up the item whose value equals id.
        return (ReadyState) Enums.getItem(ReadyState.class, id);
    }
}
