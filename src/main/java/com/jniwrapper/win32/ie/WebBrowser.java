package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.DisposeListener;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.ScriptErrorListener;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.List;
import java.util.Set;

/**
 * Interface for Web browser's facade, used to manipulate Web Browser, service methods, registration of event listeners,
 * and processing of events.
 */
public interface WebBrowser extends ParentWindow {

    /**
     * Used Internet Explorer navigate command to load the specified URL into Web Browser
     *
     * @param url the URL to navigate to.
     */
    void navigate(String url);

    /**
     * Used Internet Explorer navigate command to load the specified URL into Web Browser
     *
     * @param url    the URL to navigate to.
     * @param target the additional navigation argument
     */
    public void navigate(String url, String target);

    /**
     * Used Internet Explorer navigate command to load the specified URL into Web Browser
     *
     * @param url      the URL to navigate to.
     * @param target   the additional navigation argument
     * @param postData the second additional navigation argument
     */
    public void navigate(String url, String target, String postData);

    /**
     * Returns String value containing the URL of the current document.
     *
     * @return Returns the current page URL.
     */
    String getLocationURL();

    /**
     * Returns HTML document loaded in WebBrowser
     *
     * @return HTML Document model
     */
    HTMLDocument getDocument();

    /**
     * Retuns Internet Explorer parent browser
     *
     * @return Parent browser
     */
    WebBrowser getParentBrowser();

    /**
     * Sets parent browser
     *
     * @param parent the parent browser embedded into
     */
    void setParentBrowser(WebBrowser parent);

    /**
     * Moves to next navigation document in history list
     */
    void goForward();

    /**
     * Moves to previous navigation document in the history list
     */
    void goBack();

    /**
     * Goes Web Browser home page
     */
    void goHome();

    /**
     * Stops loading the page
     */
    void stop();

    /**
     * Reloads the current page
     */
    void refresh();

    /**
     * Executs IEBrowser or host commands, such as Copy, Cut, Delete, etc.
     *
     * @param command command to execute
     */
    void execute(BrowserCommand command);

    /**
     * Sets HTML content into Web Browser
     *
     * @param content the content to set
     */
    void setContent(String content);

    /**
     * Returns the content of current loaded page
     *
     * @return the content of current page.
     */
    String getContent();

    /**
     * Returns the content of current loaded page
     *
     * @return the content of current page.
     */
    String getContent(boolean clearFlag);

    /**
     * Executes the script
     *
     * @param script the script to execute
     * @return the result of script execution
     */
    Object executeScript(String script);

    /**
     * Returns the ReadyState of the embedded browser
     *
     * @return ReadyState
     */
    ReadyState getReadyState();

    /**
     * Adds property changes listener
     *
     * @param propertyName the name of property
     * @param listener     the listener to add
     */

    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    /**
     * Removes property changes listener
     *
     * @param propertyName the name of property
     * @param listener     the listener to remove
     */

    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    /**
     * Waits until WebBrowser load all resources to document.
     */
    void waitReady();

    /**
     * Waits for a specified duration until WebBrowser load all resources to document.
     *
     * @param timeout waiting time in milliseconds
     */
    void waitReady(long timeout);

    /**
     * Returns the component which represents the browser
     *
     * @return the browser component
     */
    Object getBrowserPeer();

    /**
     * Adds navigation event listener.
     *
     * @param listener listener to add
     */
    void addNavigationListener(NavigationEventListener listener);

    /**
     * Removes navigation event listener.
     *
     * @param listener listener to remove
     */
    void removeNavigationListener(NavigationEventListener listener);

    /**
     * Returns the list of all navigation listeners
     *
     * @return the list of navigation listeners
     */
    List getNavigationListeners();

    /**
     * Adds status bar event listener
     *
     * @param listener the listener to add
     */
    void addStatusListener(StatusEventListener listener);

    /**
     * Removes status bar event listener
     *
     * @param listener the listener to remove
     */
    void removeStatusListener(StatusEventListener listener);

    /**
     * Returns the list of all status listeners
     *
     * @return the list of all status listeners
     */
    List getStatusListeners();

