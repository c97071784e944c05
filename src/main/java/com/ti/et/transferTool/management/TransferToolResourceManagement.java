package com.ti.et.transferTool.management;

import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The Transfer Tool's texts, mnemonics and images, read from the TransferTool resource bundle
 * beside this class.
 */
public class TransferToolResourceManagement implements IResourceManagement {
	private static final TransferToolResourceManagement INSTANCE = new TransferToolResourceManagement();

	private final ResourceBundle bundle = ResourceBundle.getBundle("com.ti.et.transferTool.management.TransferTool");

	public static IResourceManagement getResourceManager() {
		return INSTANCE;
	}

	public String lookupMessage(String key) {
		return bundle.getString(key);
	}

	public char lookupMnemonic(String key) {
		return lookupMessage(key).charAt(0);
	}

	public String getFormattedString(String key, Object[] arguments) {
		return MessageFormat.format(lookupMessage(key), arguments);
	}

	/**
	 * @param path the image's path, relative to this class
	 */
	public ImageIcon createImageIcon(String path) {
		return new ImageIcon(TransferToolResourceManagement.class.getResource(path));
	}
}
