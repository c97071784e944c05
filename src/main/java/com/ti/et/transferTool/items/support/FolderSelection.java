package com.ti.et.transferTool.items.support;

import java.io.File;

/**
 * A selection of Folders
 */
class FolderSelection extends AbstractFileSelection{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Create an empty folder selection
	 */
	FolderSelection() {
	}
	
	/**
	 * Keeps only existing directories. Null, regular files and missing paths return false.
	 */
	@Override
	public boolean add(File f) {
		boolean r = false;
		if ( (null!=f) && f.isDirectory()) {
			r = super.add(f);
		}
		return r;
	}
}
