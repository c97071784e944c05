package com.ti.et.transferTool.items.support;

/**
 * The type of elements in a TransferableFileList
 */
public enum SendableListType {
	/** The list is empty*/
	NONE,
	/** Files selected one by one*/
	SINGLE_FILES,
	/** Files nested in the selected folders*/
	NESTED_FILES;
}
