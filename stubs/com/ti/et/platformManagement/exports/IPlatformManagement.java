/*
 * Stand-in for TI's platform library, which is not to be had: facts about the operating system.
 */
package com.ti.et.platformManagement.exports;

public interface IPlatformManagement {

	boolean isMacOSX();
}
