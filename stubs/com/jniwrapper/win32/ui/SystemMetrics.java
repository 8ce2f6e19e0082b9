/* Stand-in for the native bridge's SystemMetrics (no Windows here): the metrics the project asks
   for, taken from the Swing look and feel. */
package com.jniwrapper.win32.ui;

public final class SystemMetrics
{
    public static final int SM_CYVSCROLL = 20;

    private SystemMetrics()
    {
    }

    public static int getSystemMetrics(int index)
    {
        switch (index)
        {
            case SM_CYVSCROLL:
                return new javax.swing.JScrollBar(javax.swing.JScrollBar.VERTICAL).getPreferredSize().width;
            default:
                throw new UnsupportedOperationException("GetSystemMetrics(" + index + ")");
        }
    }
}
