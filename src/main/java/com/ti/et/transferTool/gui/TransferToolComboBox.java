package com.ti.et.transferTool.gui;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.management.TransferToolResourceManagement;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * The editable destination folder combo. Its list holds the recently used destination folders,
 * which are saved through the user property manager.
 */
public class TransferToolComboBox extends JComboBox<RecentlyUsedDestinationFolder> {

	private static final long serialVersionUID = 1L;

	/** The longest path, folders and file name, that a handheld takes. */
	public static final int MAX_PATH_LENGTH = 255;

	/** The characters that a handheld's folder names can't take. */
	private static final String INVALID_CHARACTERS = "\\/:*?\"<>|";

	/** The user property holding the recently used folders, one a line. */
	private static final String RECENT_FOLDERS_KEY = "TransferToolRecentFolders";

	/**
	 * The one combo shared by every use of the tool, made on the first call to getInstance.
	 */
	private static TransferToolComboBox instance = null;

	/**
	 * Static and set through setPropertyManager. refreshList and persistListOfRecentFolders both
	 * use it, so it must be set before either is called.
	 */
	private static IUserPropertyManagement propertyManager = null;

	private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();

	public static synchronized TransferToolComboBox getInstance() {
		if (instance == null) {
			instance = new TransferToolComboBox();
		}
		return instance;
	}

	private TransferToolComboBox() {
		setEditable(true);
		setRenderer(new ComboBoxRenderer());
	}

	public static void setPropertyManager(IUserPropertyManagement propertyManagerIn) {
		propertyManager = propertyManagerIn;
	}

	/**
	 * @param path A folder's path on the handheld.
	 * @return the folder as it is displayed
	 */
	public static String toDisplayValue(String path) {
		return ComboBoxRenderer.toDisplayValue(path);
	}

	/**
	 * @param displayValue A folder as it is displayed.
	 * @return the folder's path on the handheld
	 */
	public static String toPathOnDevice(String displayValue) {
		// With a root of "/" and a separator "/", "Algebra" becomes "/Algebra/". The root on its
		// own is returned as it is, so it is never doubled.
		String root = ComboBoxRenderer.cp.getDefaultRoot();
		if (displayValue.equals(root)) {
			return root;
		}
		return root + displayValue + ComboBoxRenderer.cp.getDefaultFileSeparator();
	}

	/**
	 * @return the folder in the editor, as it is displayed
	 */
	public String getDestinationFolder() {
		return getEditor().getItem().toString().trim();
	}

	/**
	 * Checks a destination folder typed by the user, and tells the user what is wrong with it.
	 *
	 * @param fileName The name of the file to send to the folder.
	 * @param folder The folder, as it is displayed.
	 * @return true if the file can be sent to the folder
	 */
	public boolean isValidData(String fileName, String folder) {
		// Only the first failing check is reported, in this order: empty, then characters, then
		// length.
		String error = null;
		if (folder.trim().length() == 0) {
			error = resourceManager.lookupMessage("TransferTool1.DestinationFolder.Empty.Msg");
		} else if (!folder.equals(ComboBoxRenderer.cp.getDefaultRoot()) && hasInvalidCharacter(folder)) {
			error = resourceManager.lookupMessage("TransferTool1.DestinationFolder.Invalid.Msg");
		} else if (!isValidFolderLength(toPathOnDevice(folder), fileName)) {
			error = resourceManager.lookupMessage("sendWizard.selectFiles.errorPath");
		}

		if (error != null) {
			JOptionPane.showMessageDialog(getTopLevelAncestor(), error, resourceManager.lookupMessage("error.title"),
					JOptionPane.ERROR_MESSAGE);
		}
		return error == null;
	}

	private static boolean hasInvalidCharacter(String folder) {
		for (char c : INVALID_CHARACTERS.toCharArray()) {
			if (folder.indexOf(c) != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param folder The folder's path on the handheld, ending with the separator.
	 * @param fileName The file's name.
	 * @return false if the file's path on the handheld is longer than a handheld takes
	 */
	public boolean isValidFolderLength(String folder, String fileName) {
		// A path of exactly 255 characters is still accepted.
		return (folder + fileName).length() <= MAX_PATH_LENGTH;
	}

	/**
	 * Loads the recently used folders into the list.
	 */
	public void refreshList() {
		removeAllItems();
		String folders = propertyManager.getUserProperty(RECENT_FOLDERS_KEY);
		if (folders != null) {
			// A saved list ends with '\n'. split drops the trailing empty string, and the length
			// check skips any blank line in the middle.
			for (String path : folders.split("\n")) {
				if (path.length() > 0) {
					addItem(new RecentlyUsedDestinationFolder(path));
				}
			}
		}
	}

	/**
	 * Puts a folder first in the list of recently used folders.
	 *
	 * @param path The folder's path on the handheld.
	 */
	public void addFolder(String path) {
		// An existing copy is removed first, so a folder appears once and moves to the top. The
		// match is on the description, so the path must have the same form as the saved one.
		for (int i = 0; i < getItemCount(); i++) {
			if (getItemAt(i).getDescription().equals(path)) {
				removeItemAt(i);
				break;
			}
		}
		insertItemAt(new RecentlyUsedDestinationFolder(path), 0);
	}

	/**
	 * Saves the list of recently used folders.
	 */
	public void persistListOfRecentFolders() {
		StringBuilder folders = new StringBuilder();
		for (int i = 0; i < getItemCount(); i++) {
			// One folder a line, in list order, so refreshList restores the same order with the
			// most recent first.
			folders.append(getItemAt(i).getDescription()).append('\n');
		}
		propertyManager.setUserProperty(RECENT_FOLDERS_KEY, folders.toString());
	}
}
