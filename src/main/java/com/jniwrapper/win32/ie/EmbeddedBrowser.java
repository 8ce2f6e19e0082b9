/*
 * Embeds a browser COM object in a host window and acts as its OLE container. The constructor runs
 * connectBrowser on the message-loop thread. It builds a class factory whose object plays the site
 * roles and creates the client site. It then runs and attaches the browser object, subscribes a
 * property-notify sink through a connection point, and activates the object in place on the canvas
 * window. Later COM work (UI activation, ambient property updates, teardown) is also marshalled
 * onto that loop. The handler getters and setters delegate to the site object, which holds that
 * state. disconnect reverses the connect steps.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.LongInt;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IServiceProvider;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.com.server.IServiceProviderVTBL;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.mshtmhst.IAuthenticate;
import com.jniwrapper.win32.mshtmhst.IDocHostShowUI;
import com.jniwrapper.win32.mshtmhst.IDocHostUIHandler;
import com.jniwrapper.win32.mshtmhst.IHTMLOMWindowServices;
import com.jniwrapper.win32.mshtmhst.IHttpSecurity;
import com.jniwrapper.win32.mshtmhst.INewWindowManager;
import com.jniwrapper.win32.mshtmhst.IProtectFocus;
import com.jniwrapper.win32.mshtmhst.server.IAuthenticateVTBL;
import com.jniwrapper.win32.mshtmhst.server.IDocHostShowUIVTBL;
import com.jniwrapper.win32.mshtmhst.server.IDocHostUIHandlerVTBL;
import com.jniwrapper.win32.mshtmhst.server.IHTMLOMWindowServicesVTBL;
import com.jniwrapper.win32.mshtmhst.server.IHttpSecurityVTBL;
import com.jniwrapper.win32.mshtmhst.server.INewWindowManagerVTBL;
import com.jniwrapper.win32.mshtmhst.server.IProtectFocusVTBL;
import com.jniwrapper.win32.ole.IConnectionPoint;
import com.jniwrapper.win32.ole.IConnectionPointContainer;
import com.jniwrapper.win32.ole.IOleClientSite;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.ole.IOleInPlaceFrame;
import com.jniwrapper.win32.ole.IOleInPlaceSite;
import com.jniwrapper.win32.ole.IOleObject;
import com.jniwrapper.win32.ole.IPropertyNotifySink;
import com.jniwrapper.win32.ole.OleFunctions;
import com.jniwrapper.win32.ole.impl.IConnectionPointContainerImpl;
import com.jniwrapper.win32.ole.impl.IOleClientSiteImpl;
import com.jniwrapper.win32.ole.impl.IOleControlImpl;
import com.jniwrapper.win32.ole.impl.IOleInPlaceActiveObjectImpl;
import com.jniwrapper.win32.ole.impl.IOleObjectImpl;
import com.jniwrapper.win32.ole.impl.IPropertyNotifySinkImpl;
import com.jniwrapper.win32.ole.server.IOleClientSiteVTBL;
import com.jniwrapper.win32.ole.server.IOleCommandTargetVTBL;
import com.jniwrapper.win32.ole.server.IOleInPlaceFrameVTBL;
import com.jniwrapper.win32.ole.server.IOleInPlaceSiteVTBL;
import com.jniwrapper.win32.ole.server.IPropertyNotifySinkVTBL;
import com.jniwrapper.win32.ole.types.OleClose;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.ui.Wnd;

public class EmbeddedBrowser {
  private static final Logger logger = Logger.getInstance(EmbeddedBrowser.class);
  private IOleObject oleObject;
  /**
   * Cookie returned by advise during connect; disconnectBrowser passes it back to unadvise, so it
   * must survive until teardown.
   */
  private Int32 adviseCookie;
  private IOleClientSite clientSite;
  /**
   * Site object created by the class factory; the handler getters and setters delegate to it, so
   * it holds the context menu, focus, dialog, authentication, security and user-agent state.
   */
  private BrowserControlSiteImpl browserControl;
  private IPropertyNotifySinkImpl propertyNotifySink;
  private IClassFactoryServer classFactory;
  /**
   * Only stored and returned here; no method of this class reads it.
   */
  private long handle;
  /**
   * Only stored and returned here; this class never applies it.
   */
  private KeyFilter keyFilter;
  private final IWebBrowser2 webBrowser;
  private final WebBrowserImpl browserContext;
  private final OleMessageLoopUtilities messageLoop;

  public EmbeddedBrowser(IWebBrowser2 webBrowser, WebBrowserImpl browserContext, OleMessageLoopUtilities messageLoop) {
    this.webBrowser = webBrowser;
    this.browserContext = browserContext;
    this.messageLoop = messageLoop;

    // invokeAndWait blocks the constructor until connectBrowser has finished, so every field it
    // sets is ready once the object exists.
    this.messageLoop.invokeAndWait(new Runnable() {
      public void run() {
        connectBrowser();
      }
    });
  }

  private void connectBrowser() {
    // The factory creates BrowserControlSiteImpl objects; disabling auto-delete keeps it alive
    // until releaseClassFactory releases it in teardown.
    classFactory = new IClassFactoryServer(BrowserControlSiteImpl.class);
    classFactory.setAutoDelete(false);
    // Each registration maps an interface to its vtable, so the one site object can answer queries
    // for all of these interfaces.
    classFactory.registerInterface(IDispatch.class, new IDispatchVTBL(classFactory));
    classFactory.registerInterface(IOleClientSite.class, new IOleClientSiteVTBL(classFactory));
    classFactory.registerInterface(IOleInPlaceSite.class, new IOleInPlaceSiteVTBL(classFactory));
    classFactory.registerInterface(IOleInPlaceFrame.class, new IOleInPlaceFrameVTBL(classFactory));
    classFactory.registerInterface(IDocHostUIHandler.class, new IDocHostUIHandlerVTBL(classFactory));
    classFactory.registerInterface(IDocHostShowUI.class, new IDocHostShowUIVTBL(classFactory));
    classFactory.registerInterface(IPropertyNotifySink.class, new IPropertyNotifySinkVTBL(classFactory));
    classFactory.registerInterface(IOleCommandTarget.class, new IOleCommandTargetVTBL(classFactory));
    classFactory.registerInterface(IAuthenticate.class, new IAuthenticateVTBL(classFactory));
    classFactory.registerInterface(IProtectFocus.class, new IProtectFocusVTBL(classFactory));
    classFactory.registerInterface(IHttpSecurity.class, new IHttpSecurityVTBL(classFactory));
    classFactory.registerInterface(INewWindowManager.class, new INewWindowManagerVTBL(classFactory));
    classFactory.registerInterface(IHTMLOMWindowServices.class, new IHTMLOMWindowServicesVTBL(classFactory));
    classFactory.registerInterface(IServiceProvider.class, new IServiceProviderVTBL(classFactory));
    classFactory.setDefaultInterface(IOleClientSite.class);

    // createInstance fills this wrapper with the new site object's pointer, using the interface
    // set as default just above.
    clientSite = new IOleClientSiteImpl();
    // IID of IOleClientSite
    classFactory.createInstance(null, "{00000118-0000-0000-C000-000000000046}", clientSite);
    clientSite.setAutoDelete(false);

    // The factory keeps the instances it created, and pop takes the most recent, which is the
    // object made just above; it is the same object clientSite points to.
    browserControl = (BrowserControlSiteImpl)(classFactory.getInstances().pop());
    browserControl.setAutoDelete(false);
    // The context is set before the site is attached below, so the object can use it from the
    // first callback.
    browserControl.setWebBrowserContext(browserContext);

    oleObject = new IOleObjectImpl(webBrowser);
    oleObject.setAutoDelete(false);

    // The object is put in the running state before the client site is attached.
    OleFunctions.oleRun(oleObject);
    oleObject.setClientSite(clientSite);
    browserContext.getBrowserGroup().onStateChanged(true);

        // advise property sink
    propertyNotifySink = new IPropertyNotifySinkImpl(clientSite);
    propertyNotifySink.setAutoDelete(false);

    IConnectionPointContainerImpl connectionPointContainer
            = new IConnectionPointContainerImpl(webBrowser);
    // The connection point is looked up by the sink's IID; disconnectBrowser repeats this lookup
    // to find the same point for unadvise.
    IConnectionPoint connectionPoint = connectionPointContainer.findConnectionPoint(propertyNotifySink.getIID());
    connectionPointContainer.setAutoDelete(false);

    connectionPoint.setAutoDelete(false);
    adviseCookie = connectionPoint.advise(propertyNotifySink);
    // Only the cookie is needed later, so the local wrappers are released right after advise.
    connectionPointContainer.release();
    connectionPoint.release();

        // activate browser
    IOleInPlaceActiveObject activeObject = new IOleInPlaceActiveObjectImpl(oleObject);
    activeObject.setAutoDelete(false);
    // Frame and document windows are marked active before the in-place activation verb below.
    activeObject.onFrameWindowActivate(VariantBool.TRUE);
    activeObject.onDocWindowActivate(VariantBool.TRUE);
    activeObject.release();

        // do activate browser (OLEIVERB_INPLACEACTIVATE)
    Wnd wnd = browserContext.getBrowserContainer().getCanvasWnd();
    // The canvas window is passed as the parent window for activation; clientSite is passed again
    // as the active site.
    oleObject.doVerb(new LongInt(-5L), null, clientSite, new LongInt(), wnd, null);
    oleObject.update();
  }

  private void disconnectBrowser() {
    // The group flag is cleared for the teardown and set back to true once the site is detached
    // and the factory released; the same onStateChanged(true) call follows setClientSite during connect.
    browserContext.getBrowserGroup().onStateChanged(false);

    // Fresh wrappers are made because the ones from connect were released after advise.
    IConnectionPointContainer connectionPointContainer = new IConnectionPointContainerImpl(webBrowser);
    IConnectionPoint connectionPoint = connectionPointContainer.findConnectionPoint(propertyNotifySink.getIID());
    // Unadvise runs before close and before the site is detached, so the sink is unhooked while
    // the object is still connected.
    connectionPoint.unadvise(adviseCookie);
    connectionPointContainer.setAutoDelete(false);
    connectionPoint.setAutoDelete(false);

    // OLECLOSE_NOSAVE
    oleObject.close(new OleClose(1L));
    // Clearing the client site after close detaches the host from the closed object.
    oleObject.setClientSite(null);
    // The factory is released before the local COM wrappers below.
    releaseClassFactory();
    browserContext.getBrowserGroup().onStateChanged(true);

    // These releases come last, after the object is closed and the factory released.
    connectionPointContainer.release();
    connectionPoint.release();
    propertyNotifySink.release();
    clientSite.release();
    oleObject.release();
  }

  private void releaseClassFactory() {
    // The IID-to-vtable map is emptied first, then the factory itself is released.
    classFactory.getMapIIDToVTBLPointer().clear();
    classFactory.release();
  }

  public String getCustomUserAgent() {
    return browserControl.getCustomUserAgent();
  }

  /**
   * The value is stored on the site first, so it is already in place when the browser is told
   * below that the ambient user agent changed.
   */
  public void setCustomUserAgent(String userAgent) {
    browserControl.setCustomUserAgent(userAgent);

        // notify ambient property change to browser (DISPID_AMBIENT_USERAGENT)
    messageLoop.invokeAndWait(new Runnable() {
      public void run() {
        IOleControlImpl oleControl = new IOleControlImpl();
        // queryInterface fills oleControl from webBrowser; the call runs on the message-loop
        // thread like the other COM work.
        webBrowser.queryInterface(oleControl.getIID(), oleControl);
        oleControl.setAutoDelete(false);
        oleControl.onAmbientPropertyChange(new DispID(-5513));
        oleControl.release();
      }
    });
  }

  public void activate() {
    // Unlike the other loop calls, invokeLater returns at once; UI activation and the message
    // listener start later on the loop thread.
    messageLoop.invokeLater(new Runnable() {
      public void run() {
        logger.debug("Activate Browser component");

        // OLEIVERB_UIACTIVATE
        Wnd wnd = browserContext.getBrowserContainer().getCanvasWnd();
        oleObject.doVerb(new LongInt(-4L), null,
                clientSite, new LongInt(), wnd, null);
        // The message listener is turned on only after the UI activation verb.
        browserContext.activateMessageListener();
      }
    });
  }

  public void setContextMenuSupport(ContextMenuHandler handler) {
    browserControl.setContextMenuSupport(handler);
  }

  public void setBrowserFocusSupport(BrowserFocusSupport browserFocusSupport) {
    browserControl.setBrowserFocusSupport(browserFocusSupport);
  }

  public void setDialogEventHandler(DialogEventHandler handler) {
    browserControl.setDialogEventHandler(handler);
  }

  public DialogEventHandler getDialogEventHandler() {
    return browserControl.getDialogEventHandler();
  }

  public void setAuthenticationHandler(AuthenticationHandler handler) {
    browserControl.setAuthenticationHandler(handler);
  }

  public AuthenticationHandler getAuthenticationHandler() {
    return browserControl.getAuthenticationHandler();
  }

  public void setHttpSecurityHandler(HttpSecurityHandler handler) {
    browserControl.setHttpSecurityHandler(handler);
  }

  public HttpSecurityHandler getHttpSecurityHandler() {
    return browserControl.getHttpSecurityHandler();
  }

  public IOleInPlaceActiveObject getActiveObject() {
    return browserControl.getActiveObject();
  }

  public KeyFilter getKeyFilter() {
    return keyFilter;
  }

  public void setKeyFilter(KeyFilter keyFilter) {
    this.keyFilter = keyFilter;
  }

  public void setHandle(long l) {
    this.handle = l;
  }

  public long getHandle() {
    return handle;
  }

  public void notifyAmbientPropertyChange() {
    messageLoop.invokeAndWait(new Runnable() {
      public void run() {
        // The control wrapper is built from oleObject; the isNull check skips the notice when it
        // holds no pointer.
        IOleControlImpl oleControl = new IOleControlImpl(oleObject);
        if (!oleControl.isNull()) {
          oleControl.setAutoDelete(false);
          // DISPID_AMBIENT_DLCONTROL
          oleControl.onAmbientPropertyChange(new DispID(-5512));
          oleControl.release();
        }
      }
    });
  }

  /**
   * Called once at the end of the browser's life, after the constructor's connect.
   */
  public void disconnect() {
    // This blocks until teardown on the message-loop thread is done; afterwards oleObject and the
    // factory are closed and released, so no other method should be called.
    messageLoop.invokeAndWait(new Runnable() {
      public void run() {
        disconnectBrowser();
      }
    });
  }
}