    /**
     * Sets the Web browser events handler. Only one handler can be registered for the browser (IDocHostUIHandler)
     *
     * @param eventHandler The Web browser events handler
     */
    void setEventHandler(WebBrowserEventsHandler eventHandler);

    /**
     * Returns registered web browser events handler
     *
     * @return the events handler
     */
    WebBrowserEventsHandler getEventHandler();

    /**
     * Sets the authentication dialog handler.
     *
     * @param handler the authentication handler.
     */
    void setAuthenticationHandler(AuthenticationHandler handler);

    /**
     * Returns the authentication handler.
     *
     * @return the authentication handler.
     */
    AuthenticationHandler getAuthenticationHandler();

    /**
     * Sets dialog event handler.
     *
     * @param handler the handler to set
     */
    void setDialogEventHandler(DialogEventHandler handler);

    /**
     * Returns dialog events handler
     *
     * @return the dialog events handler
     */
    public DialogEventHandler getDialogEventHandler();

    /**
     * Sets script error listener.
     *
     * @param listener the script error handler. Null to remove the listener.
     */
    void setScriptErrorListener(ScriptErrorListener listener);

    /**
     * Returns the script error listener.
     *
     * @return the script error listener.
     */
    ScriptErrorListener getScriptErrorListener();

    /**
     * Closes the browser window
     */
    void close();

    /**
     * Checks whether WebBrowser is closed.
     *
     * @return whether WebBrowser is closed
     */
    boolean isClosed();

    /**
     * Sets the silent mode
     *
     * @param val
     */
    void setSilent(boolean val);

    /**
     * Returns whether the silent mode is on or off
     */
    boolean isSilent();

    /**
     * Sets cookie with specified name to the specified value.
     */
    void setCookie(String name, Cookie c);

    /**
     * Returns cookies with specified name.
     *
     * @return cookies
     */
    public Set getCookies(String name);

    /**
     * Sets new window event handler.
     *
     * @param handler the handler to set
     */
    public void setNewWindowHandler(NewWindowEventHandler handler);

    /**
     * Returns the handler of new window events
     *
     * @return the handler
     */
    public NewWindowEventHandler getNewWindowHandler();

    /**
     * Adds listener of new window event.
     *
     * @param listener listener to add
     */
    public void addNewWindowListener(NewWindowEventListener listener);

    /**
     * Removes listener of new window event.
     *
     * @param listener listener to remove
     */
    public void removeNewWindowListener(NewWindowEventListener listener);

    /**
     * Returns a list of all registered listeners of new window event
     *
     * @return the list of listeners
     */
    public List getNewWindowListeners();

    /**
     * Sets key filter for Web browser.
     *
     * @param filter the key filter instance.
     */
    public void setKeyFilter(KeyFilter filter);

    /**
     * Returns key filter of Web browser.
     *
     * @return the key filter instance.
     */
    public KeyFilter getKeyFilter();

    /**
     * Reurns the Web browser properties
     *
     * @return the properties of the browser
     */
    public Properties getProperties();

    /**
     * Adds the browser window listener.
     *
     * @param listener the listener to add.
     */
    public void addBrowserWindowListener(BrowserWindowListener listener);

    /**
     * Removes the browser window listener
     *
     * @param listener the listener to remove
     */
    public void removeBrowserWindowListener(BrowserWindowListener listener);

    /**
     * Returns the ole message loop
     *
     * @return the ole message loop
     */
    public OleMessageLoop getOleMessageLoop();

    /**
     * Sets the proxy server for the current Web Browser
     *
     * @param proxy the implementation of ProxyConfiguration to be set for the current Web Browser.
     */
    public void setProxy(ProxyConfiguration proxy);

    /**
     * Returns the ProxyConfiguration set for the current Web Browser
     *
     * @return the implementation of ProxyConfiguration used for the current Web Browser.
     */
    public ProxyConfiguration getProxy();

    /**
     * @return all cookies
     */
    public Set getCookies(URL url);

