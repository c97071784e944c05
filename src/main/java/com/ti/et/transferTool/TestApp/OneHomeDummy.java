/*
 * Starts a small Swing window that sets up the TransferTool library for manual testing. main
 * applies the system look and feel and initializes the NavNet comm proxy. It then builds a frame
 * with two buttons: one opens the TransferTool, and the other creates two empty files with the
 * TI-Nspire extension in the working directory and hands them to it. TransferTool.configure gets
 * the frame, the dummy file management and the CommProxyMux instance before the frame is shown, so
 * a click reaches an already configured TransferTool.
 */
package com.ti.et.transferTool.TestApp;

import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.navnetcommproxy.NavNetInitException;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

class OneHomeDummy {

	private static final Logger LOGGER = Logger.getLogger(OneHomeDummy.class.getName());
	public static void main(String[] args) {

		//Set the UI as per platform for example Windows.
		String laf = UIManager.getSystemLookAndFeelClassName();

		// Any failure to apply the system look and feel is only logged at INFO, so the default
		// look and feel stays and startup continues.
		try {
			UIManager.setLookAndFeel(laf);
		} catch (ClassNotFoundException e) {
			LOGGER.log(Level.INFO, e.getMessage(), e);
		} catch (InstantiationException e) {
			LOGGER.log(Level.INFO, e.getMessage(), e);
		} catch (IllegalAccessException e) {
			LOGGER.log(Level.INFO, e.getMessage(), e);
		} catch (UnsupportedLookAndFeelException e) {
			LOGGER.log(Level.INFO, e.getMessage(), e);
		}		
		//Initialize the Commproxy. 
		initializeCommProxy();

		//Add a JButton.
		final JFrame f = new JFrame();
		final JButton jb1 = new JButton("TransferTool");
		jb1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				//TransferTool launch.
				TransferTool.getInstance().launchTransferTool();
			}	
		});

		//JButton to ADD files.
		final JButton jb2 = new JButton("Add Files");
		jb2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {

				//Add dummy tns files.
				File f1 = new File("File1" + TransferToolFileManagementDummy.TI_NSPIRE_FILE_EXTENSION);
				File f2 = new File("File2" + TransferToolFileManagementDummy.TI_NSPIRE_FILE_EXTENSION);
				// createNewFile returns false and leaves the file alone when it already exists, so
				// repeated clicks reuse File1 and File2. After an IOException is logged, the array
				// is still passed on.
				try {
					f1.createNewFile();
					f2.createNewFile();
				} catch (IOException e) {
					LOGGER.log(Level.INFO, e.getMessage(), e);
				}
				File[] files = {f1,f2};
				//The file list needs to be updated to the TransferTool.
				TransferTool.getInstance().addFiles(files);

			}
		});


		//One panel with a button on the north and one on the south.
		f.setTitle("ONE HOME");
		JPanel p = new JPanel(new BorderLayout());
		p.add(jb1, BorderLayout.NORTH);
		p.add(jb2, BorderLayout.SOUTH);

		f.add(p);
		f.setSize(200, 100);

		TransferTool.configure(f, "One Home Dummy", new TransferToolFileManagementDummy(), CommProxyMux.getInstance());

		f.setVisible(true);
		// Closing the frame ends the whole process, not just the window.
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Creates a CommProxy directory under the working directory, ignoring mkdirs' result when it
	 * already exists, then initializes NavNetCommProxy. A NavNetInitException is only logged and
	 * main continues.
	 */
	private static void initializeCommProxy() {
		File file = new File("CommProxy");
		file.mkdirs();
		try {
			NavNetCommProxy.init("TranferTool", null, 5, 0, null, null);
		} catch (NavNetInitException e) {
			LOGGER.log(Level.INFO, e.getMessage(), e);
		}
	}
}
