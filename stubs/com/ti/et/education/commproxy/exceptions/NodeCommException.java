/*
 * Stand-in for TI's comm proxy library, which is not to be had: a failed exchange with a handheld.
 */
package com.ti.et.education.commproxy.exceptions;

public class NodeCommException extends Exception {

	private static final long serialVersionUID = 1L;

	/** The handheld's result code. */
	private final int result;

	public NodeCommException(String message, int result) {
		super(message);
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
