/* Stand-in for the native bridge's MessageLoopListener (no Windows here): told of each window
   message a hook reports. */
package com.jniwrapper.win32;

public interface MessageLoopListener
{
    void onMessage(Msg msg);
}
