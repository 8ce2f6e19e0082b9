package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.dom.HTMLDialog;

import java.util.EventListener;

/**
 * Notified when a page opens an HTML dialog (<code>showModalDialog</code> /
 * <code>showModelessDialog</code>). The listener may read the dialog's document, set its return
 * value and close it.
 */
public interface HtmlDialogListener extends EventListener
{
    void dialogOpened(HTMLDialog dialog);
}
