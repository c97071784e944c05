package com.ti.et.transferTool.items;

import com.ti.et.education.commproxy.INodeID;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Class to contain all info of a file
 * 
 */
public class TransferToolItem {

	/********************************************
	 * DATA
	 ********************************************/
	protected static final Logger LOG = Logger.getLogger("TransferToolItem");
	
	/** File to be transferred */
	private File file;
	
	/** Display name of the file. */
	private String fileDisplayName;
	
	/** Destination folder where the file will be sent */
	private String destDir;
	
	
	/** Additional data vector of the item */
	private Vector<Object> data;
	/**
	 * Name of the file on the destination, which may differ from the source name.
	 */
	private String destinationFileName;
	
	/**
	 * number of nodes in OS mode.
	 **/
	private int numberOfNodesOSMode = 0;
	
	/**
	 * The item's excluded status, <code>null</code> when the item is not excluded.
	 */
	private String exclusionStatus;
	
	/**
	 * Criteria to ascertain the item's appropriateness to the device.
	 */
	private List<IFileSendingToDeviceExclusionCriteria> listOfExclusionCriteriaForFileOnDevice;
	
	private boolean isDummy = false;
	
	/********************************************
	 * CONSTRUCTORS
	 ********************************************/
	/**
	 * Constructs a TransferToolItem based upon a File and a destination path, where the destination file has the
	 * same name as the file.
	 * @param file The file to be wrapped.
	 * @param destDir Destination folder where the file will be sent.
	 */
	public TransferToolItem(File file, String destDir) {
		this(file, file.getName()/*shortName*/, file.getName()/*destFileName*/, destDir);
	}
    
	public TransferToolItem(File file, String destDir, boolean isDummy) {
		this(file, file.getName()/*shortName*/, file.getName()/*destFileName*/, destDir);
		setIsDummy(isDummy);
	}
    
	/**
	 * Constructs a TransferToolItem based upon a File and a destination path and destination file name.
	 * This constructor should be used if the destination file name is different from the name of the file.
	 * @param file The file to be wrapped.
	 * @param shortName The display name of the file.
	 * @param destinationFileName The destination file name.
	 * @param destDir Destination folder where the file will be sent.
	 */
	public TransferToolItem(File file, String shortName, String destinationFileName, String destDir) {
		this.file = file;
		this.fileDisplayName = shortName;
		this.destDir = destDir;
		this.destinationFileName = destinationFileName;
		
		//Initialize the variables to keep the track of the exclusion criteria and its status
		this.exclusionStatus = null;
		// Starts empty, so an item with no criteria is valid for every device.
		this.listOfExclusionCriteriaForFileOnDevice = new LinkedList<IFileSendingToDeviceExclusionCriteria>();
	}

	/********************************************
	 * METHODS
	 ********************************************/
	/**
	 * Gets the File that this class wraps.
	 * @return The wrapped file.
	 */
	public File getFile() {
		return this.file;
	}

	/**
	 * Set the File that need to be wrapped.
	 * 
	 * @param file the File to be wrapped.
	 */
	public void setFile(File file) {
		this.file = file;
	}
		
	/**
	 * Get the display name of the file.
	 * 
	 * @return the display name of the file.
	 */
	public String getFileDisplayName () {
		return this.fileDisplayName;
	}
	
	
	
	/**
	 * Get the the destination file name.
	 * @return the The destination file name.
	 */
	public String getDestinationFileName() {
		return this.destinationFileName;
	}
		
	/**
	 * Get the destination folder where the file will be sent.
	 * @return The destination folder where the file will be sent.
	 */
	public String getDestinationFolder() {
		return this.destDir;
	}
		
	/**
	 * Get the additional data vector.
	 * 
	 * @return the additional data vector 
	 */
	public Vector<Object> getData() {
		return this.data;
	}

	/**
	 * Set the additional data vector.
	 * 
	 * @param data the additional data vector
	 */
	public void setAdditionalData(Vector<Object> data) {
		this.data = data;
	}
	
	/**
	 * Set the destination folder where the file/folder will be sent.
	 * @param destDir The destination folder where the file/folder will be sent.
	 */
	public void setDestinationFolder(String destDir) {
		this.destDir = destDir;
	}

