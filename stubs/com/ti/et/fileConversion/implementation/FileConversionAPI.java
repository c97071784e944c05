/*
 * Stand-in for TI's file conversion library, which is not to be had. TI's converter of its other file
 * formats can't be rebuilt, so this stand-in allows no conversion.
 */
package com.ti.et.fileConversion.implementation;

import com.ti.et.fileConversion.exports.IFileConversionAPI;

import java.io.File;

public final class FileConversionAPI implements IFileConversionAPI {

	private static final FileConversionAPI INSTANCE = new FileConversionAPI();

	private FileConversionAPI() {
	}

	public static IFileConversionAPI getInstance() {
		return INSTANCE;
	}

	public boolean isConversionAllowed(File file) {
		return false;
	}

	public File convertFile(File file) throws FileConversionAPIException {
		throw new FileConversionAPIException(file + " can't be converted");
	}
}
