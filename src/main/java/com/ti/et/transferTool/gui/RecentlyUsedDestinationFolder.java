package com.ti.et.transferTool.gui;

/**
 * A destination folder used in an earlier transfer, an item of the destination folder combo.
 */
public class RecentlyUsedDestinationFolder {

	/** The folder's path on the handheld. */
	private final String description;

	public RecentlyUsedDestinationFolder(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/** The editor of the combo shows the folder as it is displayed. */
	@Override
	public String toString() {
		return TransferToolComboBox.toDisplayValue(description);
	}
}
