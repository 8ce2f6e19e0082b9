/* Stand-in for the native bridge's Function (no Windows here): a function of a stand-in library;
   invoke runs its Java implementation, which fills the out-parameters like the native code would,
   and returns the thread's last Win32 error code. */
package com.jniwrapper;

public class Function
{
    private final Library library;
    private final String name;

    Function(Library library, String name)
    {
        this.library = library;
        this.name = name;
    }

    public void setCallingConvention(byte callingConvention)
    {
    }

    /**
     * @param returnValue receives the function's result; may be null for a void function
     * @return the last error code the function left (GetLastError)
     */
    public long invoke(Parameter returnValue, Parameter... parameters)
    {
        return library.call(name, returnValue, parameters == null ? new Parameter[0] : parameters);
    }
}
