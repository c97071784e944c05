/*
 * Stand-in for TI's user property library, which is not to be had: one properties file per program and
 * component, in the folder that the system property userproperties.dir names, else in .ti under the
 * user's home folder; it is saved on each change.
 */
package com.ti.et.userPropertyManagement.implementation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class UserPropertyManagementFactory {

	private static final Logger LOGGER = Logger.getLogger(UserPropertyManagementFactory.class.getName());

	private UserPropertyManagementFactory() {
	}

	public static IUserPropertyManagement getUserPropertyManagement(String appName, String componentName,
			Properties defaults) {
		File folder = new File(System.getProperty("userproperties.dir",
				System.getProperty("user.home") + File.separator + ".ti"), appName);
		File file = new File(folder, componentName + ".properties");
		Properties properties = new Properties(defaults);
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				LOGGER.log(Level.WARNING, e.getMessage(), e);
			}
		}
		return new IUserPropertyManagement() {
			public synchronized String getUserProperty(String key) {
				return properties.getProperty(key);
			}

			public synchronized void setUserProperty(String key, String value) {
				properties.setProperty(key, value);
				folder.mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					properties.store(out, componentName);
				} catch (IOException e) {
					LOGGER.log(Level.WARNING, e.getMessage(), e);
				}
			}
		};
	}
}
