package com.ti.et.transferTool.TestApp;

import com.ti.et.fileConversion.implementation.FileConversionAPI;
import com.ti.et.transferTool.exports.ITransferToolFileManagement;
import com.ti.et.transferTool.utils.FileUtils;

import java.io.File;

/**
 * File management for the test app. File types are decided by the text from the last dot of the
 * name, ignoring case.
 */
public class TransferToolFileManagementDummy implements ITransferToolFileManagement {

	/**
	 * Document extension.
	 */
	public static final String DOCUMENT_EXTENSION = ".tns";

	/**
	 * TI-Nspire CAS OS extensions.
	 */
	public static final String TI_NSPIRE_CAS_OS_EXTENSION = ".tnc";

	/**
	 * TI-Nspire non-CAS OS extensions.
	 */
	public static final String TI_NSPIRE_NONCAS_OS_EXTENSION = ".tno";

	/**
	 * TI-Nspire CAS Color OS extensions.
	 */
	public static final String TI_NSPIRE_CAS_COLOR_OS_EXTENSION = ".tcc";

	/**
	 * TI-Nspire non-CAS Color OS extensions.
	 */
	public static final String TI_NSPIRE_NONCAS_COLOR_OS_EXTENSION = ".tco";

	/**
	 * TI-Nspire file extension.
	 */
	public static final String TI_NSPIRE_FILE_EXTENSION = ".tns";

	/**
	 * TI-Nspire CAS for Mobile OS extensions.
	 */
	public static final String TI_NSPIRE_CAS_CM_OS_EXTENSION = ".tmc";

	/**
	 * TI-Nspire non-CAS for Mobile OS extensions.
	 */
	public static final String TI_NSPIRE_NONCAS_CM_OS_EXTENSION = ".tmo";

	/**
	 * TI-Nspire Lab Cradle OS extensions.
	 */
	public static final String TI_NSPIRE_LAB_CRADLE = ".tlo";
	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isFileSupported(java.io.File)
	 */
	public boolean isFileSupported(File file) {
		// A null file is unsupported. A .tns file is always accepted, and any other file only if
		// the conversion API allows converting it. A null extension is rejected without asking
		// that API.
		boolean supported = false;

		if (null != file) {
			String extension = FileUtils.getExtension(file.getName());
			if (null != extension &&
					(extension.equalsIgnoreCase(TI_NSPIRE_FILE_EXTENSION) ||
							FileConversionAPI.getInstance().isConversionAllowed(file))) {
				supported = true;
			}

		}

		return supported;
	}

	/**
	 * The argument may be a whole file name, because only the part from its last dot is compared.
	 * For example, "a.b.tnc" and ".TNC" both match. A null argument throws NullPointerException.
	 */
	public boolean isNSpireCASOSFile(String extension) {
		return getExtension(extension).equalsIgnoreCase(TI_NSPIRE_CAS_OS_EXTENSION);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isNSpireDocumentFile(java.lang.String)
	 */
	public boolean isNSpireDocumentFile(String extension) {
		return getExtension(extension).equalsIgnoreCase(DOCUMENT_EXTENSION);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isNSpireFile(java.lang.String)
	 */
	public boolean isNSpireFile(String extension) {
		// DOCUMENT_EXTENSION and TI_NSPIRE_FILE_EXTENSION are both ".tns", so a .tns name always
		// counts as a document.
		return (isNSpireDocumentFile(extension) ||
				isNSpireOSFile(extension));
	}

	public boolean isNSpireNonCASOSFile(String extension) {
		return getExtension(extension).equalsIgnoreCase(TI_NSPIRE_NONCAS_OS_EXTENSION);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isNSpireOSFile(java.lang.String)
	 */
	public boolean isNSpireOSFile(String extension) {
		// True for any of the seven OS extensions: .tnc, .tno, .tcc, .tco, .tmc, .tmo and .tlo.
		return isNSpireCASOSFile(extension) || isNSpireNonCASOSFile(extension)
				|| isNSpireCASColorOSFile(extension) || isNSpireNonCASColorOSFile(extension)
				|| isNSpireCASCmOSFile(extension) || isNSpireNonCASCmOSFile(extension)
				|| isNSpireLabCradleOSFile(extension);
	}

	/**
	 * Returns everything from the last '.' of a filename on.  This will
	 * return "" if the filename has no '.' at all.
	 * @param filename
	 * @return String extension, including the sep '.'
	 */
	protected static String getExtension(String filename){
		// For example, "report.v2.tns" gives ".tns", "README" gives "", and "name." gives ".". A
		// null filename throws NullPointerException.
		String extension = "";
		int dot = filename.lastIndexOf('.');
		//if there is a .
		if(-1 != dot){
			extension = filename.substring(dot);
		}

		return extension;
	}
	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#getFolderName(java.io.File)
	 */
	public String getFolderName(File file) {
		// Only the last path element is used, so a folder "/a/b" is shown as "b".
		return file.getName();
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#getSystemNickname4INodeElectronicID(java.lang.String)
	 */
	public String getSystemNickname4INodeElectronicID(String locOrId) {
		// Always null, so FileSystemModel shows the raw location or ID.
		String nickname = null;
		
		return nickname;
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isNSpireCASColorOSFile(java.lang.String)
	 */
	public boolean isNSpireCASColorOSFile(String extension) {
		return getExtension(extension).equalsIgnoreCase(TI_NSPIRE_CAS_COLOR_OS_EXTENSION);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isNSpireNonCASColorOSFile(java.lang.String)
	 */
	public boolean isNSpireNonCASColorOSFile(String extension) {
		return getExtension(extension).equalsIgnoreCase(TI_NSPIRE_NONCAS_COLOR_OS_EXTENSION);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isNSpireCASCmOSFile(java.lang.String)
	 */
	public boolean isNSpireCASCmOSFile(String extension) {
		return getExtension(extension).equalsIgnoreCase(TI_NSPIRE_CAS_CM_OS_EXTENSION);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isNSpireNonCASCmOSFile(java.lang.String)
	 */
	public boolean isNSpireNonCASCmOSFile(String extension) {
		return getExtension(extension).equalsIgnoreCase(TI_NSPIRE_NONCAS_CM_OS_EXTENSION);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.transferTool.exports.ITransferToolFileManagement#isNSpireLabCradleOSFile(java.lang.String)
	 */
	public boolean isNSpireLabCradleOSFile(String extension) {
		return getExtension(extension).equalsIgnoreCase(TI_NSPIRE_LAB_CRADLE);
	}
}
