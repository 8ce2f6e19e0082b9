/*
 * Answers each new-window request by building a Swing JFrame that holds a new Browser created from
 * the opener. The popup's title, size, resizability, full-screen state, visibility and close
 * requests are wired to drive that frame. It then shows the frame and returns an action that tells
 * the caller to use this browser for the new window.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ie.event.BrowserWindowAdapter;
import com.jniwrapper.win32.ie.event.BrowserWindowEvent;
import com.jniwrapper.win32.ie.event.DefaultWebBrowserEventsHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.StatusEventAdapter;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * PopupWindow handler class. Creates a separated window containing a WebBrowser
 * component.
 * 
 */
public class PopupWindowHandler implements NewWindowEventHandler {
	private Browser browser;

	public PopupWindowHandler(Browser browser) {
		this.browser = browser;
	}

	public NewWindowAction newWindow() {
		final JFrame frame = new JFrame();

		// This local shadows the field: this.browser is the opener, and browser is the popup.
		final Browser browser = new Browser(this.browser);
		JPanel browserPanel = new JPanel(new BorderLayout());

		browser.addStatusListener(new StatusEventAdapter() {
			public void titleChanged(String title) {
				frame.setTitle(title);
			}
		});

		browser.addBrowserWindowListener(new BrowserWindowAdapter() {
			public void onWindowResize(BrowserWindowEvent event) {
				// Frame changes are posted with invokeLater so that they run on the Swing event
				// thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setBounds(event.getWindowBounds());
					}
				});
			}

			public void onWindowResizable(BrowserWindowEvent event) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setResizable(event.isWindowResizable());
					}
				});
			}

			public void onFullScreen(BrowserWindowEvent event) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						int state = event.isFullScreen() ? JFrame.MAXIMIZED_BOTH : JFrame.NORMAL;
						frame.setExtendedState(state);
					}
				});
			}

			public void onVisible(BrowserWindowEvent event) {
				frame.setVisible(event.isVisible());
			}
		});

        browser.setEventHandler(new DefaultWebBrowserEventsHandler() {

            // A close request from the page disposes the frame on the event thread; false is what
            // this handler returns to the browser.
            public boolean windowClosing(boolean isChildWindow) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        frame.dispose();
                    }
                });
                return false;
            }
        });

		frame.addWindowListener(new WindowAdapter() {
			// When the user closes the frame, the popup browser is closed along with it.
			public void windowClosing(WindowEvent e) {
				frame.dispose();
                browser.close();
			}
		});

		browserPanel.add(browser, BorderLayout.CENTER);
		// The popup starts at the opener's size until a resize event from the page sets its
		// bounds.
		frame.setSize(this.browser.getSize());
		frame.setContentPane(browserPanel);
		frame.setVisible(true);

		// ACTION_REPLACE_BROWSER, together with setBrowser, passes the popup browser back as the
		// target for the new window.
		NewWindowAction action = new NewWindowAction(NewWindowAction.ACTION_REPLACE_BROWSER);
		action.setBrowser(browser);
		return action;
	}
}
