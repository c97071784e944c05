package com.ti.et.transferTool.items;

import com.ti.et.transferTool.items.support.TransferableFile;
import com.ti.et.transferTool.items.support.TransferableFileList;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * Stands for a whole folder. getChildren turns its transferable files into plain items whose
 * destination paths sit under this folder's destination.
 */
public class TransferToolFolderItem extends TransferToolItem {
	
	

	/*******************************************
	 * DATA
	 ********************************************/
	/** Files that will be transferred table */
	private TransferableFileList transferableList;
	
	ListOfTransferToolItems children;
	
	/********************************************
	 * CONSTRUCTORS
	 ********************************************/
	/**
	 * Constructs a TransferToolItem based upon a File and a destination path, where the destination file has the
	 * same name as the file.
	 * @param file The file to be wrapped.
	 * @param destDir Destination folder where the file will be sent.
	 */
	public TransferToolFolderItem(File file, String destDir) {
		this(file, file.getName()/*shortName*/, file.getName()/*destFileName*/, destDir);
	}

	/**
	 * Constructs a TransferToolItem based upon a File and a destination path and destination file name.
	 * This constructor should be used if the destination file name is different from the name of the file.
	 * @param file The file to be wrapped.
	 * @param shortName The display name of the file.
	 * @param destinationFileName The destination file name.
	 * @param destDir Destination folder where the file will be sent.
	 */
	public TransferToolFolderItem(File file, String shortName, String destinationFileName, String destDir) {
		super(file, shortName, destinationFileName, destDir);
		List<File> files = Arrays.asList(file);
		transferableList = new TransferableFileList(files);
	}

	/********************************************
	 * METHODS
	 ********************************************/
	/**
	 * Get the total size of the transferable files in bytes
	 * 
	 * @return the total size of the transferable files in bytes
	 */
	public long getFileSize() {
		// Sum of the wrapped files' lengths. File.length() returns 0 for a missing file, so such
		// files add nothing.
		long fileSize = 0;
		for(TransferableFile fileInfo : transferableList){
			fileSize = fileSize + fileInfo.getWrappedFile().length();
		}
			
		return fileSize;
	}
	
	

	/**
	 * Built once and cached until setDestinationFolder clears it.
	 */
	public synchronized ListOfTransferToolItems getChildren() {
		if (null == children) {
			children = new ListOfTransferToolItems();
			
			for (TransferableFile fileInfo: transferableList) {
				String destFileNamePrefix = getDestinationFileName() + fileInfo.getPathSeparator();
				String relativePathPrefix = getFile().getName() + fileInfo.getPathSeparator();
				String relativeFileName = fileInfo.getRelativePath();
				try {
					// Only the prefix length is used, not its text. Example: folder "Work",
					// separator "/", relative path "Work/x/y.tns" gives "x/y.tns". With
					// destination name "Docs" and destination folder "/a/", the result is
					// "/a/Docs/x/y.tns"; no separator is inserted after the folder.
					relativeFileName = relativeFileName.substring(relativePathPrefix.length());
					relativeFileName = destFileNamePrefix + relativeFileName;
					relativeFileName = getDestinationFolder() + relativeFileName;
				} catch (Exception e) {
					// the relative path is shorter than the expected prefix
					LOG.log(Level.WARNING, "Exception while constructing children transfer tool items for transfer tool item " + this.toString());
				}
				// The computed path becomes the child's destination folder; the child's file name
				// comes from the wrapped file.
				TransferToolItem child = new TransferToolItem(fileInfo.getWrappedFile(), relativeFileName);
				children.add(child);
			}
		}
		
		return children;
	}
	
	
	/**
	 * Set the destination folder where the file/folder will be sent.
	 * @param destDir The destination folder where the file/folder will be sent.
	 */
	@Override
	public synchronized void setDestinationFolder(String destDir) {
		super.setDestinationFolder(destDir);
		// Clearing children makes the next getChildren rebuild paths under the new folder. A
		// containing list's expanded view keeps the old children until setExpandedListDirty is
		// called.
		children = null;
	}

}
