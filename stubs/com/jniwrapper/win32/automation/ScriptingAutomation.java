/* Stand-in for the native bridge's script-object automation helper (no Windows here): like Automation, but
   property values are exchanged as plain Java values (null when the member is undefined). */
package com.jniwrapper.win32.automation;

import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.IUnknown;

public class ScriptingAutomation
{
    private final Automation automation;

    public ScriptingAutomation(IUnknown object, boolean releaseObject)
    {
        this.automation = new Automation(object, releaseObject);
    }

    public Object getProperty(String name)
    {
        return automation.getProperty(name).toJavaObject();
    }

    public void setProperty(String name, Object value)
    {
        automation.setProperty(name, value);
    }

    public void release()
    {
        automation.release();
    }
}
