/*
 * Implements browser engine operations on top of an IWebBrowser2 COM peer by posting most work as
 * tasks to an OLE message-loop helper and blocking until each task returns. Navigation commands
 * are wrapped in task objects and passed through runWithRetry, which re-runs them while one
 * particular COM error keeps recurring. Document reads and writes (content, scripts, frames, ready
 * state) open DOM interfaces, turn off automatic deletion on each one and release them explicitly.
 * The constructor binds the peer on the loop thread, and dispose tears it down there after making
 * sure an HTML document exists.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.Int64;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.ShortInt;
import com.jniwrapper.UInt8;
import com.jniwrapper.ULongInt;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IPersistStreamInit;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IPersistStreamInitImpl;
import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.dom.DomFactory;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.dom.WrappedObject;
import com.jniwrapper.win32.ie.event.NavigationEventAdapter;
import com.jniwrapper.win32.mshtml.IHTMLDocument;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLDocument3;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IHTMLElementCollection;
import com.jniwrapper.win32.mshtml.IHTMLFramesCollection2;
import com.jniwrapper.win32.mshtml.IHTMLWindow2;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument3Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocumentImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementImpl;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdID;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.stg.IStream;
import com.jniwrapper.win32.stg.StorageFunctions;
import com.jniwrapper.win32.stg.types.StatFlag;
import com.jniwrapper.win32.stg.types.StreamSeek;
import com.jniwrapper.win32.system.GlobalMemoryBlock;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class provides some methods for the {@link WebBrowser} class to facilitate its implementation.
 *
 */

public class BrowserSupport implements BrowserEngine {
    private static final Logger logger = LoggerFactory.getLogger(BrowserSupport.class);

    /**
     * Raw peer passed in by the caller; it is the object that releaseBrowser releases.
     */
    private IWebBrowser2 browser;
    /**
     * Result of binding the raw peer through the message loop; getBrowserPeer exposes it, and
     * execute calls it directly instead of posting a task.
     */
    private IWebBrowser2 boundBrowser;
    private WebBrowser context;
    /**
     * Stays null when the four-argument constructor is used, which is why dispose checks it before
     * disconnecting.
     */
    private EmbeddedBrowser browserHost;
    private BrowserConnection browserEvents;
    /**
     * Package-private so the navigation task classes can post their work through the owner's loop.
     */
    OleMessageLoopUtilities messageLoopUtilities;

    /**
     * Constructs a new instance of BrowserSupport.
     *
     * @param browser  the {@link IWebBrowser2} interface that is tight with the concrete browser
     * @param context  the browser where {@link BrowserSupport} instance is created
     * @param browserEvents  the events
     * @param messageLoopUtilities  the OLE message loop support
     */
    public BrowserSupport(
        IWebBrowser2 browser, WebBrowser context, BrowserConnection browserEvents, OleMessageLoopUtilities messageLoopUtilities)
    {
        // Delegates with a null host, so dispose skips the host disconnect step for instances
        // built this way.
        this(browser, context, null, browserEvents, messageLoopUtilities);
    }

    /**
     * Constructs a new instance of BrowserSupport.
     * @param browser  the {@link IWebBrowser2} interface that is associated with the concrete browser
     * @param context  the browser where {@link BrowserSupport} instance is created
     * @param browserHost  the browser host
     * @param browserEvents  the events
     * @param messageLoopUtilities  the OLE message loop support
     */
    public BrowserSupport(
        IWebBrowser2 browser, WebBrowser context, EmbeddedBrowser browserHost, BrowserConnection browserEvents,
        OleMessageLoopUtilities messageLoopUtilities)
    {
        this.browser = browser;
        this.context = context;
        this.browserHost = browserHost;
        this.browserEvents = browserEvents;
        this.messageLoopUtilities = messageLoopUtilities;
        // Binding must happen on the message loop thread; the constructor blocks until it is done,
        // so the peer fields are set before the constructor returns.
        messageLoopUtilities.invokeAndWait(new Runnable() {
            public void run() {
                bindBrowser();
            }
        });

    }