	public boolean isExcluded() {
		// Any non-null status, even an empty string, counts as excluded.
		return null != this.exclusionStatus;
	}
	
	/**
	 * Get the excluded status message of this item 
	 * 
	 * @return the excluded status message, <code>null</code> if the item is not excluded
	 */
	public String getExclusionStatus() {
		return this.exclusionStatus;
	}
	
	public void setExclusionStatus(String exclusionStatus) {
		this.exclusionStatus = exclusionStatus;
	}
	
	public void addFileSendingToDeviceExclusionCriteria(IFileSendingToDeviceExclusionCriteria criteriaToAdd) {
		this.listOfExclusionCriteriaForFileOnDevice.add(criteriaToAdd);
	}
	
	/**
	 * Checks the item against all of its exclusion criteria for the given device.
	 * 
	 * @return true if none of the criteria excludes the item from the device
	 */
	public boolean isValidForDevice(INodeID deviceID) {
		// Criteria run in the order they were added, and the first one that excludes stops the
		// loop. Every call re-runs them, which for the nested-folder criterion means a request to
		// the device.
		boolean isValidItem = true;
		for(IFileSendingToDeviceExclusionCriteria criteria : listOfExclusionCriteriaForFileOnDevice) {
			if(criteria.excludeFromTransfer(this, deviceID)) {
				isValidItem = false;
				break;
			}
		}
		
		return isValidItem;
	}
	
	/**
	 * Same order as isValidForDevice. Returns null when no criterion excludes the item, else the
	 * first excluding criterion's message. exclusionStatus is not changed.
	 */
	public String getExclusionStatusForDevice(INodeID deviceID) {
		String exclusionStatusForDevice = null;
		for(IFileSendingToDeviceExclusionCriteria criteria : listOfExclusionCriteriaForFileOnDevice) {
			if(criteria.excludeFromTransfer(this, deviceID)) {
				exclusionStatusForDevice = criteria.getExcludedStatus();
				break;
			}
		}
		
		return exclusionStatusForDevice;
	}
	
	public List<IFileSendingToDeviceExclusionCriteria> getListOfExclusionCriteriaForFileOnDevice() {
		// Returns the live list, so changes through it affect later checks.
		return this.listOfExclusionCriteriaForFileOnDevice;
	}
	
	public String getItemIdentifier() {
		// Plain concatenation with no separator added: "/a/" and "b.tns" give "/a/b.tns", but "/a"
		// gives "/ab.tns". A null part appears as "null".
		return getDestinationFolder() + getDestinationFileName();
	}
	
	public String getItemIdentifierOnDevice(INodeID nodeID) {
		if(null != nodeID) {
			// Prefixing the node's string form keeps the same item on different devices distinct.
			return nodeID.toString() + this.getItemIdentifier();
		}
		else {
			throw new IllegalArgumentException("Invalid Device ID");
		}
	}
	
	@Override
	public String toString() {
		return getItemIdentifier();
	}
	
	
	@Override
	public boolean equals(Object e) {
		boolean result = false;
		
		if (e instanceof TransferToolItem) {
			// Equality depends only on the identifier, compared ignoring case; file, display name
			// and criteria are ignored. ArrayList.remove(Object) therefore removes the first item
			// with a matching destination.
			if (getItemIdentifier().equalsIgnoreCase(((TransferToolItem)e).getItemIdentifier())) {
				result = true;
			}
		}
		
		return result;
	}

	@Override
	public int hashCode() {
		// the identifier's characters folded as equalsIgnoreCase compares them
		int hash = 0;
		for (char c : getItemIdentifier().toCharArray()) {
			// Must agree with equalsIgnoreCase, which matches characters whose upper or lower case
			// forms are equal. Folding through both maps such characters alike, so 'A' and 'a'
			// both contribute 97. Since the identifier follows the destination, changing it while
			// the item is in a hash collection makes it unfindable.
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
		}
		return hash;
	}

	public void setIsDummy(boolean b) {
		isDummy = b;
	}

	public boolean isDummy() {
		return isDummy;
	}
	
	public void setNumberOfNodes(int nofnodesOSMode) {
		this.numberOfNodesOSMode = nofnodesOSMode;
	}

	public int getNumberOfNodes() {
		return this.numberOfNodesOSMode;
	}
}
