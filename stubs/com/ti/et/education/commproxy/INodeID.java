/*
 * Stand-in for TI's comm proxy library, which is not to be had: the id of a connected handheld.
 */
package com.ti.et.education.commproxy;

public interface INodeID {

	byte getNodeTypeCode();

	String getIDDisplayString();
}
