/*
 * Stand-in for TI's file conversion library, which is not to be had: turns TI's other file formats into
 * documents that the handhelds take.
 */
package com.ti.et.fileConversion.exports;

import com.ti.et.fileConversion.implementation.FileConversionAPIException;

import java.io.File;

public interface IFileConversionAPI {

	boolean isConversionAllowed(File file);

	File convertFile(File file) throws FileConversionAPIException;
}
