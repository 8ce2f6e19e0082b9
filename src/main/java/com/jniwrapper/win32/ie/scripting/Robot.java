/*
 * Drives a WebBrowser page the way a user would: it finds elements in the HTMLDocument taken from
 * the browser at construction, then focuses, clicks, types into and selects them, and optionally
 * blocks until the browser is ready after navigation and clicks. The constructor wraps the
 * browser's current event handler in one that forwards every callback and also records navigation
 * error codes. navigate clears that record, navigates, then prints any error recorded. Text
 * reaches the page two ways: typeKey edits the active element's value and fires key events, while
 * sendKeys passes text to a script shell automation object on the browser's OLE message loop.
 */
package com.jniwrapper.win32.ie.scripting;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.ie.Browsers;
import com.jniwrapper.win32.ie.WebBrowser;
import com.jniwrapper.win32.ie.dom.EventObject;
import com.jniwrapper.win32.ie.dom.EventObjectFactory;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.dom.HTMLElement;
import com.jniwrapper.win32.ie.dom.OptionElement;
import com.jniwrapper.win32.ie.dom.SelectElement;
import com.jniwrapper.win32.ie.event.StatusCode;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Dimension;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.NodeList;

public class Robot {
    private static final Logger logger = Logger.getInstance(Robot.class);
    /**
     * Fetched once in the constructor; every lookup (findElement, getActiveElement and the tag
     * scans) queries this object.
     */
    private HTMLDocument document;
    /**
     * When true, navigate and the click methods block in browser.waitReady. The two-argument
     * constructor can set it to false so they return right after triggering the action.
     */
    private boolean waitAfterAction = true;
    private WebBrowser browser;
    /**
     * Native window of the browser; submitPage posts its message here.
     */
    private Wnd browserWindow;
    /**
     * Written by the wrapped navigationErrorOccured callback. navigate resets it to null first so
     * that only an error from that navigation is printed.
     */
    private StatusCode lastStatus = null;
    /**
     * Created on first use by getAutomation and reused by later sendKeys calls; it stays null
     * while creation keeps failing.
     */
    private Automation automation = null;

    /**
     * Shared precondition check: a null argument becomes an IllegalArgumentException before any
     * browser call is made.
     */
    private static void checkNotNull(Object arg) {
        if (arg == null) {
            throw new IllegalArgumentException("Invalid parameter.");
        }
    }

    public Robot(WebBrowser browser) {
        checkNotNull(browser);
        this.browser = browser;
        document = browser.getDocument();
        browserWindow = Browsers.getBrowserWindow(browser);
        // The existing handler must be read before setEventHandler replaces it, because each
        // method of the wrapper delegates to it and returns its answer.
        final WebBrowserEventsHandler eventHandler = this.browser.getEventHandler();
        this.browser.setEventHandler(new WebBrowserEventsHandler() {
            public boolean beforeNavigate(WebBrowser webBrowser, String url, String frameName, String postData, String headers)
            {
                return eventHandler.beforeNavigate(webBrowser, url, frameName, postData, headers);
            }
            public boolean beforeFileDownload() {
                return eventHandler.beforeFileDownload();
            }
            public boolean windowClosing(boolean isChildWindow) {
                return eventHandler.windowClosing(isChildWindow);
            }
            public Dimension clientAreaSizeRequested(Dimension dimension) {
                return eventHandler.clientAreaSizeRequested(dimension);
            }
            public boolean navigationErrorOccured(WebBrowser webBrowser, String url, String frame, StatusCode statusCode) {
                // This is the only callback that adds behaviour: it keeps the status code for
                // navigate to report, then defers to the previous handler.
                lastStatus = statusCode;
                return eventHandler.navigationErrorOccured(webBrowser, url, frame, statusCode);
            }
        });
    }

    /**
     * Does the same wiring as the one-argument constructor, then overrides the wait flag.
     */
    public Robot(WebBrowser browser, boolean waitAfterAction) {
        this(browser);
        this.waitAfterAction = waitAfterAction;
    }

