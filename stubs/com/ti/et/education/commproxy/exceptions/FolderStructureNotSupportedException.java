/*
 * Stand-in for TI's comm proxy library, which is not to be had: the folders are nested deeper than the handheld takes.
 */
package com.ti.et.education.commproxy.exceptions;

public class FolderStructureNotSupportedException extends NodeCommException {

	private static final long serialVersionUID = 1L;

	public FolderStructureNotSupportedException(String message) {
		super(message, -8);
	}
}
