package com.ti.et.transferTool.items;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.FolderStructureNotSupportedException;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.implementation.TransferTool;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation which checks if the TI-Nspire can support the transfer item's destination nesting level,
 * so that the file is sent only to supported device.
 *
 */
public class NspireSupportedNestedFoldersSendExclusionCriteria implements IFileSendingToDeviceExclusionCriteria {

	/* ******************************************
	 * DATA
	 * ******************************************/	
	/** Logger **/
	private static final Logger LOGGER = Logger.getLogger(NspireSupportedNestedFoldersSendExclusionCriteria.class.getName());
	
	/** Singleton instance of this class **/
	private static NspireSupportedNestedFoldersSendExclusionCriteria instance = null;
	
	/** Used to synchronize the getInstance method **/
	private static final Object LOCK = new Object();
	
	/** Comm layer instance, to validate */
	private final ICommProxy commProxy = TransferTool.getInstance().getCommProxy();
	
	/** Resources management */
	private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();
	
	/* ******************************************
	 * CONSTRUCTORS
	 * ******************************************/	
	/**
	 * Get the singleton instance.
	 * @return the singleton instance 
	 */
	public static NspireSupportedNestedFoldersSendExclusionCriteria getInstance() {
		// commProxy is read from TransferTool when the instance is first built, so the singleton
		// keeps that proxy for its lifetime.
		synchronized (LOCK) {
			if (null == instance) {
				instance = new NspireSupportedNestedFoldersSendExclusionCriteria();
			}
		}
		
		return instance;
	}
	
	/* ******************************************
	 * METHODS
	 * ******************************************/	
	/**
	 * Checks to see if the items's destination nesting level is supported for a particular TI-Nspire product 
	 * and/or mode.
	 * @param item The TransferToolItem that is being checked for eligibility to be transferred to the device.
	 * 
	 * @return true if files are not supported
	 */
	@Override
	public boolean excludeFromTransfer(TransferToolItem item, INodeID deviceID) {
		boolean excludeItem = false;
		
		try {
			// This call reports an unsupported structure only by throwing
			// FolderStructureNotSupportedException. A normal return means the destination nesting
			// is accepted.
			commProxy.validateFolderStructureOnNode(deviceID, item.getDestinationFolder());
		} catch (NodeNotResponsiveException excp) {
			LOGGER.log(Level.FINER, excp.getMessage(), excp);
		} catch (FolderStructureNotSupportedException excp) {
			excludeItem = true;
		} catch (NodeCommException excp) {
			LOGGER.log(Level.INFO, excp.getMessage(), excp);
		}
		
		return excludeItem;
	}

	/**
	 * Get the excluded status message to show 
	 * 
	 * @return the excluded status message to show
	 */
	@Override
	public String getExcludedStatus() {
		return resourceManager.lookupMessage("TransferTool1.Error.Fail.Precheck");
	}

}
