package com.ti.et.transferTool.exports;

import java.io.File;

/**
 * Supplied by the host application to TransferTool.configure. It decides which files may be added
 * and how file types and destinations are named. The is...File methods receive a file name, and
 * only the part from its last dot needs to matter. getSystemNickname4INodeElectronicID may return
 * null. FileSystemModel also treats a blank result as no nickname and falls back to the raw
 * location or ID.
 */
public interface ITransferToolFileManagement {

	/**
	 * Returns true if the file is a supported type, and therefore
	 * add-able to Transfer Tool
	 * 
	 * @param file File to evaluate
	 * @return boolean whether the file is to be transferred
	 */
	public boolean isFileSupported(File file);
	
	/**
	 * Return true if the file is a TI-Nspire file
	 * @param extension String name of the file
	 * @return boolean whether the file to be transferred is a TI-Nspire file
	 */
	public boolean isNSpireFile(String extension);

	/**
	 * Return true if the file is a TI-Nspire OS file
	 * @param extension String name of the file
	 * @return boolean whether the file to be transferred is a TI-Nspire OS file
	 */
	public boolean isNSpireOSFile(String extension);
	
	/**
	 * Return true if the file is a TI-Nspire document file
	 * @param extension String name of the file
	 * @return boolean whether the file to be transferred is a TI-Nspire document file
	 */
	public boolean isNSpireDocumentFile(String extension);
	
	/**
	 * Return true if the file is a CAS Color TI-Nspire OS file
	 * @param extension String name of the file
	 * @return boolean whether the file to be transferred is a CAS Color TI-Nspire OS file
	 */
	public boolean isNSpireCASColorOSFile(String extension);
	
	/**
	 * Return true if the file is a Non-CAS Color TI-Nspire OS file
	 * @param extension String name of the file
	 * @return boolean whether the file to be transferred is a Non-CAS Color TI-Nspire OS file
	 */
	public boolean isNSpireNonCASColorOSFile(String extension);
	
	/**
	 * Return true if the file is a CAS TI-Nspire CM OS file
	 * @param extension String name of the file
	 * @return boolean whether the file to be transferred is a CAS TI-Nspire CM OS file
	 */
	public boolean isNSpireCASCmOSFile(String extension);
	
	/**
	 * Return true if the file is a Non-CAS TI-Nspire CM OS file
	 * @param extension String name of the file
	 * @return boolean whether the file to be transferred is a Non-CAS TI-Nspire CM OS file
	 */
	public boolean isNSpireNonCASCmOSFile(String extension);
	
	/**
	 * Return true if the file is a TI-Nspire Lab Cradle OS file
	 * @param extension String name of the file
	 * @return boolean whether the file to be transferred is a TI-Nspire Lab Cradle OS file
	 */
	public boolean isNSpireLabCradleOSFile(String extension);

	
	/** Returns the name of the root folder
	 * @param file to have its display name computed
	 * @return String node name
	 */
	public String getFolderName(File file);

	/**
	 * Evaluates the String into a calculator or teacher nickname.
	 * @param locOrId String location or INodeElectronicID
	 * @return String user defined nickname to any matches, else null
	 */
	public String getSystemNickname4INodeElectronicID(String locOrId);
}
