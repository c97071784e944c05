package com.ti.et.transferTool.items.support;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.transferTool.implementation.TransferTool;

import java.io.File;

/**
 * Abstract class represent a transferable object
 */
public abstract class TransferableFile {
	
	/**
	 * Subclasses define where the file sits relative to the selection root.
	 */
	private final File wrappedFile;
	
	private final ICommProxy commProxy;
	
	/**
	 * Create a new TransferableFile element
	 * @param file - The element this TransferableFile is wrapping
	 */
	public TransferableFile(File file) {
		commProxy = TransferTool.getInstance().getCommProxy();
		// Paths that do not exist are not directories, so they are accepted here.
		if ((null==file) || file.isDirectory()) { // Only non-directory files
			throw new IllegalArgumentException("Invalid file argument");
		}
		
		this.wrappedFile = file;
	}
	
	/**
	 * The transferable File
	 * @return The transferable File
	 */
	public File getWrappedFile() {
		return wrappedFile;
	}
	
	
	/**
     * Get the default file separator for the comm proxy
     * @return The default file separator
     */
    public String getPathSeparator() {
    	return commProxy.getDefaultFileSeparator();
    }

	/**
	 * Obtain the relative path of the wrapped file
	 * @return The relative path
	 */
	public abstract String getRelativePath();
	/**
	 * Obtain the relative nested level of the wrapped file
	 * @return The relative nested level
	 */
	public abstract int getRelativeNestedLevel();
	
	@Override
	public String toString() {
		// E.g. c.txt nested under a/b with separator "/" gives "a/b/c.txt @ 2 Deep".
		return getRelativePath()+getWrappedFile().getName()+" @ "+getRelativeNestedLevel()+" Deep";
	}
}