    /**
     * Adds cookies
     *
     * @param cookies set of cookies to add.
     */
    public void setCookies(URL url, Set cookies);

    /**
     * Sets the HTTP Security handler for the current browser. This handler process HTTP protocol errors
     *
     * @param handler the implementation of HttpSecurityHandler
     */
    public void setHttpSecurityHandler(HttpSecurityHandler handler);

    /**
     * Returns the implementation of HttpSecurityHandler associated with the current browser.
     *
     * @return the implementation of HttpSecurityHandler associated with the current browser.
     */
    public HttpSecurityHandler getHttpSecurityHandler();

    /**
     * Registers the <code>DisposeListener</code> which will be notified as soon as the
     * browser is dipsosed.
     * 
     * @param listener
     */
    void addDisposeListener(DisposeListener listener);

    /**
     * Removes the dispose listener from the listeners list.
     * 
     * @param listener
     */
    void removeDisposeListener(DisposeListener listener);

    /**
     * Returns an array containing all of the registered <code>DisposeListener</code>.
     */
    DisposeListener[] getDisposeListeners();

    /**
     * This class is a conveniance class which might be used to configure on fly the displaing properties of the
     * WebBrowser
     */
    public class Properties
    {
        /**
         * These strings are the propertyName values of the change events. READY_STATE and
         * HAS_FOCUS have no field or setter in this class, so it never fires them itself.
         */
        public static final String READY_STATE = "ReadyState";
        public static final String HAS_FOCUS = "HasFocus";
        public static final String PROPERTY_SHOW_SCROLLBARS = "ShowScrollBars";

        public static final String PROPERTY_SHOW_3DBORDER = "Show3DBorder";

        /**
         * Indicates whether the browser should download and show images.
         */
        public static final String PROPERTY_ALLOW_IMAGES = "AllowImages";

        /**
         * Indicates whether the browser should download and show videos.
         */
        public static final String PROPERTY_ALLOW_VIDEOS = "AllowVideos";

        /**
         * Indicates whether the browser should download and play sounds.
         */
        public static final String PROPERTY_ALLOW_SOUNDS = "AllowSounds";

        /**
         * Indicates whether the browser should run scripts.
         */
        public static final String PROPERTY_ALLOW_SCRIPTS = "AllowScripts";

        /**
         * Indicates whether the browser should run java applets.
         */
        public static final String PROPERTY_ALLOW_JAVA_APPLETS = "AllowJavaApplets";

        /**
         * Indicates whether the browser should download (but don`t run) ActiveX controls.
         */
        public static final String PROPERTY_ALLOW_DOWNLOAD_ACTIVEX = "AllowDownloadActiveX";

        /**
         * Indicates whether the browser should run ActiveX controls.
         */
        public static final String PROPERTY_ALLOW_RUN_ACTIVEX = "AllowRunActiveX";

        /**
         * Indicates whether the browser should open new window or try to navigate.
         */
        public static final String PROPERTY_ALLOW_NEW_WINDOW = "AllowNewWindow";

        /**
         * Indicates whether the browser shows context menu or not.
         */
        public static final String PROPERTY_ALLOW_CONTEXT_MENU = "AllowContextMenu";

        /**
         * Indicates whether the browser should download objects of all MIME type, or only HTML shown objects
         * following link.
         */
        public static final String PROPERTY_ALLOW_DOWNLOADONLY = "AllowDownloadOnly";
        /**
         * Indicates whether the browser is allowed to download objects independent from frames or this downloads are
         * dependent on.
         */
        public static final String PROPERTY_ALLOW_FRAMEDOWNLOAD = "AllowFrameDownload";

        /**
         * Indicates whether the browser always release local DRAM cached content and access the network directly.
         */
        public static final String PROPERTY_ALLOW_FORCEOFFLINE = "AllowForceOffline";

        /**
         * Indicates whether browser should automaticaly does client pull reload of the document after Web Publishing.
         */
        public static final String PROPERTY_ALLOW_CLIENTPULL = "AllowClientPull";

