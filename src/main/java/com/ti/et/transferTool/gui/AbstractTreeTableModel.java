/*
 * Keeps a tree table's root node and its registered tree model listeners, leaving children,
 * columns and values to subclasses; every cell reports itself as not editable.
 */
package com.ti.et.transferTool.gui;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;

/**
 * Holds the root and the listeners of a TreeTableModel; no cell is editable.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

	protected Object root;

	protected EventListenerList listenerList = new EventListenerList();

	public AbstractTreeTableModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	/**
	 * Searches the parent's children in order by equals, so the first equal child wins; -1 means
	 * the child is absent.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}

	public void addTreeModelListener(TreeModelListener l) {
		// Listeners are stored under the TreeModelListener key, which is where event firing must
		// look them up.
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	public boolean isCellEditable(Object node, int column) {
		return false;
	}
}
