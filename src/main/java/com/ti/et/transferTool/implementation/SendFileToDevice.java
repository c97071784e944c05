package com.ti.et.transferTool.implementation;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IProgressListener;
import com.ti.et.education.commproxy.exceptions.DeviceFileException;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.gui.FilesListDataModel;
import com.ti.et.transferTool.gui.TransferToolComboBox;
import com.ti.et.transferTool.items.TransferToolItem;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.util.logging.Logger;

/**
 * The class for sending one File to one specific device.
 * 
 * 
 */
public class SendFileToDevice implements IProgressListener {
    /**
     * The {@link INodeID} representing the device to which the File is being sent.
     */
    INodeID device = null;
    
    /**
     * The {@link ICommProxy} obtained at the instantiation of this class which is used
     * further along to send the File to the {@link INodeID}.
     */
    private final ICommProxy icommproxy;
    
    /** The maximum percentage of an operation that can be completed. */
    final int MAX_OPERATION_PROGRESS = 100;
    
    /** The TransferTool Helper class. */
    private final HelperForTransferTool helper;
    
    /** Number of nodes the file was already send to. */
    int counter = 0;
    
    static int time = 0;
    
    /** The 'DONE' String. */
    private static final String DONE = "done";
    
    /** The TransferToolItem which is being sent to a specific device(i.e. INodeID). */
    private final TransferToolItem tti;

    /** The ResourceManager for the TransferTool. */
    private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();
    
    /** The logger for this class. */
    private static final Logger LOGGER = Logger.getLogger(SendFileToDevice.class.getName());

    /**
     * Sets the File that has to be send to the device and acquires the device to which the File
     * has to be sent.
     * 
     * @param fl
     *            TransferToolItem which contains the File that is being sent to the device.
     * @param iNodeID
     *            The device to which the file is being sent.
     */
    public SendFileToDevice(final TransferToolItem fl, final INodeID iNodeID) {
        // The comm proxy is fetched once here, so this instance keeps using the proxy that was
        // current at construction.
        helper = HelperForTransferTool.getInstance();
        tti = fl;
        device = iNodeID;
        // get the commproxy associated with this page
        icommproxy = TransferTool.getInstance().getCommProxy();
    }

    /**
     * Allows the application that implements the communication interfaces to display the progress of the current
     * operation.
     * 
     * @param percent
     *            the progress value in percents.
     * @param bytes
     *            the number of bytes that have to be transferred.
     * @return A boolean indicating whether the file notifier should continue to operate.
     */
    public synchronized boolean progressUpdate(final int percent, final int bytes) {
        // Returning false asks the comm proxy to stop the transfer. Once a stop is requested,
        // progress is no longer recorded, so the finally block in send() sees less than 100 and
        // skips the success path.
        boolean ok = false;
        if (!helper.isStopTransfer()) {
            final String itemIdentifierOnDevice = tti.getItemIdentifierOnDevice(device);

            // The device row and the per-device file status are both updated. The last percent
            // recorded here is what send() later compares with MAX_OPERATION_PROGRESS.
            helper.getDeviceNode(itemIdentifierOnDevice).setStatus(percent);

            helper.setFileStatusOnDevice(itemIdentifierOnDevice, percent);

            ok = true;
        }
        return ok;
    }