        /**
         * Indicates whether Web Browser control should force unloading before its parent global window object has been
         * unloaded.
         */
        public static final String PROPERTY_ALLOW_FORCEUNLOAD = "AllowForceUnload";

        /**
         * Every event fired here carries this Properties instance as its source.
         */
        private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

        /**
         * By default every flag is true except show3DBorder, which is false. These fields only
         * hold values and notify listeners; nothing in this class applies them to a browser.
         */
        private boolean showScrollBars = true;
        private boolean show3DBorder = false;
        private boolean allowImages = true;
        private boolean allowVideos = true;
        private boolean allowSounds = true;
        private boolean allowScripts = true;
        private boolean allowJavaApplets = true;
        private boolean allowDownloadActiveX = true;
        private boolean allowRunActiveX = true;
        private boolean allowNewWindow = true;
        private boolean allowContextMenu = true;
        private boolean allowDownloadOnly = true;
        private boolean allowFrameDownload = true;
        private boolean allowForceOffline = true;
        private boolean allowClientPull = true;
        /**
         * refreshRequired has no property-name constant, and its setter fires no event, so
         * listeners never hear about it.
         */
        private boolean refreshRequired = true;
        private boolean allowForceUnload = true;

        /**
         * @param propertyName the name of the property
         * @param oldValue     the old value
         * @param newValue     the new value
         */
        public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
            // This is public so callers can fire names that have no setter here, such as
            // READY_STATE or HAS_FOCUS. PropertyChangeSupport itself skips the event when the old
            // and new values are equal and non-null.
            changeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }

        /**
         * The listener receives changes to every property name; this class has no per-name variant
         * and no removal method. The add is made while holding the changeSupport monitor.
         */
        public void addPropertyChangeListener(PropertyChangeListener l)
        {
            synchronized(changeSupport) {
           		changeSupport.addPropertyChangeListener(l);
            }
        }

        public boolean isAllowForceUnload()
        {
            return allowForceUnload;
        }

        /**
         * All flag setters follow this pattern: a call that changes nothing returns early, so
         * listeners hear only real changes. With the default true, setAllowForceUnload(false)
         * fires AllowForceUnload true to false, and a second call with false fires nothing.
         */
        public void setAllowForceUnload(boolean allowForceUnload)
        {
            if (allowForceUnload == this.allowForceUnload)
            {
                return;
            }
            // The old value is captured before the assignment so the event can carry both values.
            // Reading the field after the assignment would send the new value twice.
            boolean old = this.allowForceUnload;
            this.allowForceUnload = allowForceUnload;
            // Boolean.valueOf reuses the cached TRUE and FALSE instances instead of allocating new
            // ones.
            firePropertyChange(PROPERTY_ALLOW_FORCEUNLOAD, Boolean.valueOf(old), Boolean.valueOf(allowForceUnload));
        }

        public boolean isRefreshRequired()
        {
            return refreshRequired;
        }

        /**
         * Unlike the other setters, this one neither compares with the current value nor fires an
         * event.
         */
        public void setRefreshRequired(boolean refreshRequired)
        {
            this.refreshRequired = refreshRequired;
        }

        public boolean isShowScrollBars()
        {
            return showScrollBars;
        }

        /**
         * The default is true, so the first event this can fire is ShowScrollBars true to false.
         */
        public void setShowScrollBars(boolean showScrollBars)
        {
            if (showScrollBars == this.showScrollBars)
            {
                return;
            }
            boolean old = this.showScrollBars;
            this.showScrollBars = showScrollBars;
            firePropertyChange(PROPERTY_SHOW_SCROLLBARS, Boolean.valueOf(old), Boolean.valueOf(showScrollBars));
        }

        public boolean isShow3DBorder()
        {
            return show3DBorder;
        }

        /**
         * This is the only flag that starts false, so setShow3DBorder(true) is the first call that
         * fires Show3DBorder false to true.
         */
        public void setShow3DBorder(boolean show3DBorder)
        {
            if (show3DBorder == this.show3DBorder)
            {
                return;
            }
            boolean old = this.show3DBorder;
            this.show3DBorder = show3DBorder;
            firePropertyChange(PROPERTY_SHOW_3DBORDER, Boolean.valueOf(old), Boolean.valueOf(show3DBorder));
        }

