package com.ti.et.transferTool.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;

/**
 * The status table: a table whose first column draws the tree of the files and, below each file,
 * its handhelds. The status column shows a progress, an Integer from 0 to 100, as a progress bar,
 * and any other status as its text.
 */
public class JTreeTable extends JTable {

	private static final long serialVersionUID = 1L;

	private static final int ROW_HEIGHT = 20;

	/**
	 * @param treeTableModel The model of the files and their handhelds.
	 * @param fileCount The number of files, the rows that are expanded to show their handhelds.
	 */
	public JTreeTable(TreeTableModel treeTableModel, int fileCount) {
		// the tree that draws the first column
		TreeTableCellRenderer tree = new TreeTableCellRenderer(treeTableModel);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setRowHeight(ROW_HEIGHT);
		tree.setCellRenderer(new TreeIconRenderer(this));
		setModel(new TreeTableModelAdapter(treeTableModel, tree));
		setRowHeight(ROW_HEIGHT);
		// as a default renderer, the tree is renewed by updateUI, which shows the handheld rows
		// that the transfer threads add and remove
		setDefaultRenderer(TreeTableModel.class, tree);
		setDefaultRenderer(JComponent.class, new StatusRenderer());

		// expanding from the last file keeps the rows of the others in place
		for (int row = fileCount - 1; row >= 0; row--) {
			tree.expandRow(row);
		}
	}

	/**
	 * A tree drawing the one row of the table cell that it renders.
	 */
	private class TreeTableCellRenderer extends JTree implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		private int visibleRow;

		TreeTableCellRenderer(TreeTableModel model) {
			super(model);
		}

		@Override
		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		@Override
		public void paint(Graphics g) {
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/**
	 * Draws a progress as a progress bar, and hands any other status to the table's text renderer.
	 */
	private static class StatusRenderer implements TableCellRenderer {

		private final JProgressBar progressBar = new JProgressBar(0, 100);

		StatusRenderer() {
			progressBar.setStringPainted(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			if (value instanceof Integer) {
				progressBar.setValue((Integer) value);
				return progressBar;
			}
			return table.getDefaultRenderer(Object.class).getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
		}
	}
}
