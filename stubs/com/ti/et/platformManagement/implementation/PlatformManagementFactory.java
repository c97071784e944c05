/*
 * Stand-in for TI's platform library, which is not to be had: reads the operating system from os.name.
 */
package com.ti.et.platformManagement.implementation;

import com.ti.et.platformManagement.exports.IPlatformManagement;

public final class PlatformManagementFactory {

	private PlatformManagementFactory() {
	}

	public static IPlatformManagement getInstance() {
		return () -> System.getProperty("os.name").startsWith("Mac OS X");
	}
}
