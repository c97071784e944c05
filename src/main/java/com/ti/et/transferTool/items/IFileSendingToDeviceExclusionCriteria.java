package com.ti.et.transferTool.items;

import com.ti.et.education.commproxy.INodeID;

/**
 * A rule that keeps an item from being sent to a device.
 */
public interface IFileSendingToDeviceExclusionCriteria {

	/**
	 * @param item The TransferToolItem that is being checked for eligibility to be transferred to the device.
	 * @param deviceID The device.
	 * @return true if the item must not be sent to the device
	 */
	public boolean excludeFromTransfer(TransferToolItem item, INodeID deviceID);

	/**
	 * @return the status shown for an item that is kept from a device
	 */
	public String getExcludedStatus();
}
