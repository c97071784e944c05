/*
 * Stand-in for TI's comm proxy library, which is not to be had: a file could not be read or written.
 */
package com.ti.et.education.commproxy.exceptions;

public class DeviceFileException extends NodeCommException {

	private static final long serialVersionUID = 1L;

	public DeviceFileException(String message) {
		super(message, -2);
	}
}
