package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.com.IMessageFilter;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IUnknownServer;

/**
 * The COM message filter that a browser group registers on its message loop thread while it
 * talks to the isolated process.
 */
public class MessageFilter extends IUnknownServer implements IMessageFilter {
    public MessageFilter(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
    }
}
