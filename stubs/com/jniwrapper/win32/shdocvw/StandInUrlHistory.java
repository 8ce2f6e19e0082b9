/* Stand-in for the browser's URL history store (UrlHistory COM class, no Windows here): the URLs the stand-in
   browsers visited (every load adds one) plus those added through IUrlHistoryStg, kept in memory for this process.
   The history wrappers call it by vtable slot (VirtualMethodTarget), filling out-parameters as the native store does. */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.StringParameter;
import com.jniwrapper.Structure;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.impl.VirtualMethodTarget;
import com.jniwrapper.win32.io.FileTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInUrlHistory implements VirtualMethodTarget
{
    private static final int E_NOTIMPL = 0x80004001;
    private static final int E_INVALIDARG = 0x80070057;
    private static final int HRESULT_FILE_NOT_FOUND = 0x80070002;
    private static final long ADDURL_ADDTOHISTORYANDCACHE = 0;

    /** One visited URL. */
    static final class Entry
    {
        final String url;
        String title;
        Date lastVisited;
        long flags;

        Entry(String url)
        {
            this.url = url;
        }
    }

    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<String, Entry>();

    /** Called by the stand-in browser for every page it loads. */
    static void visited(String url, String title)
    {
        if (url == null || url.toLowerCase(Locale.ENGLISH).startsWith("about:"))
        {
            return;
        }
        add(url, title, ADDURL_ADDTOHISTORYANDCACHE);
    }

    private static void add(String url, String title, long flags)
    {
        synchronized (ENTRIES)
        {
            Entry e = ENTRIES.remove(url);
            if (e == null)
            {
                e = new Entry(url);
            }
            if (title != null && title.length() > 0)
            {
                e.title = title;
            }
            e.lastVisited = new Date();
            e.flags = flags;
            ENTRIES.put(url, e);
        }
    }

    static List<Entry> entries()
    {
        synchronized (ENTRIES)
        {
            return new ArrayList<Entry>(ENTRIES.values());
        }
    }

    private static String string(Parameter p)
    {
        if (p instanceof Pointer)
        {
            Pointer ptr = (Pointer) p;
            p = ptr.isNull() ? null : ptr.getReferencedObject();
        }
        return p instanceof StringParameter ? ((StringParameter) p).getValue() : null;
    }

    private static long number(Parameter p)
    {
        return p instanceof IntegerParameter ? ((IntegerParameter) p).getValue() : 0;
    }

    private static Parameter referenced(Parameter p)
    {
        return p instanceof Pointer && !((Pointer) p).isNull() ? ((Pointer) p).getReferencedObject() : null;
    }

    /** Fills a STATURL structure: url, title, last visited, last updated (the last visit too), expires, flags. */
    static void fill(Structure statUrl, Entry e)
    {
        // The real store keeps separate update and expiry times and reports STATURLFLAG_* bits in
        // dwFlags; this stub writes the last visit as the update time, zero as the expiry and, in
        // dwFlags, the ADDURL_* value last given to AddUrl.
        Parameter url = referenced(statUrl.getMember(1));
        if (url instanceof StringParameter)
        {
            ((StringParameter) url).setValue(e.url);
        }
        Parameter title = referenced(statUrl.getMember(2));
        if (title instanceof StringParameter)
        {
            ((StringParameter) title).setValue(e.title == null ? "" : e.title);
        }
        ((FileTime) statUrl.getMember(3)).setDate(e.lastVisited);
        ((FileTime) statUrl.getMember(4)).setDate(e.lastVisited);
        ((FileTime) statUrl.getMember(5)).setValue(0);
        ((IntegerParameter) statUrl.getMember(6)).setValue(e.flags);
    }

    public void invokeVirtualMethod(int slot, Parameter[] params)
    {
        switch (slot)
        {
            case 3: // AddUrl(url, title, flags)
            // Both slots are handled alike, so AddUrlAndNotify ignores fWriteHistory, poctNotify
            // and punkISFolder, which the real store takes into account, and writes the entry
            // whenever a URL is given.
            case 8: // AddUrlAndNotify(url, title, flags, fWriteHistory, poctNotify, punkISFolder)
            {
                String url = string(params[0]);
                if (url == null)
                {
                    throw new ComException(E_INVALIDARG, "IUrlHistoryStg.AddUrl without a URL");
                }
                add(url, string(params[1]), number(params[2]));
                return;
            }
            case 4: // DeleteUrl(url, flags)
            {
                String url = string(params[0]);
                synchronized (ENTRIES)
                {
                    if (url == null || ENTRIES.remove(url) == null)
                    {
                        throw new ComException(HRESULT_FILE_NOT_FOUND, "no history entry for " + url);
                    }
                }
                return;
            }
            case 5: // QueryUrl(url, flags, statUrl)
            {
                String url = string(params[0]);
                Entry e;
                synchronized (ENTRIES)
                {
                    e = url == null ? null : ENTRIES.get(url);
                }
                if (e == null)
                {
                    throw new ComException(HRESULT_FILE_NOT_FOUND, "no history entry for " + url);
                }
                Parameter stat = referenced(params[2]);
                if (stat instanceof Structure)
                {
                    fill((Structure) stat, e);
                }
                return;
            }
            case 7: // EnumUrls(ppEnum)
            {
                Parameter out = referenced(params[0]);
                if (!(out instanceof IUnknownImpl))
                {
                    throw new ComException(E_INVALIDARG, "IUrlHistoryStg.EnumUrls needs an enumerator to fill");
                }
                ((IUnknownImpl) out).setPeer(new Enumerator(entries()));
                return;
            }
            case 9: // ClearHistory()
                synchronized (ENTRIES)
                {
                    ENTRIES.clear();
                }
                return;
            default:
                throw new ComException(E_NOTIMPL, "UrlHistory vtable slot " + slot + " (BindToObject) is not implemented");
        }
    }

    /** The STATURL enumerator (IEnumSTATURL) over a snapshot of the history. */
    static final class Enumerator implements VirtualMethodTarget
    {
        private final List<Entry> entries;
        private int position;
        private String filter;

        Enumerator(List<Entry> entries)
        {
            this.entries = entries;
        }

        private List<Entry> visible()
        {
            if (filter == null || filter.length() == 0)
            {
                return entries;
            }
            List<Entry> list = new ArrayList<Entry>();
            for (Entry e : entries)
            {
                if (e.url.startsWith(filter))
                {
                    list.add(e);
                }
            }
            return list;
        }

        public void invokeVirtualMethod(int slot, Parameter[] params)
        {
            switch (slot)
            {
                case 3: // Next(celt, rgelt, pceltFetched)
                {
                    long wanted = number(params[0]);
                    Parameter stat = referenced(params[1]);
                    Parameter fetched = referenced(params[2]);
                    List<Entry> list = visible();
                    int count = 0;
                    if (wanted > 0 && position < list.size() && stat instanceof Structure)
                    {
                        fill((Structure) stat, list.get(position++));
                        count = 1;
                    }
                    if (fetched instanceof IntegerParameter)
                    {
                        ((IntegerParameter) fetched).setValue(count);
                    }
                    return;
                }
                case 4: // Skip(celt)
                    position = (int) Math.min(visible().size(), position + number(params[0]));
                    return;
                case 5: // Reset()
                    position = 0;
                    return;
                case 6: // Clone(ppenum)
                {
                    Parameter out = referenced(params[0]);
                    if (out instanceof IUnknownImpl)
                    {
                        Enumerator copy = new Enumerator(entries);
                        copy.position = position;
                        copy.filter = filter;
                        ((IUnknownImpl) out).setPeer(copy);
                    }
                    return;
                }
                case 7: // SetFilter(pattern, flags)
                    filter = string(params[0]);
                    position = 0;
                    return;
                default:
                    throw new ComException(E_NOTIMPL, "IEnumSTATURL vtable slot " + slot);
            }
        }
    }
}
