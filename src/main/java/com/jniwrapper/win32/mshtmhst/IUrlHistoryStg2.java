/*
 * Extends the URL history binding with a clear-all call and an add variant that also takes an
 * Int32 write flag, a command target and a folder object.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ole.IOleCommandTarget;

public interface IUrlHistoryStg2 extends IUrlHistoryStg
{
    public static final String INTERFACE_IDENTIFIER = "{AFA0DC11-C313-11D0-831A-00C04FD5AE38}";

    void addUrlAndNotify(WideString pocsUrl, WideString pocsTitle, UInt32 dwFlags, Int32 fWriteHistory, IOleCommandTarget poctNotify, IUnknown punkISFolder) throws ComException;

    void clearHistory() throws ComException;
}
