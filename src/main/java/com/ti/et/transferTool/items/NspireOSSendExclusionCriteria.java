package com.ti.et.transferTool.items;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.exports.ITransferToolFileManagement;
import com.ti.et.transferTool.implementation.TransferTool;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

/**
 * Implementation which checks the type of a TI-Nspire OS file against the type of the device,
 * so that an OS file not matching the device is not sent to it.
 *
 */
public final class NspireOSSendExclusionCriteria implements IFileSendingToDeviceExclusionCriteria {

	/* ******************************************
	 * DATA
	 * ******************************************/	
	/** Singleton instance of this class **/
	private static NspireOSSendExclusionCriteria instance = null;
	
	/** Used to synchronize the getInstance method **/
	private static final Object LOCK = new Object();
	
	/** Resources management */
	private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();
	
	/* ******************************************
	 * CONSTRUCTORS
	 * ******************************************/	
	/**
	 * Get the singleton instance.
	 * @return the singleton instance 
	 */
	public static NspireOSSendExclusionCriteria getInstance() {
		// Creation happens under LOCK so concurrent first calls build a single instance.
		synchronized (LOCK) {
			if (null == instance) {
				instance = new NspireOSSendExclusionCriteria();
			}
		}
		
		return instance;
	}
	
	/**
	 * constructor.
	 */
	private NspireOSSendExclusionCriteria() {
		super();
	}
	
	/* ******************************************
	 * METHODS
	 * ******************************************/	
	/**
	 * Checks to see if the files is supported/allowed for a TI-Nspire handheld or TI-Nspire Accessories.
	 * @param item The TransferToolItem that is being checked for eligibility to be transferred to the device.
	 * 
	 * @return true if files are not supported
	 */
	@Override
	public boolean excludeFromTransfer(TransferToolItem item, INodeID deviceID) {
		// Only the file name is checked, never its contents; getFile() must not be null.
		String fileName = item.getFile().getName();
		//Determine if the file is of the right OS for this TI-Nspire product and mode.
		boolean excludeItem = false;
		byte deviceTypeCode = deviceID.getNodeTypeCode();
		ITransferToolFileManagement fileMgmnt = TransferTool.getInstance().getFileManagementInstance();
		// For each listed device code, an item is excluded only if it is an OS file that is not
		// the one OS variant that code accepts. For example, code 31 accepts only files
		// isNSpireNonCASColorOSFile recognises. Files that are not OS files always pass.
		if(deviceTypeCode == 31){
			if(fileMgmnt.isNSpireOSFile(fileName) && 
					!(fileMgmnt.isNSpireNonCASColorOSFile(fileName)))
				excludeItem = true;
		} else if(deviceTypeCode == 15){
			if(fileMgmnt.isNSpireOSFile(fileName) && 
					!(fileMgmnt.isNSpireCASColorOSFile(fileName)))
				excludeItem = true;
		} else if(deviceTypeCode == 32){
			if(fileMgmnt.isNSpireOSFile(fileName) && 
					!(fileMgmnt.isNSpireNonCASCmOSFile(fileName)))
				excludeItem = true;
		} else if(deviceTypeCode == 16){
			if(fileMgmnt.isNSpireOSFile(fileName) && 
					!(fileMgmnt.isNSpireCASCmOSFile(fileName)))
				excludeItem = true;
		} else if(deviceTypeCode == 13){
			//Check for the OS to be a Lab Cradle OS
			if(fileMgmnt.isNSpireOSFile(fileName) && !(fileMgmnt.isNSpireLabCradleOSFile(fileName)))
				excludeItem = true;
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
		// The same message is returned whatever device code caused the exclusion.
		return resourceManager.lookupMessage("TransferTool1.Info.SkipingWrongDev");
	}

}
