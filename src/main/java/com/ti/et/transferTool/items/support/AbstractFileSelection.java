package com.ti.et.transferTool.items.support;

import java.io.File;
import java.util.LinkedList;

/**
 * A selection of Files, which the subclasses narrow to files or folders
 */
abstract class AbstractFileSelection extends LinkedList<File> {
	/**
	 * LinkedList is Serializable, so the selection declares its own version id.
	 */
	private static final long	serialVersionUID	= 1L;
}
