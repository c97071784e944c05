package com.ti.et.transferTool.implementation;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.gui.FileSystemModel;
import com.ti.et.transferTool.gui.FilesListDataModel;
import com.ti.et.transferTool.gui.JTreeTable;
import com.ti.et.transferTool.items.ListOfTransferToolItems;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Process-wide singleton holding the transfer state shared by the GUI and the per-device
 * FileTransfer threads. Keys are item identifiers on a device, or device ID strings.
 */
public class HelperForTransferTool {

	private boolean isDelChecked = false;

	private final Vector<String> delcompDev = new Vector<String>();

	/**
	 * resetAllFilesStatus does not clear the node maps, the item list or the stop and delete
	 * flags.
	 */
	private static final Map<String, FilesListDataModel> LISTOFALLFILENODES = new HashMap<String, FilesListDataModel>();

	// To Store all the Device nodes in the JTable with key as Node Identifier.
	private static final Map<String, FilesListDataModel> LISTOFALLDEVICENODES = new HashMap<String, FilesListDataModel>();

	private JTreeTable treeTable = null;

	private FileSystemModel systemModel = null;

	private boolean stopTransfer = false;

	private int actualDeviceCount = 0;

	private final Map<String, Object> listofFileStatus = new HashMap<String, Object>();

	private final Map<String, Object> listofDeviceStatus = Collections.synchronizedMap(new HashMap<String, Object>());

	private final Map<String, Thread> listofAllThreads = new HashMap<String, Thread>();

	// To store each file progress on each device with key as node identifier.
	private static final Map<String, Integer> FILESTATUSONDEVICE = Collections.synchronizedMap(new HashMap<String, Integer>());

	private final Map<String, String> listofConnectedDevices = new HashMap<String, String>();

	private static HelperForTransferTool forHelp = null;

	private String statusForUnitTesting = null;

	private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();

	private ListOfTransferToolItems listOfItems;

	private final static Object LOCK = new Object();

	public void setTreeTable(JTreeTable treeTable) {
		this.treeTable = treeTable;
	}

	/**
	 * Runs on the calling thread and does nothing unless the table is on screen.
	 */
	public void updateTable() {
		if (treeTable != null && treeTable.isShowing()) {
			treeTable.validate();
			treeTable.repaint();
		}
	}

