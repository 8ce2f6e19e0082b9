/*
 * Reads and clears the current user's URL history through a COM history storage object. The
 * constructor creates that object on the OLE message loop and keeps two interface wrappers over
 * it: getHistory enumerates through the first, and clearHistory goes through the second. release
 * frees both wrappers and nulls the fields, so neither query may be called after it.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.UInt32;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.mshtmhst.IEnumStatUrl;
import com.jniwrapper.win32.mshtmhst.IUrlHistoryStg;
import com.jniwrapper.win32.mshtmhst.IUrlHistoryStg2;
import com.jniwrapper.win32.mshtmhst.StatUrl;
import com.jniwrapper.win32.mshtmhst.impl.IEnumStatUrlImpl;
import com.jniwrapper.win32.mshtmhst.impl.IUrlHistoryStg2Impl;
import com.jniwrapper.win32.mshtmhst.impl.IUrlHistoryStgImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class which allows to read URL history for current user.
 */
public class BrowserHistory {
  private static final Logger logger = Logger.getInstance(BrowserHistory.class);

  private IUrlHistoryStg urlHistoryStg;
  private IUrlHistoryStg2 urlHistoryStg2;

  private OleMessageLoop messageLoop = OleMessageLoop.getInstance();

  public BrowserHistory() {
    try {
      getMessageLoop().doInvokeAndWait(new Runnable() {
        public void run() {
          // create the URL history storage COM object
          IUnknownImpl unknown = new IUnknownImpl();
          // Creates the in-process COM object for the given class ID into unknown; both wrappers
          // below are built over this same object.
          ComFunctions.coCreateInstance(CLSID.create("{3C374A40-BAE4-11CF-BF7D-00AA006946EE}"), null, ClsCtx.INPROC_SERVER, unknown);

          IUrlHistoryStgImpl historyStg = new IUrlHistoryStgImpl((IUnknown) unknown);
          // Auto-delete is switched off on each wrapper because release() frees them explicitly.
          historyStg.setAutoDelete(false);

          IUrlHistoryStg2Impl historyStg2 = new IUrlHistoryStg2Impl((IUnknown) unknown);
          historyStg2.setAutoDelete(false);

          // The fields keep what bindObject returns for each wrapper, not the raw wrappers
          // themselves.
          urlHistoryStg = (IUrlHistoryStg) getMessageLoop().bindObject(historyStg);
          urlHistoryStg2 = (IUrlHistoryStg2) getMessageLoop().bindObject(historyStg2);
        }
      });
    } catch (InvocationTargetException e) {
      // Failures are only logged, so a failed construction leaves both fields null.
      logger.error("[BrowserHistory] Cannot initialize BrowserHistory instance.", e);
    } catch (InterruptedException e) {
      logger.error("[BrowserHistory] Cannot initialize BrowserHistory instance.", e);
    }
  }

  /**
   * Removes all history items
   */
  public void clearHistory() {
    urlHistoryStg2.clearHistory();
  }

  /**
   * Returns the complete history for current user.
   *
   * @return list of history entries
   */
  public List getHistory() {
    IEnumStatUrl enumerator = new IEnumStatUrlImpl();
    urlHistoryStg.enumUrls(enumerator);

    StatUrl statUrl = new StatUrl();
    UInt32 fetched = new UInt32();
    List result = new ArrayList();
    do {
      // Asks for at most one entry per call into the reused statUrl; fetched holds how many came
      // back. With two history items the calls yield 1, 1, then 0, and the list gets two entries.
      enumerator.next(new UInt32(1L), statUrl, fetched);
      if (fetched.getValue() > 0) {
        // The Entry is built at once because the next fetch overwrites statUrl.
        result.add(Entry.fromStatUrl(statUrl));
      }
    } while (fetched.getValue() > 0);
    return result;
  }

  /**
   * Releases all COM instances allocated by this instance
   */
  public void release() {
    // The null checks let release run after a failed constructor or a second time without error.
    if (urlHistoryStg != null) {
      urlHistoryStg.release();
    }
    if (urlHistoryStg2 != null) {
      urlHistoryStg2.release();
    }
    urlHistoryStg = null;
    urlHistoryStg2 = null;
    messageLoop = null;
  }

  private OleMessageLoop getMessageLoop() {
    return messageLoop;
  }

  /**
   * Represents complete information about single URL history entry
   */
  public static class Entry {
    private String title;
    private String url;

    private long expires;
    private long lastUpdated;
    private long lastVisited;

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public long getExpires() {
      return expires;
    }

    public void setExpires(long expires) {
      this.expires = expires;
    }

    public long getLastUpdated() {
      return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
      this.lastUpdated = lastUpdated;
    }

    public long getLastVisited() {
      return lastVisited;
    }

    public void setLastVisited(long lastVisited) {
      this.lastVisited = lastVisited;
    }

    private static Entry fromStat(StatUrl statUrl) {
      Entry result = new Entry();
      result.setUrl(statUrl.getUrl());
      result.setTitle(statUrl.getTitle());

      // Each time stamp goes through toDate().getTime(), so it is stored as epoch milliseconds.
      result.setExpires(statUrl.getFtExpires().toDate().getTime());
      result.setLastUpdated(statUrl.getFtLastUpdated().toDate().getTime());
      result.setLastVisited(statUrl.getFtLastVisited().toDate().getTime());
      return result;
    }

    public static Entry fromStatUrl(StatUrl statUrl) {
      return fromStat(statUrl);
    }
  }
}
