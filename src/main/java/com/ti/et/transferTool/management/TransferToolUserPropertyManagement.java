/*
 * Lazily builds one shared Transfer Tool user-property store from the factory, creating it under a
 * lock on the first request and returning that same instance to every later caller.
 */
package com.ti.et.transferTool.management;

import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;
import com.ti.et.userPropertyManagement.implementation.UserPropertyManagementFactory;

public class TransferToolUserPropertyManagement {
	private static IUserPropertyManagement propertyManagement = null;
	private static String appName = "";
	private static final Object LOCK = new Object();	
	
	public static IUserPropertyManagement getInstance(){
		synchronized(LOCK){
			if(propertyManagement == null){
				propertyManagement = UserPropertyManagementFactory.getUserPropertyManagement(appName,"Transfer Tool", null);
			}
		}
		return propertyManagement;
	}
	
	/**
	 * Takes effect only if called before the first getInstance; after that, the existing instance
	 * is returned unchanged.
	 */
	public static void setAppName(String appNameIn){
		appName = appNameIn;
	}
}
