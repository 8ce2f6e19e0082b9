/*
 * Pushes each property change from a WebBrowserImpl to its browser host as an ambient property
 * change and, when the properties ask for it, refreshes the control; the two named properties do
 * neither.
 */
package com.jniwrapper.win32.ie;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class BrowserPropertyListener implements PropertyChangeListener
{
    private WebBrowserImpl control;

    public BrowserPropertyListener(WebBrowserImpl control)
    {
        this.control = control;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        String propertyName = evt.getPropertyName();
        // Every property except these two is pushed to the browser host
        boolean propertyAffectsBrowser = !propertyName.equals("AllowContextMenu") &&
                                         !propertyName.equals("AllowNewWindow");
        if (propertyAffectsBrowser) {
            control.getEngine().getBrowserHost().notifyAmbientPropertyChange();
            // Refresh runs only after the host has been notified, and only for properties that
            // reach the host.
            if (control.getProperties().isRefreshRequired()) {
                control.refresh();
            }
        }
    }
}
