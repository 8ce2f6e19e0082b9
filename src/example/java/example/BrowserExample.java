package example;

import com.jniwrapper.win32.ie.Browser;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.dom.HTMLElement;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Opens a Browser in a JFrame, navigates to the page given on the command line (or to example.html),
 * prints the title and an element's text, runs one script and closes.
 */
public class BrowserExample
{
    public static void main(String[] args) throws Exception
    {
        String url = args.length > 0 ? args[0] : new File("src/example/resources/example.html").toURI().toString();

        final Browser browser = new Browser();
        final JFrame frame = new JFrame("Browser example");
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                frame.getContentPane().add(browser, BorderLayout.CENTER);
                frame.setSize(800, 600);
                frame.setVisible(true);
            }
        });

        browser.navigate(url);
        browser.waitReady();

        HTMLDocument document = browser.getDocument();
        System.out.println("Title: " + document.getTitle());
        HTMLElement greeting = (HTMLElement) document.getElementById("greeting");
        System.out.println("Greeting: " + (greeting == null ? "(none)" : greeting.getText()));
        System.out.println("Script result: " + browser.executeScript("document.title.length"));

        browser.close();
        frame.dispose();
        System.exit(0);
    }
}