        public boolean isAllowImages()
        {
            return allowImages;
        }

        /**
         * The default is true, so setAllowImages(true) on a fresh instance fires nothing.
         */
        public void setAllowImages(boolean allowImages)
        {
            if (allowImages == this.allowImages)
            {
                return;
            }
            boolean old = this.allowImages;
            this.allowImages = allowImages;
            firePropertyChange(PROPERTY_ALLOW_IMAGES, Boolean.valueOf(old), Boolean.valueOf(allowImages));
        }

        public boolean isAllowVideos()
        {
            return allowVideos;
        }

        /**
         * AllowVideos fires only when the value actually flips; repeated calls with the same value
         * are silent.
         */
        public void setAllowVideos(boolean allowVideos)
        {
            if (allowVideos == this.allowVideos)
            {
                return;
            }
            boolean old = this.allowVideos;
            this.allowVideos = allowVideos;
            firePropertyChange(PROPERTY_ALLOW_VIDEOS, Boolean.valueOf(old), Boolean.valueOf(allowVideos));
        }

        public boolean isAllowSounds()
        {
            return allowSounds;
        }

        /**
         * Calling setAllowSounds(false) twice fires a single AllowSounds event, true to false.
         */
        public void setAllowSounds(boolean allowSounds)
        {
            if (allowSounds == this.allowSounds)
            {
                return;
            }
            boolean old = this.allowSounds;
            this.allowSounds = allowSounds;
            firePropertyChange(PROPERTY_ALLOW_SOUNDS, Boolean.valueOf(old), Boolean.valueOf(allowSounds));
        }

        public boolean isAllowScripts()
        {
            return allowScripts;
        }

        /**
         * Listeners get AllowScripts with Boolean old and new values; turning scripts off sends
         * old TRUE and new FALSE.
         */
        public void setAllowScripts(boolean allowScripts)
        {
            if (allowScripts == this.allowScripts)
            {
                return;
            }
            boolean old = this.allowScripts;
            this.allowScripts = allowScripts;
            firePropertyChange(PROPERTY_ALLOW_SCRIPTS, Boolean.valueOf(old), Boolean.valueOf(allowScripts));
        }

        public boolean isAllowJavaApplets()
        {
            return allowJavaApplets;
        }

        /**
         * Keep the guard first, then assign, then fire, so a call that changes nothing never
         * reaches listeners.
         */
        public void setAllowJavaApplets(boolean allowJavaApplets)
        {
            if (allowJavaApplets == this.allowJavaApplets)
            {
                return;
            }
            boolean old = this.allowJavaApplets;
            this.allowJavaApplets = allowJavaApplets;
            firePropertyChange(PROPERTY_ALLOW_JAVA_APPLETS, Boolean.valueOf(old), Boolean.valueOf(allowJavaApplets));
        }

        public boolean isAllowDownloadActiveX()
        {
            return allowDownloadActiveX;
        }

        /**
         * Download and run permissions are separate flags with separate events; changing one never
         * changes or fires the other.
         */
        public void setAllowDownloadActiveX(boolean allowDownloadActiveX)
        {
            if (allowDownloadActiveX == this.allowDownloadActiveX)
            {
                return;
            }
            boolean old = this.allowDownloadActiveX;
            this.allowDownloadActiveX = allowDownloadActiveX;
            firePropertyChange(PROPERTY_ALLOW_DOWNLOAD_ACTIVEX, Boolean.valueOf(old), Boolean.valueOf(allowDownloadActiveX));
        }

        public boolean isAllowRunActiveX()
        {
            return allowRunActiveX;
        }

