package com.ti.et.transferTool.implementation;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.gui.FilesListDataModel;
import com.ti.et.transferTool.items.ListOfTransferToolItems;
import com.ti.et.transferTool.items.TransferToolItem;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * A <code>FileTransfer</code> instance contains information and methods performing 'file transfer'
 * to a device. This class is run inside a <code>Thread</code> instance.
 * </p>
 *
 */
public final class FileTransfer implements Runnable {

	/**
	 * Logs the steps taken
	 */
	private final static Logger LOGGER = Logger.getLogger(FileTransfer.class.getName());

	/**
	 * Indicates which device this <code>FileTransfer</code> instance is intended to transfer to.
	 */
	private final INodeID device;

	/**
	 * Transfer state is shared through the HelperForTransferTool singleton with the GUI and the
	 * other device threads.
	 */
	private final HelperForTransferTool helper;

	/**
	 * Contains the list of items to be transferred.
	 */
	private final ListOfTransferToolItems listOfItems;

	private static final int MAX_OPERATION_PROGRESS = 100;

	private final static String DONE = "done";

	/**
	 * An instance of Comm Proxy.
	 */
	private final ICommProxy icommproxy;

	private boolean hasDeviceNotResponsiveExceptionOccurred = false;

	private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();

	private static ThreadGroup threadGroup = new ThreadGroup("FileTransfer");

	private static final int KILOBYTE = 1024;

	private static final int KILOBYTES_PER_THREAD = 256;

	/**
	 * Creates an unstarted thread in a shared group and requests a stack of 256 * 1024 = 262144
	 * bytes. The thread is registered under deviceID.toString(), so a second thread for the same
	 * device replaces the earlier entry.
	 */
	public static Thread getFileTransferThread(INodeID deviceID) {

		Thread ret = new Thread(threadGroup, new FileTransfer(deviceID), "FileTfr [" + deviceID.getIDDisplayString()
				+ "]", KILOBYTES_PER_THREAD * KILOBYTE);

		HelperForTransferTool.getInstance().getListofAllThreads().put(deviceID.toString(), ret);

		return ret;
	}

	/**
	 * Constructor
	 *
	 * @param device
	 *            Target device for transfer
	 */
	private FileTransfer(INodeID device) {

		this.device = device;

		helper = HelperForTransferTool.getInstance();

		listOfItems = helper.getListOfItems();

		icommproxy = TransferTool.getInstance().getCommProxy();

		this.hasDeviceNotResponsiveExceptionOccurred = false;
	}

