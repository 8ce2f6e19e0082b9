/* Stand-in for the native bridge's LibraryNotFoundException (no Windows here). */
package com.jniwrapper;

public class LibraryNotFoundException extends RuntimeException
{
    public LibraryNotFoundException(String message)
    {
        super(message);
    }
}
