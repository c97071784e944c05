package com.ti.et.transferTool.utils;

import com.ti.education.utils.files.FileUtilsGen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper to the Files, and creates temp folders
 */
public class FileUtils extends FileUtilsGen {

	private final static Logger LOG = Logger.getLogger("fileUtils"); 
	
	/**
	 * Create a unique temp folder
	 * 
	 * @return The temp folder
	 */
	public static File generateUniqueTmpFolder() {
		return createTmpFolder("Tmp-");
	}
	
	/**
	 * generate new filename that is unique
	 * 
	 * @param location location part of the name, may be null
	 * @param name name part of the name, may be null
	 * @param uid unique id
	 * @param ext extension
	 * @param folder folder
	 * @return File
	 */
	public static synchronized File generateFilename(String location, String name, String uid, String ext, String folder) {
		File f = null;
		
		// A null folder means the system temp directory. A trailing separator is added when
		// missing.
		if (folder == null) {
			folder =  System.getProperty("java.io.tmpdir"); // use the temp folder
		}
		if (!(folder.endsWith("/") || folder.endsWith("\\"))) {
			folder += "/";
		}
		File dir = new File(folder);
		// The folder is created so that the returned path can be written into.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// This is the form used when both location and name are given; it is replaced below when
		// either is null. E.g. folder "/tmp/", location "lab", uid "7", ext "tns" gives
		// "/tmp/lab_7.tns".
		String base = folder + location + "_" + name + "_" + uid;
		if (location == null && name == null) {
			base = folder + uid;
		} else {
			if (location == null) {
				base = folder + name + "_" + uid;
			}
			if (name == null) {
				base = folder + location + "_" + uid;
			}
		}
		f = new File(base + "." + ext);
		int i = 1;
		// On a clash a counter is inserted before the extension: "/tmp/lab_7(1).tns", then "(2)",
		// until a free name is found. Synchronized only serializes this probe; no file is created
		// here.
		while (f.exists()) {
			f = new File(base + "(" + i + ")." + ext);
			i++;
		}
		return f;
	}
	
	/**
	 * generate new filename that is unique
	 * 
	 * @param fileNeed the file that you need
	 * @return File
	 */
	public static File generateUniqueFilename(File fileNeed) {
		File f = fileNeed;
		// An existing path gets a counter before the last period. "report.txt" becomes
		// "report(1).txt" and "notes" becomes "notes(1)".
		if (f.exists()) {
			String fileName = fileNeed.getName();
			String extension = null;
			String name = null;
			
			// Get all characters to the left of the last period (to get the name)
			// Get all the characters from the last period on (to get the file extension)
			int lastPeriod = fileName.lastIndexOf('.');
			if (lastPeriod == -1) {
				name = fileName;
				extension = "";
			} else {
				name = fileName.substring(0, lastPeriod);
				extension = fileName.substring(lastPeriod);
			}
			
			int i = 1;
			while (f.exists()) {
				f = new File(fileNeed.getParentFile(), name + "(" + i + ")" + extension);
				i++;
			}
		}
		return f;
	}
	
	/**
	 * Copies one file to another
	 * 
	 * @param in
	 * @param out
	 * @throws java.io.IOException
	 */
	public static void copyFiles(File in, File out) throws java.io.IOException {
		
		// Directories are copied recursively, creating each target folder first. Anything else
		// goes through filecopy.
		if (in.isDirectory()) {
		    out.mkdirs();
		    String[] dirList = in.list();
		    if (dirList != null) {
			    for (int a = 0; a < dirList.length; a++) {
				    String monPath = out.getPath() + java.io.File.separator + dirList[a];
				    String monPathSource = in.getPath() + java.io.File.separator + dirList[a];
	                
				    File monDirIn = new File(monPathSource);
				    File monDirOut = new File(monPath);
				    copyFiles(monDirIn,monDirOut);
			    }
		    }
		} else {
			filecopy(in, out);
		}
	}
	
	/**
	 * Copy a file using streams, replacing the target if it exists
	 * 
	 * @param in
	 * @param out
	 * @throws java.io.FileNotFoundException
	 * @throws java.io.IOException
	 */
	public static void filecopy(File in, File out) throws FileNotFoundException, IOException {
		
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			// The input is opened first, so a missing source throws before the target is touched.
			fis = new FileInputStream(in);
			
			if (out.exists()) {
				out.delete();
			}
			fos = new FileOutputStream(out);
			
			byte b[] = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = fis.read(b)) != -1) {
				fos.write(b, 0, bytesRead);
			}
		} finally {
			// Each stream is closed on its own and close errors are ignored, so a failed input
			// close still closes the output.
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException ex) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ex) {
			}
		}
	}
	
	/**
	 * Deletes the directory and everything in it
	 * 
	 * @param dir
	 */
	public static void deleteDirTree(File dir) {

		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				// Children are removed first because a directory must be empty to be deleted.
				for (File f : files) {
					if (f.isDirectory()) {
						FileUtils.deleteDirTree(f);
					} else {
						f.delete();
					}
				}
			}
			dir.delete();
		} else {
			LOG.warning(dir.getPath() + " cannot be deleted as it does not exist.");
		}
	}
	
	/**
	 * Get the extension for the given file name
	 * 
	 * @param fileName
	 * @return the extension
	 */
	public static String getExtension(String fileName){
		String extension = "";
		
		int i = fileName.lastIndexOf('.');
		
		// Requiring i > 0 means a leading dot, as in ".profile", is not an extension. The dot must
		// also follow the last separator. "A.TXT" gives ".txt".
		if (i > 0 && i > fileName.lastIndexOf(File.separatorChar)){
			extension = fileName.substring(i, fileName.length()).toLowerCase();
		}
		
		return extension;
	}
	
	
	/**
	 * Get the path for a file without the extension
	 * 
	 * @param fileName
	 * @return the file path and name without the extension
	 */
	public static String filePathWithoutExtension(String fileName){
		String extension = getExtension(fileName);
		// Cuts by length, so the original case is kept: "A.TXT" gives "A".
		return fileName.substring(0, fileName.length()-extension.length());
	}
	
	/**
	 * Check to see if the folder is writeable
	 * 
	 * @param folder
	 * @return if the folder is writeable
	 */
	public static boolean folderIsWriteable(File folder){
		boolean writeable = false;
		// A missing folder is reported as not writeable.
		if(folder.exists()){
			File temp = null;
			try {
				// Writeability is probed by creating and then deleting a real temp file. A
				// creation failure is logged and yields false.
				temp = File.createTempFile("CLK", "tmp", folder);
			} catch (IOException e) {
				LOG.log(Level.INFO, e.getMessage(), e);
			}
			if(temp != null){
				temp.delete();
				writeable = true;
			}
		}
		return writeable;
	}
	
}
