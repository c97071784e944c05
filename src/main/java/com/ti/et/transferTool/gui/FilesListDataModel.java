/*
 * Holds one row of the transfer file list: a display name, a destination location or ID, a status
 * object and an optional vector of child rows. isLeaf reports the isChild flag given to the
 * constructor, not whether children exist.
 */
package com.ti.et.transferTool.gui;

import java.util.Vector;

public class FilesListDataModel {

	@Override
	public String toString() {
		return this.fileDisplayName;
	}

	private final String fileDisplayName;

	private String locOrId = null;

	private Object status = null;

	/**
	 * Stays null unless passed to the constructor or setChildNodes; addChild and removeChild need
	 * it set first and throw NullPointerException on null.
	 */
	private Vector<FilesListDataModel> childNodes = null;

	private boolean ischildNode = false;


	public FilesListDataModel(String fileDisplayName) {
		this.fileDisplayName = fileDisplayName;
	}
	
	public FilesListDataModel(String fileDisplayName, String locOrId, Object status,Vector<FilesListDataModel> childNodes, boolean isChild) {
		this.fileDisplayName = fileDisplayName;
		this.locOrId = locOrId;
		this.status = status;
		this.childNodes = childNodes;
		this.ischildNode  = isChild;

	}

	public Vector<FilesListDataModel> getChildNodes() {
		return childNodes;
	}

	/**
	 * The vector is stored as given, so later changes the caller makes to it show in this node's
	 * children.
	 */
	public void setChildNodes(Vector<FilesListDataModel> arrayList) {
		this.childNodes = arrayList;
	}


	public void addChild(FilesListDataModel node){
		childNodes.add(node);
	}

	public void removeChild(FilesListDataModel node){
		childNodes.remove(node);
	}

	public String getFileDisplayName() {
		return fileDisplayName;
	}

	// determine if the node is a leaf or not
	public boolean isLeaf() {
		return ischildNode;
	}

	public String getLocOrId() {
		return locOrId;
	}

	public Object getStatus() {
		return status;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

}