        /**
         * Only AllowRunActiveX fires here; AllowDownloadActiveX keeps its value.
         */
        public void setAllowRunActiveX(boolean allowRunActiveX)
        {
            if (allowRunActiveX == this.allowRunActiveX)
            {
                return;
            }
            boolean old = this.allowRunActiveX;
            this.allowRunActiveX = allowRunActiveX;
            firePropertyChange(PROPERTY_ALLOW_RUN_ACTIVEX, Boolean.valueOf(old), Boolean.valueOf(allowRunActiveX));
        }

        public boolean isAllowNewWindow()
        {
            return allowNewWindow;
        }

        /**
         * Toggling true, false, true fires two events: true to false, then false to true.
         */
        public void setAllowNewWindow(boolean allowNewWindow)
        {
            if (allowNewWindow == this.allowNewWindow)
            {
                return;
            }
            boolean old = this.allowNewWindow;
            this.allowNewWindow = allowNewWindow;
            firePropertyChange(PROPERTY_ALLOW_NEW_WINDOW, Boolean.valueOf(old), Boolean.valueOf(allowNewWindow));
        }

        public boolean isAllowContextMenu()
        {
            return allowContextMenu;
        }

        public void setAllowContextMenu(boolean allowContextMenu)
        {
            if (allowContextMenu == this.allowContextMenu)
            {
                return;
            }
            boolean old = this.allowContextMenu;
            this.allowContextMenu = allowContextMenu;

            // The event is fired after the field is updated, so a listener that calls
            // isAllowContextMenu() sees the new value.
            firePropertyChange(PROPERTY_ALLOW_CONTEXT_MENU, Boolean.valueOf(old), Boolean.valueOf(allowContextMenu));
        }

        public boolean isAllowDownloadOnly()
        {
            return allowDownloadOnly;
        }

        /**
         * This fires under PROPERTY_ALLOW_DOWNLOADONLY, whose string is AllowDownloadOnly;
         * listeners filtering by name must use that exact string.
         */
        public void setAllowDownloadOnly(boolean allowDownloadOnly)
        {
            if (allowDownloadOnly == this.allowDownloadOnly)
            {
                return;
            }
            boolean old = this.allowDownloadOnly;
            this.allowDownloadOnly = allowDownloadOnly;
            firePropertyChange(PROPERTY_ALLOW_DOWNLOADONLY, Boolean.valueOf(old), Boolean.valueOf(allowDownloadOnly));
        }

        public boolean isAllowFrameDownload()
        {
            return allowFrameDownload;
        }

        /**
         * This fires under AllowFrameDownload only when the value changes, with old and new values
         * boxed as Boolean.
         */
        public void setAllowFrameDownload(boolean allowFrameDownload)
        {
            if (allowFrameDownload == this.allowFrameDownload)
            {
                return;
            }
            boolean old = this.allowFrameDownload;
            this.allowFrameDownload = allowFrameDownload;
            firePropertyChange(PROPERTY_ALLOW_FRAMEDOWNLOAD, Boolean.valueOf(old), Boolean.valueOf(allowFrameDownload));
        }

        public boolean isAllowForceOffline()
        {
            return allowForceOffline;
        }

        /**
         * The default is true; setAllowForceOffline(false) fires AllowForceOffline true to false,
         * and setting false again fires nothing.
         */
        public void setAllowForceOffline(boolean allowForceOffline)
        {
            if (allowForceOffline == this.allowForceOffline)
            {
                return;
            }
            boolean old = this.allowForceOffline;
            this.allowForceOffline = allowForceOffline;
            firePropertyChange(PROPERTY_ALLOW_FORCEOFFLINE, Boolean.valueOf(old), Boolean.valueOf(allowForceOffline));
        }

        public boolean isAllowClientPull()
        {
            return allowClientPull;
        }

        /**
         * AllowClientPull follows the same rule: no event unless the stored value actually
         * changes.
         */
        public void setAllowClientPull(boolean allowClientPull)
        {
            if (allowClientPull == this.allowClientPull)
            {
                return;
            }
            boolean old = this.allowClientPull;
            this.allowClientPull = allowClientPull;
            firePropertyChange(PROPERTY_ALLOW_CLIENTPULL, Boolean.valueOf(old), Boolean.valueOf(allowClientPull));
        }
    }
}
