package com.jniwrapper.win32.wininet;

import com.jniwrapper.win32.Handle;

/**
 * HINTERNET: a session, connection or request handle returned by wininet.
 */
public class InternetHandle extends Handle
{
}
