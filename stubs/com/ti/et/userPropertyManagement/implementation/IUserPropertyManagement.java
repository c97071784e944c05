/*
 * Stand-in for TI's user property library, which is not to be had: a user's saved settings.
 */
package com.ti.et.userPropertyManagement.implementation;

public interface IUserPropertyManagement {

	String getUserProperty(String key);

	void setUserProperty(String key, String value);
}
