/* Stand-in for oleacc.dll (no Windows here): ObjectFromLresult gives back the object whose interface pointer
   value (IUnknownImpl.asVoidPointer) a stand-in window answered to WM_HTML_GETOBJECT. */
package com.jniwrapper.lib;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;

public final class Oleacc extends StandInLibrary
{
    static final Oleacc INSTANCE = new Oleacc();

    private Oleacc()
    {
    }

    protected boolean implemented(String function)
    {
        return function.equals("ObjectFromLresult");
    }

    /** ObjectFromLresult(lResult, riid, wParam, ppvObject): the object asked for riid; S_OK. */
    protected long call(String function, Parameter ret, Parameter[] a)
    {
        IUnknownImpl object = new IUnknownImpl(new Pointer.Void(Args.number(a[0])));
        object.queryInterface((IID) Args.target(a[1]), (IUnknownImpl) Args.target(a[3]));
        Args.setNumber(ret, 0);
        return 0;
    }
}
