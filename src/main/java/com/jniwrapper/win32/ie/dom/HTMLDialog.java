/*
 * Wraps a native modal dialog together with its document and the OLE message loop that runs above
 * it, and passes return-value access straight through to the dialog.
 */
package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ie.MessageLoopController;
import com.jniwrapper.win32.mshtml.IHTMLDialog;
import com.jniwrapper.win32.mshtml.IHTMLDocument;

public class HTMLDialog
{
    private final IHTMLDialog dialog;
    private final OleMessageLoop messageLoop;
    private final IHTMLDocument document;

    public HTMLDialog(IHTMLDialog dialog, IHTMLDocument document, OleMessageLoop messageLoop)
    {
        this.dialog = dialog;
        this.messageLoop = messageLoop;
        this.document = document;
    }

    public Variant getReturnValue()
    {
        return dialog.getReturnValue();
    }

    public void setReturnValue(Variant value)
    {
        dialog.setReturnValue(value);
    }

    /**
     * Closes the modal dialog window.
     */
    public void close()
    {
        dialog.close();
        // Stop message pumping above dialog
        messageLoop.doStop();
    }

    public HTMLDocument getDocument()
    {
        // Each call builds a new controller around the stored message loop and asks the factory
        // for a document wrapper bound to it.
        MessageLoopController controller = new MessageLoopController(messageLoop);
        return DomFactory.getInstance(controller).createDocument(document);
    }

    public OleMessageLoop getOleMessageLoop()
    {
        return messageLoop;
    }
}