    public void navigate(String url) {
        checkNotNull(url);
        // Clearing first keeps an error left over from an earlier navigation from being reported
        // again.
        lastStatus = null;
        browser.navigate(url);
        waitForPageReady();
        reportNavigationError();
    }

    /**
     * An error is printed to standard output rather than thrown, so navigate returns normally even
     * after a failed navigation.
     */
    private void reportNavigationError() {
        if (lastStatus != null) {
            System.out.println("Navigation error: " + lastStatus);
        }
    }

    /**
     * Simulates one keystroke on the active element: it appends the character to the element's
     * value attribute, then fires keydown and keyup with event objects built by the factory.
     * Example: value "ab" and key 'C' leaves "abC", and both events carry the key code of 'C' with
     * left shift set.
     */
    public void typeKey(final char key) {
        // The factory builds a fresh EventObject for each fireEvent call. Shift is set only for
        // uppercase letters, so digits, punctuation and lowercase letters never carry it.
        EventObjectFactory eventObjectFactory = new EventObjectFactory() {
            public EventObject create() {
                EventObject eventObject = new EventObject();
                eventObject.setKeyCode(key);
                if (Character.isLetter(key)) {
                    if (Character.isUpperCase(key)) {
                        eventObject.setShiftLeft(true);
                    }
                }
                return eventObject;
            }
        };
        HTMLElement activeElement = getActiveElement();
        if (activeElement == null) {
            throw new IllegalStateException("Could not find active element.");
        }
        String value = activeElement.getAttribute("value");
        // The value changes before the events fire, so key handlers that read it already see the
        // new character.
        activeElement.setAttribute("value", value + key);
        activeElement.fireEvent("onkeydown", eventObjectFactory);
        activeElement.fireEvent("onkeyup", eventObjectFactory);
    }


    /**
     * Builds the automation wrapper at most once: a "WScript.Shell" COM object is created
     * in-process on the browser's OLE message loop. A failure is logged and null is returned, and
     * the next call tries again because the field is still null.
     */
    private Automation getAutomation() {
        if (automation == null) {
            try {
                browser.getOleMessageLoop().doInvokeAndWait(new Runnable() {
                    public void run() {
                        final IUnknownImpl shell = new IUnknownImpl(CLSID.createFromProgID("WScript.Shell"), ClsCtx.INPROC_SERVER);
                        automation = new Automation(shell, true);
                    }
                });
            } catch (Exception e) {
                logger.error("", e);
            }
        }
        return automation;
    }