	/**
	 * Queued on the Swing event thread, so this can be called from transfer threads.
	 */
	public void refreshTable() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (treeTable != null) {
					treeTable.validate();
					treeTable.repaint();
				}
			}
		});
	}

	public void updateUI() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (treeTable != null) {
					treeTable.updateUI();
				}
			}
		});
	}

	/**
	 * To Store all the file nodes with key as Node Identifier.
	 *
	 * @param itemIdentifier
	 *            Node Identifier of the file node.
	 * @param fileNode
	 *            File Node.
	 */
	public void addFileNode(String itemIdentifier, FilesListDataModel fileNode) {
		LISTOFALLFILENODES.put(itemIdentifier, fileNode);
	}

	/**
	 * Returns the File Node corresponding to the Node Identifier.
	 *
	 * @param itemIdentifier
	 *            Node Identifier of the File Node.
	 *
	 * @return the File Node corresponding to the Node Identifier.
	 */
	public FilesListDataModel getFileNode(String itemIdentifier) {
		return LISTOFALLFILENODES.get(itemIdentifier);
	}

	/**
	 * Stores all the Device nodes with key as Node Identifier.
	 *
	 * @param itemIdentifier
	 *            Node Identifier of the device node.
	 * @param deviceNode
	 *            Device Node.
	 */
	public void addDeviceNode(String itemIdentifier, FilesListDataModel deviceNode) {
		LISTOFALLDEVICENODES.put(itemIdentifier, deviceNode);
	}

	/**
	 * Returns the Device Node corresponding to the Node Identifier.
	 *
	 * @param itemIdentifier
	 *            Node Identifier of the Device Node.
	 *
	 * @return the Device Node corresponding to the Node Identifier.
	 */
	public FilesListDataModel getDeviceNode(String itemIdentifier) {
		return LISTOFALLDEVICENODES.get(itemIdentifier);
	}

	/**
	 * Stores each file progress on each device with key as node identifier.
	 *
	 * @param itemIdentifier
	 *            Node Identifier
	 * @param status
	 *            Number of operation done, from ( 0 to 100)
	 */
	public void setFileStatusOnDevice(String itemIdentifier, int status) {
		FILESTATUSONDEVICE.put(itemIdentifier, status);
	}

	/**
	 * Returns the number of operation done for file, from (0 to 100)
	 *
	 * @param itemIdentifier
	 *            Unique Node Identifier.
	 *
	 * @return the number of operation done for file, from (0 to 100)
	 */
	public int getFileStatusOnDevice(String itemIdentifier) {
		int status = 0;

		if (FILESTATUSONDEVICE.get(itemIdentifier) != null) {
			status = FILESTATUSONDEVICE.get(itemIdentifier);
		}

		return status;
	}

	/**
	 * Creates the instance lazily under LOCK, so concurrent first calls share one instance.
	 */
	public static HelperForTransferTool getInstance() {
		synchronized (LOCK) {
			if (forHelp == null) {
				forHelp = new HelperForTransferTool();
			}
		}
		return forHelp;
	}

	public int getActualDeviceCount() {
		return actualDeviceCount;
	}

	public void setActualDeviceCount(int actualDeviceCount) {
		this.actualDeviceCount = actualDeviceCount;
	}

	public void setStatusForDeviceNodes(String itemIdentifierOnDevice, String status) {

		listofDeviceStatus.put(itemIdentifierOnDevice, status);
	}

	public String getStatusForDeviceNodes(String itemIdentifierOnDevice) {
		String status = "";
		if (listofDeviceStatus.get(itemIdentifierOnDevice) != null) {
			status = listofDeviceStatus.get(itemIdentifierOnDevice).toString();
		}
		return status;
	}

	public void resetAllFilesStatus() {

		listofFileStatus.clear();
		listofDeviceStatus.clear();
		/* Clears the map that stores the progress of each file on each device. */
		FILESTATUSONDEVICE.clear();
		listofConnectedDevices.clear();
		listofAllThreads.clear();
		delcompDev.clear();
		actualDeviceCount = 0;
	}

	/**
	 * The status argument is ignored. Each call adds one device that finished the item, so two
	 * calls give 2. The method is synchronized so that increments from concurrent device threads
	 * are not lost.
	 */
	public synchronized void setStatusForFileNodes(String itemIdentifier, String status) {

		if (listofFileStatus.containsKey(itemIdentifier)) {
			int intValue = (Integer) listofFileStatus.get(itemIdentifier);
			intValue++;
			listofFileStatus.put(itemIdentifier, intValue);
		} else {
			listofFileStatus.put(itemIdentifier, 1);
		}
	}

	public String getStatusForFileNodes(String itemIdentifier) {
		return getStatusForFileNodes(itemIdentifier, null);
	}

	/**
	 * Builds "<done> <of-text> <count>". The count defaults to the number of connected devices, so
	 * 2 done out of 3 connected gives "2 of 3". With no entry the text has a leading space, as in
	 * " 0 of 3".
	 */
	public String getStatusForFileNodes(String itemIdentifier, Integer actualDeviceCount) {

		int count = 0;
		if (actualDeviceCount == null) {
			count = listofConnectedDevices.size();
		} else {
			count = actualDeviceCount;
		}
		String status;

		if (listofFileStatus.get(itemIdentifier) == null) {
			status = " 0 " + resourceManager.lookupMessage("TransferTool1.Status.of") + " " + count;
		} else {
			status = ((Integer) listofFileStatus.get(itemIdentifier)).intValue() + " "
					+ resourceManager.lookupMessage("TransferTool1.Status.of") + " " + count;
		}

		return status;
	}

	public Map<String, String> getListofConnectedDevices() {
		return listofConnectedDevices;
	}

	public boolean getDelStatforConnectedDevices(String nodeID) {
		return delcompDev.contains(nodeID);
	}

	public void setDelStatforConnectedDevices(String nodeID) {

		// Checking before adding keeps each node ID at most once.
		if (!delcompDev.contains(nodeID)) {
			delcompDev.add(nodeID);
		}
	}

	/**
	 * Only the keys matter here, because the map's size is the default device count.
	 */
	public void setListofConnectedDevices(String nodeID) {
		listofConnectedDevices.put(nodeID, "");
	}

	public void setListOfItems(ListOfTransferToolItems listOfItems) {
		this.listOfItems = listOfItems;
	}

	public ListOfTransferToolItems getListOfItems() {
		return listOfItems;
	}

	public boolean isStopTransfer() {
		return stopTransfer;
	}

	public void setStopTransfer(boolean stopTransfer) {
		this.stopTransfer = stopTransfer;
	}

	public String getStatusForUnitTesting() {
		return statusForUnitTesting;
	}

	public void setStatusForUnitTesting(String statusForUnitTesting) {
		this.statusForUnitTesting = statusForUnitTesting;
	}

	/**
	 * @return the isDelChecked
	 */
	public boolean isDelChecked() {
		return isDelChecked;
	}

	/**
	 * @param isDelChecked
	 *            the isDelChecked to set
	 */
	public void setDelChecked(boolean isDelChecked) {
		this.isDelChecked = isDelChecked;
	}

	public FileSystemModel getSystemModel() {
		return systemModel;
	}

	public void setSystemModel(FileSystemModel systemModel) {
		this.systemModel = systemModel;
	}

	/**
	 * Returns the live map, so callers' changes affect the shared state.
	 */
	public Map<String, Thread> getListofAllThreads() {
		return listofAllThreads;
	}
}
