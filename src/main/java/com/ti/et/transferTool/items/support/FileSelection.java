package com.ti.et.transferTool.items.support;

import java.io.File;

/**
 * A selection of Files
 */
class FileSelection extends AbstractFileSelection{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Create a empty file selection
	 */
	FileSelection() {
	}
	
	/**
	 * Keeps only existing regular files. Null, folders and missing paths return false.
	 */
	@Override
	public boolean add(File f) {
		boolean r = false;
		if ( (null!=f) && f.isFile()) {
			r = super.add(f);
		}
		return r;
	}
}
