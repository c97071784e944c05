package com.ti.et.transferTool.implementation;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.items.IFileSendingToDeviceExclusionCriteria;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A convenience class which is used for launching the
 * {@link com.ti.et.transferTool.implementation.TransferTool}. 
 * 
 */
public class TransferToolLauncher {

    
    /**
     * The single TransferTool instance.
     */
    static TransferTool instance;
    
    /** 
     * Finds and sets the TransferTool resource manager.
     */
    private static IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();
    
    static {
        // Get TransferTool single instance.
        instance = TransferTool.getInstance();
    }
    
    /**
     * Configures the Transfer Tool to run in Install OS mode and displays it.
     * <p>
     * If an OS file list was already specified, then the list is cleared and the new File list is used.
     * <p>
     * @param parent A Window or Frame parent which is used as the parent for the Transfer Tool.
     * 
     * @param osFiles <b>REQUIRED</b> An ArrayList containing File objects pointing to all OSs 
     * to be installed on the device.
     * 
     * @param exclusionCriterias An ArrayList containing the criteria by which to decide whether 
     * a Node can
     * receive a Filetype or not.
     * 
     * @throws IllegalArgumentException if the osFiles argument is null or is an empty ArrayList.
     */
    public static void launchTransferToolInstallOsMode(
            final JFrame parent,
            final ArrayList<File> osFiles,
            final ArrayList<IFileSendingToDeviceExclusionCriteria> exclusionCriterias) throws IllegalArgumentException {
        
        // Only proceed if there are OS files to install.
        if (osFiles != null && !osFiles.isEmpty()) {
            // Reset the selected nodes, the file chooser path and the exclusion criteria.
            resetOsModeVars();
            
            // Set mode to install OS mode.
            TransferTool.mode = TransferTool.INSTALL_OS_MODE_WIZARD;
           
            // Set the exclusion criteria.
            if (exclusionCriterias != null) {
                // The list was just cleared by resetOsModeVars, so only this call's criteria
                // apply. With null the list stays empty.
                TransferTool.osCriterias.addAll(exclusionCriterias);
            }

            //hold the reference to the parent
            TransferTool.parent = parent;
            
            // Initialize the TransferTool's gui.
            instance.initUI();
            
            // If the test is not executed in the automation.
            if (System.getProperty("isUnitTesting") == null) {
           
                // If the instance is visible, it was launched in hybrid mode.
                if (instance.isVisible()) {
                    // Visibility is checked before this method shows the dialog, so an already
                    // visible dialog marks hybrid mode. When the isUnitTesting property is set,
                    // the dialog is neither populated nor shown.
                    TransferTool.hibrid = true;
                // Else hybrid mode is not used.
                } else {
                    TransferTool.hibrid = false;
                }

                // Adjust the TransferTool dialog window to hold all of the InstallOS files and populate it.
                instance.populateDialog(osFiles.toArray(new File[osFiles.size()]));

                // Adjust the GUI elements of the window.
                instance.setTitle(resourceManager.lookupMessage("TransferTool1.OsTitle"));
                instance.delChkBox.setSelected(false);
                instance.pack();
                // Set the location.
                instance.setLocationRelativeTo(TransferTool.parent);
                
                // The dialog is modal and used as an application modal window.
                instance.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
                
                // The focus request is queued because setVisible(true) on a modal dialog blocks
                // until the dialog closes. The queued task runs while the dialog is showing.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        instance.startTransferButton.grabFocus();
                    }
                });
                
                // The start button is pressed programmatically, so the OS transfer begins without
                // a user click.
                instance.startTransferButton.doClick();
                
