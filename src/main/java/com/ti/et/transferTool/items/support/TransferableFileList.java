package com.ti.et.transferTool.items.support;

import com.ti.et.transferTool.exports.ITransferToolFileManagement;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * A list of TransferableFile to be send
 */
public class TransferableFileList extends LinkedList<TransferableFile> {
	private static final long serialVersionUID = 1L;
	private int maxRelativeNestedOrder;
	private boolean wasInitializedWithInvalidFiles;
	/**
	 * Shared by all instances. It must be set through setITransferToolFileManagement before any
	 * list is built.
	 */
	private static ITransferToolFileManagement fileManagement = null;
	/**
	 * Assigned only for folder selections. It stays null for file selections and for empty or
	 * mixed input.
	 */
	private List<File> roots;
	private SendableListType sendableListType;
	private int nestedlevel;
	
	/**
	 * Set the iTransferToolFileManagement element
	 * @param iTransferToolFileManagementIn - The iTransferToolFileManagement element. Can not be null!
	 */
	public static void setITransferToolFileManagement(ITransferToolFileManagement iTransferToolFileManagementIn) {
		if (null==iTransferToolFileManagementIn) {
			throw new IllegalArgumentException("iTransferToolFileManagement can not be NULL");
		} 
		fileManagement = iTransferToolFileManagementIn;
	}
	
	/**
	 * Create a list populated from the provided files or folders
	 * @param elements - The selected files or folders
	 */
	public TransferableFileList(List<File> elements) {
		
		// Checked first because population filters every file through fileManagement.
		if (null==fileManagement) {
			throw new IllegalArgumentException("iTransferToolFileManagement has not been set yet...");
		}
		if (null==elements) {
			throw new IllegalArgumentException("Unable to create a SendableToClassList with null arguments...");
		}
		// The type starts as NONE. Population sets it before adding, and add rejects elements
		// whose type differs.
		sendableListType = SendableListType.NONE;
		wasInitializedWithInvalidFiles = false;
		maxRelativeNestedOrder = 0;
		
		populateFromListOfFiles(elements);
	}
	
	
	/**
	 * @return the roots
	 */
	public List<File> getRoots() {
		return roots;
	}


	/**
	 * @return The type of elements that this list contains
	 */
	public SendableListType getListType() {
		return sendableListType;
	}


	/**
	 * From the list of File provided, will populate the internal list with TransferableFile elements
	 * @param elements
	 */
	private void populateFromListOfFiles(List<File> elements) {
		// A MIX or NONE selection falls to default and leaves afs null, so the list stays empty
		// with type NONE.
		FileSelectionType fst = FileSelectionType.getFileSelectionType(elements);
		AbstractFileSelection afs = null;
		switch (fst) {
		case FILES:
			afs = fromListOfFiles(elements);
			break;
		case FOLDERS:
			afs = fromListOfFolders(elements);
			break;
		default:
			break;
		}
		populateFromListOfSelection(afs);
	}


	/**
	 * From the Abstract File Selection, will populate the internal list with TransferableFile elements
	 * @param afs - The Abstract File Selection
	 */
	private void populateFromListOfSelection(AbstractFileSelection afs) {
		FileSelectionType fst = FileSelectionType.getFileSelectionType(afs);
		switch (fst) {
		case FILES:
			// The type is set before adding because add rejects elements that do not match the
			// list type.
			sendableListType = SendableListType.SINGLE_FILES;
			fromFileSelection((FileSelection)afs);
			break;
		case FOLDERS:
			sendableListType = SendableListType.NESTED_FILES;
			fromFolderSelection((FolderSelection)afs);
			break;
		default:
			break;
		}
	}


	/**
	 * From Folder selection, will populate the internal list with TransferableFile elements
	 * @param folderSelection
	 */
	private void fromFolderSelection(FolderSelection folderSelection) {
		for (File f :folderSelection) {
			// Each root restarts at 0. populateList raises it to 1 on entry, so files directly in
			// a root carry the root folder name in their relative path.
			nestedlevel = 0;
			populateList(f);
		}
	}

