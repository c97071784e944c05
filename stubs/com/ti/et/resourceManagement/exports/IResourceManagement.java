/*
 * Stand-in for TI's resource management library, which is not to be had: the interface that the
 * Transfer Tool's own TransferToolResourceManagement implements.
 */
package com.ti.et.resourceManagement.exports;

import javax.swing.ImageIcon;

public interface IResourceManagement {

	String lookupMessage(String key);

	char lookupMnemonic(String key);

	String getFormattedString(String key, Object[] arguments);

	ImageIcon createImageIcon(String path);
}
