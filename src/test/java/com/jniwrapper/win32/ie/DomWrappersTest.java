/*
 * Builds each DOM wrapper directly over elements of a page loaded into the engine's control. The
 * tests cover reads and writes, form input and submission, tables, events, equality and reference
 * counting. page puts HTML into the control and wraps its document, and byId fetches an element
 * through that document's IHTMLDocument3 view. Because byId must run on the loop thread, all
 * wrapper work sits inside LOOP.doInvokeAndWait. Only the form submit runs outside that block,
 * through load, after which lastPost holds the posted body.
 */
package com.jniwrapper.win32.ie;

import static com.jniwrapper.win32.ie.BrowserSupportTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ie.dom.TableImpl;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.impl.IHTMLAttributeCollectionImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument3Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument4Impl;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import java.awt.Color;
import org.junit.jupiter.api.Test;

/**
 * The DOM wrappers built as DomFactory builds them (same constructor, same browser, calls on the OLE thread as its
 * proxies make them) over the document of the engine's control; DomFactory itself stays unloaded.
 */
class DomWrappersTest {
    /**
     * Shared browser handed to every wrapper: a MessageLoopController over the same LOOP the tests
     * invoke on.
     */
    static final WebBrowser BROWSER = new MessageLoopController(LOOP);

    /** Puts the page into the engine's control and wraps its document, as BrowserSupport.getDocument does. */
    static BrowserDocument page(BrowserSupport s, String html) {
        s.setContent(html);
        // The control's peer is cast to IWebBrowser2 to get its document as an IDispatch before it
        // is wrapped.
        IDispatch document = ((IWebBrowser2) s.getBrowserPeer()).getDocument();
        return new BrowserDocument(document, BROWSER);
    }

    /** The element BrowserDocument.getElementById hands to DomFactory; called on the OLE thread. */
    static IHTMLElement byId(BrowserDocument doc, String id) {
        // The lookup goes through the IHTMLDocument3 view, which takes the id as a BStr.
        return doc.getDocument3().getElementById(new BStr(id));
    }

