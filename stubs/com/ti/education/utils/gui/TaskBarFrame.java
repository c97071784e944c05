/*
 * Stand-in for TI's GUI utilities, which are not to be had: the invisible owner frame that gives a
 * dialog its own taskbar entry.
 */
package com.ti.education.utils.gui;

import javax.swing.JFrame;

public class TaskBarFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	public TaskBarFrame() {
		setUndecorated(true);
	}
}
