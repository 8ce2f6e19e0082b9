package com.jniwrapper.win32.ie;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class PropertyManager {
  private WebBrowser.Properties properties;

  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  private BrowserPropertyListener propertyHost;

  /**
   * Changes to the properties object are routed to a BrowserPropertyListener bound to the given
   * browser, and then to the listeners registered here for the changed property.
   */
  public PropertyManager(WebBrowserImpl webBrowser) {
    propertyHost = new BrowserPropertyListener(webBrowser);
    properties = new WebBrowser.Properties();
    properties.addPropertyChangeListener(propertyHost);
    properties.addPropertyChangeListener(changeSupport::firePropertyChange);
  }

  /**
   * Listeners are registered per property name with the PropertyChangeSupport owned by this
   * manager.
   */
  public void addPropertyChangeListener(String propName, PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(propName, l);
  }

  public void removePropertyChangeListener(String propName, PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(propName, l);
  }

  public WebBrowser.Properties getProperties() {
    return properties;
  }

}
