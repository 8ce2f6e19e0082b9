/* Stand-in for the COM IPersistStreamInit interface (no Windows here): implemented by stand-in documents that
   load from and save to a stream. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.stg.IStream;

public interface IPersistStreamInit extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{7FD52380-4E07-101B-AE2D-08002B2EC713}";

    void initNew() throws ComException;

    void load(IStream stream) throws ComException;

    void save(IStream stream, VariantBool clearDirty) throws ComException;
}
