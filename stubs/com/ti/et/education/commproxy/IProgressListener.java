/*
 * Stand-in for TI's comm proxy library, which is not to be had: hears the progress of a file sent to a handheld.
 */
package com.ti.et.education.commproxy;

public interface IProgressListener {

	/**
	 * @param percent the part of the file sent so far, 0 to 100
	 * @param bytes the number of bytes that have to be transferred
	 * @return false to stop the transfer
	 */
	boolean progressUpdate(int percent, int bytes);
}
