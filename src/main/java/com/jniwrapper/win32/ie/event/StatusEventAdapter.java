/*
 * Supplies no-op bodies for all seven status callbacks; a subclass overriding only titleChanged
 * receives new titles while status text, button, full screen, encryption and privacy changes are
 * dropped.
 */
package com.jniwrapper.win32.ie.event;

/**
 * Empty implementation of {@link StatusEventListener}; override the methods you need.
 */
public class StatusEventAdapter implements StatusEventListener
{
    public void statusTextChanged(String statusText)
    {
    }

    public void titleChanged(String title)
    {
    }

    public void backButtonEnabled(boolean enabled)
    {
    }

    public void forwardButtonEnabled(boolean enabled)
    {
    }

    public void onFullScreen(boolean fullScreen)
    {
    }

    public void dataEncryptionLevelChanged(DataEncryptionLevel level)
    {
    }

    public void privacyStateChanged(boolean impacted)
    {
    }
}