	/**
	 * From the folder provide will populate the list with the corresponding files 
	 * @param file
	 */
	private void populateList(File file) {
		// Each call raises the level by one, and the caller lowers it after the recursive call
		// returns, so it always equals the depth below the root.
		nestedlevel++;

		List<File> subfolders = new LinkedList<File>(); 
		
		// listFiles returns null on an I/O error or for a non-directory; such folders contribute
		// nothing.
		File f[] = file.listFiles();
		if(f!=null){
			for (File elem : f) {
				// Files are added before any subfolder is visited, so a folder's own files precede
				// its nested content.
				if (elem.isFile()) {
					// Unsupported files are left out, but their presence is recorded in
					// wasInitializedWithInvalidFiles.
					if (fileManagement.isFileSupported(elem)) {
						this.add(new NestedFile(elem,nestedlevel));
					} else {
						wasInitializedWithInvalidFiles = true;
					}
				} else {
					subfolders.add(elem);
				}
			}
		}

		for (File folder:subfolders) {
			populateList(folder);
			nestedlevel--;
		}
	}


	/**
	 * From the File Selection provided, will populate the internal list with TransferableFile elements
	 * @param fileSelection
	 */
	private void fromFileSelection(FileSelection fileSelection) {
		for (File file:fileSelection) {
			if (fileManagement.isFileSupported(file)) {
				this.add(new SingleFile(file));
			} else {
				wasInitializedWithInvalidFiles = true;
			}
		}
	}

	/**
	 * From the List of Files provided, will return a File Selection object
	 * @param elements - The list of files
	 * @return - The correspondent file selection object
	 */
	private FileSelection fromListOfFiles(List<File> elements) {
		FileSelection r = new FileSelection();
		for (File f:elements) {
			r.add(f);
		}
		return r;
	}

	
	/**
	 * From the List of folders provided, will return a Folder Selection object
	 * @param elements - The list of folders
	 * @return - The correspondent Folder selection object
	 */
	private FolderSelection fromListOfFolders(List<File> elements) {
		FolderSelection r = new FolderSelection();
		for (File f:elements) {
			r.add(f);
		}
		// The folder selection itself is exposed as the roots.
		roots = r;
		return r;
	}


	@Override
	public boolean add(TransferableFile transferableFile) {
		SendableListType listType = getTypeForTransferableFile(transferableFile);
		// A list whose type stayed NONE rejects every SingleFile and NestedFile.
		if (listType!=getListType()) {
			throw new IllegalArgumentException("Invalid to add an element"
					+ " of type "+listType+" to a list constructed"
							+ " of type "+getListType());
		}
		
		// Tracks the deepest level seen. A SingleFile never raises it above 0.
		if (transferableFile.getRelativeNestedLevel()>maxRelativeNestedOrder) {
			maxRelativeNestedOrder = transferableFile.getRelativeNestedLevel();
		}
		return super.add(transferableFile);
	}

	/**
	 * Obtain the maximum nested level of relative folder given the main selection
	 * @return The maximum relative nested level
	 */
	public int getMaxRelativeNestedOrder() {
		return maxRelativeNestedOrder;
	}

	/**
	 * Obtain True if the folder/files selected originated elements that are not allowed to be sent
	 * @return - True if the folder/files selected originated elements that are not allowed to be sent
	 */
	public boolean wasInitializedWithInvalidFiles() {
		return wasInitializedWithInvalidFiles;
	}
	
	/**
	 * Assess the list type of the provided element
	 * @param transferableFile The element to be tested
	 * @return The List Type
	 */
	private SendableListType getTypeForTransferableFile(
			TransferableFile transferableFile) {
		SendableListType r = SendableListType.NONE;
		if (null!=transferableFile) {
			if (transferableFile instanceof SingleFile) {
				r = SendableListType.SINGLE_FILES;
			} else if (transferableFile instanceof NestedFile) {
				r= SendableListType.NESTED_FILES;
			}
		}
		return r;
	}

}