    /**
     * Hands the string to the shell's SendKeys method on the OLE message loop, so the keystrokes
     * go to whatever has input focus rather than to a chosen element. Any exception, including one
     * caused by a missing automation object, is printed and swallowed, so the caller gets no
     * signal of failure.
     */
    public void sendKeys(final String keys) {
        try {
            browser.getOleMessageLoop().doInvokeAndWait(new Runnable() {
                public void run() {
                    Automation automation = getAutomation();
                    final Object[] arguments = new Object[]{keys};
                    automation.invoke("SendKeys", arguments);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fill file input.
     *
     * @param controlId the <i>id</i> attribute of the input tag.
     * @param fileName  the file name to input.
     */
    public void inputFileName(String controlId, String fileName) {
        checkNotNull(controlId);
        checkNotNull(fileName);
        HTMLElement element = findElement(controlId);
        // The method does nothing when the id matches no element or the element's type attribute
        // is not "file" in any letter case.
        if (element != null && element.getTagName() != null) {
            String inputType = element.getAttribute("type");
            if (inputType != null) {
                if ("file".equals(inputType.toLowerCase())) {
                    // Focus comes first because sendKeys types into whichever control has focus.
                    element.focus();
                    sendKeys(fileName);
                }
            }
        }
    }

    /**
     * Simulates typing of string to the active text input element.
     *
     * @param value the text to input.
     */
    public void typeString(String value) {
        checkNotNull(value);
        // One typeKey per character with a 10 ms pause between them, so a 5-character string takes
        // at least 50 ms. An empty string types nothing.
        for (int i = 0; i < value.length(); i++) {
            typeKey(value.charAt(i));
            sleep(10);
        }
    }

    /**
     * Simulates typing of string to the text input element of the given ID.
     *
     * @param controlId the <i>id</i> attribute of the text input tag.
     * @param value     the text to type.
     */
    public void typeString(String controlId, String value) {
        checkNotNull(controlId);
        checkNotNull(value);
        // An unknown id fails here with IllegalArgumentException from focusHtmlElement, before any
        // character is typed.
        focusElement(controlId);
        typeString(value);
    }

    /**
     * Set value of the active control. For buttons and list boxes use <code>pressButton</code> and <code>selectListItem</code>.
     *
     * @param value the value to set to active element in document.
     */
    public void inputString(String value) {
        checkNotNull(value);
        // Checking up front makes a missing active element fail before typing begins.
        if (getActiveElement() == null) {
            throw new IllegalStateException("Could not find active element.");
        }
        typeString(value);
    }

    /**
     * Clicks without waiting for page readiness, unlike the click overloads.
     */
    public void pressButton(String elementId) {
        checkNotNull(elementId);
        HTMLElement element = findElement(elementId);
        if (element != null) {
            element.click();
        } else {
            throw new IllegalStateException("Could not find element " + elementId);
        }
    }

    public void focusElement(String controlId) {
        checkNotNull(controlId);
        HTMLElement element = findElement(controlId);
        // A missing element reaches focusHtmlElement as null and is rejected there.
        focusHtmlElement(element);
    }

    private void focusHtmlElement(HTMLElement element) {
        checkNotNull(element);
        element.focus();
    }

    /**
     * The index must lie in 0 to size-1. With 3 options, index 3 throws IllegalArgumentException.
     * The cast fails with ClassCastException if the id names an element that is not a
     * SelectElement.
     */
    public void selectListItem(String elementId, int itemIndex) {
        checkNotNull(elementId);
        if (itemIndex < 0) {
            throw new IllegalArgumentException("Item index cannot be negative.");
        }
        HTMLElement element = findElement(elementId);
        if (element != null) {
            SelectElement select = (SelectElement) element;
            List options = select.getOptions();
            int itemCount = options.size();
            if (itemIndex >= itemCount) {
                throw new IllegalArgumentException("Item index shold be in range 0-" + itemCount);
            }
            OptionElement option = (OptionElement) options.get(itemIndex);
            option.select();
        } else {
            throw new IllegalArgumentException("Cannot find element by ID: " + elementId);
        }
    }

    /**
     * Selects the first option whose text equals itemText exactly. If no option matches, nothing
     * is selected and no error is raised.
     */
    public void selectListItem(String elementId, String itemText) {
        checkNotNull(elementId);
        checkNotNull(itemText);
        HTMLElement element = findElement(elementId);
        if (element != null) {
            SelectElement select = (SelectElement) element;
            List options = select.getOptions();
            for (int i = 0; i < options.size(); i++) {
                OptionElement option = (OptionElement) options.get(i);
                if (itemText.equals(option.getText())) {
                    option.select();
                    break;
                }
            }
        } else {
            throw new IllegalArgumentException("Cannot find element by ID: " + elementId);
        }
    }

    /**
     * Acts on whichever element currently has focus, then waits when waiting is enabled.
     */
    public void click() {
        HTMLElement element = getActiveElement();
        if (element != null) {
            element.click();
            waitForPageReady();
        } else {
            throw new IllegalStateException("Could not find active element.");
        }
    }

    private void waitForPageReady() {
        if (waitAfterAction) {
            browser.waitReady();
        }
    }

    /**
     * An id that matches no element gives IllegalArgumentException from checkNotNull.
     */
    public void click(String controlId) {
        checkNotNull(controlId);
        HTMLElement element = findElement(controlId);
        checkNotNull(element);
        element.click();
        waitForPageReady();
    }

    /**
     * A null element is silently ignored, and nothing is waited for.
     */
    public void click(HTMLElement element) {
        if (element != null) {
            element.click();
            waitForPageReady();
        }
    }

    /**
     * Unlike the click methods, this does not call waitForPageReady.
     */
    public void submitPage() {
        browserWindow.postMessage(0x0102, 0x0d, 0x01); // emulate enter key
    }

    /**
     * A missing active element is logged at debug level and returned as null; each caller decides
     * whether to throw.
     */
    public HTMLElement getActiveElement() {
        HTMLElement result = document.getActiveElement();
        if (result == null) {
            logger.debug("Could not find active element in document.");
        }
        return result;
    }

    /**
     * Returns null when no element has this id.
     */
    public HTMLElement findElement(String elementId) {
        checkNotNull(elementId);
        return (HTMLElement) document.getElementById(elementId);
    }

    /**
     * Scans anchor tags in document order and returns the first whose text equals the argument
     * exactly, case included.
     */
    public HTMLElement findLinkByText(String text) {
        checkNotNull(text);
        NodeList links = document.getElementsByTagName("a");
        int length = links.getLength();
        for (int i = 0; i < length; i++) {
            HTMLElement link = (HTMLElement) links.item(i);
            if (text.equals(link.getText())) {
                return link;
            }
        }
        return null;
    }

    /**
     * A link matches when compare(text, linkText) returns 0, with the search text as the first
     * argument. With a null comparator nothing matches and the result is null.
     */
    public HTMLElement findLinkByText(String text, Comparator comparator) {
        checkNotNull(text);
        NodeList links = document.getElementsByTagName("a");
        int length = links.getLength();
        for (int i = 0; i < length; i++) {
            HTMLElement link = (HTMLElement) links.item(i);
            String linkText = link.getText();
            if (comparator != null && comparator.compare(text, linkText) == 0) {
                return link;
            }
        }
        return null;
    }

    /**
     * Only inputs whose type is "button" in any case, or exactly "submit", are considered. Their
     * value attribute is compared to the text ignoring case, and the first match is returned.
     */
    public HTMLElement findInputByText(String text) {
        checkNotNull(text);
        NodeList buttons = document.getElementsByTagName("input");
        int length = buttons.getLength();
        for (int i = 0; i < length; i++) {
            HTMLElement button = (HTMLElement) buttons.item(i);
            String type = button.getAttribute("type");
            if ("button".equalsIgnoreCase(type) || "submit".equals(type)) {
                if (text.equalsIgnoreCase(button.getAttribute("value"))) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Compares the value attribute of each button tag to the text ignoring case and returns the
     * first match.
     */
    public HTMLElement findButtonByText(String text) {
        NodeList buttons = document.getElementsByTagName("button");
        int length = buttons.getLength();
        for (int i = 0; i < length; i++) {
            HTMLElement button = (HTMLElement) buttons.item(i);
            if (text.equalsIgnoreCase(button.getAttribute("value"))) {
                return button;
            }
        }
        return null;
    }

    /**
     * Find an HTML element with the specified text:
     * 1. check links
     * 2. search for input element with the type button and specified value
     * 3. search for button with the specified value
     *
     * @param text the text to search for.
     * @return the matched element or null if no such element exists in the browser.
     */
    public HTMLElement findElementByText(String text) {
        checkNotNull(text);
        HTMLElement result;
        // Links are searched first, so a link with the same text wins over an input or button.
        result = findLinkByText(text);
        if (result != null) {
            return result;
        }
        result = findInputByText(text);
        if (result != null) {
            return result;
        }
        result = findButtonByText(text);
        if (result != null) {
            return result;
        }
        return null;
    }

    public void sleep(int timeoutInMillis) {
        try {
            // An interruption is logged, ends the sleep early and is kept on the thread for the caller.
            Thread.sleep(timeoutInMillis);
        } catch (InterruptedException e) {
            logger.error("", e);
            Thread.currentThread().interrupt();
        }
    }
}
