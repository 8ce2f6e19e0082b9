/*
 * Registers a listener for one property on a PropertyManager that has no browser, then changes two
 * properties. Only the change to the property listened to arrives, carrying its name and new
 * value.
 */
package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PropertyManagerTest {
    @Test
    void listenersOfAPropertyHearItsChanges() {
        // no browser: the context menu and new window flags are not pushed to one
        PropertyManager manager = new PropertyManager(null);
        List<PropertyChangeEvent> heard = new ArrayList<>();
        manager.addPropertyChangeListener(WebBrowser.Properties.PROPERTY_ALLOW_CONTEXT_MENU, heard::add);
        // Changed first, so a listener that heard every property would collect two events.
        manager.getProperties().setAllowNewWindow(false);
        manager.getProperties().setAllowContextMenu(false);
        assertEquals(1, heard.size(), "only the property listened to");
        assertEquals(WebBrowser.Properties.PROPERTY_ALLOW_CONTEXT_MENU, heard.get(0).getPropertyName());
        assertEquals(Boolean.FALSE, heard.get(0).getNewValue());
    }
}
