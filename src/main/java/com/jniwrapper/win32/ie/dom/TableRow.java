package com.jniwrapper.win32.ie.dom;

import java.util.List;

/**
 * A <code>TR</code> element.
 */
public interface TableRow extends HTMLElement
{
    /**
     * Inserts a cell at the given index (-1 appends it).
     */
    TableCell createCell(int index);

    /**
     * Appends a cell.
     */
    TableCell createCell();

    void deleteCell(int index);

    /**
     * Deletes the last cell.
     */
    void deleteCell();

    /**
     * @return the {@link TableCell}s of the row
     */
    List getCells();
}
