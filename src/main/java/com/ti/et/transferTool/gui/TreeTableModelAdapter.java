/*
 * Presents a JTree as table rows: each row the tree currently shows is one table row, and each
 * cell call turns the row into its tree node and passes that node on to the TreeTableModel. The
 * tree's expansion listener keeps the row count in step.
 */
package com.ti.et.transferTool.gui;

import javax.swing.JTree;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

public class TreeTableModelAdapter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	JTree tree;

	TreeTableModel treeTableModel;

	public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {

		this.tree = tree;
		this.treeTableModel = treeTableModel;

		// Expanding or collapsing changes which nodes are visible rows, so the table must requery
		// all rows.
		tree.addTreeExpansionListener(new TreeExpansionListener() {

			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				fireTableDataChanged();
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				fireTableDataChanged();
			}
		});
	}

	public void refreshTableData() {
		fireTableChanged(new TableModelEvent(this));
	}

	@Override
	public int getColumnCount() {
		return treeTableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return treeTableModel.getColumnName(column);
	}

	@Override
	public Class getColumnClass(int column) {
		return treeTableModel.getColumnClass(column);
	}

	@Override
	public int getRowCount() {
		// Collapsed children have no row, so row count tracks visible tree rows only.
		return tree.getRowCount();
	}

	/**
	 * Returns null when the row has no path or the lookup throws; callers pass that null straight
	 * to treeTableModel.
	 */
	protected Object nodeForRow(int row) {

		Object node;

		try {
			TreePath pathForRow = tree.getPathForRow(row);

			if (pathForRow == null) {
				node = null;
			} else {
				node = pathForRow.getLastPathComponent();
			}

		} catch (Exception ex) {
			node = null;
		}

		return node;
	}

	@Override
	public Object getValueAt(int row, int column) {
		// The node may be null for an invalid row.
		return treeTableModel.getValueAt(nodeForRow(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return treeTableModel.isCellEditable(nodeForRow(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		treeTableModel.setValueAt(value, nodeForRow(row), column);
	}
}