                // Show the TransferTool dialog.
                instance.setVisible(true);            
            }
        } else { // No OS files were given.
            // Nothing is reset on this path, so state from the previous launch remains.
            throw new IllegalArgumentException("The ArrayList of files is empty or null");
        }
    }
    
    /**
     * This method when called will launch the Transfer Tool in the Dictionary Mode.
     * 
     * @param labels
     *            The window labels, in the format described for
     *            {@link #launchTransferToolInMode(int, String[], ArrayList, String)}.
     */
    public static void launchTransferToolInDictionaryMode(final String[] labels) {
        // Nodes are null here, so four labels switch the mode to INSTALL_OS_MODE_PXCONNECT.
        // Dictionary mode is kept only with three labels.
        launchTransferToolInMode(TransferTool.DICTIONARY_MODE, labels, null, null);
    }
    
    /**
     * Will display the Transfer Tool application dialog in the specified mode.
     * 
     * The labels String array must have the following format when used:
     * 
     * With three entries:<br>
     * labels[0] defines the window name and the Add File(s) button text; <br>
     * labels[1] defines the start transfer button text; <br>
     * labels[2] defines the start transfer button mnemonic.
     * 
     * With four entries:<br>
     * labels[0] defines the window name <br>
     * labels[1] defines the start transfer button text; <br>
     * labels[2] defines the start transfer button mnemonic;<br>
     * labels[3] defines the Add File(s) button text.
     * 
     * @param selTransferToolMode the mode in which the Transfer Tool is launched.
     * @param labels a String array which is used to localize the Transfer Tool window.
     * @param selectedNodes null or the nodes to which files are sent; only used with four labels.
     * @param selInitDirectory null or the path of the initial directory for the file chooser.
     */
    public static void launchTransferToolInMode(final int selTransferToolMode,
            final String[] labels,
            final ArrayList<INodeID> selectedNodes,
            final String selInitDirectory) {
        
        // The copy is taken before resetOsModeVars clears instance.selectedNodes. If the caller
        // passes that same list, the copy keeps its contents.
        ArrayList selectNodesCopy = null;
        if (null != selectedNodes) {
            selectNodesCopy = new ArrayList(selectedNodes);
        }
        resetOsModeVars();
        
        TransferTool.mode = selTransferToolMode;
        TransferTool.fileChooserPath = selInitDirectory;

        instance.initUI();
        
        // labels must not be null. Lengths other than 3 or 4 keep the button text and mnemonic
        // from the previous launch. With three entries labels[0] is used for both the title and
        // the add button.
        if (labels.length == 3) {
            instance.startTransferBtnText = labels[1];
            instance.startTransferBtnMnm = labels[2];

            instance.setTitle(labels[0]);
            instance.addFileButton.setText(labels[0]);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    instance.startTransferButton.requestFocus();
                }
            });
        } else if (labels.length == 4) {
            instance.startTransferBtnText = labels[1];
            instance.startTransferBtnMnm = labels[2];
            instance.setTitle(labels[0]);
            instance.addFileButton.setText(labels[3]);
            // With four labels the requested mode is replaced: no nodes gives
            // INSTALL_OS_MODE_PXCONNECT, given nodes give INSTALL_OS_MODE.
            if (null == selectedNodes) {
                TransferTool.mode = TransferTool.INSTALL_OS_MODE_PXCONNECT;
            } else {
                instance.selectedNodes = selectNodesCopy;
                TransferTool.mode = TransferTool.INSTALL_OS_MODE;
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    instance.requestFocus();
                }
            });
        }
        // The start button keeps its current text while a transfer is running. The mnemonic string
        // must be non-empty, or charAt(0) throws.
        if (!instance.isTransferToolSending()) {
            // set the start transfer button text and mnemonic.
            instance.startTransferButton.setText(instance.startTransferBtnText);
            instance.startTransferButton.setMnemonic(instance.startTransferBtnMnm.charAt(0));
        }
        instance.pack();
        instance.setLocationRelativeTo(TransferTool.parent);
        instance.setVisible(true);
    }
    
    /**
     * Used to reset the selected nodes, the file chooser path and the OS exclusion criteria.
     */
    public static void resetOsModeVars() {
        // selectedNodes must not be null. The list is emptied in place, so any holder of the same
        // list sees it empty.
        instance.selectedNodes.clear();
        TransferTool.fileChooserPath = null;
        TransferTool.osCriterias.clear();
    }
}
