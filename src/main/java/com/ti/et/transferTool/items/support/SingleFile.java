package com.ti.et.transferTool.items.support;

import java.io.File;

/**
 * Represent a file element that will be sent to the remote host
 */
public class SingleFile extends TransferableFile {
	/**
	 * Represent a file element that will be sent how it is.
	 * @param file The file that will be sent
	 */
	public SingleFile(File file) {
		super(file);
	}
	
	/**
	 * Sent without any folder structure, so there is no relative path and the nesting level is 0.
	 */
	@Override
	public String getRelativePath() {
		return "";
	}
	@Override
	public int getRelativeNestedLevel() {
		return 0;
	}
}
