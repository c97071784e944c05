/*
 * Holds transfer items and caches a flattened copy in which each folder item is replaced by its
 * children; add, remove or setExpandedListDirty mark the copy stale, and the next getExpandedList
 * call rebuilds it.
 */
package com.ti.et.transferTool.items;

import java.util.ArrayList;

public class ListOfTransferToolItems extends ArrayList<TransferToolItem> {
	ListOfTransferToolItems expandedList;
	boolean dirtyExpandedList = false;

	private static final long serialVersionUID = 1L;

	public synchronized ListOfTransferToolItems getExpandedList() {
		// A folder's children are cached by the folder itself, so after a folder's destination
		// changes this list must be marked dirty to pick up the new children.
		if (expandedList == null || dirtyExpandedList) {
			expandedList = new ListOfTransferToolItems();
			for (int i = 0; i < size(); i++) {
				TransferToolItem item = get(i);
				if (item instanceof TransferToolFolderItem) {
					// Expands one level only; each child is added as it stands.
					for (TransferToolItem child: ((TransferToolFolderItem)item).getChildren()) {
						expandedList.add(child);
					}
				} else {
					expandedList.add(item);
				}
			}
			dirtyExpandedList = false;
		}
		
		return expandedList;
	}
	
	
	@Override
	public boolean add(TransferToolItem obj) {
		dirtyExpandedList = true;

		return super.add(obj);
	}
	
	@Override
	public boolean remove(Object o) {
		dirtyExpandedList = true;

		return super.remove(o);
	}
	
	
	@Override
	public TransferToolItem remove(int index) {
		dirtyExpandedList = true;

		return super.remove(index);
	}
	
	public synchronized void setExpandedListDirty() {
		dirtyExpandedList = true;
	}
	
}