    /** Sends a File synchronously to an {@link INodeID}. */
    public void send() throws NodeNotResponsiveException {
        // Computed before the try block so the catch and finally blocks can use the same key.
        final String itemIdentifierOnDevice = tti.getItemIdentifierOnDevice(device);
        try {
            
            // Get the destination folder which is to be used on the device and remove surrounding whitespace.
            String destination = tti.getDestinationFolder().trim();
            
            // If the destination folder is set as 'root'.
            if (TransferToolComboBox.toDisplayValue(destination)
                    .equals(resourceManager.lookupMessage("TransferTool2.tnoDestFolderName"))
                    || TransferToolComboBox.toDisplayValue(destination)
                    .equals(resourceManager.lookupMessage("TransferTool2.tncDestFolderName"))) {
                destination = icommproxy.getDefaultRoot();

            // Else If the destination folder points to another folder on the device.
            } else if (!destination.equals(icommproxy.getDefaultRoot())) {
                // create directory if it does not exists
                icommproxy.mkDirs(device, destination);
            }
            
            // Create a StringBuilder to gather together the destination folder and file name.
            final StringBuilder destPath = new StringBuilder();
            
            // Add the destination folder to the path.
            if (!destination.equals(icommproxy.getDefaultRoot())) {
                destPath.append(destination);
            }
            
            // Add the file name to the path.
            destPath.append(TransferTool.toLowerCaseExtension(tti.getFile().getName()));
            LOGGER.warning("TRANSFER TOOL RESOURCE CREATION END ---- > " + device);
            LOGGER.warning("TRANSFER TOOL TRANSACTION START ---- > " + device);
            
            // Transfer the file to the device represented by iNodeID.
            icommproxy.sendFileToNode(device, tti.getFile().getAbsoluteFile().toString(), destPath.toString(),
                    this);
            LOGGER.warning("TRANSFER TOOL TRANSACTION END ---- > " + device);
        } catch (final NodeNotResponsiveException nse) {
            // Marks the device as disconnected and resets its progress to 0 so the finally block
            // treats the send as failed. The exception is rethrown so the caller stops sending to
            // this device.
            LOGGER.warning("TRANSFER TOOL TRANSACTION EXCEPTION ---- > " + device
                    + "ERROR: " + nse.getMessage());
            helper.getDeviceNode(itemIdentifierOnDevice).setStatus(
                    resourceManager.lookupMessage("TransferTool1.Error.LostConn"));
            helper.setStatusForDeviceNodes(itemIdentifierOnDevice, ITransferTool.DISCONNECTED_DEVICE);
            helper.setFileStatusOnDevice(itemIdentifierOnDevice, 0);
            throw nse; // OK to rethrow this exception.  We're stopping now...
        } catch (final NodeCommException nce) {
            LOGGER.warning("TRANSFER TOOL TRANSACTION EXCEPTION ---- > " + device
                    + "ERROR: " + nce.getMessage());
            final FilesListDataModel dn = helper.getDeviceNode(itemIdentifierOnDevice);
            final int error = nce.getResult();
            String errorMsg;
            // A DeviceFileException always gets the file error message, whatever its result code.
            // Codes not listed below fall back to the lost-connection message.
            if (nce instanceof DeviceFileException) {
                errorMsg = resourceManager.lookupMessage("TransferTool1.Error.File");
            } else {
                switch (error) {
                case -4:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.MemFull");
                    break;
                case -11:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.File");
                    break;
                case -5:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.File");
                    break;
                case -3:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.LowBattery");
                    break;
                case -9:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.OSBusy");
                    break;
                case -7:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.OSBadFile");
                    break;
                case -6:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.OSVersion");
                    break;
                case -2:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.File");
                    break;
                case -8:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.NumberFolderLevelsExceeded");
                    break;
                default:
                    errorMsg = resourceManager.lookupMessage("TransferTool1.Error.LostConn");
                    break;
                }
            }
            dn.setStatus(errorMsg);
            helper.setStatusForDeviceNodes(itemIdentifierOnDevice, ITransferTool.DISCONNECTED_DEVICE);
            // This exception is not rethrown; the progress reset to 0 alone marks the send as
            // failed.
            helper.setFileStatusOnDevice(itemIdentifierOnDevice, 0);
        }finally {

            // Runs after success and after both failure paths, including the rethrow.
            final FilesListDataModel dn = helper.getDeviceNode(itemIdentifierOnDevice);
            // Success means the last recorded progress is exactly 100. Any lower value, including
            // the 0 written by the catch blocks, leaves the file node untouched.
            final boolean failed = helper.getFileStatusOnDevice(itemIdentifierOnDevice)
                    != MAX_OPERATION_PROGRESS;
            if (!failed) {
                // Make the check for synch block for helper
                synchronized (helper) {
                    counter++;

                    final String key = tti.getItemIdentifier();
                    final FilesListDataModel fn = helper.getFileNode(key);
                    String message = "";

                        helper.setStatusForFileNodes(key, DONE);

                    // Install OS mode
                    if (TransferTool.mode == TransferTool.INSTALL_OS_MODE_WIZARD) {
                        // In Install OS wizard mode the file status is computed with the item's
                        // node count.
                        message = helper.getStatusForFileNodes(key, Integer.valueOf(tti.getNumberOfNodes()));
                    } else {
                        message = helper.getStatusForFileNodes(key);
                    }
                    fn.setStatus(message);

                    // Remove the row from the data model after a device has
                    // been updated with information
                    helper.getSystemModel().removeRow(fn, dn);
                }
            }

            // update UI
            helper.updateUI();
        }
    }

    /**
     * Used to indicate if an error occurred during an operation using this
     * notifier.
     *
     * Must be implemented for IProgressListener
     * but this context here it doesn't make much sense....
     *
     * @return A boolean indicating whether an error occurred during the
     *         operation/ activity associated with this file notifier.
     */
    public boolean errorOccured() {
        // Always false; failures are reported through the device and file node status instead.
        return false;
    }

    /**
     * Gets the error for this operation as a string. Returns <code>null</code>
     * if so such error exists.
     *
     * Must be implemented for IProgressListener
     * but this context here it doesn't make much sense....
     *
     * @return A string describing the error, or null if no error occurred
     */
    public String getError() {
        return null;
    }

    /**
     * Used to determine if the operation related to this listener is still
     * running.
     *
     * @return true if the operation is still running
     */
    public boolean inProgress() {
        return false;
    }

    /**
     * Used to indicate that the operation part of this notifier has been explicitly cancelled.
     *
     */
     public void cancel() {
         return;
     }

     /**
      * Returns true if the operation associated with this notifier has been cancelled.
      *
      * @see #cancel()
      */
     public boolean hasBeenCancelled() {
         return false;
     }

     /**
      * Returns the error detail associated with the error.
      */
     public Object getErrorDetail() {
         // A new object is returned on each call, never null.
         return new Object();
     }

     /**
      * Sets the error detail associated with the error.
      */
     public void setErrorDetail(final Object errorDetail) {
         return;
     }

     /**
      * Sets the operation's running status. All implementors must specify this
      * method.
      *
      * @param running true if the operation is running
      */
     public void setOpInProgress(final boolean running) {
         return;
     }

     /**
      * Sets the operation's source object. All implementors must specify this
      * method.
      *
      * @param src the receiver
      */
     public void setOpSource(final Object src) {
         return;
     }

     /** Set the progress percentage.
      * @param progress the most recent progress percentage, 0-100.
      */
     public void setProgressPercentage(final int progress) {
         return;
     }

     /**
      * Sets the error (as a string) for this op.
      * Must be implemented for IProgressListener,
      * but this context here it doesn't make much sense....
      *
      * @param error the error
      */
     public void setError(final String error) {
         return;
     }

     /** Gets the progress percentage.
      * @return Progress as a percentage
      */
     public int progressPercentage() {
               // Always 0; the real progress is kept through the helper in progressUpdate.
               return 0;
     }
}
