package com.jniwrapper.win32.ie;

import com.jniwrapper.Function;
import com.jniwrapper.Library;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Str;
import com.jniwrapper.UInt32;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IServiceProviderImpl;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.ie.dom.HTMLDialog;
import com.jniwrapper.win32.ie.event.HtmlDialogListener;
import com.jniwrapper.win32.mshtml.IHTMLWindow2;
import com.jniwrapper.win32.mshtml.impl.IHTMLDialogImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.ui.User32;
import com.jniwrapper.win32.ui.Wnd;

import java.util.Timer;

/**
 * Hands the HTML dialogs a page opens (showModalDialog) to an HtmlDialogListener. When the browser
 * reports a new dialog, a watcher polls for the dialog window; once found, the dialog's document
 * is fetched off the browser thread, which the modal dialog blocks, and the listener gets the
 * dialog on a message loop of its own.
 */
public class HtmlDialogSupport {
    private static final Logger logger = Logger.getInstance(HtmlDialogSupport.class);

    private static final String DIALOG_WINDOW_CLASS = "Internet Explorer_TridentDlgFrame";
    private static final String SERVER_WINDOW_CLASS = "Internet Explorer_Server";
    private static final long POLL_PERIOD = 50;
    private static final long POLL_TIMEOUT = 10000;

    private HtmlDialogListener listener;
    private Timer timer;
    private HtmlDialogWatcher watcher;
    private long documentResult;

    public HtmlDialogListener getListener() {
        return listener;
    }

    public void setListener(HtmlDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Starts watching for the dialog window that the browser is about to open; a watch still
     * running is replaced.
     */
    public synchronized void startListening() {
        if (timer == null) {
            timer = new Timer("HtmlDialogSupport", true);
        }
        if (watcher != null) {
            watcher.cancel();
        }
        watcher = new HtmlDialogWatcher(this, POLL_TIMEOUT / POLL_PERIOD);
        timer.schedule(watcher, 0, POLL_PERIOD);
    }

    /**
     * Stops watching; the browser is closed.
     */
    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        watcher = null;
    }

    /**
     * Runs a task on the watching timer, unless the support has been stopped.
     */
    synchronized void schedule(java.util.TimerTask task) {
        if (timer != null) {
            timer.schedule(task, 0);
        }
    }

    /**
     * Returns the document window of an open HTML dialog, or a null window.
     */
    static Wnd findDialogServerWindow() {
        Wnd frame = findWindowEx(new Wnd(), DIALOG_WINDOW_CLASS);
        return frame.isNull() ? frame : findWindowEx(frame, SERVER_WINDOW_CLASS);
    }

    private static Wnd findWindowEx(Wnd parent, String className) {
        Function function = User32.getInstance().getFunction("FindWindowEx");
        Wnd result = new Wnd();
        function.invoke(result, new Parameter[] {parent, new Wnd(), new Str(className), new Pointer(null, true)});
        return result;
    }

    /**
     * Asks the dialog's document window for its document (WM_HTML_GETOBJECT); the answer is kept
     * until showDialog turns it into the document object.
     */
    public static void getDocumentFromWindow(HtmlDialogSupport support) {
        Wnd serverWindow = support.watcher.serverWindow;
        User32 user32 = User32.getInstance();
        UInt32 message = new UInt32();
        user32.getFunction("RegisterWindowMessage").invoke(message, new Str("WM_HTML_GETOBJECT"));
        UInt32 result = new UInt32();
        // SMTO_ABORTIFHUNG, 1 s
        user32.getFunction("SendMessageTimeout").invoke(new UInt32(), new Parameter[] {
            serverWindow, message, new UInt32(), new UInt32(), new UInt32(2), new UInt32(1000), new Pointer(result)});
        support.documentResult = result.getValue();
    }

    /**
     * Runs on the dialog's own message loop: builds the HTMLDialog over the fetched document and
     * gives it to the listener.
     */
    public static void showDialog(HtmlDialogSupport support, Wnd serverWindow, OleMessageLoop messageLoop) {
        IHTMLDocument2Impl document = new IHTMLDocument2Impl();
        Function objectFromLresult = new Library("oleacc").getFunction("ObjectFromLresult");
        HResult hResult = new HResult();
        objectFromLresult.invoke(hResult, new Parameter[] {
            new UInt32(support.documentResult), new Pointer(document.getIID()), new UInt32(), new Pointer(document)});
        ComException.checkResult(hResult);

        IHTMLWindow2 window = document.getParentWindow();
        IServiceProviderImpl serviceProvider = new IServiceProviderImpl(window);
        IHTMLDialogImpl dialog = new IHTMLDialogImpl();
        serviceProvider.queryService(dialog.getIID(), dialog.getIID(), dialog);

        HtmlDialogListener listener = support.getListener();
        if (listener != null) {
            listener.dialogOpened(new HTMLDialog(dialog, document, messageLoop));
        }
    }

    public static Logger getLogger() {
        return logger;
    }
}
