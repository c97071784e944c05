package com.ti.et.transferTool.implementation;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer for JTables that allows to display JComponents inside the cells of the table.
 * That is needed in order to display JProgressBars inside table cells.
 *
 */
class JComponentTableCellRenderer implements TableCellRenderer {
    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
     * boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(final JTable table,
            final Object aValue,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int col) {
        // The cell value itself is the renderer component, so every value in a column using this
        // renderer must be a JComponent or the cast throws ClassCastException.
        return (JComponent)aValue;
    }

}
