package com.ti.et.transferTool.implementation;

import com.ti.et.fileConversion.exports.IFileConversionAPI;
import com.ti.et.fileConversion.implementation.FileConversionAPI;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that also accepts directories, so the user can browse into folders.
 */
class ButtonAddFileFilter extends FileFilter {

	TransferTool tool = null;

	/**
	 * An instance of IFileConversionAPI.
	 */
	private final IFileConversionAPI fileConversionManager = FileConversionAPI.getInstance();

	private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();

	public ButtonAddFileFilter(TransferTool tool) {
		super();
		this.tool = tool;
	}

	/**
	 * returns boolean value true if file is supported, else false
	 *
	 * @param file
	 *            File instance
	 * @return boolean value true if file is supported, else false
	 */
	@Override
	public boolean accept(File file) {

		boolean accepted = false;

		// The path is lower-cased before the nspire check. A file is accepted if any one of the
		// three tests passes.
		if (file.isDirectory() || tool.getFileManagementInstance().isNSpireFile(file.getPath().toLowerCase())
				|| fileConversionManager.isConversionAllowed(file)) {
			accepted = true;
		}
		return accepted;
	}

	/**
	 * return String constant.
	 *
	 * @return String constant.
	 */
	@Override
	public String getDescription() {
		return resourceManager.lookupMessage("DeviceFileChooser.4.FilterAll.desc");
	}
}
