package com.ti.et.transferTool.items.support;

import java.io.File;
import java.util.List;

/**
 * The type of File Selection
 */
enum FileSelectionType {
	/** Type of selection is NONE*/
	NONE,
	/** Selection of only FILES*/
	FILES, 
	/** Selection of only FOLDERS*/
	FOLDERS, 
	/** Mix Selection of FOLDERS and FILES*/
	MIX;

	
	
	/**
	 * Obtain the type of File selection based on the AbstractFileSelection provided
	 * @param selection - The selection
	 * @return The Selection type
	 */
	static FileSelectionType getFileSelectionType(AbstractFileSelection selection) {
		// A null selection, or one that is neither a file nor a folder selection, yields NONE.
		FileSelectionType r = NONE;
		if (null!=selection) {
			if (selection instanceof FileSelection) {
				r = FILES;
			} else if (selection instanceof FolderSelection) {
				r = FOLDERS;
			}
		}
		return r;
	}



	/**
	 * Obtain the type of File selection based on the Files List provided
	 * @param files The files
	 * @return The Selection type
	 */
	static FileSelectionType getFileSelectionType(List<File> files) {
		FileSelectionType r = NONE;
		if (null!=files) {
			boolean hasFiles = false;
			boolean hasFolders = false;
			for(File f:files) {
				// Null entries are skipped. Anything that is not a regular file, even a missing
				// path, counts as a folder.
				if (null!=f) {
					if (f.isFile()) {
						hasFiles = true;
					} else {
						hasFolders = true;
					}
					// Once both kinds have been seen the answer is MIX, so the scan stops early.
					if (hasFiles && hasFolders) {
						r = MIX;
						break;
					}
				} 
			}
			// An empty list, or one holding only nulls, stays NONE.
			if (r==NONE) {
				if (hasFiles) {
					r = FILES;
				} else if (hasFolders) {
					r = FOLDERS;
				}
			}
		}
		return r;
	}
	
	
}
