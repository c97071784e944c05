/*
 * Stand-in for TI's file conversion library, which is not to be had: a file could not be converted.
 */
package com.ti.et.fileConversion.implementation;

public class FileConversionAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileConversionAPIException(String message) {
		super(message);
	}
}
