/*
 * Stand-in for TI's comm proxy library, which is not to be had: the link to the connected handhelds,
 * with only the members that the Transfer Tool calls. CommProxyMux simulates the handhelds.
 */
package com.ti.et.education.commproxy;

import com.ti.et.education.commproxy.exceptions.NodeCommException;

public interface ICommProxy {

	String getDefaultRoot();

	String getDefaultFileSeparator();

	INodeID[] getConnectedNodes();

	void addNodeConnectionListener(INodeConnectionListener listener);

	void removeNodeConnectionListener(INodeConnectionListener listener);

	void updateTransferState(INodeID node, int state);

	void mkDirs(INodeID node, String path) throws NodeCommException;

	void sendFileToNode(INodeID node, String sourcePath, String destinationPath, IProgressListener listener)
			throws NodeCommException;

	void deleteAllFilesFromNode(INodeID node) throws NodeCommException;

	void validateFolderStructureOnNode(INodeID node, String path) throws NodeCommException;

	void releaseConnection(INodeID node) throws NodeCommException;
}
