package com.jniwrapper.win32.ie;

import com.jniwrapper.Function;
import com.jniwrapper.Int;
import com.jniwrapper.Int16;
import com.jniwrapper.util.FlagSet;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.ui.User32;

/**
 * Filters keyboard input for the document.
 */
public interface KeyFilter
{
  /**
   * Checks for filtering needed for <code>keyEvent</code> given.
   *
   * @param keyEvent Event describing key that is going to be pressed.
   * @return <code>true</code> if the key described by <code>keyEvent</code>
   *         should be filtered false otherwise.
   */
  boolean isFilter(KeyEvent keyEvent);

  class KeyEvent
  {
    private int keyCode;
    private boolean controlPressed;
    private boolean shiftPressed;
    private boolean altPressed;
    private int scanCode;
    private boolean extended;
    private int repeatCount;

    public KeyEvent(int keyCode)
    {
      this.keyCode = keyCode;
      readModifierKeys();
    }

    public KeyEvent(Msg msg)
    {
      this((int)msg.getWParam().getValue());
      FlagSet flagSet = new FlagSet(msg.getLParam().getValue());

      repeatCount = flagSet.getBits(0, 15);
      scanCode = flagSet.getBits(16, 23);
      extended = flagSet.getBit(24);
    }

    private void readModifierKeys()
    {
      controlPressed = isPressed(0x11);
      shiftPressed = isPressed(0x10);
      altPressed = isPressed(0x12);
    }

    /**
     * Returns key code for this event.
     *
     * @return Key code for this event.
     */
    public int getKeyCode()
    {
      return keyCode;
    }

    /**
     * Returns true if VK_CONTROL is down
     *
     * @return true if VK_CONTROL is down
     */
    public boolean isControlPressed()
    {
      return controlPressed;
    }

    /**
     * Returns true if VK_SHIFT is down
     *
     * @return true if VK_SHIFT is down
     */
    public boolean isShiftPressed()
    {
      return shiftPressed;
    }

    /**
     * Returns true if VK_MENU (ALT) is down
     *
     * @return true if VK_MENU (ALT) is down
     */
    public boolean isAltPressed()
    {
      return altPressed;
    }

    public static boolean isPressed(int vk)
    {
      Function getAsyncKeyState = User32.getInstance().getFunction(
          "GetAsyncKeyState");
      Int16 res = new Int16();
      getAsyncKeyState.invoke(res, new Int(vk));
      return (res.getValue() & 0x8000) != 0;
    }

    public int getScanCode()
    {
      return scanCode;
    }

    public boolean isExtended()
    {
      return extended;
    }

    public int getRepeatCount()
    {
      return repeatCount;
    }
  }
}
