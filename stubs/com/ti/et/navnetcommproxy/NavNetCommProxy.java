/*
 * Stand-in for TI's classroom network comm proxy, which is not to be had. The classroom network is not
 * rebuilt: init only makes sure that the comm proxy, which simulates the handhelds, is set up.
 */
package com.ti.et.navnetcommproxy;

import com.ti.et.education.commproxy.CommProxyMux;

public final class NavNetCommProxy {

	private NavNetCommProxy() {
	}

	/**
	 * @param appName the name of the calling program
	 * @param networkSettings the classroom network's settings, which the stand-in doesn't use
	 */
	public static void init(String appName, Object... networkSettings) throws NavNetInitException {
		CommProxyMux.getInstance();
	}
}