    @Test
    void readsAndChangesThePageAndSubmitsItsForm() throws Exception {
        BrowserSupport s = engine();
        BrowserDocument doc = page(s, "<html><head><title>Dom</title></head><body>"
                + "<p id='p' title='old'>Hello<!--note--></p>"
                + "<form id='f' method='post' action='" + url("/submit") + "'><input id='t' name='t' type='TEXT'>"
                + "<input id='c' name='c' type='checkbox'><select id='l' name='l'><option value='a'>A</option>"
                + "<option id='o' value='b'>B</option></select></form>"
                + "<table id='tb'><tr><td>1</td><td>2</td></tr><tr><td>3</td><td>4</td></tr></table>"
                + "<button id='b' onclick=\"document.title = 'clicked'\">Go</button></body></html>");
        // One-slot array that lets the lambda hand the form wrapper out to the submit step, which
        // runs after the loop block.
        FormElementWrapper[] form = new FormElementWrapper[1];
        LOOP.doInvokeAndWait(() -> {
            assertEquals("Dom", doc.getTitle());
            // A second wrapper over the IHTMLDocument2 view of the same document must equal the
            // first and have the same hash code.
            BrowserDocument again = new BrowserDocument(doc.getDocument2(), BROWSER);
            assertEquals(doc, again);
            assertEquals(doc.hashCode(), again.hashCode());
            BaseHtmlElement p = new BaseHtmlElement(byId(doc, "p"), BROWSER);
            // In the markup above, the paragraph's first child is the text Hello and its last
            // child is the note comment.
            IeTextNode text = new IeTextNode(p.getNode().getFirstChild(), BROWSER);
            CommentImpl comment = new CommentImpl(p.getNode().getLastChild(), BROWSER);
            assertEquals("Hello", text.getData());
            // Comment data reads back with its markers, but setData takes only the inner text:
            // setting seen yields <!--seen--> in innerHTML.
            assertEquals("<!--note-->", comment.getData());
            text.appendData(" world");
            comment.setData("seen");
            assertEquals("Hello world<!--seen-->", p.getInnerHTML());
            assertEquals("old", p.getAttribute("title"));
            p.setAttribute("title", "new");
            p.setStyle("color", "red");
            p.setBackground(Color.YELLOW);
            p.setBorder(Color.BLUE);
            assertEquals("new", p.getTitle());
            // The title attribute node is fetched by name from the element's attribute collection
            // and changed as a node, not through the element.
            IDispatch titleNode = new IHTMLAttributeCollectionImpl(p.getNode().getAttributes()).item(new Variant("title"));
            new HtmlDomAttribute(titleNode, BROWSER).setNodeValue("newer");
            assertEquals("newer", p.getTitle(), "the attribute node's value reaches the element");
            assertEquals("red", p.getStyle("color"));
            assertEquals(Color.YELLOW, p.getBackground());
            // setBorder with a colour alone gives width 1 and style solid, with Color.BLUE written
            // as #0000ff.
            assertEquals("1 solid #0000ff", p.getBorder().getValue());
            p.setText("Bye");
            assertEquals("Bye", p.getText());

            IHTMLElement field = byId(doc, "t");
            // The markup has type TEXT, but the attribute reads back in lower case.
            assertEquals("text", new BaseHtmlElement(field, BROWSER).getAttribute("type"), "what DomFactory picks by");
            new TextControlImpl(field, BROWSER).setValue("typed");
            CheckBoxElement box = new CheckBoxElement(byId(doc, "c"), BROWSER);
            box.setChecked(true);
            assertTrue(box.isChecked());
            new OptionItemElement(byId(doc, "o"), BROWSER).select();
            // Selecting the option whose value is b makes the select's value attribute read b.
            assertEquals("b", new HtmlSelectElement(byId(doc, "l"), BROWSER).getAttribute("value"));
            form[0] = new FormElementWrapper(byId(doc, "f"), BROWSER);
            assertEquals("post", form[0].getMethod());

            TableImpl table = new TableImpl(byId(doc, "tb"), BROWSER);
            table.setCellPadding("3");
            assertEquals("3", table.getCellPadding());
            // Deleting row 0 leaves the second row, whose cells read as 3 4.
            table.deleteRow(0);
            assertEquals("3 4", table.getText());

            // Passing an empty Variant asks the document for a new event object with no template
            // event.
            IDispatch event = new IHTMLDocument4Impl(doc.getDocument2()).createEventObject(new Variant());
            assertTrue(new BrowserMouseEvent(event, BROWSER).getBubbles(), "a new event bubbles");
            new BaseHtmlElement(byId(doc, "b"), BROWSER).click();
            assertEquals("clicked", doc.getTitle(), "the page's handler saw the click");
        });
        // Submit runs through load outside the loop block. The post body then lists name=value
        // pairs in form order, with the checked box sending on.
        load(s, form[0]::submit);
        assertEquals("t=typed&c=on&l=b", lastPost);
        // After the submit navigates, the control holds another document, so a wrapper over it
        // must not equal the old one.
        BrowserDocument next = new BrowserDocument(((IWebBrowser2) s.getBrowserPeer()).getDocument(), BROWSER);
        assertNotEquals(doc, next, "another page's document");
    }

    @Test
    void wrapperRules() throws Exception {
        BrowserSupport s = engine();
        BrowserDocument doc = page(s, "<html><body><p id='p' style='background-color: transparent; position: absolute'>"
                + "x</p><table id='tb'></table></body></html>");
        LOOP.doInvokeAndWait(() -> {
            BaseHtmlElement p = new BaseHtmlElement(byId(doc, "p"), BROWSER);
            assertEquals(Color.WHITE, p.getBackground(), "an absolute transparent element shows the page's white");
            assertEquals("", p.getAttribute("alt"), "a missing attribute reads empty");
            TableImpl table = new TableImpl(byId(doc, "tb"), BROWSER);
            assertThrows(IllegalArgumentException.class, () -> table.setCellPadding(null));

            // refs counts the addRef and release calls on the view handed in, so the assertion can
            // tell how many of each the wrapper made.
            int[] refs = {0};
            BrowserDocument viaView = new BrowserDocument(new IHTMLDocument3Impl(doc.getDocument2()) {
                public void addRef() { refs[0]++; }
                public void release() { refs[0]--; }
            }, BROWSER);
            // Asking a wrapper built over an IHTMLDocument3 for that view adds no net reference:
            // after dispose the count is -1, which is exactly one release.
            viaView.getDocument3();
            viaView.dispose();
            assertEquals(-1, refs[0], "dispose gives back only the reference it was handed");
        });
    }
}
