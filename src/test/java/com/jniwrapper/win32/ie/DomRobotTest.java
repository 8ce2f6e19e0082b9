/*
 * Drives DomRobot's element methods on one div inside a doInvokeAndWait block on LOOP. It then
 * reads the page's state back through the engine's script, so the checks see what the DOM holds
 * rather than what the robot reports. A second test replaces the browser with a controller that
 * forwards the silent flag to the engine, and shows that the robot's alert and error-dialog
 * switches both read and write that one flag.
 */
package com.jniwrapper.win32.ie;

import static com.jniwrapper.win32.ie.BrowserSupportTest.*;
import static com.jniwrapper.win32.ie.DomWrappersTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jniwrapper.win32.ie.dom.DomRobot;
import java.awt.Color;
import org.junit.jupiter.api.Test;

/** DomRobot's element methods on an element wrapped as DomFactory wraps a div (behind the licence check). */
class DomRobotTest {
    @Test
    void actsOnAnElementAndThePageShowsIt() throws Exception {
        BrowserSupport s = engine();
        BrowserDocument doc = page(s, "<html><body><div id='d' style='visibility: visible'"
                + " onclick=\"this.title = 'clicked'\" onmouseover=\"this.lang = event.type\">Text</div></body></html>");
        DomRobot robot = new DomRobot(BROWSER);
        // Wrapper construction and every robot call happen in this one block; the script check
        // after it runs only once the block has returned.
        LOOP.doInvokeAndWait(() -> {
            BaseHtmlElement d = new BaseHtmlElement(byId(doc, "d"), BROWSER);
            assertTrue(robot.isShowing(d));
            assertEquals("Text", robot.getElementText(d));
            robot.click(d);
            robot.fireEvent(d, "onmouseover");
            robot.setStylePropertyValue(d, "color", "red");
            robot.setBackgroundColor(d, "lime");
            robot.setBorder(d, Color.BLUE);
            // Visibility is hidden last, so isVisible reads false here while the final script
            // still sees every earlier change on the element.
            robot.setStylePropertyValue(d, "visibility", "hidden");
            assertFalse(robot.isVisible(d));
            assertEquals("#00ff00", robot.getBackgroundColor(d));
        });
        assertEquals("clicked|mouseover|red|#00ff00|1 solid #0000ff|hidden", s.executeScript(
                "var d = document.getElementById('d'), st = d.style;"
                + " [d.title, d.lang, st.color, st.backgroundColor, st.border, st.visibility].join('|')"));
    }

    @Test
    void alertsAndErrorDialogsShowWhenTheBrowserIsNotSilent() throws Exception {
        BrowserSupport s = engine();
        // The anonymous controller forwards setSilent and isSilent to the engine, so the robot's
        // switches show up directly in s.isSilent().
        DomRobot robot = new DomRobot(new MessageLoopController(LOOP) {
            public void setSilent(boolean silent) { s.setSilent(silent); }
            public boolean isSilent() { return s.isSilent(); }
        });
        robot.setShowAlerts(false);
        assertTrue(s.isSilent());
        assertFalse(robot.isShowAlerts());
        // Turning error dialogs on clears silence, and that also makes isShowAlerts true again,
        // because both switches read and write the same flag.
        robot.setShowErrorDialogs(true);
        assertFalse(s.isSilent());
        assertTrue(robot.isShowAlerts());
    }
}
