package com.jniwrapper.win32.ie;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

/**
 * Helpers for DOM collections.
 */
public final class HtmlCollections {
    private HtmlCollections() {
    }

    /**
     * Copies the nodes of a node list into a new list, in order.
     *
     * @param nodes node list, may be <code>null</code>
     * @return a new modifiable list; empty for <code>null</code>
     */
    public static List toList(NodeList nodes) {
        List result = new ArrayList();
        if (nodes != null) {
            int length = nodes.getLength();
            for (int i = 0; i < length; i++) {
                result.add(nodes.item(i));
            }
        }
        return result;
    }
}
