package com.ti.et.transferTool.gui;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The small dialog shown while a stopped transfer's threads end, with a progress bar counting them.
 */
public class ProgressBarWithDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JProgressBar progressBar;

	private static final IResourceManagement RESOURCE_MANAGER = TransferToolResourceManagement.getResourceManager();

	/**
	 * @param owner The window that the dialog belongs to.
	 * @param count The number of threads to wait for.
	 */
	public ProgressBarWithDialog(Window owner, int count) {
		super(owner, RESOURCE_MANAGER.lookupMessage("TransferTool1.Title"));
		progressBar = new JProgressBar(0, count);

		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(RESOURCE_MANAGER.lookupMessage("TransferTool1.Stopping.Msg")), BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		setContentPane(panel);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * @param value The number of threads that have ended.
	 */
	public void updateProgressBar(int value) {
		progressBar.setValue(value);
	}
}
