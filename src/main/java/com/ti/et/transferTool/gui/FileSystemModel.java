package com.ti.et.transferTool.gui;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.exports.ITransferToolFileManagement;
import com.ti.et.transferTool.implementation.TransferTool;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.tree.TreePath;

//This Class implementing AbstractTreeTableModel is responsible for loading 
//the tree data of the transfer file list
public class FileSystemModel extends AbstractTreeTableModel implements
		TreeTableModel {

	
	private static IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();
	
	private static final Logger LOGGER = Logger.getLogger(FileSystemModel.class.getName());
	// Names of the columns.
	protected static String[] cNames = {
			resourceManager.lookupMessage("TransferTool1.FileName.Hdr"),
			resourceManager.lookupMessage("TransferTool1.DestFolderAndID.Hdr"),
			resourceManager.lookupMessage("TransferTool1.Status.Hdr") };

	// Root node in tree data
	protected static FilesListDataModel rootNode = null;
	// Types of the columns.
	protected static Class<?>[] cTypes = { TreeTableModel.class, Integer.class,
			JComponent.class };

	public static final Integer ZERO = 0;

	/**
	 * rootNode is static, so each new model replaces the root used by addRow(child) on every
	 * instance.
	 */
	public FileSystemModel(FilesListDataModel rootNodes) {
		super(rootNodes);
		rootNode = rootNodes;
	}

	public FilesListDataModel getRootNode() {
		return rootNode;
	}

	public void addRow(FilesListDataModel child) {
		rootNode.addChild(child);
	}

	public void addRow(FilesListDataModel parent, FilesListDataModel child) {
		parent.addChild(child);
	}

	public void removeRow(FilesListDataModel parent,
			FilesListDataModel childToRemove) {
		parent.removeChild(childToRemove);
	}

	protected FilesListDataModel getFile(Object node) {
		return (FilesListDataModel) node;
	}

	// Gets the tree data for every row of data, or node, in the table.
	protected Object[] getChildren(Object node) {
		// A node whose child vector is null has no children and gets an empty array.
		Object children[] = new Object[0];
		FilesListDataModel nodeData = (FilesListDataModel) node;
		if (nodeData.getChildNodes() != null)
			children = nodeData.getChildNodes().toArray();

		return children;

	}

	// Gets number of children for a parent node.
	public int getChildCount(Object node) {
		FilesListDataModel nodeData = (FilesListDataModel) node;
		int cCount = 0;
		if (nodeData.getChildNodes() != null)
			cCount = nodeData.getChildNodes().size();
		return cCount;
	}

	// Gets the tree data for a specific child node.
	public Object getChild(Object node, int index) {
		FilesListDataModel nodeData = (FilesListDataModel) node;
		Object cNode = null;
		// An index past the end, or a null child vector, gives null. A negative index still
		// throws.
		if (nodeData.getChildNodes() != null
				&& index < nodeData.getChildNodes().size())
			cNode = nodeData.getChildNodes().toArray()[index];
		return cNode;
	}

	// Determine if node is a leaf or not.
	public boolean isLeaf(Object node) {
		FilesListDataModel nodeData = (FilesListDataModel) node;
		// The answer comes from the isChild flag set at construction, not from whether the node
		// has children.
		return nodeData.isLeaf();
	}

	// Gets the number of columns in table.
	public int getColumnCount() {
		return cNames.length;
	}

	// Gets name of columns.
	@Override
	public String getColumnName(int column) {
		// Valid columns are 0 to 2, matching cNames and cTypes.
		return cNames[column];
	}

	// Gets type of columns.
	@Override
	public Class<?> getColumnClass(int column) {
		return cTypes[column];
	}

	// Gets tree data for a column and node.
	@Override
	public Object getValueAt(Object node, int column) {
		// Any exception, including a ClassCastException for a node of another type, is logged at
		// FINE and yields null. A column outside 0 to 2 also yields null.
		try {
			if (node == null)
				return null;
			FilesListDataModel nodeData = (FilesListDataModel) node;
			switch (column) {
			case 0:
				return nodeData.getFileDisplayName();
			case 1:
				String locOrId = nodeData.getLocOrId();
				//gets nickname if available
				ITransferToolFileManagement fileManipInstance = TransferTool.getInstance().getFileManagementInstance();
				String nickName = fileManipInstance.getSystemNickname4INodeElectronicID(locOrId);
				// A blank nickname is ignored, and the raw location or ID is shown instead.
				if(null != nickName && nickName.trim().length() > 0){
					locOrId = nickName;
				}
				return locOrId;		
			case 2:
				return nodeData.getStatus();

			}
		} catch (SecurityException e) {
			LOGGER.log(Level.FINE, e.getMessage(), e);
		} catch (Exception e) {
			LOGGER.log(Level.FINE, e.getMessage(), e);
		}
		return null;
	}

	// Values are not editable, so this does nothing.
	public void setValueAt(Object aValue, Object node, int column) {
	}

	// Changes of a path are ignored.
	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}
}
