package com.ti.et.transferTool.items;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the list of valid devices for a Transfer tool session
 *
 */
public class TransferToolSupportedDevicesForTransfer {
	/*****************************************
	 * Data
	 *****************************************/
	/** The devices which can be supported in this session **/
	private final List<Byte> supportedDevices4Transfer;
	
	/*****************************************
	 * CONSTRUCTORS
	 *****************************************/
	/**
	 * constructor, which needs to know the list devices which it must transfer.
	 * 
	 * @param supportedDevices4Transfer array of devices for the transfer
	 */
	public TransferToolSupportedDevicesForTransfer(byte[] supportedDevices4Transfer) {
		// Null or empty input is rejected. The bytes are copied into a new list, so later changes
		// to the array do not affect this session.
		if(null != supportedDevices4Transfer && supportedDevices4Transfer.length != 0){
			
			this.supportedDevices4Transfer = new LinkedList<Byte>();
			for(byte deviceCode : supportedDevices4Transfer) {
				this.supportedDevices4Transfer.add(deviceCode);
			}
		}
		else {
			throw new IllegalArgumentException("List can not be null or empty");
		}		
	}
	
	/**
	 * constructor, which needs to know the list devices which it must transfer.
	 * 
	 * @param supportedDevices4Transfer list of devices for the transfer
	 */
	public TransferToolSupportedDevicesForTransfer(List<Byte> supportedDevices4Transfer) {
		if(null != supportedDevices4Transfer && !supportedDevices4Transfer.isEmpty()){
			// The list is kept by reference, not copied. The caller's later changes show here, and
			// emptying it makes every device type invalid.
			this.supportedDevices4Transfer = supportedDevices4Transfer;
		}
		else{
			throw new IllegalArgumentException("List can not be null or empty");
		}
	}
	
	/*****************************************
	 * Public Methods
	 *****************************************/
	/**
	 * Is the device type one of the devices supported in this transfer session.
	 * @param deviceType to be validated for.
	 * @return true if the device type is supported
	 */
	public boolean isValidDeviceForTransferSession(byte deviceType) {
		// Linear scan comparing byte values, so Byte object identity does not matter; false when
		// no entry matches.
		boolean isSupportedType = false;
		
		for (Byte devType : this.supportedDevices4Transfer) {
			if(devType.byteValue() == deviceType) {
				isSupportedType = true;
				break;
			}
		}
		
		return isSupportedType;
	}
}
