package com.ti.et.transferTool.exports;

/**
 * Hears the Transfer Tool start and stop a transfer.
 */
public interface ITransferToolChangeStateListener {

	public void changeStateListener();
}
