package com.ti.et.transferTool.gui;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes have a value in each column of a table.
 */
public interface TreeTableModel extends TreeModel {

	public int getColumnCount();

	public String getColumnName(int column);

	public Class<?> getColumnClass(int column);

	public Object getValueAt(Object node, int column);

	public boolean isCellEditable(Object node, int column);

	public void setValueAt(Object aValue, Object node, int column);
}
