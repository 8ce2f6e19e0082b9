/*
 * Starts a bare OleMessageLoop and checks how OleMessageLoopUtilities runs tasks on it. Tasks run
 * on the loop's dispatch thread in submission order, a Task's result is returned to the caller,
 * and a task's exception comes back wrapped twice. No browser is given, so the tasks ignore their
 * argument.
 */
package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.*;

import com.jniwrapper.win32.automation.OleMessageLoop;

import org.junit.jupiter.api.Test;

class OleMessageLoopUtilitiesTest {
    @Test
    void runsTasksOnTheLoopThreadInOrderAndHandsBackTheResult() {
        OleMessageLoop loop = new OleMessageLoop();
        loop.doStart();
        try {
            OleMessageLoopUtilities utilities = new OleMessageLoopUtilities(null, loop);
            StringBuilder order = new StringBuilder();
            // The casts choose which invokeAndWait overload each lambda goes to.
            utilities.invokeAndWait((Runnable) () -> order.append("first,"));
            Object result = utilities.invokeAndWait((OleMessageLoopUtilities.Task) browser -> {
                order.append("second");
                return loop.isDispatchThread() ? "on loop" : "elsewhere";
            });
            assertEquals("on loop", result);
            assertEquals("first,second", order.toString());
            // The caller itself is not the dispatch thread, so the on loop answer proves the task
            // ran elsewhere.
            assertFalse(loop.isDispatchThread());

            RuntimeException failure = assertThrows(RuntimeException.class, () ->
                    utilities.invokeAndWait((OleMessageLoopUtilities.SimpleTask) browser -> {
                        throw new IllegalStateException("task failed");
                    }));
            // The original exception sits two causes below the thrown RuntimeException.
            assertEquals("task failed", failure.getCause().getCause().getMessage());
        } finally {
            loop.doStop();
        }
    }
}