    /**
     * Tells to the native browser that it cannot be disposed automatically.
     */
    private void bindBrowser() {
        // Automatic deletion is switched off on both the raw and the bound peer, so their lifetime
        // ends only through an explicit release in dispose.
        browser.setAutoDelete(false);
        boundBrowser = (IWebBrowser2) messageLoopUtilities.bindObject(browser);
        boundBrowser.setAutoDelete(false);
    }

    /**
     * Dereferences the browser's peer.
     */
    private void releaseBrowser() {
        // Only the raw peer is released here; the bound peer is not released in this method.
        browser.release();
    }

    public void dispose() {
        // Dispose first makes sure an HTML document exists, which may navigate to about:blank and
        // wait up to 5 s before teardown starts; teardown runs even when that fails.
        try {
            ensureHtmlDocument();
        } finally {
            messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.SimpleTask() {
                public void execute(IWebBrowser2 browser) {
                    // Teardown order is host disconnect (a simple engine has no host), then event
                    // reset, then releasing the peer, all on the message loop thread.
                    if (browserHost != null) {
                        browserHost.disconnect();
                    }
                    browserEvents.resetBrowser();
                    releaseBrowser();
                }
            });
        }
    }

    /**
     * Ensures that <code>WebBrowser</code> has HTML document.
     */
    private void ensureHtmlDocument() {
        // When the check fails, the engine navigates to about:blank and waits up to 5 s for the
        // load-complete event; if that event never arrives, the caller gets an
        // IllegalStateException.
        if (!hasHtmlDocument()) {
            boolean created = invokeAndWaitReady(new Runnable() {
                public void run() {
                    navigate("about:blank", null, null);
                }
            });
            if (!created) {
                throw new IllegalStateException(
                    "Cannot set HTML content into WebBrowser. WebBrowser doesn't have HTML document");
            }
        }
    }

    public HTMLDocument getDocument() {
        return (HTMLDocument) messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
            public Object execute(IWebBrowser2 browser) {
                // The returned dispatch is handed straight to the DOM factory of the owning
                // WebBrowser, which builds the HTMLDocument wrapper.
                IDispatch document = browser.getDocument();
                return DomFactory.getInstance(context).createDocument(document);
            }
        });
    }

    public void navigate(String location, String targetName, String postData) {
        // Post data is logged only by its length, e.g. "a=1&b=2" appears as "<7 chars>".
        logger.debug("[BrowserSupport.navigate] location = " + location + ", postData = " +
            (postData == null ? null : "<" + postData.length() + " chars>") +
            ", targetName = " + targetName);

        // Null targetName and postData are allowed and become unspecified COM parameters, but a
        // null location is rejected before anything is posted.
        if (location == null) {
            throw new IllegalArgumentException("The location parameter cann't be null.");
        }

        final Variant targetNameVariant = targetName == null ? Variant.createUnspecifiedParameter() : new Variant(targetName);
        // Post data travels as a byte SafeArray, and the form-encoded Content-Type header is sent
        // only when post data is present; e.g. "a=1" becomes three bytes plus that header.
        final Variant postDataVariant = postData == null ? Variant.createUnspecifiedParameter() : toByteVariant(postData);
        final Variant headers = postData == null
            ? Variant.createUnspecifiedParameter()
            : new Variant("Content-Type: application/x-www-form-urlencoded");

        // The task is built once and reused across retries, so each retry sends the same variants.
        runWithRetry(new NavigateTask(this, location, targetNameVariant, postDataVariant, headers));
    }

    /**
     * Runs the task, retrying it up to 50 times (with 100 ms pauses) while it fails with the COM error
     * -2147024726.
     *
     * @param runnable method to run
     */
    private void runWithRetry(Runnable runnable) {
        // At most 50 attempts with a 100 ms pause after each matching failure, so the retries wait
        // about 5 s in total before giving up.
        int count = 50;
        while (count-- > 0) {
            try {
                runnable.run();
                break;
            } catch (Exception e) {
                // The retryable error is looked for two levels down the exception cause chain,
                // under the exception that invokeAndWait lets escape.
                Throwable cause = e.getCause().getCause();
                // Only this one HRESULT triggers a pause and another attempt; any other failure
                // leaves the loop with the exception dropped, and the caller receives no error.
                if (cause instanceof ComException && -2147024726 == ((ComException) cause).getHResult()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        throw new RuntimeException(e1);
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Converts specified string to the byte array and then wraps it to the {@link com.jniwrapper.win32.automation.types.Variant}.
     *
     * @param str string to convert
     * @return byte array wrapped as a {@link com.jniwrapper.win32.automation.types.Variant}
     */
    private static Variant toByteVariant(String str) {
        // One array slot is allocated for each Java char, so the array length equals str.length().
        SafeArray arr = new SafeArray(str.length(), UInt8.class);
        for (int i = 0; i < str.length(); i++) {
            arr.set(i, new UInt8((short) (byte) str.charAt(i)));
        }
        return new Variant(arr);
    }

    public Object getBrowserPeer() {
        return boundBrowser;
    }

    public String getLocationURL() {
        return (String) messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
            public Object execute(IWebBrowser2 browser) {
                BStr location = browser.getLocationURL();
                // The BStr is kept alive until its value has been copied into a Java String, and
                // then it is released explicitly.
                location.setAutoDelete(false);
                String result = location.getValue();
                location.release();
                return result;
            }
        });
    }

    public void goForward() {
        runWithRetry(new GoForwardTask(this));
    }

    public void goBack() {
        runWithRetry(new GoBackTask(this));
    }

    public void goHome() {
        runWithRetry(new GoHomeTask(this));
    }

    public void refresh() {
        runWithRetry(new RefreshTask(this));
    }

    public void stop() {
        messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.SimpleTask() {
            public void execute(IWebBrowser2 browser) {
                browser.stop();
            }
        });
    }

    public void execute(BrowserCommand command) {
        Object id = command.getId();
        Object option = command.getOption();
        Object parameter = command.getParameter();
        // All three command parts are type-checked before anything is sent, so a malformed command
        // leaves the browser untouched.
        if (!(id instanceof OleCmdID)) {
            throw new IllegalArgumentException("BrowserCommand.getId() should return OleCmdID instance.");
        }
        if (!(option instanceof OleCmdExecOpt)) {
            throw new IllegalArgumentException("BrowserCommand.getOption() should return OleCmdExecOpt instance.");
        }
        if (!(parameter instanceof Variant)) {
            throw new IllegalArgumentException("BrowserCommand.getParameter() should return Variant instance.");
        }

        OleCmdID cmdId = (OleCmdID) id;
        OleCmdExecOpt opt = (OleCmdExecOpt) option;
        Variant variant = (Variant) parameter;
        // The fourth argument is an unspecified output variant, so any result of the command is
        // not returned to the caller.
        boundBrowser.execWB(cmdId, opt, variant, Variant.createUnspecifiedParameter());
    }

    public void setSilent(final boolean silent) {
        // Reads the current flag first, which is a separate loop round-trip, and skips the write
        // entirely when the value would not change.
        final boolean oldValue = isSilent();
        if (silent != oldValue) {
            messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.SimpleTask() {
                public void execute(IWebBrowser2 browser) {
                    browser.setSilent(new VariantBool(silent));
                }
            });
        }
    }

    public boolean isSilent() {
        // The task's VariantBool result is converted to a Java boolean after invokeAndWait
        // returns, outside the loop thread.
        return ((VariantBool) messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
            public Object execute(IWebBrowser2 browser) {
                return browser.getSilent();
            }
        })).getBooleanValue();
    }

    public void setContent(final String content) {
        // Runs outside the task so that any about:blank navigation and its wait are finished
        // before the stream is loaded.
        ensureHtmlDocument();
        messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.SimpleTask() {
            public void execute(IWebBrowser2 browser) {
                final WideString html = new WideString(content);

                // A growable memory stream that frees its memory block when the stream is
                // released.
                final IStream stream = StorageFunctions.createStreamOnHGlobal(new GlobalMemoryBlock(), true);
                stream.setAutoDelete(false);
                final ULongInt ulong = new ULongInt(0);
                // The byte order mark 0xFEFF is written before the wide-character HTML; both
                // writes pass the same ulong, which receives the byte count of the latest write.
                final ShortInt bom = new ShortInt(0xfeff);
                writeParameter(bom, stream, ulong);
                writeParameter(html, stream, ulong);

                // move the pointer back to the beginning of the stream
                stream.seek(new Int64(0), StreamSeek.STREAM_SEEK_SET);

                // The document is loaded through IPersistStreamInit: initNew first and then load,
                // after which the three interfaces are released.
                IDispatch document = browser.getDocument();
                document.setAutoDelete(false);
                IPersistStreamInit init = new IPersistStreamInitImpl(document);
                init.setAutoDelete(false);
                init.initNew();
                init.load(stream);
                init.release();
                document.release();
                stream.release();
            }

            private void writeParameter(Parameter param, final IStream stream, final ULongInt ulong) {
                Pointer pointer = new Pointer(param);
                Pointer.Void ptrVoid = new Pointer.Void();
                pointer.castTo(ptrVoid);
                // The byte count comes from param.getLength(), so the full native size of the
                // value is written, e.g. 2 bytes for the BOM.
                stream.write(ptrVoid, new ULongInt(param.getLength()), ulong);
            }
        });
    }

    /**
     * Returns <code>true</code> if document is loaded into the <code>WebBrowser</code>.
     *
     * @return returns <code>true</code> if document is loaded into the <code>WebBrowser</code>.
     */
    private boolean hasHtmlDocument() {
        return ((Boolean) messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
            public Object execute(IWebBrowser2 browser) {
                try {
                    BStr type = browser.getType();
                    String typeStr = type.getValue();
                    logger.debug("Browser type: " + typeStr);

                    // Any type string that contains "HTML" counts as an HTML document; a null type
                    // string, or a COM failure when asking for the type, counts as none.
                    return typeStr != null && typeStr.indexOf("HTML") >= 0;
                } catch (ComException e) {
                    logger.error("There's no HTML document in Browser component.", e);
                    return Boolean.FALSE;
                }
            }
        })).booleanValue();
    }

    public String getContent(final boolean wholeDocument) {
        // Without an HTML document the method returns an empty string and does not try to create
        // one, unlike setContent.
        if (!hasHtmlDocument()) {
            logger.debug("Browser doesn't contain HTML document, so we return empty string.");
            return "";
        }

        return (String) messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
            public Object execute(IWebBrowser2 browser) {
                String content = "";
                IDispatch document = browser.getDocument();
                document.setAutoDelete(false);
                // true saves the whole document through IPersistStreamInit and decodes the bytes
                // with the document's charset; false returns the outerHTML of the root element.
                if (wholeDocument) {
                    String charsetName;
                    IHTMLDocument2 html2 = new IHTMLDocument2Impl(document);
                    html2.setAutoDelete(false);
                    BStr charset = html2.getCharset();
                    charsetName = charset.getValue();

                    IPersistStreamInit init = new IPersistStreamInitImpl(document);
                    // If the document does not offer IPersistStreamInit, nothing is saved and the
                    // result stays an empty string.
                    if (!init.isNull()) {
                        init.setAutoDelete(false);
                        IStream stream = StorageFunctions.createStreamOnHGlobal(new GlobalMemoryBlock(new Handle(0)), true);
                        stream.setAutoDelete(false);
                        init.save(stream, VariantBool.FALSE);
                        // The stream is rewound after the save, so the read below starts at the
                        // first saved byte.
                        stream.seek(new Int64(), StreamSeek.STREAM_SEEK_SET);
                        long streamSize = stream.stat(new StatFlag(1L)).getCbSize();

                        // A zero-length stream leaves content as an empty string.
                        if (streamSize > 0) {
                            PrimitiveArray buffer = new PrimitiveArray(UInt8.class, (int) streamSize);

                            Pointer.Void ptr = new Pointer.Void();
                            new Pointer(buffer).castTo(ptr);
                            stream.read(ptr, new ULongInt(streamSize), new ULongInt());
                            try {
                                content = new String(buffer.getBytes(), charsetName);
                                // Text is cut at the last NUL char when it is past index 0, e.g.
                                // "abc\0" has lastIndexOf(0) == 3 and becomes "abc".
                                int zeroIndex = content.lastIndexOf(0);
                                if (zeroIndex > 0) {
                                    content = content.substring(0, zeroIndex);
                                }
                            } catch (UnsupportedEncodingException e) {
                                // With an unknown charset name the failure is only logged, and the
                                // empty content is returned.
                                logger.error("[BrowserSupport.getContent] Error (Unsupported charset): " +
                                    charsetName, e);
                            }
                        }
                        stream.release();
                        init.release();
                    }
                    html2.release();
                } else {
                    IHTMLDocument3 document3 = new IHTMLDocument3Impl(document);
                    document3.setAutoDelete(false);
                    IHTMLElement element = document3.getDocumentElement();
                    element.setAutoDelete(false);
                    BStr html = element.getOuterHTML();
                    html.setAutoDelete(false);
                    content = html.getValue();
                    html.release();
                    element.release();
                    document3.release();
                }
                // The document is released on both branches after its derived interfaces have been
                // released.
                document.release();
                return content;
            }
        });
    }

    public Object executeScript(final String script) {
        // Unlike setContent, this method does not create a document; it requires one to exist
        // already.
        if (!hasHtmlDocument()) {
            throw new IllegalStateException(
                "Cannot execute JavaScript. WebBrowser doesn't have HTML document.");
        }
        Object retValue = messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
            public Object execute(IWebBrowser2 browser) {
                IDispatch document = browser.getDocument();
                document.setAutoDelete(false);
                IHTMLDocument html = new IHTMLDocumentImpl(document);
                html.setAutoDelete(false);
                IHTMLDocument2 document2 = new IHTMLDocument2Impl(html);
                document2.setAutoDelete(false);
                IHTMLDocument3 document3 = new IHTMLDocument3Impl(html);
                document3.setAutoDelete(false);
                IHTMLWindow2 window = document2.getParentWindow();
                window.setAutoDelete(false);

                // The script is escaped and embedded in a string literal for eval; the result is
                // stored as an attribute on the first head element, because execScript does not
                // return a value.
                String escaped = escape(script);
                String executedScript = "var retValue = eval(\"" + escaped + "\");";
                executedScript += "var heads = document.getElementsByTagName('head');";
                executedScript += "heads[0].setAttribute('JEXPLORER_PROPERTY', retValue);";
                try {
                    BStr code = new BStr(executedScript);
                    BStr language = new BStr("javascript");
                    window.execScript(code, language);

                    // The value is read back from the head element at index 0, which assumes the
                    // page has at least one head element.
                    IHTMLElementCollection elementCollection = document3.getElementsByTagName(new BStr("head"));
                    elementCollection.setAutoDelete(false);
                    Variant idx = new Variant(3);
                    idx.setValue(0);
                    IDispatch dispatch = elementCollection.item(idx, idx);
                    dispatch.setAutoDelete(false);
                    IHTMLElement headElement = new IHTMLElementImpl(dispatch);
                    headElement.setAutoDelete(false);
                    Variant variant = headElement.getAttribute(new BStr("JEXPLORER_PROPERTY"), new Int32(0));

                    BStr propertyNameStr = new BStr("JEXPLORER_PROPERTY");
                    // Removing the marker attribute keeps the page clean; a false result means the
                    // attribute was not found, and then null is returned.
                    VariantBool variantBool = headElement.removeAttribute(propertyNameStr, new Int32(0));
                    headElement.release();
                    dispatch.release();
                    elementCollection.release();

                    if (!variantBool.getBooleanValue()) {
                        return null;
                    }
                    Object value = variant.getValue();
                    // COM objects are bound through the message loop before they are returned;
                    // every other non-null value is returned as its string form, e.g. 3 becomes
                    // "3".
                    if (value != null && value instanceof IUnknown) {
                        return messageLoopUtilities.bindObject((IUnknown) value);
                    } else if (value != null) {
                        return value.toString();
                    }
                    return value;
                } catch (Exception e) {
                    // Any failure while running or reading back the script is logged, and null is
                    // returned.
                    logger.error(
                        "An error has occurs during execution JavaScript code with the following content: " +
                            script, e);
                } finally {
                    // The finally block releases the interfaces opened before the try block, in
                    // reverse order of acquisition.
                    window.release();
                    document3.release();
                    document2.release();
                    html.release();
                    document.release();
                }
                return null;
            }

            /**
             * Escapes characters in the provided string.
             *
             * @param input string
             * @return escaped string
             */
            private String escape(String input) {
                char[] chars = input.toCharArray();
                String result = "";
                for (int i = 0; i < chars.length; i++) {
                    char c = chars[i];
                    // escape ", \ and line breaks
                    if (c == '\"' || c == '\\' || c == '\r' || c == '\n') {
                        result += '\\';
                    }
                    if (c == '\r') {
                        c = 'r';
                    }
                    if (c == '\n') {
                        c = 'n';
                    }
                    result += c;
                }

                return result;
            }
        });

        return retValue;
    }

    public ReadyState getReadyState() {
        return (ReadyState) messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
            public Object execute(IWebBrowser2 browser) {
                long readyStateValue = browser.getReadyState().getValue();
                logger.debug("[ReadyStateSupport.getReadyState] state = " + readyStateValue);
                // The numeric ready state is narrowed to int and mapped to a ReadyState constant.
                return ReadyState.fromInt((int) readyStateValue);
            }
        });
    }

    public void waitReady(long timeout) {
        logger.debug("[ReadyStateSupport.waitReady] timeout = " + timeout);
        long startTime = System.currentTimeMillis();
        // A timeout of 0 means no limit. Otherwise the loop polls roughly every 100 ms, e.g. about
        // ten checks for 1000 ms. Reaching the limit does not throw.
        while (timeout == 0 || System.currentTimeMillis() - startTime < timeout) {
            try {
                // The sleep comes before the first check, so the method always waits at least
                // about 100 ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                logger.error("[ReadyStateSupport.waitReady] Error: ", e);
            }
            boolean ready = isReady();
            if (ready) {
                break;
            }
        }
        // Each frame gets the full timeout again, so the total wait can be longer than the timeout
        // passed in.
        if (hasFrames()) {
            waitFrames(timeout);
        }
    }

    /**
     * Returns the browser host.
     *
     * @return a browser host
     */
    public EmbeddedBrowser getBrowserHost() {
        return browserHost;
    }

    /**
     * Returns the events occurred on the browser.
     *
     * @return the occurred events
     */
    public BrowserConnection getBrowserEvents() {
        return browserEvents;
    }

    /**
     * Returns the browser where {@link BrowserSupport} instance is created.
     *
     * @return the associated browser
     */
    public WebBrowser getContext() {
        return context;
    }

    /**
     * Runs the runnable and blocks the current thread until the browser signals that the document
     * is completely loaded or the time out (5 s) expires.
     *
     * @param runnable task to run
     * @return <code>true</code> if ready signal is received and <code>false</code>
     *         if the time out has expired
     */
    public boolean invokeAndWaitReady(Runnable runnable) {
        // A one-element array gives the anonymous listener a mutable flag, and it also serves as
        // the monitor for wait and notify.
        final boolean ready[] = new boolean[] {false};
        NavigationEventAdapter listener = new NavigationEventAdapter() {
            public void entireDocumentCompleted(WebBrowser source, String url) {
                ready[0] = true; // document is completely loaded.
                synchronized (ready) {
                    ready.notify();
                }
            }
        };

        // The listener is added before the runnable runs, so a completion event fired during the
        // run still sets the flag.
        browserEvents.getEventDispatcher().addNavigationListener(listener);
        runnable.run();

        // wait until the document is completely loaded or the time out expires
        synchronized (ready) {
            try {
                // The wait is limited to 5 s, and an interrupt ends it early; the result comes
                // from the flag, not from how the wait ended.
                ready.wait(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The listener is removed on every normal return, so later page loads do not touch this
        // flag.
        browserEvents.getEventDispatcher().removeNavigationListener(listener);
        return ready[0];
    }

    public boolean fireBeforeUnloadEvent() {
        logger.debug("[BrowserEngine.fireBeforeUnloadEvent]");
        try {
            return ((Boolean) messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
                public Object execute(IWebBrowser2 browser) {
                    Variant out = new Variant(11);
                    browser.execWB(
                        new OleCmdID(37L), new OleCmdExecOpt(0L),
                        Variant.createUnspecifiedParameter(), out);
                    // The result is true only when the command's boolean output is false and the
                    // browser properties do not allow a forced unload.
                    boolean isAllowed = context.getProperties().isAllowForceUnload();
                    return Boolean.valueOf(!out.getBoolVal().getBooleanValue() && !isAllowed);
                }
            })).booleanValue();
        } catch (Exception e) {
            // Any failure is logged and reported as false.
            logger.error("[BrowserEngine.fireBeforeUnloadEvent] error: ", e);
        }
        return false;
    }

    /**
     * Returns <code>true</code> if current document includes frames.
     *
     * @return <code>true</code> if current document includes frames
     */
    private boolean hasFrames() {
        logger.debug("[ReadyStateSupport.hasFrames]");
        return ((Boolean) (messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.Task() {
            public Object execute(IWebBrowser2 browser) {
                IDispatch document = browser.getDocument();
                document.setAutoDelete(false);
                IHTMLDocument2 html = new IHTMLDocument2Impl(document);
                html.setAutoDelete(false);
                IHTMLFramesCollection2 framesCollection = html.getFrames();
                framesCollection.setAutoDelete(false);
                // Only the frame count is needed here; the collection and the documents are
                // released before the answer is returned.
                long number = framesCollection.invokeGetLength().getValue();
                framesCollection.release();
                html.release();
                document.release();
                return Boolean.valueOf(number > 0);
            }
        }))).booleanValue();
    }

    /**
     * Waits until every frame of the current document is ready.
     *
     * @param timeout frame timeout
     */
    private void waitFrames(long timeout) {
        logger.debug("[ReadyStateSupport.waitFrames]");
        HTMLDocument document = getDocument();
        List frames = document.getFrames();
        if (frames != null && frames.size() > 0) {
            for (Iterator iterator = frames.iterator(); iterator.hasNext();) {
                WebBrowser frame = (WebBrowser) iterator.next();
                if (frame != null) {
                    // A frame may come back wrapped, so it is unwrapped before waitReady is called
                    // on the underlying browser.
                    WebBrowser unwrappedFrame = (frame instanceof WrappedObject)
                        ? (WebBrowser) ((WrappedObject) frame).unwrap()
                        : frame;
                    unwrappedFrame.waitReady(timeout);
                }
            }
        }
    }

    /**
     * Identifies that browser is in ready state.
     *
     * @return <code>true</code> if browser is in ready state
     */
    public boolean isReady() {
        logger.debug("[ReadyStateSupport.isReady]");
        // The browser counts as ready only in the complete state; interactive or loading states
        // count as not ready.
        return getReadyState().equals(ReadyState.READYSTATE_COMPLETE);
    }
}
