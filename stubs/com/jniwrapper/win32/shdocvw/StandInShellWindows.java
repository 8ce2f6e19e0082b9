/* Stand-in for the ShellWindows COM object (no Windows here): the live list of the stand-in browser windows
   (browser applications and WebBrowser controls registered as browsers) of this process. */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.mshtml.StandInComObject;

import java.util.List;

public class StandInShellWindows extends StandInComObject implements IShellWindows
{
    public Int32 getCount()
    {
        return new Int32(StandInWebBrowser.registered().size());
    }

    /** The window at the index (a number), or a null dispatch past the end, as ShellWindows.Item does. */
    public IDispatch item(Variant index)
    {
        Object i = index == null ? null : index.toJavaObject();
        IDispatchImpl result = new IDispatchImpl();
        if (i == null)
        {
            throw new ComException(StandInWebBrowser.E_NOTIMPL,
                    "ShellWindows.Item without an index (the collection object itself)");
        }
        if (!(i instanceof Number))
        {
            throw new ComException(0x80070057, "ShellWindows.Item(" + i + ")");
        }
        List<StandInWebBrowser> windows = StandInWebBrowser.registered();
        int n = ((Number) i).intValue();
        if (n >= 0 && n < windows.size())
        {
            result.setPeer(windows.get(n));
        }
        return result;
    }
}
