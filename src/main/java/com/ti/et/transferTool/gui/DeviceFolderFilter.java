/*
 * A chooser filter that accepts only directories and takes its description from the transfer
 * tool's resource messages; the folders tab of FilesFolderChooserTabbedPane installs it.
 */
package com.ti.et.transferTool.gui;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class DeviceFolderFilter extends FileFilter {
	
	IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager(); 
	/* Accepts any directory */
	public boolean accept(File file) {
		boolean accepted = false;
		// A null file or a plain file is rejected.
		if(null != file && file.isDirectory()){
			accepted = true;
		}
		return accepted;
	}

	public String getDescription() {
		return resourceManager.lookupMessage("DeviceFileChooser.FolderFilter.desc");
	}
}
