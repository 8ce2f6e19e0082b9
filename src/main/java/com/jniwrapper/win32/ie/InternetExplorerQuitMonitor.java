package com.jniwrapper.win32.ie;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.ie.event.IEApplicationEventAdapter;

/**
 * Quit monitor for one InternetExplorerEngine. It uses a non-daemon thread that polls isAlive() every 50 ms, plus an
 * application listener that stops polling and clears the references when Internet Explorer quits.
 */
public class InternetExplorerQuitMonitor {
    private final Logger logger = Logger.getInstance(InternetExplorerQuitMonitor.class);


    private InternetExplorerEngine browser;
    private WorkingThread workingThread;
    private InternetExplorerListener listener;

    public InternetExplorerQuitMonitor(InternetExplorerEngine browser) {
        this.browser = browser;
        this.listener = new InternetExplorerListener();
        this.workingThread = new WorkingThread();
    }

    public synchronized boolean isRunning() {
        // Returns false once release() has set workingThread to null.
        return workingThread != null && workingThread.isRunning();
    }

    public synchronized void start() {
        browser.getEngine().getBrowserEvents().getEventDispatcher().addIEApplicationEventListener(listener);
        // running is set before the thread starts, so a stop() right after start() is not undone.
        workingThread.running = true;
        workingThread.start();
    }

    public synchronized void stop() {
        // Once release() has run after a quit there is nothing left to stop.
        if (browser == null) {
            return;
        }
        // The listener is removed first. The thread is then asked to stop, and this call waits for
        // it to finish.
        browser.getEngine().getBrowserEvents().getEventDispatcher().removeIEApplicationEventListener(listener);
        if (workingThread.isAlive()) {
            this.workingThread.requestStop();

            try {
                workingThread.join();
            } catch (Exception e) {
                logger.error("InternetExplorerThread: Another thread has interrupted the current thread", e);
            }
        }

    }

    private void release() {
        browser = null;
        workingThread = null;
        listener = null;
    }

    private class WorkingThread extends Thread {
        private volatile boolean running;

        {
            this.running = false;
            // Non-daemon, so while the loop runs it keeps the JVM alive.
            setDaemon(false);
        }

        public synchronized void requestStop() {
            running = false;
        }

        public synchronized boolean isRunning() {
            return running;
        }

        public void run() {
            while (running && browser.isAlive()) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    logger.error("WorkingThread: Another thread has interrupted the current thread", e);
                }
            }
            running = false;
        }
    }

    private class InternetExplorerListener extends IEApplicationEventAdapter {
        public void onQuit() {
            // Stops monitoring and drops the references once Internet Explorer has quit.
            stop();
            release();
        }
    }
}
