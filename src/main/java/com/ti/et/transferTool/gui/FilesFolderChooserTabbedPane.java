/*
 * Hosts one shared JFileChooser in a two-tab pane and switches it between picking files and
 * picking folders. The constructor saves the chooser's filters, places the chooser in the files
 * tab and listens to its own tab changes. On each change, stateChanged sets the selection mode and
 * swaps the saved filters against a DeviceFolderFilter. It then clears the chooser's first text
 * field and moves the chooser into the panel of the selected tab. setSelectedIndex passes on only
 * the two tab indexes.
 */
package com.ti.et.transferTool.gui;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * Tabbed pane implementation which updates the 
 * JFileChooser's current file filter options and attaches
 * the JFileChooser to the active tab.
 */
public class FilesFolderChooserTabbedPane extends JTabbedPane implements ChangeListener {

	private static final long serialVersionUID = 1L;

	public static final int FILES_INDEX = 0;

	public static final int FOLDERS_INDEX = 1;

	/* File chooser shown in the active tab */
	private final JFileChooser chooser;
	
	/* Original file filters of the chooser */
	private final FileFilter[] fileFilters;

	
	private final DeviceFolderFilter folderFilter;
	
	private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();

	public FilesFolderChooserTabbedPane(JFileChooser comp) {

		this.chooser = comp;
		// These filters are captured at construction; the files tab reinstates exactly this set
		// and the folders tab removes exactly this set.
		this.fileFilters = comp.getChoosableFileFilters();
		// GridLayout(1,1) lets the single chooser fill the whole tab.
		JPanel tab1 = new JPanel(new GridLayout(1,1));
		JPanel tab2 = new JPanel(new GridLayout(1,1));
		tab1.add(chooser);

		add(resourceManager.lookupMessage("fileselection.type.files"), tab1);
		add(resourceManager.lookupMessage("fileselection.type.folders"), tab2);

		folderFilter = new DeviceFolderFilter();
		
		addChangeListener(this);
	}

	public void stateChanged(ChangeEvent e) {

		//set as files by default;
		int selMode = JFileChooser.FILES_ONLY;
		// Both stay null for an index other than the two tabs, for example -1, and then no filters
		// are swapped.
		FileFilter[] remove = null;
		FileFilter[] add = null;

		int index = this.getSelectedIndex();
		switch (index) {
		case FILES_INDEX:
			//add the files filter
			selMode = JFileChooser.FILES_ONLY;
			remove = new FileFilter[]{folderFilter};
			//reinstate the file filters
			add = fileFilters;
			break;
		case FOLDERS_INDEX:
			remove = fileFilters;
			selMode = JFileChooser.DIRECTORIES_ONLY;
			add = new FileFilter[]{folderFilter};
			break;
		}
		chooser.setFileSelectionMode(selMode);
		//swap the filters
		if(null != add && null != remove){
			for(FileFilter filter : remove){
				chooser.removeChoosableFileFilter(filter);
			}
			for(FileFilter filter : add){
				chooser.addChoosableFileFilter(filter);
			}
		}
		//Clear the text field
		JTextField[] textFields = getTextFields(chooser);
		// getTextFields walks the chooser's component tree, so which field comes first depends on
		// the tree the look and feel builds.
		JTextField textField = textFields.length > 0 ? textFields[0] : null;
		if(null != textField){
			textField.setText("");
		}
		//move the chooser to the selected tab
		JPanel on = (JPanel) this.getComponent(index);
		// Adding the chooser to this panel takes it out of its previous panel, since a Swing
		// component has only one parent at a time.
		on.add(chooser);
	}

	/**
	 * Any index other than FILES_INDEX or FOLDERS_INDEX is dropped without error, so no other tab
	 * can be selected through this method.
	 */
	public void setSelectedIndex(int i) {
		switch(i){
		case FOLDERS_INDEX:
		case FILES_INDEX:
			super.setSelectedIndex(i);
		}
	}

	/**
	 * Collects every JTextField inside c with an explicit stack instead of recursion. Text fields
	 * are collected but not searched further, while other children are pushed, so later children
	 * of a container are visited before earlier ones.
	 */
	public static final JTextField[] getTextFields(JFileChooser c) {
		Vector<JTextField> v = new Vector<JTextField>();
		Stack<Component> stack = new Stack<Component>();
		stack.push(c);
		while(!stack.isEmpty()) {
			Component component = stack.pop();
			if(component instanceof Container) {
				Container container = (Container) component;
				for(int i = 0; i < container.getComponentCount(); i++)
					if(container.getComponent(i) instanceof JTextField)
						v.add((JTextField) container.getComponent(i));
					else
						stack.push(container.getComponent(i));

			}
		}
		return v.toArray(new JTextField[v.size()]);
	}

}
