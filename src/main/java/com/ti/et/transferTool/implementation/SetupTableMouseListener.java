package com.ti.et.transferTool.implementation;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * A MouseListener for the setUpTable.
 * 
 * 
 */
@SuppressWarnings("serial")
class SetupTableMouseListener extends MouseAdapter {
    /** A referrence to the setUpTable for which this mouse listener is created. */
    private final JTable table;
    
    /** A referrence to the TransferTool gui. */
    private final TransferTool tool;

    /** The count of all times the mouse was clicked. */
    int count = 0;

    /**
     * The set of objects before starting the cell editing, and after editing.
     */
    Object valueBefore;
    Object valueAfter;

    /**
     * Sets references to the TransferTool and the setUpTable for which this mouse listener is created.
     * 
     * @param frame A referrence to the TransferTool gui.
     * @param setUpTable A referrence to the setUpTable for which this mouse listener is created.
     * @param tableModel The setUpTable's model.
     */
    public SetupTableMouseListener(final TransferTool frame, final JTable setUpTable, 
            final     SetupTableModel tableModel) {
        super();
        tool = frame;
        table=setUpTable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(final MouseEvent mouseEvent) {
        // Enabled first, then disabled again when no row is selected, so the button ends up
        // enabled only if at least one row is selected.
        tool.removeFileButton.setEnabled(true);
        if (table.getSelectedRowCount() < 1) {
            tool.removeFileButton.setEnabled(false);
        }
    }
}
