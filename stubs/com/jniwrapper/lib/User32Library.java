/* Stand-in for user32.dll (no Windows here): the few window functions the project calls, over the
   stand-in window table of com.jniwrapper.win32.ui.Wnd. No keyboard is attached, so no key reads
   as pressed. */
package com.jniwrapper.lib;

import java.util.HashMap;
import java.util.Map;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.ui.Wnd;

public final class User32Library extends StandInLibrary
{
    static final User32Library INSTANCE = new User32Library();

    private static final int ERROR_INVALID_WINDOW_HANDLE = 1400;
    private static final int ERROR_TIMEOUT = 1460;

    private final Map messages = new HashMap();

    private User32Library()
    {
    }

    protected boolean implemented(String function)
    {
        return function.equals("GetAsyncKeyState") || function.equals("FindWindowEx")
            || function.equals("RegisterWindowMessage") || function.equals("SendMessageTimeout");
    }

    protected synchronized long call(String function, Parameter ret, Parameter[] a)
    {
        if (function.equals("GetAsyncKeyState"))
        {
            Args.setNumber(ret, 0);
            return 0;
        }
        if (function.equals("FindWindowEx"))
        {
            Args.setNumber(ret, Wnd.findWindow(Args.number(a[0]), Args.number(a[1]), Args.text(a[2]), Args.text(a[3])));
            return 0;
        }
        if (function.equals("RegisterWindowMessage"))
        {
            String name = Args.text(a[0]).toUpperCase();
            Integer id = (Integer) messages.get(name);
            if (id == null)
            {
                // Ids count up from 0xC000 in this process only, whereas Windows shares them
                // across the session within 0xC000 to 0xFFFF.
                id = new Integer(0xC000 + messages.size());
                messages.put(name, id);
            }
            Args.setNumber(ret, id.intValue());
            return 0;
        }
        // SendMessageTimeout(hWnd, msg, wParam, lParam, flags, timeout, lpdwResult)
        Wnd.WindowProcedure procedure = Wnd.getWindowProcedure(Args.number(a[0]));
        if (procedure == null)
        {
            Args.setNumber(ret, 0);
            return Wnd.isWindow(Args.number(a[0])) ? ERROR_TIMEOUT : ERROR_INVALID_WINDOW_HANDLE;
        }
        // The flags and timeout are ignored and the procedure runs at once on the caller's thread,
        // unlike Windows, which delivers on the window's thread.
        long result = procedure.windowProc(Args.number(a[1]), Args.number(a[2]), Args.number(a[3]));
        Args.setNumber(a[6], result);
        Args.setNumber(ret, 1);
        return 0;
    }
}
