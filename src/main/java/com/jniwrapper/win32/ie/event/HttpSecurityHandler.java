package com.jniwrapper.win32.ie.event;

/**
 * Decides what the browser does about a security problem met while loading a resource
 * (invalid certificate, redirect between http and https, ...).
 */
public interface HttpSecurityHandler
{
    /**
     * @param problem the problem reported by the browser
     * @return the action to take; <code>null</code> means {@link HttpSecurityAction#DEFAULT}
     */
    HttpSecurityAction onSecurityProblem(SecurityProblem problem);
}
