package com.jniwrapper.win32.ie.dom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * An HTTP cookie: name, value, and optionally the domain and the expiry date used when it is
 * stored. Cookies are read from and written to the cookie strings of the browser
 * (<code>name1=value1; name2=value2</code>).
 */
public class Cookie
{
    private String name;
    private String value;
    private String domain;
    private Date expireDate;

    public Cookie(String name, String value)
    {
        if (name == null)
        {
            throw new IllegalArgumentException("Cookie name cannot be null.");
        }
        this.name = name;
        this.value = (value != null) ? value : "";
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setExpireDate(Date expireDate)
    {
        this.expireDate = expireDate;
    }

    /**
     * Parses a cookie string as the browser returns it, e.g. <code>a=1; b=2</code>. A part
     * without '=' is a cookie with an empty value.
     *
     * @param cookies cookie string, may be <code>null</code>
     * @return the set of cookies, empty for a <code>null</code> or empty string
     */
    public static Set create(String cookies)
    {
        Set result = new LinkedHashSet();
        if (cookies == null)
        {
            return result;
        }
        String[] parts = cookies.split(";");
        for (int i = 0; i < parts.length; i++)
        {
            String part = parts[i].trim();
            if (part.length() == 0)
            {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0)
            {
                result.add(new Cookie(part, ""));
            }
            else
            {
                result.add(new Cookie(part.substring(0, eq).trim(), part.substring(eq + 1).trim()));
            }
        }
        return result;
    }

    /**
     * Builds the cookie string to set the given cookies: each cookie as
     * <code>name=value</code>, followed by its <code>expires</code> and <code>domain</code>
     * attributes when they are set; cookies are separated by "; ".
     *
     * @param cookies set of {@link Cookie}s
     * @return the cookie string
     */
    public static String makeString(Set cookies)
    {
        StringBuffer buffer = new StringBuffer();
        for (Iterator it = cookies.iterator(); it.hasNext();)
        {
            Cookie cookie = (Cookie) it.next();
            if (buffer.length() > 0)
            {
                buffer.append("; ");
            }
            buffer.append(cookie.toString());
        }
        return buffer.toString();
    }

    /**
     * @return the cookie as it is set: <code>name=value[; expires=date][; domain=domain]</code>
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(name).append('=').append(value);
        if (expireDate != null)
        {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            buffer.append("; expires=").append(format.format(expireDate));
        }
        if (domain != null)
        {
            buffer.append("; domain=").append(domain);
        }
        return buffer.toString();
    }

    /**
     * Cookies are equal when name, value and domain are equal. The hash code leaves out the
     * domain, which is set on cookies already held in sets.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof Cookie))
        {
            return false;
        }
        Cookie that = (Cookie) o;
        return name.equals(that.name) && value.equals(that.value)
                && (domain == null ? that.domain == null : domain.equals(that.domain));
    }

    public int hashCode()
    {
        return 31 * name.hashCode() + value.hashCode();
    }
}
