/*
 * Stand-in for TI's classroom network comm proxy, which is not to be had: its set-up failed.
 */
package com.ti.et.navnetcommproxy;

public class NavNetInitException extends Exception {

	private static final long serialVersionUID = 1L;
}
