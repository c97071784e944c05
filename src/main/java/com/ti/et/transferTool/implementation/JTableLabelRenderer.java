package com.ti.et.transferTool.implementation;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer for JTables that allows to display particular things as JLabels.
 * If an Object is supposed to be a component(i.e. implements a Component interface) then that object is rendered.
 * Else the default renderer for the table renders its' contents in the whole table.
 */
class JTableLabelRenderer implements TableCellRenderer {
    /** A renderer which really knows how to render Strings and has all methods to render a String properly. */
    private final TableCellRenderer defaultRenderer;
    
    /**
     * Constructs a LabelRenderer and specifies which renderer is to be used when an Object
     * is not a component(i.e. no JLabels are supposed to be displayed).
     * 
     * @param defRen a default renderer that can render a String properly.
     * @param table the {@link JTable} for which the renderer is going to be used.
     */
    public JTableLabelRenderer(final TableCellRenderer defRen, final JTable table) {
        // Only the fallback renderer is kept; the table argument is not stored.
        defaultRenderer = defRen;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object aValue,
            final boolean isSelected, final boolean hasFocus, final int row, final int col) {
        Component comp;
        // If the Object is a component then render the Object itself.
        if (aValue instanceof Component) {
            comp = (Component)aValue;
            
        // Else Set the default renderer for the Object.
        } else {
            comp = defaultRenderer.getTableCellRendererComponent(table, aValue, isSelected, hasFocus, row, col);
        }
        return comp;
    }

}
