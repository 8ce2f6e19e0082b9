/* Stand-in for the WScript.Shell automation object (no Windows here): SendKeys types into the element of a
   stand-in page that has the keyboard focus (the one focus() went to last): each key fires keydown, keypress and
   keyup there, and printable keys go into its value. */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.win32.automation.impl.DispatchTarget;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.mshtml.StandInComObject;
import com.jniwrapper.win32.mshtml.StandInNode;
import com.jniwrapper.win32.mshtml.StandInDocument;

public class StandInShell extends StandInComObject implements DispatchTarget
{
    public Object invokeMember(String name, Object[] args)
    {
        if ("SendKeys".equalsIgnoreCase(name))
        {
            sendKeys(args.length > 0 && args[0] != null ? args[0].toString() : "");
            return null;
        }
        // Only SendKeys is handled; Run, Exec, RegRead and the other methods of the real
        // WScript.Shell fail here with E_NOTIMPL.
        throw new ComException(StandInWebBrowser.E_NOTIMPL, "WScript.Shell." + name
                + " is not implemented by the stand-in");
    }

    public Object getMember(String name)
    {
        // Every property read fails, though the real object has CurrentDirectory, Environment and
        // SpecialFolders.
        throw new ComException(0x80020003, "WScript.Shell has no property " + name + " in the stand-in");
    }

    public void setMember(String name, Object value)
    {
        throw new ComException(0x80020003, "WScript.Shell has no property " + name + " in the stand-in");
    }

    /** SendKeys syntax: plain characters, {KEY} names, {{} {}} {+} ..., ~ for Enter; + ^ % modifiers are dropped. */
    void sendKeys(String keys)
    {
        StandInNode target = StandInDocument.getFocused();
        if (target == null)
        {
            throw new ComException(0x80004005, "SendKeys: no element of a stand-in page has the focus");
        }
        int i = 0;
        while (i < keys.length())
        {
            char c = keys.charAt(i);
            if (c == '{')
            {
                int end = keys.indexOf('}', i + 2);
                if (end < 0)
                {
                    throw new ComException(0x80070057, "SendKeys: unclosed { in " + keys);
                }
                String key = keys.substring(i + 1, end);
                int space = key.indexOf(' ');
                int repeat = 1;
                if (space > 0)
                {
                    repeat = Integer.parseInt(key.substring(space + 1).trim());
                    key = key.substring(0, space);
                }
                for (int r = 0; r < repeat; r++)
                {
                    special(target, key);
                }
                i = end + 1;
            }
            else if (c == '~')
            {
                special(target, "ENTER");
                i++;
            }
            else if (c == '+' || c == '^' || c == '%')
            {
                i++;
            }
            else
            {
                target.typeKey(c, Character.toUpperCase(c), true);
                i++;
            }
        }
    }

    private static void special(StandInNode target, String key)
    {
        String k = key.toUpperCase();
        if (k.length() == 1)
        {
            target.typeKey(key.charAt(0), Character.toUpperCase(key.charAt(0)), true);
        }
        else if ("ENTER".equals(k))
        {
            target.typeKey('\r', 13, false);
        }
        else if ("BACKSPACE".equals(k) || "BS".equals(k) || "BKSP".equals(k))
        {
            target.typeKey('\b', 8, false);
        }
        else if ("TAB".equals(k))
        {
            target.typeKey('\t', 9, false);
        }
        else if ("ESC".equals(k) || "ESCAPE".equals(k))
        {
            target.typeKey((char) 27, 27, false);
        }
        else
        {
            // Keys such as {F1}, {UP} or {DELETE}, which real SendKeys knows, are rejected here.
            throw new ComException(0x80070057, "SendKeys: key {" + key + "} is not known to the stand-in");
        }
    }
}