	/**
	 * Transfers the items to the device, clearing the device first when requested, and
	 * releases the connection afterwards.
	 */
	@Override
	public void run() {

		try {

			// Clearing happens at most once per device. The device is recorded only after the
			// delete returns, and the record lasts until resetAllFilesStatus.
			boolean delStatforConnectedDevices = helper.getDelStatforConnectedDevices(device.toString());

			if (helper.isDelChecked() && !delStatforConnectedDevices) {

				for (TransferToolItem tti : listOfItems) {

					String itemIdentifierOnDevice = tti.getItemIdentifierOnDevice(device);

					FilesListDataModel deviceNode = helper.getDeviceNode(itemIdentifierOnDevice);

					if (deviceNode != null) {
						deviceNode.setStatus(resourceManager.lookupMessage("TransferTool1.Device.Clear"));
					}
				}
				// The "clearing" status is queued for repaint before the delete call, which
				// blocks.
				helper.refreshTable();

				performDelete();

				for (TransferToolItem tti : listOfItems) {

					String itemIdentifierOnDevice = tti.getItemIdentifierOnDevice(device);

					FilesListDataModel deviceNode = helper.getDeviceNode(itemIdentifierOnDevice);

					if (deviceNode != null) {
						deviceNode.setStatus(0);
					}
					// A dummy-file item stands for the clear-only request. After the delete it is
					// marked cleared, and its file node's "n of m" count goes up by one.
					if (helper.getDelStatforConnectedDevices(device.toString())
							&& tti.getFile().getName()
									.equalsIgnoreCase(resourceManager.lookupMessage("TransferTool2.dummyFileName"))) {
						if (deviceNode != null) {
							deviceNode.setStatus(resourceManager.lookupMessage("TransferTool2.Device.ClearCompl"));
						}
						String itemIdentifier = tti.getItemIdentifier();
						helper.setStatusForFileNodes(itemIdentifier, DONE);

						helper.getFileNode(itemIdentifier).setStatus(helper.getStatusForFileNodes(itemIdentifier));
						helper.refreshTable();
					}
				}
			}
		} catch (NodeNotResponsiveException e1) {
			// The device did not respond while clearing, so every item is marked lost from index 0
			// and the transfer phase below is skipped. The connection is still released.
			updateLostConnectivityStatus(0);
			this.hasDeviceNotResponsiveExceptionOccurred = true;
		} catch (NodeCommException e1) {

			// This reads the first item, so the list must not be empty here. Unlike the case
			// above, the transfer phase still runs.
			String itemIdentifierOnDevice = listOfItems.get(0).getItemIdentifierOnDevice(device);

			helper.getDeviceNode(itemIdentifierOnDevice)
					.setStatus(resourceManager.lookupMessage("TransferTool1.Error.File"));
			helper.setStatusForDeviceNodes(itemIdentifierOnDevice, ITransferTool.DISCONNECTED_DEVICE);
			helper.setFileStatusOnDevice(itemIdentifierOnDevice, 0);
			helper.updateUI();
		}

		/*
		 * Check the transfer status of the items for all the devices and set the status to the
		 * items as already transferred.
		 */
		if (!hasDeviceNotResponsiveExceptionOccurred) {

			/*
			 * Check for the File Status and set the status accordingly before file transfer
			 * completes.
			 */
			for (int i = 0; i < listOfItems.size(); i++) {
				// First pass: excluded items and items not valid for this device are set to 100 so
				// that the send loop skips them and the final count includes them. In install-OS
				// wizard mode the device node text is left unchanged, but progress is still set.
				if (!helper.isStopTransfer()) {
					TransferToolItem tti = listOfItems.get(i);
					String itemIdentifierOnDevice = tti.getItemIdentifierOnDevice(device);

					if (tti.isExcluded()) {

						FilesListDataModel deviceNode = helper.getDeviceNode(itemIdentifierOnDevice);

						if (deviceNode != null) {
							deviceNode.setStatus(tti.getExclusionStatus());
						}
						helper.setFileStatusOnDevice(itemIdentifierOnDevice, MAX_OPERATION_PROGRESS);
					} else {
						if (!tti.isValidForDevice(device)) {
							if (TransferTool.mode != TransferTool.INSTALL_OS_MODE_WIZARD) {
								helper.getDeviceNode(itemIdentifierOnDevice).setStatus(
										tti.getExclusionStatusForDevice(device));
							}
							helper.setFileStatusOnDevice(itemIdentifierOnDevice, MAX_OPERATION_PROGRESS);
						}

					}
				} else {
					break;
				}
			}

			// Send every item that has not yet been fully transferred.
			for (int i = 0; i < listOfItems.size(); i++) {
				// The stop flag is checked before each item, so a stop request ends the loop
				// between sends, never during one.
				if (!helper.isStopTransfer()) {
					TransferToolItem tti = listOfItems.get(i);

					// A dummy-file item ends sending, and no item after it is sent.
					if (tti.getFile().getName()
							.equalsIgnoreCase(resourceManager.lookupMessage("TransferTool2.dummyFileName"))) {
						break;
					}

					String itemIdentifierOnDevice = tti.getItemIdentifierOnDevice(device);

					if (helper.getFileStatusOnDevice(itemIdentifierOnDevice) != MAX_OPERATION_PROGRESS) {
						try {
							SendFileToDevice sendFileToDevice = new SendFileToDevice(tti, device);
							sendFileToDevice.send();
						} catch (NodeNotResponsiveException e) {

							// Items after the failing one are marked as lost connection.
							updateLostConnectivityStatus(i + 1);
							break;
						}
					}
				} else {
					break;
				}
			}

			// Dummy items and items at 100 count as done. The node's state becomes 2 only if every
			// item is counted. For example, 3 items with one stuck at 40 gives 2 of 3, and the
			// state is left unchanged.
			int doneCount = 0;

			for (TransferToolItem tti : listOfItems) {

				if (tti.getFile().getName()
						.equalsIgnoreCase(resourceManager.lookupMessage("TransferTool2.dummyFileName"))) {
					doneCount++;
					continue;
				}
				String itemIdentifierOnDevice = tti.getItemIdentifierOnDevice(device);

				if (helper.getFileStatusOnDevice(itemIdentifierOnDevice) == MAX_OPERATION_PROGRESS) {
					doneCount++;
				}
			}

			/*
			 * Set the status of the item after progress of all items within the file transfer gets
			 * completed.
			 */
			if (doneCount == listOfItems.size()) {
				TransferTool.getInstance().setTransferState4Node(device, 2);
			}
		}

		// Release is always attempted, even after a failure, and its exceptions are only logged.
		try {
			icommproxy.releaseConnection(device);
		} catch (NodeNotResponsiveException ex) {
			FileTransfer.LOGGER.log(Level.INFO, ex.getMessage(), ex);
		} catch (NodeCommException ex) {
			FileTransfer.LOGGER.log(Level.INFO, ex.getMessage(), ex);
		}
	}

	/**
	 * Sets the device not responsive message to the device and the files on the device when the
	 * exception device not responsive occurs.
	 *
	 * @param startIndex
	 *            Index of the item at which the device not responsive exception occurred.
	 */
	private void updateLostConnectivityStatus(int startIndex) {

		// A start index past the end changes nothing and queues no UI update.
		if (startIndex >= listOfItems.size()) {
			return;
		}

		for (int index = startIndex; index < listOfItems.size(); index++) {

			TransferToolItem tti = listOfItems.get(index);

			String itemIdentifierOnDevice = tti.getItemIdentifierOnDevice(device);

			FilesListDataModel deviceNode = helper.getDeviceNode(itemIdentifierOnDevice);

			if (deviceNode != null) {
				deviceNode.setStatus(resourceManager.lookupMessage("TransferTool1.Error.LostConn"));
			}
			helper.setStatusForDeviceNodes(itemIdentifierOnDevice, ITransferTool.DISCONNECTED_DEVICE);
			helper.setFileStatusOnDevice(itemIdentifierOnDevice, 0);
		}
		helper.updateUI();
	}

	/**
	 * Responsible for deleting all the files exist in the connected device.
	 *
	 * @throws NodeNotResponsiveException
	 *             if the device does not respond
	 * @throws NodeCommException
	 *             if the communication with the device fails
	 */
	private void performDelete() throws NodeNotResponsiveException, NodeCommException {

		icommproxy.deleteAllFilesFromNode(device);
		// Not reached if the delete throws, so a failed delete is retried on the next run.
		HelperForTransferTool.getInstance().setDelStatforConnectedDevices(device.toString());
	}
}
