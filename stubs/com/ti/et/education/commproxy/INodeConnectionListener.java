/*
 * Stand-in for TI's comm proxy library, which is not to be had: hears handhelds come and go.
 */
package com.ti.et.education.commproxy;

public interface INodeConnectionListener {

	void nodeConnected(INodeID nodeID);

	void nodeDisconnected(INodeID nodeID);
}
