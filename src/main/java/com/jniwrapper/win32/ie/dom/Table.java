package com.jniwrapper.win32.ie.dom;

import java.util.List;

/**
 * A <code>TABLE</code> element.
 */
public interface Table extends HTMLElement
{
    /**
     * Inserts a row at the given index (-1 appends it).
     */
    TableRow createRow(int index);

    /**
     * Appends a row.
     */
    TableRow createRow();

    void deleteRow(int index);

    /**
     * Deletes the last row.
     */
    void deleteRow();

    /**
     * @return the {@link TableRow}s of the table
     */
    List getRows();

    String getCellPadding();

    void setCellPadding(String padding);

    String getCellSpacing();

    void setCellSpacing(String spacing);
}
