/*
 * Stand-in for TI's comm proxy library, which is not to be had: the handheld does not answer.
 */
package com.ti.et.education.commproxy.exceptions;

public class NodeNotResponsiveException extends NodeCommException {

	private static final long serialVersionUID = 1L;

	public NodeNotResponsiveException(String message) {
		super(message, -1);
	}
}
