/*
 * Implements IAuthenticator with fixed answers only: every check returns false, login and the seat
 * count return 0, the name is null and logout does nothing, so no user, session or node is ever
 * accepted.
 */
package com.ti.et.transferTool.TestApp;

import com.ti.et.education.commproxy.IAuthenticator;
import com.ti.et.education.commproxy.INodeID;

class AuthenticatorDummy implements IAuthenticator {

	public boolean authenticate(String name, String password) {
		return false;
	}

	public String getName() {
		return null;
	}

	public boolean isTeacher(String name) {
		return false;
	}

	public int login(String name, INodeID node) {
		return 0;
	}

	public void logout(String session, INodeID node) {

	}
	public boolean isSessionActive() {
		return false;
	}
	public boolean isNodeInSession(INodeID nodeID) {
		return false;
	}

	public boolean validateSession(String session, int navNetSequenceNumber,
			INodeID node) {
		return false;
	}
	public int getSeatsAvailable(){
		return 0;
	}
}
