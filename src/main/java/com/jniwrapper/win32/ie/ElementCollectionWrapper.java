/*
 * Adapts an HTML element collection to HtmlNodeList, resolving the collection interface on first
 * use and reading its length and indexed items through it.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.mshtml.IHTMLElementCollection;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementCollectionImpl;

public class ElementCollectionWrapper extends HtmlNodeList {
  private IHTMLElementCollection collection;

  public ElementCollectionWrapper(IDispatch dispatch, WebBrowser browser) {
    super(dispatch, browser);
  }

  /**
   * Lazily resolves the collection. If the dispatch already implements the interface it is cast
   * directly; otherwise the wrapper is built inside a Runnable passed to runOnOleThread.
   */
  private IHTMLElementCollection getCollection() {
    // The result is cached after the first call; a dispatch that already implements the interface
    // is used as it is, with no wrapper built.
    if (collection == null) {
      if (dispatch instanceof IHTMLElementCollection) {
        collection = (IHTMLElementCollection) dispatch;
        return collection;
      }

      runOnOleThread(new Runnable(){
        public void run() {
          collection = new IHTMLElementCollectionImpl(dispatch);
        }
      });
    }
    return collection;
  }

  public int getLength() {
    return (int)getCollection().invokeGetLength().getValue();
  }

  public IDispatch getDispatch(int index) {
    // The index is passed as a 32-bit integer variant, and the same variant object is given as
    // both arguments of item.
    Variant variant = new Variant();
    variant.getVt().setValue(VarType.VT_I4);
    variant.getIntVal().setValue(index);

    return (getCollection().item(variant, variant));
  }
}
