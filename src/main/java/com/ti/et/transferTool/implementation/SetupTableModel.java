package com.ti.et.transferTool.implementation;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

/**
 * The model of the setup table: a row per file or folder to send, holding its icon, its name, the
 * folder icon, its destination folder and its size. No cell is edited in place; the destination
 * folders change through the destination folder combo.
 */
class SetupTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	private static final IResourceManagement RESOURCE_MANAGER = TransferToolResourceManagement.getResourceManager();

	public SetupTableModel() {
		super(new Object[] {"", RESOURCE_MANAGER.lookupMessage("TransferTool1.FileName.Hdr"), "",
				RESOURCE_MANAGER.lookupMessage("TransferTool1.SetupTable.DestFolder.Hdr"),
				RESOURCE_MANAGER.lookupMessage("TransferTool1.SetupTable.Size.Hdr")}, 0);
	}

	/** The two icon columns hold JLabels. */
	@Override
	public Class<?> getColumnClass(int column) {
		return (column == 0 || column == 2) ? JLabel.class : super.getColumnClass(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
