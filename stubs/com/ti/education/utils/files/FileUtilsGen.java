/*
 * Stand-in for TI's file utilities, which are not to be had: makes temp folders.
 */
package com.ti.education.utils.files;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class FileUtilsGen {

	/**
	 * @param prefix the start of the folder's name
	 * @return a new, unique folder in the temp folder
	 */
	public static File createTmpFolder(String prefix) {
		try {
			return Files.createTempDirectory(prefix).toFile();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
