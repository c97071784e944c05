/*
 * Stand-in for TI's comm proxy library, which is not to be had: the id of a device that the comm proxy
 * doesn't support. The simulated handhelds are all INodeIDs, so nothing hands one on.
 */
package com.ti.et.education.commproxy;

public interface IUnsupportedNodeID {
}
