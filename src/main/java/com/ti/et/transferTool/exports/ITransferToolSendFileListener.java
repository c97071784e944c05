package com.ti.et.transferTool.exports;

import java.io.File;

/**
 * Hears each document that the Transfer Tool sends, when the transfer starts.
 */
public interface ITransferToolSendFileListener {

	/**
	 * @param file The file that is sent.
	 * @param displayName The name shown for the file.
	 * @param destinationFolder The folder on the handhelds that the file is sent to.
	 */
	public void fileSend(File file, String displayName, String destinationFolder);
}
