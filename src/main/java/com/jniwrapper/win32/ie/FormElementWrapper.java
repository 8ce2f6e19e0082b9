/*
 * Exposes a native HTML form as an HTMLForm. The form interface is cast or wrapped lazily and
 * cached, attribute getters copy native strings and then release them, and submit is marshalled
 * onto the browser's OLE message loop and waited for.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.ie.dom.HTMLForm;
import com.jniwrapper.win32.mshtml.IHTMLFormElement;
import com.jniwrapper.win32.mshtml.impl.IHTMLFormElementImpl;

import java.util.ArrayList;
import java.util.List;

public class FormElementWrapper extends BaseHtmlElement implements HTMLForm
{
    private static final Logger LOGGER = Logger.getInstance(FormElementWrapper.class); 
    private IHTMLFormElement formElement;

    public FormElementWrapper(IDispatch element, WebBrowser webBrowser)
    {
        super(element, webBrowser);
    }

    /**
     * Casts the dispatch when it already is an IHTMLFormElement; otherwise it builds the wrapper
     * inside runOnOleThread. The result is cached for later calls.
     */
    private IHTMLFormElement getFormElement()
    {
        if (formElement == null)
        {
            if (dispatch instanceof IHTMLFormElement)
            {
                formElement = (IHTMLFormElement) dispatch;
            }
            else
            {
                runOnOleThread(new Runnable() {
                    public void run()
                    {
                      formElement = new IHTMLFormElementImpl(dispatch);
                    }
                });
            }
        }
        return formElement;
    }

    public List getControls()
    {
        // Controls are grouped by tag, with all inputs first, then selects, textareas and buttons,
        // so the list is not in document order.
        List inputs = HtmlCollections.toList(getElementsByTagName("input"));
        List selects = HtmlCollections.toList(getElementsByTagName("select"));
        List textareas = HtmlCollections.toList(getElementsByTagName("textarea"));
        List buttons = HtmlCollections.toList(getElementsByTagName("button"));
        List result = new ArrayList();
        result.addAll(inputs);
        result.addAll(selects);
        result.addAll(textareas);
        result.addAll(buttons);
        return result;
    }

    public String getMethod()
    {
        BStr bstr = getFormElement().getMethod();
        // A null native string gives an empty result instead of a NullPointerException.
        String result = bstr != null ? bstr.getValue() : "";
        releaseBStr(bstr);
        return result;
    }

    public String getAction()
    {
        BStr bstr = getFormElement().getAction();
        String result = bstr != null ? bstr.getValue() : "";
        releaseBStr(bstr);
        return result;
    }

    public void reset()
    {
        // Unlike submit, reset calls the native form from the caller's thread.
        getFormElement().reset();
    }

    public void submit()
    {
        try {
            // doInvokeAndWait runs the submit on the OLE message loop and blocks until it
            // finishes. Any exception is logged with an empty message and not rethrown, so callers
            // cannot tell that a submit failed.
            getBrowser().getOleMessageLoop().doInvokeAndWait(
                    new Runnable() {
                        public void run()
                        {
                            getFormElement().submit();
                        }
                    });
        } catch (Exception e) {
            LOGGER.error("", e);
        }
    }
}
