package com.ti.et.transferTool.implementation;

import com.ti.education.utils.gui.TaskBarFrame;
import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.fileConversion.exports.IFileConversionAPI;
import com.ti.et.fileConversion.implementation.FileConversionAPI;
import com.ti.et.fileConversion.implementation.FileConversionAPIException;
import com.ti.et.platformManagement.exports.IPlatformManagement;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.exports.ITransferToolChangeStateListener;
import com.ti.et.transferTool.exports.ITransferToolFileManagement;
import com.ti.et.transferTool.exports.ITransferToolSendFileListener;
import com.ti.et.transferTool.gui.FileSystemModel;
import com.ti.et.transferTool.gui.FilesFolderChooserTabbedPane;
import com.ti.et.transferTool.gui.FilesListDataModel;
import com.ti.et.transferTool.gui.JTIButton;
import com.ti.et.transferTool.gui.JTreeTable;
import com.ti.et.transferTool.gui.ProgressBarWithDialog;
import com.ti.et.transferTool.gui.TransferToolComboBox;
import com.ti.et.transferTool.items.IFileSendingToDeviceExclusionCriteria;
import com.ti.et.transferTool.items.ListOfTransferToolItems;
import com.ti.et.transferTool.items.NspireOSSendExclusionCriteria;
import com.ti.et.transferTool.items.NspireSupportedNestedFoldersSendExclusionCriteria;
import com.ti.et.transferTool.items.TransferToolFolderItem;
import com.ti.et.transferTool.items.TransferToolItem;
import com.ti.et.transferTool.items.TransferToolSupportedDevicesForTransfer;
import com.ti.et.transferTool.items.support.TransferableFileList;
import com.ti.et.transferTool.management.TransferToolResourceManagement;
import com.ti.et.transferTool.management.TransferToolUserPropertyManagement;
import com.ti.et.transferTool.utils.FileUtils;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
   * This is an implementation of  {@link ITransferTool} which is a dialogue
   * where the user can view the lists of connected device and the lists of
   * files that he wants to transfer.This dialogue gives transfer status of the
   * files too which are being transferred to the device(s) or have already been
   * transferred.
 */
public class TransferTool extends JDialog implements INodeConnectionListener, ActionListener, ITransferTool {
  private static final long        serialVersionUID       = 1L;

  /**
   * The Logger for this class.
   */
  private static final Logger      LOGGER                 = Logger.getLogger(TransferTool.class.getName());

  // Tabbed Panels
  /** ScrollPane use to contain the status table. */
  private JScrollPane              statusScrollPane;

  /** Panel used to contain the different Panels created in the Dialog. */
  private JTabbedPane              tabbedPane;

  /** The devices supported for a transfer session. */
  private TransferToolSupportedDevicesForTransfer supportedDevices4Transfer;

  /** CheckBox used to show if option of deletion is selected. */
  JCheckBox                        delChkBox;

  /** Panel containing label informing no transfer is initiated. */
  private JPanel                   statusMainPanel;

  private JPanel                   bottomTempPanel;

  /** This is the main panel of the dialog. */
  private JPanel                   mainPanel              = null;

  /**
   * The set up panels.
   */
  private JPanel                   setUpTopPanel;
  private JPanel                   setUpTablePanel;

  /** JButton to Start/Stop the transfer as selected. */
  JButton                          startTransferButton;

  /** JButton to close the dialog. */
  private JButton                  closeButton;

  /**
   * The add and remove file buttons.
   */
  JButton                          addFileButton;
  JButton                          removeFileButton;

  /** This is the label initially indicating there is no active transfer. This is added inside the panel
   * which holds the transfer status in the status tab.
   */
  private JLabel                   noTfrLabel;

  /**
   * The component holding the no transfer progress label.
   */
  private Box                      noTfrLabelComponent;

  /** The table holding the list of files. */
  private SetUpTable               setUpTable;

  /** The JFileChooser provides a simple mechanism for the user to choose a file. */
  private JFileChooser             fileChooser;

  /** The file chooser's listener for the Add Files dialog last opened. */
  private PropertyChangeListener   fileChooserListener;

  /** The fileName value holder for the SetupTableModel.*/
  private String                   fileName;

  /** the length value holder for the SetupTableModel. */
  private String                   length;

  /** the destination folder value holder for the SetupTableModel. */
  private String                   destFolder;

  /**
   * This is a model for the data behind the setupTable.
   */
  private SetupTableModel          model;

  /**
   * The list of files to be transfered.
   */
  private ListOfTransferToolItems  listOfItems;
  private TransferToolItem         dummyItem;

  /**
   * This list is static, so file sent listeners are shared by every TransferTool instance.
   */
  private static List<ITransferToolSendFileListener> listOfListeners = new LinkedList<ITransferToolSendFileListener>();

  private final List<ITransferToolChangeStateListener> changeStateListOfListener = new LinkedList<ITransferToolChangeStateListener>();

  // List of devices
  /** List of connected devices. */
  private INodeID[]                     listOfDevicesToTransfer = null;

  public ArrayList<INodeID> selectedNodes = new ArrayList<INodeID>();

  /** This boolean indicates that transfer started by the user. Initially it is false.*/
  private boolean                  tfrStarted              = false;

  /**
   * MouseListener for the setup table.
   */
  private SetupTableMouseListener setupTableMouseListener;

  /** RootNode of the status table. */
  private FilesListDataModel       rootNode                = null;

  /** The status table. */
  private JTreeTable               treeTable               = null;

  /** The model of the status table. */
  private FileSystemModel          systemModel             = null;

  /** The map containing all the devices. */
  private static Map<String, Object>       listofAllDeviceNodes    = new HashMap<String, Object>();

  /** The map containing files info*/
  private static final Map<String, Object> LISTOFALLFILENODES      = new HashMap<String, Object>();

  /** This is an instance of the HelperForTransferTool class. */
  private HelperForTransferTool    forHelp                 = null;

  /**
   * flag that indicates that Start button has been pressed.
   */
  private boolean                  isStartClic             = false;

  /** The updater timer used to update the status table at regular intervals of time. */
  private Timer                    updateStatusTimer       = null;

  private List<File>               filesToSend;

  private JPanel                   destinationPanel;
  private JButton                  changeDestinationButton;
  private TransferToolComboBox     destinationCombo;

  private static TransferTool      instance                    = null;

  protected static JFrame          parent                      = null;

  private static String            appName                     = null;

  private static ICommProxy        commProxy                  = CommProxyMux.getInstance();

  private final IPlatformManagement  platformManager             = PlatformManagementFactory.getInstance();

  private final IFileConversionAPI   fileConversionManager       = FileConversionAPI.getInstance();

  private static IResourceManagement  resourceManager            = TransferToolResourceManagement.getResourceManager();

  protected static IUserPropertyManagement propertyManager       = null;

  private static ITransferToolFileManagement fileManager         = null;

  /**
   * The object that will be used to lock the instance.
   */
  private static final Object          LOCK                      = new Object();

  /**
   * A constant flag that indicates that the Transfer Tool is launched in a default mode.
   */
  public static final int           DEFAULT_MODE             = 0;

  /**
   * A constant flag that indicates that the Transfer Tool is launched to send files to the dictionary.
   */
  public static final int           DICTIONARY_MODE          = 1;

  /**
   * A constant flag that indicates that the Transfer Tool is launched to send files to the install Os wizard.
   */
  public static final int           INSTALL_OS_MODE_WIZARD           = 2;

  /**
  * A constant flag that indicates that the Transfer Tool is launched to select 
  * a device on which the Os shall be upgraded.
  */
  public static final int INSTALL_OS_MODE = 3;
  
  public static final int INSTALL_OS_MODE_PXCONNECT = 4;

  /**
   * The mode that the Transfer Tool is launched in.
   */
  protected static int mode = DEFAULT_MODE;

  /**
   * A flag that indicates wether the dialog is in modeless/modal situation.
   */
  protected static boolean hibrid = false;

  // Array of the criterias that will be modified in runtime
  static ArrayList<IFileSendingToDeviceExclusionCriteria> osCriterias = new ArrayList<IFileSendingToDeviceExclusionCriteria>();

  /**
   * The start button text and mnemonic given by the caller of a special mode.
   */
  String startTransferBtnText = "";
  String startTransferBtnMnm = "";

  /**
   * This following value represents the last FileChooser path.
   */
  static String fileChooserPath = null;

  /**
   * Gets the instance of the shared class.
   *
   * The instance is created with the default supported devices if it does not exist yet.
   * @return The instance of the shared class.
   */
  public static TransferTool getInstance() {
    // The instance is created once, under LOCK. configure should run first: initUI reads the icon
    // from the static parent.
    synchronized (LOCK) {
      if (instance == null) {
        // Node type codes of the devices supported for a transfer session
        instance = new TransferTool(parent, null, new TransferToolSupportedDevicesForTransfer(
                                    new byte[] {31, 15, 32, 16, 13}));
      }
    }
    return instance;
  }
  
  /**
   * Set dialog title
   */
  public void setTitle(String title){
    // The title is mirrored on the owning TaskBarFrame, which the private constructor creates, so
    // the taskbar entry shows the same text.
    super.setTitle(title);
    ((TaskBarFrame)getParent()).setTitle(title);
  }
  

  /**
   * Configure the shared class with the given parameters.
   *
   * The caller should ensure the values are not null.
   *
   * @param parent The frame parent of this dialog.
   * @param appName The name of the application.
   * @param fileManagement This is the ITransferToolFileManagement interface
   * @param commProxy The communication proxy that this instance will operate.
   */
   public static synchronized void configure(    final JFrame parent,  final String appName, final ITransferToolFileManagement fileManagement, final ICommProxy commProxy) {

    // Only the case where both parent and fileManagement are null is rejected.
    if (parent== null && fileManagement == null) {
      throw new IllegalArgumentException();
    }
    TransferTool.commProxy = commProxy;
    TransferTool.parent = parent;
    TransferTool.appName = appName;
    fileManager = fileManagement;

    TransferToolUserPropertyManagement.setAppName(TransferTool.appName);
    TransferToolComboBox.setPropertyManager(TransferToolUserPropertyManagement.getInstance());

    TransferableFileList.setITransferToolFileManagement(fileManager);
  }

   /**
    * Gets the file management instance.
    * @return The file management instance.
    */
   public ITransferToolFileManagement getFileManagementInstance(){
     return fileManager;
   }

  // The "Start Transfer" button can have two different behaviors: "Start" mode and "Stop" mode.
  // This boolean indicates on which mode the button is on.
  // Start mode: transfer is not in progress. Stop mode: transfrer is in progress

  /**
   * This method tells if Transfer Tool Dialog is Sending or not.
   *
   * @return <code>true</code> if it is Sending and <code>false</code> if it is not Sending.
   */
  public boolean isTransferToolSending() {
    return tfrStarted;
  }
  
  /**
   * This method allow to add files to the Tranfser Tool.
   *
   * @param files list of files to send.
   * @return <code>true</code> if the files were added and <code>false</code> if the files were not added.
   */
  public boolean addFiles(final File[] files) {
    boolean added = false;
    initUI();

    // Files are refused while a transfer is running, and false is returned.
    if (!isTransferToolSending()) {
      added = populateDialog(files);
    }

    return added;
  }

  /**
   * This method reset the files list and Start button.
   * 
   */
  protected void reset() {
    // All rows are selected so that removeFiles clears the whole list.
    setUpTable.selectAll();
    removeFiles();

    // Special modes change the title and button texts, and this restores the defaults.
    if (mode != DEFAULT_MODE) {
      setTitle(resourceManager.lookupMessage("TransferTool1.Title"));
      startTransferButton.setText(resourceManager.lookupMessage("TransferTool1.Start.Tfr.Button"));
      startTransferButton.setMnemonic(resourceManager.lookupMnemonic("TransferTool1.Tfr.Button.Mnemonic"));
      addFileButton.setText(resourceManager.lookupMessage("TransferTool1.Add.Button"));
      mode = DEFAULT_MODE;
    }
  }
  
  public ICommProxy getCommProxy(){
    return commProxy;
  }
  
  public void resetOsModeVars(){
    selectedNodes.clear();
    TransferTool.fileChooserPath = null;
    osCriterias.clear();
  }

  /**
   * The transferTool will run from this function.
   */
  public void launchTransferTool(){

    initUI();
    TransferTool.getInstance().pack();
    TransferTool.getInstance().setLocationRelativeTo(TransferTool.parent);
    delChkBox.setSelected(false);
    resetOsModeVars();

    TransferTool.getInstance().setVisible (true);
  }
  /**
   * A public method that launche the TT in a special mode
   * provided the Os wizard is enabled
   * @param parent The parent of the dialog
   * @param list ArrayList containig a list of files
   * @param osCriteria containg a list of objects that inherit from IFileSendingToDeviceExclusionCriteria
   */
  public void launchTransferToolInstallOsMode(final JFrame parent, final ArrayList<File> list, final ArrayList<IFileSendingToDeviceExclusionCriteria> osCriteria)throws IllegalArgumentException{

    if ((null == list) || (list.isEmpty())){
      throw new IllegalArgumentException("The ArrayList of files is empty or null");
    }

    resetOsModeVars();
    TransferTool.mode = TransferTool.INSTALL_OS_MODE_WIZARD;
    if (osCriteria != null) {
      TransferTool.osCriterias.addAll(osCriteria);
    }
    TransferTool.parent = parent;
    initUI();

    // With the isUnitTesting property set, only the mode, criteria and parent are set up, and no
    // dialog is shown.
    if (System.getProperty ("isUnitTesting") == null) {
      // if os install is when TT is visible and in modeless then this flag will be true otherwise false
      if (TransferTool.getInstance().isVisible()){
        TransferTool.hibrid = true;
      }else{
        TransferTool.hibrid = false;
      }

      populateDialog(list.toArray(new File[list.size()]));
      TransferTool.getInstance().setTitle(resourceManager.lookupMessage ("TransferTool1.OsTitle"));
      delChkBox.setSelected(false);

      TransferTool.getInstance().pack();
      TransferTool.getInstance().setLocationRelativeTo(TransferTool.parent);
      setModalityType(ModalityType.APPLICATION_MODAL);

      SwingUtilities.invokeLater(new Runnable(){

        public void run() {
          TransferTool.getInstance().startTransferButton.grabFocus();
        }
      });

      // The transfer is started before setVisible. With application modality, setVisible(true)
      // does not return until the dialog is closed.
      startTransferButton.doClick();
      TransferTool.getInstance().setVisible(true);

    }
  }

  /**
   * A public method that launches the TransferTool in a special mode
   * for the dictionary application.
   * @param labels String array containing <code>{Title, StartButton text, StartButton mnemonic}</code>
   * or <code>{Title, StartButton text, StartButton mnemonic, Add Button text}</code>
   */
  public void launchTransferToolInDictionaryMode (final String[] labels){
    launchTransferToolInMode(DICTIONARY_MODE, labels, null, null);
  }
  
  /**
   * A public method that launches the TransferTool in the given mode.
   * @param mode The mode to launch the TransferTool in.
   * @param labels String array containing <code>{Title, StartButton text, StartButton mnemonic}</code>
   * or <code>{Title, StartButton text, StartButton mnemonic, Add Button text}</code>
   * @param list The selected nodes, or <code>null</code> if no node was selected.
   * @param fileChooserPath The initial path of the file chooser.
   */
   public void launchTransferToolInMode(final int mode, final String[] labels, final ArrayList<INodeID> list, final String fileChooserPath){
     ArrayList nodeList = null;
     if(null != list){
       // The caller's list is copied, so later changes to it do not alter selectedNodes.
       nodeList = new ArrayList(list);
     }

     // Reset the state and store the requested mode
     resetOsModeVars();
     TransferTool.mode = mode;
     TransferTool.fileChooserPath = fileChooserPath;
     initUI();

     // With three labels, the add button also takes labels[0], the title.
     if (labels.length == 3){
       startTransferBtnText = labels[1];
       startTransferBtnMnm = labels[2];
       TransferTool.getInstance().setTitle(labels[0]);
       TransferTool.getInstance().addFileButton.setText(labels[0]);

         SwingUtilities.invokeLater(new Runnable(){

           public void run() {
             TransferTool.getInstance().startTransferButton.requestFocus();
           }
         });

     }else if (labels.length == 4){

       startTransferBtnText = labels[1];
       startTransferBtnMnm = labels[2];
       TransferTool.getInstance().setTitle(labels[0]);
       TransferTool.getInstance().addFileButton.setText(labels[3]);
       // With four labels, a null node list selects INSTALL_OS_MODE_PXCONNECT; otherwise the nodes
       // are kept and INSTALL_OS_MODE is used.
       if (null == list){
           LOGGER.info("No node was selected.");
           TransferTool.mode = TransferTool.INSTALL_OS_MODE_PXCONNECT;
       }else{
         selectedNodes = nodeList;
         TransferTool.mode = TransferTool.INSTALL_OS_MODE;
       }

       SwingUtilities.invokeLater(new Runnable(){

        public void run() {
          TransferTool.getInstance().requestFocus();
        }
      });

     }

     // The caller's labels are applied only when idle, so a running transfer keeps its stop label.
     // labels[2] must not be empty, because charAt(0) throws on an empty string.
     if (!TransferTool.getInstance().isTransferToolSending()){
       TransferTool.getInstance().startTransferButton.setText(startTransferBtnText);
       TransferTool.getInstance().startTransferButton.setMnemonic(startTransferBtnMnm.charAt(0));
     }

     TransferTool.getInstance().pack();
     TransferTool.getInstance().setLocationRelativeTo(TransferTool.parent);
     TransferTool.getInstance().setVisible(true);
  }

   /**
    * Get the transfer tool mode 
    * @see TransferTool#DEFAULT_MODE, TransferTool#DICTIONARY_MODE, TransferTool#INSTALL_OS_MODE, TransferTool#INSTALL_OS_MODE_PXCONNECT
    * @return The mode
    */
  public int getMode(){
    return mode;
  }

  /**
   * Parameterized constructor of Transfer Tool dialog.
   */
  private TransferTool(final JFrame frame, List<File> filesToSend, final TransferToolSupportedDevicesForTransfer supportedDevices4Transfer) {
    super(new TaskBarFrame());

    mainPanel = null;

    propertyManager = TransferToolUserPropertyManagement.getInstance();
    this.supportedDevices4Transfer = supportedDevices4Transfer;

    forHelp = HelperForTransferTool.getInstance();
    listOfItems = new ListOfTransferToolItems();

    dummyItem = new TransferToolItem(new File(
        resourceManager.lookupMessage("TransferTool2.dummyFileName")), "", true);

    this.filesToSend = filesToSend;

  }

  /**
   * Initializes the GUI.
   */
  protected void initUI(){

    // The interface is built only once. Every launch path calls initUI, and later calls do
    // nothing.
    if (mainPanel == null) {
      ((TaskBarFrame)getParent()).setIconImage(parent.getIconImage());
      
      setTitle(resourceManager.lookupMessage("TransferTool1.Title"));
      setName(resourceManager.lookupMessage("TransferTool1.Name"));
      setLocationRelativeTo(parent);
      setIconImage(parent.getIconImage());
      setAlwaysOnTop(false);

      tabbedPane = new JTabbedPane();

      this.setLayout(new BorderLayout());

      mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout());
      mainPanel.setBorder(BorderFactory.createEmptyBorder(BORDERSIZE, BORDERSIZE, BORDERSIZE, BORDERSIZE));

      // Create the tabbed panel.
      createTabbedPane();

      setContentPane(mainPanel);

      mainPanel.add(tabbedPane, BorderLayout.CENTER);

      // Adds the button panel in the last position of the main Panel.
      createBottomPanel();
      mainPanel.add(bottomTempPanel, BorderLayout.PAGE_END);

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      AbstractAction updateAction = new AbstractAction() {
      private static final long serialVersionUID = 1L;

      public void actionPerformed(final ActionEvent event) {
        forHelp.updateTable();
      }
      };

      // update about twice per second
      updateStatusTimer = new Timer(MILLIS_DELAY_BETWEEN_TABLE_UPDATE, updateAction);
    }
  }

  /**
   * This is the default constructor for Transfer Tool dialog.
   */
  public TransferTool() {
    super();

    forHelp = HelperForTransferTool.getInstance();

  }

  /* (non-Javadoc)
   * @see javax.swing.JDialog#dispose()
   */
  @Override public void dispose() {

      // Closing also hides the taskbar frame. reset then empties the file list and restores the
      // default mode and labels.
      super.dispose();
      ((TaskBarFrame)getParent()).setVisible(false);
      reset();
  }
  
  protected void setTransferToolSupportedDevicesForTransfer(final TransferToolSupportedDevicesForTransfer supportedDevices4Transfer){
    if(null != supportedDevices4Transfer){
      this.supportedDevices4Transfer = supportedDevices4Transfer;
    }
  }

  /**
   * Checks if the list is Empty.
   * @return <code>true</code> if the list is not empty.
   */
  private boolean isAtLeastOneElementToTransfer() {
    boolean atLeastOne = true;

    // An empty list is accepted when the delete option is checked. Otherwise a message is shown
    // here and false is returned.
    if ((listOfItems.getExpandedList().size() == 0) && (delChkBox.isSelected() == false)) {
      atLeastOne = false;
      JOptionPane.showMessageDialog(this, resourceManager.lookupMessage("TransferTool1.EmptyTransferMsg"), this.getTitle(), JOptionPane.PLAIN_MESSAGE);
    }

    return atLeastOne;
  }

  /**
   * Checks the destination folder length. 
   * @return <code>true</code> if all files have a valid path.
   */
  private boolean validPathsConfirm() {
    boolean confirm = true;


    // check all paths
    for (TransferToolItem item : listOfItems) {
      String destinationFolder = item.getDestinationFolder();
      String name = item.getFile().getName();
      if (!destinationCombo.isValidFolderLength(destinationFolder, name)) {
        String message = resourceManager.lookupMessage("TransferTool1.FileName.Hdr") + " " +
                         destinationFolder + commProxy.getDefaultFileSeparator() + name;
        // The text is cut to 100 characters before "..." and the error line are added.
        if (message.length() > 100) {
          message = message.substring(0, 100);
        }

        JOptionPane.showMessageDialog(
            this,
            message + "..." + "\n" + resourceManager.lookupMessage("sendWizard.selectFiles.errorPath"),
            resourceManager.lookupMessage("error.title"), JOptionPane.ERROR_MESSAGE);
        confirm = false;
        break;
      }
    }

    return confirm;
  }

  /**
   * Invoked when a node connection is detected.
   *
   * @param nodeID The ID of the node that has been connected.
   */
  public void nodeConnected(final INodeID nodeID) {
    deviceConnectionEvent(nodeID, true);
  }

  /**
   * Invoked when a node disconnection is detected.
   *
   * @param nodeID The ID of the node that has been disconnected.
   */
  public void nodeDisconnected(final INodeID nodeID) {
    deviceConnectionEvent(nodeID, false);
  }

  /**
   * Updates the transfer state for all nodes.
   *
   * @param state The state to set.
   */
  private void setTransferState4ConnectedNodes(final int state) {
    INodeID[] connectedNodeIDs = commProxy.getConnectedNodes();

    for (INodeID nodeID : connectedNodeIDs) {
      setTransferState4Node(nodeID, state);
    }
  }

  /**
   * Updates the transfer state for the given node.
   *
   * @param nodeID The node ID to update its transfer state.
   * @param state The state to set.
   */
  protected void setTransferState4Node(final INodeID nodeID, final int state) {
    try {
      commProxy.updateTransferState(nodeID, state);
    } catch (Exception e) {
      LOGGER.log(Level.WARNING, "Exception in setTransferState4Node: " + e.getMessage());
    }
  }

  /**
   * Event that is executed when a device is connected.
   *
   * @param nodeID The node ID.
   * @param connected The connection state.
   */
  private void deviceConnectionEvent(final INodeID nodeID, final boolean connected) {
    try {
        // The device is registered with the helper. A failure is only logged, and handling of the
        // event continues.
        forHelp.setListofConnectedDevices(nodeID.toString());
    } catch (Exception e) {
      LOGGER.log(Level.WARNING, "Exception in deviceConnectionEvent: " + e.getMessage());
    }

    if (connected) {
      // Set the state of the device before starting transferring
      this.setTransferState4Node(nodeID, 0);
    }

    // Apply the same check below all other connected devices after starting transferring
    if (isStartClic) {
      beginTransfer();
      statusMainPanel.updateUI();
      isStartClic = false;

    } else {
      /*
       * Update the status of the files on the connected device.
       */

      if (connected) { // only if a connection event is occured if not just leave

        for (TransferToolItem item : listOfItems.getExpandedList()) {
          String itemIdentifierOnDevice = item.getItemIdentifierOnDevice(nodeID);
          String statusForDeviceNodes = forHelp.getStatusForDeviceNodes(itemIdentifierOnDevice);
          int fileStatusOnDevice = forHelp.getFileStatusOnDevice(itemIdentifierOnDevice);

          if (statusForDeviceNodes.equals(DISCONNECTED_DEVICE) && fileStatusOnDevice != MAX_OPERATION_PROGRESS) {
            forHelp.setStatusForUnitTesting("GOTHERE");
          } else if (statusForDeviceNodes.equals(WRONG_DEVICE)) {
            FilesListDataModel deviceNode = (FilesListDataModel) TransferTool.listofAllDeviceNodes.get(itemIdentifierOnDevice);
            forHelp.setStatusForUnitTesting("GOTHERETO");
            if (deviceNode != null) {
              deviceNode.setStatus(resourceManager.lookupMessage("TransferTool1.Error.WrongDev"));
            }
          }

          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              if (treeTable != null) {
                treeTable.validate();
                treeTable.repaint();
              }
            }
          });
        }

        // The device has been connected.
        // This block checks if the thread for this device that holds
        // the transfer status has been used before to send files to it.
        // If a thread exists for this device, then it waits for the old thread to
        // finish to creates a new one to send files to the device.
        // Only if it not exists it send files.
        Thread fileTransferThread = (Thread) forHelp.getListofAllThreads().get(nodeID.toString());
        // With no thread recorded for this node, the device is new to the session. The device
        // count is refreshed, and addDeviceToList adds its status rows and starts its transfer
        // thread.
        if (fileTransferThread == null) {
          forHelp.setActualDeviceCount(commProxy.getConnectedNodes().length);

          // Triggers transfer status for this device
          this.addDeviceToList(nodeID);

        } else {
          if (fileTransferThread.isAlive()) {
            try {
              // This blocks the calling thread until the previous transfer thread for this device
              // ends. If the wait is interrupted, the isAlive test below decides whether a new
              // thread is started.
              fileTransferThread.join();
            } catch (InterruptedException e) {
            }
          }
          if (!fileTransferThread.isAlive()) {

            for (TransferToolItem item : listOfItems.getExpandedList()) {
              String itemIdentifierOnDevice = item.getItemIdentifierOnDevice(nodeID);
              FilesListDataModel deviceNode = (FilesListDataModel) TransferTool.listofAllDeviceNodes.get(itemIdentifierOnDevice);

              if (deviceNode != null) {
                deviceNode.setStatus(0);
              }

              // For the dummy item, used for delete only runs, the device row shows the clear
              // complete message instead of a progress value.
              if (item.getFile().getName().equalsIgnoreCase(resourceManager.lookupMessage("TransferTool2.dummyFileName"))) {
                if (deviceNode != null) {
                  deviceNode.setStatus(resourceManager.lookupMessage("TransferTool2.Device.ClearCompl"));
                }
              }
            }

            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                if (treeTable != null) {
                  treeTable.validate();
                  treeTable.repaint();
                }
              }
            });

            // Then delete it and create only one time a transfer status fort this device
            forHelp.getListofAllThreads().remove(nodeID.toString());
            fileTransferThread = FileTransfer.getFileTransferThread(nodeID);
            fileTransferThread.start();
          }
        }
      }
    }
  }

  /**
   * Add the given device to the list.
   *
   * @param nodeID the node ID.
   */
  private void addDeviceToList(final INodeID nodeID) {
    // The device array grows by one, with the new node last. For example, 2 devices become 3, with
    // the new node at index 2. The array must already have been assigned, which beginTransfer
    // does.
    INodeID[] newArray = new INodeID[listOfDevicesToTransfer.length + 1];
    System.arraycopy(listOfDevicesToTransfer, 0, newArray, 0, listOfDevicesToTransfer.length);
    newArray[listOfDevicesToTransfer.length] = nodeID;
    listOfDevicesToTransfer = newArray;

    addDeviceNodesToAllChildNodes(nodeID);
  }

  /**
   * Add the given node ID to all child nodes.
   *
   * @param nodeID The node ID.
   */
  protected synchronized void addDeviceNodesToAllChildNodes(final INodeID nodeID) {

    /*
     * For each file node in the rootNode a new device node is created
     * and added to the status table with the appropriate status.
     */
    Vector<FilesListDataModel> children = rootNode.getChildNodes();

    // Child node i is paired with expanded item i. This relies on getFormattedData having built
    // rootNode's children in the same order as listOfItems.getExpandedList().
    for (int i = 0; i < children.size(); i++) {
      FilesListDataModel currentNode = children.get(i);
      TransferToolItem listItem = listOfItems.getExpandedList().get(i);

      String itemIdentifierOnDevice = listItem.getItemIdentifierOnDevice(nodeID);
      String itemIdentifier = listItem.getItemIdentifier();

      FilesListDataModel modelNode = null;

      if (supportedDevices4Transfer.isValidDeviceForTransferSession(nodeID.getNodeTypeCode())) {

          if ((mode != INSTALL_OS_MODE_WIZARD) || isValidOSItem(nodeID, listItem)) {

          modelNode = new FilesListDataModel(listItem.getFileDisplayName(), nodeID.getIDDisplayString(), Integer.valueOf(0), null, true);

          synchronized (forHelp) {
            // A device row is added only when the helper already holds a status for this item on
            // this device, and that status is not the disconnected marker.
            if ((forHelp.getStatusForDeviceNodes(itemIdentifierOnDevice) != null) && (forHelp.getStatusForDeviceNodes(itemIdentifierOnDevice) != DISCONNECTED_DEVICE)) {
              String statusForFileNodes = "";

              // In the OS wizard the file row status is computed from the number of devices the
              // item is not excluded from, rather than from all devices.
              if (mode == INSTALL_OS_MODE_WIZARD) {
                INodeID[] notExcludeNodes = this.getNotExcludedNodes(listOfDevicesToTransfer, listItem);
                listItem.setNumberOfNodes(notExcludeNodes.length);
                statusForFileNodes = forHelp.getStatusForFileNodes(itemIdentifier, Integer.valueOf(notExcludeNodes.length));
              } else {
                statusForFileNodes = forHelp.getStatusForFileNodes(itemIdentifier);
              }

              currentNode.setStatus(statusForFileNodes);
              if (systemModel != null) {
                systemModel.addRow(currentNode, modelNode);
              }
              TransferTool.listofAllDeviceNodes.put(itemIdentifierOnDevice, modelNode);
              // Register the device node in the helper
              forHelp.addDeviceNode(itemIdentifierOnDevice, modelNode);
            }
          }
        }
      } else {
        // Unsupported devices get a row with the wrong device message. They are marked
        // WRONG_DEVICE so later passes skip them, and no transfer thread is started for them.
        modelNode = new FilesListDataModel(listItem.getFileDisplayName(), nodeID.getIDDisplayString(), resourceManager.lookupMessage("TransferTool1.Error.WrongDev"), null, true);
        if ((forHelp.getStatusForDeviceNodes(itemIdentifierOnDevice) != null) && (forHelp.getStatusForDeviceNodes(itemIdentifierOnDevice) != DISCONNECTED_DEVICE) && (forHelp.getStatusForDeviceNodes(itemIdentifierOnDevice) != WRONG_DEVICE)) {
          currentNode.setStatus(forHelp.getStatusForFileNodes(itemIdentifier));
          systemModel.addRow(currentNode, modelNode);

          // Store the value in a list for later use
          synchronized (listofAllDeviceNodes) {
            forHelp.addDeviceNode(itemIdentifierOnDevice, modelNode);
            TransferTool.listofAllDeviceNodes.put(itemIdentifierOnDevice, modelNode);
          }
          forHelp.setStatusForDeviceNodes(itemIdentifierOnDevice, WRONG_DEVICE);
        }
      }
    }

    /*
     * Spawn a seperate thread for the device.
     */
    if (supportedDevices4Transfer.isValidDeviceForTransferSession(nodeID.getNodeTypeCode())) {

      Thread fileTransferThread = FileTransfer.getFileTransferThread(nodeID);
      fileTransferThread.start();

    }

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (treeTable != null) {
          treeTable.updateUI();
        }
      }
    });

  }

   /**
   * Starts the transfer.
   *
   * The list of devices to transfer to is collected, the status table is
   * created and shown in the Status Tab, and a separate thread is spawned
   * for each device.
   */
  private synchronized void beginTransfer() {

    /*
     * List of connectedDevices.
     */
    if (mode == INSTALL_OS_MODE) {
      // In INSTALL_OS_MODE only the connected nodes that the caller selected are kept.
      INodeID[] nodes = CommProxyMux.getInstance().getConnectedNodes();
      listOfDevicesToTransfer = modifyDeviceList(selectedNodes, nodes);
    } else {
      listOfDevicesToTransfer = CommProxyMux.getInstance().getConnectedNodes();
    }
    forHelp.setActualDeviceCount(listOfDevicesToTransfer.length);
    // Set static boolean delChecked in Helper class
    boolean delStateSelected = delChkBox.isSelected();
    forHelp.setDelChecked(delStateSelected);

    /*
     * Collects the file and device nodes of the status table.
     */
    this.getFormattedData();

    /*
     * Refine the list of devices added to Transfer Tool if connected at start.
     */
    Vector<INodeID> validDevices = refineDevicesList(this.listOfDevicesToTransfer);

    /*
     * Create and add JTreeTable.
     */
    systemModel = new FileSystemModel(rootNode);
    treeTable = new JTreeTable(systemModel, listOfItems.getExpandedList().size());
    treeTable.setName(resourceManager.lookupMessage("TransferTool1.statusTable.name"));
    forHelp.setTreeTable(treeTable);

    forHelp.setSystemModel(systemModel);

    /*
     * Change the vector back to a device array.
     */
    Object[] modifiedObjects = validDevices.toArray();
    listOfDevicesToTransfer = convertToDeviceArray(modifiedObjects);

    // With no device connected, the table stays hidden and isStartClic is set. The next connection
    // event then calls beginTransfer again.
    if (commProxy.getConnectedNodes().length > 0) {
      statusScrollPane = new JScrollPane(treeTable);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          statusMainPanel.remove(noTfrLabelComponent);
          statusMainPanel.add(statusScrollPane);

          if (statusScrollPane.getParent() != null) {
            statusScrollPane.getParent().validate();
            statusScrollPane.getParent().repaint();
          }
        }
          });
    } else if (commProxy.getConnectedNodes().length <= 0) {
      isStartClic = true;
      noTfrLabel.setText(resourceManager.lookupMessage("TransferTool1.NoDevConnected"));
    }

    /*
     * Spawn a separate thread for each device.
     */
    if (listOfDevicesToTransfer.length > 0) {
      for (INodeID nodeID : listOfDevicesToTransfer) {
        Thread fileTransferThread = FileTransfer.getFileTransferThread(nodeID);
        fileTransferThread.start();
      }
    }

  }
  
  /**
   * Keeps only the connected nodes that are selected.
   * @param selectedNodes The selected nodes.
   * @param connectedNodes The connected nodes.
   * @return The connected nodes that are selected.
   */
  private INodeID[] modifyDeviceList(ArrayList<INodeID> selectedNodes, INodeID[] connectedNodes){
    // The array is sized for every selected node, filled only with those that are also connected,
    // then trimmed to the count found. For example, if 3 nodes are selected and 2 of them are
    // connected, the result has length 2. Its order follows connectedNodes, not the selection.
    INodeID[] newConnectedNodes = new INodeID[selectedNodes.size()];
    int index = 0;

    for (INodeID connNode : connectedNodes){
      if (selectedNodes.contains(connNode)){
        newConnectedNodes[index] = connNode;
        index++;
      }
    }

    return Arrays.copyOf(newConnectedNodes, index);
  }

  /**
   * Method that is called when the "Stop" button is pressed.
   */
  private void stopTransfer() {
    // Remove node connection listeners to stop receiving node
    // connection/disconnection notifications
    commProxy.removeNodeConnectionListener(this);

    // Start stays disabled until the stop has completed.
    startTransferButton.setEnabled(false);

    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    final ProgressBarWithDialog pbwd = new ProgressBarWithDialog(this, forHelp.getListofAllThreads().size());

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        pbwd.setVisible(true);
      }
    });

    // stopTransfer runs on the UpdaterForStatus thread. join waits for updateThread to end before
    // devices are marked and the Start button is re-enabled.
    UpdateThread updateThread = new UpdateThread(pbwd, forHelp);

    try {
      updateThread.join();
    } catch (InterruptedException e) {

    }

    // Update the transfer state of all connected devices
    setTransferState4ConnectedNodes(1);

    setCursor(Cursor.getDefaultCursor());
    startTransferButton.setEnabled(true);

    // The status panel is cleared so the no transfer label replaces the tree table.
    statusMainPanel.removeAll();
    noTfrLabel.setText(this.getHtmlFormatString(resourceManager.lookupMessage("TransferTool1.NoTfrMsg")));
    statusMainPanel.add(noTfrLabelComponent);
  }

  /**
   * Converts INodeID[] array into an Object[] array.
   *
   * @param ListItems The list that will be converted into object array.
   */
  protected Object[] convertToObjectArray(final INodeID[] ListItems) {
    Object[] array = new Object[ListItems.length];
    System.arraycopy(ListItems, 0, array, 0, ListItems.length);
    return array;
  }

  /**
   * Helper function: Converting the array back to type Device array.
   *
   * @param array the array to be converted.
   */
  protected INodeID[] convertToDeviceArray(final Object[] array) {
    INodeID[] newArray = new INodeID[array.length];
    for (int i = 0; i < array.length; i++) {
      newArray[i] = (INodeID) array[i];
    }
    return newArray;
  }

  /**
   * For each connected device:
   *   - The node type code is compared with the list of supported devices.
   *   - If the device is supported, add it to the vector.
   *   - If the device is not supported, mark the status of its items as a WrongDevice (WD).
   *
   * Returns a vector of the list of refined connected devices.
   */
  @SuppressWarnings("all")
  protected synchronized Vector<INodeID> refineDevicesList(final INodeID[] connectedDevices) {
    Vector<INodeID> vecOfDevices = new Vector<INodeID>();

    for (INodeID nodeID : connectedDevices) {

      forHelp.setListofConnectedDevices(nodeID.toString());

      byte dev_type_byte = nodeID.getNodeTypeCode();

      for (TransferToolItem listItem : listOfItems.getExpandedList()) {

        String itemIdentifierOnDevice = listItem.getItemIdentifierOnDevice(nodeID);

        // Each supported device is added once, even though the loop visits it once per item.
        if (supportedDevices4Transfer.isValidDeviceForTransferSession(dev_type_byte)) {
          if (!vecOfDevices.contains(nodeID)) {
           vecOfDevices.add(nodeID);
          }
        } else {
          forHelp.setStatusForDeviceNodes(itemIdentifierOnDevice, WRONG_DEVICE);
        }
      }
    }
    return vecOfDevices;
  }

  /**
   * Organizes the data in FileListDataModel.
   * Builds a file node for each file in the list, holding a device node for each device, and sets them as children of the rootNode.
   */
 protected void getFormattedData() {

  /*
   * Do the following for each item in the list of files.
   *
   * create the device nodes that display the status of the file on each
   * device.
   *
   * create a model node for the file holding the device nodes.
   *
   * add the model node to listofallfileNodes and to the helper.
   *
   * add each of these nodes to rootNode.
   *
   */

    Vector<FilesListDataModel> childNodes = new Vector<FilesListDataModel>();
    String statusForFileNodes = "";

    for (TransferToolItem listItem : listOfItems.getExpandedList()) {

      String itemIdentifier = listItem.getItemIdentifier();

      FilesListDataModel modelNode = null;

      Vector<FilesListDataModel> deviceNodes = null;

      if (mode == INSTALL_OS_MODE_WIZARD) {
        INodeID[] notExcludeNodes = getNotExcludedNodes(listOfDevicesToTransfer, listItem);
        listItem.setNumberOfNodes(notExcludeNodes.length);
        deviceNodes = getNodesOfConnectedDevices(listItem, notExcludeNodes);
        statusForFileNodes = forHelp.getStatusForFileNodes(itemIdentifier, Integer.valueOf(notExcludeNodes.length));
      } else {
        deviceNodes = getNodesOfConnectedDevices(listItem, listOfDevicesToTransfer);
        statusForFileNodes = forHelp.getStatusForFileNodes(itemIdentifier);
      }

      modelNode = new FilesListDataModel(listItem.getFileDisplayName(), TransferToolComboBox.toDisplayValue(listItem.getDestinationFolder()), statusForFileNodes, deviceNodes, false);
      childNodes.add(modelNode);

      // Store the value in a list for later use
      synchronized (TransferTool.LISTOFALLFILENODES) {
        TransferTool.LISTOFALLFILENODES.put(itemIdentifier, modelNode);
        forHelp.addFileNode(itemIdentifier, modelNode);
      }
    }

    rootNode.setChildNodes(childNodes);
}

  INodeID[] getNotExcludedNodes(final INodeID[] nodes, final TransferToolItem item){

    ArrayList<INodeID> validNodes = new ArrayList<INodeID>();

    int index = 0;

    for (INodeID node : nodes){
      // The order of nodes is kept. index always equals validNodes.size().
      if (item.isValidForDevice(node)){
        validNodes.add(node);
        index = index + 1;
      }
    }

    INodeID[] validIDs = new INodeID[index];
    validIDs = validNodes.toArray(validIDs);

    return validIDs;
  }

 private boolean isValidOSItem(final INodeID node, final TransferToolItem item){

   if(!item.isValidForDevice(node)){

     return false;
  }else{
    return true;
  }

 }

 /**
  * Returns a Vector of device nodes for the given item, one for each of the given devices.
  */
 @SuppressWarnings("all")
 protected Vector<FilesListDataModel> getNodesOfConnectedDevices(final TransferToolItem listItem, final INodeID[] connectedDevices) {

  Vector<FilesListDataModel> vecDevices = new Vector<FilesListDataModel>();
  FilesListDataModel modelNode = null;

  for (INodeID nodeID : connectedDevices) {

      forHelp.setListofConnectedDevices(nodeID.toString());

    String itemIdentifierOnDevice = listItem.getItemIdentifierOnDevice(nodeID);

    // Unsupported devices still get a row, showing the wrong device message. They are marked
    // WRONG_DEVICE so no transfer status is tracked for them.
    if (supportedDevices4Transfer.isValidDeviceForTransferSession(nodeID.getNodeTypeCode())) {
      modelNode = new FilesListDataModel(listItem.getFileDisplayName(), nodeID.getIDDisplayString(),
                                         Integer.valueOf(0), null, true);

    } else {

      modelNode = new FilesListDataModel(listItem.getFileDisplayName(), nodeID.getIDDisplayString(),
                                         resourceManager.lookupMessage("TransferTool1.Error.WrongDev"),
                                         null, true);

      forHelp.setStatusForDeviceNodes(itemIdentifierOnDevice, WRONG_DEVICE);

    }

    vecDevices.add(modelNode);

    // Store the value in a list for later use
    synchronized (TransferTool.listofAllDeviceNodes) {

      forHelp.addDeviceNode(itemIdentifierOnDevice, modelNode);
      TransferTool.listofAllDeviceNodes.put(itemIdentifierOnDevice, modelNode);
    }
  }

  return vecDevices;
}

 /**
  * The purpose of this method is to prompt user to reconfirm if he actually intends to stop the current transfer.
  */

 private boolean stopConfirm() {
   boolean confirm = false;

   int selectedOption = JOptionPane.showConfirmDialog(this, resourceManager.lookupMessage("TransferTool1.Stop.Warn.Msg"), resourceManager.lookupMessage("TransferTool1.Confirm"), JOptionPane.YES_NO_OPTION);

   if (selectedOption == JOptionPane.YES_OPTION) {
     confirm = true;
   }

   return confirm;
 }

 /**
  * The purpose of this method is to prompt user to reconfirm if he actually intends to use the delete option.
  */

 private boolean deleteConfirm() {
   boolean confirm = false;

   int selectedOption = JOptionPane.showConfirmDialog(this, resourceManager.lookupMessage("TransferTool2.Delete.Warn.Msg"), resourceManager.lookupMessage("TransferTool2.Confirm"), JOptionPane.YES_NO_OPTION);

   if (selectedOption == JOptionPane.YES_OPTION) {
     confirm = true;
   }

   return confirm;
 }

 /**
  * The purpose of this method is to check if the user added two or more files with the same name and destination folder
  *
  * @return <code>true</code> if there is a duplicate.
  */
 private boolean folderRepeatConfirm() {
   // The vector that will contain the destination folder and the name of each file selected
   Vector<String> combinationList = new Vector<String>();

   int count    = 0;
   boolean repeated = false;

   for (TransferToolItem listItem : listOfItems.getExpandedList()) {

     // if is an OS add the full name of the file
     if (fileManager.isNSpireOSFile(listItem.getFile().getName())) {
       // OS files are keyed on their full name. Other files are keyed on the name without its
       // extension, so two files in one folder that differ only in extension count as a repeat.
       // Keys are later compared ignoring case and surrounding blanks.
       combinationList.add(listItem.getDestinationFolder() + listItem.getFile().getName());
     } else {
       combinationList.add(listItem.getDestinationFolder() + FileUtils.filePathWithoutExtension(listItem.getFile().getName()));
     }
   }

   // Check all the file names and destination folder
   for (int i = 0; i < combinationList.size(); i++) {
     // The count for how many times the combination of name and destination folder at index i
     // repeats from index i to the end of the list. Resets every loop.
     count = 0;

     // j starts at i, so the entry always matches itself and count is at least 1. Only a count
     // above 1 means the same key appears again later in the list.
     for (int j = i; j < combinationList.size(); j++) {
       if (combinationList.get(i).trim().equalsIgnoreCase(combinationList.get(j).trim())) {
         count++;
       }
     } // end for j

     if (count <= 1) {
       continue;
     }

     // Two or more matching transfer instances exist: report the one at index i.
     Object[] messageArguments = {TransferToolComboBox.toDisplayValue(listOfItems.getExpandedList().get(i)
                                                             .getDestinationFolder()),
                                  listOfItems.getExpandedList().get(i).getFileDisplayName()};

     // A destination equal to the device's default root is shown under the localized default
     // folder name in the message.
     if (messageArguments[0].equals(commProxy.getDefaultRoot())) {
       messageArguments[0] = resourceManager.lookupMessage("TransferTool1.Default.Dest.Folders.Name");
     }
     JOptionPane.showMessageDialog(this, resourceManager.getFormattedString("TransferTool1.RepeatedDestName", messageArguments),
                                   resourceManager.lookupMessage("TransferTool1.RepeatedDestName.Title"),
                                   JOptionPane.ERROR_MESSAGE);
     repeated = true;
     // Only the first repeated pair is reported. The caller cancels the start when this returns
     // true.
     break;
   } // end for i

   return repeated;
 }

 /**
  * Creates a tabbed pane.[To create all the panels within.]
  *
  * This adds setUpPanel and a statusPanel to the tabbedPanel.
  * This Method calls create Setup Table to create the contents of the Setup Panel.
  */
  private void createTabbedPane() {
   JPanel setUpPanel = new JPanel();
   JPanel statusPanel = new JPanel();
   setUpPanel.setName(resourceManager.lookupMessage("TransferTool1.Setup.Name"));

   createSetUpTopPanel();

   createSetupTable();

   createDestinationPanel();

   // put everything together
   setUpPanel.setLayout(new GridBagLayout());
   final GridBagConstraints constraints = new GridBagConstraints();
   constraints.gridx = 0;
   constraints.gridy = 0;
   constraints.weightx = 1;
   // The top panel gets a small share of the extra height and the table gets most of it. The
   // destination row and the glue get none.
   constraints.weighty = .15;
   constraints.ipady = 20;
   constraints.ipadx = 50;
   constraints.fill = GridBagConstraints.BOTH;
   constraints.anchor = GridBagConstraints.NORTH;
   setUpPanel.add(setUpTopPanel, constraints);
   constraints.gridy = 1;
   constraints.weighty = 1;
   constraints.fill = GridBagConstraints.BOTH;
   setUpPanel.add(setUpTablePanel, constraints);
   constraints.gridy = 2;
   constraints.weighty = 0;
   constraints.fill = GridBagConstraints.HORIZONTAL;
   setUpPanel.add(destinationPanel, constraints);
   constraints.gridy = 3;
   constraints.weighty = 0;
   constraints.fill = GridBagConstraints.HORIZONTAL;
   setUpPanel.add(Box.createVerticalGlue(), constraints);

   statusPanel.setName(resourceManager.lookupMessage("TransferTool1.Status.Name"));
   statusPanel.setLayout(new BorderLayout());
   // Create the Panel where the transfer status will be shown.
   createStatusMainPanel();

      statusPanel.add(new JLabel(" "), BorderLayout.NORTH);
      statusPanel.add(statusMainPanel, BorderLayout.CENTER);

   // The tab order, setup at 0 and status at 1, is relied on by setSelectedIndex calls elsewhere.
   tabbedPane.addTab(
       resourceManager.lookupMessage("TransferTool1.Setup.Tab"), null, setUpPanel, "");
   tabbedPane.addTab(
       resourceManager.lookupMessage("TransferTool1.Status.Tab"), null, statusPanel, "");
 }

  /**
   * Creates the panel for file addition and fle removal. This Panel is added on top in the "Setup" panel.
   */
  private void createSetUpTopPanel() {
    setUpTopPanel = new JPanel();
    fileChooser = new JFileChooser();

    addFileButton = new JTIButton(resourceManager.lookupMessage("TransferTool1.Add.Button"));
    addFileButton.setName(resourceManager.lookupMessage("TransferTool1.Add.Name"));
    addFileButton.setMnemonic(resourceManager.lookupMnemonic("TransferTool1.Add.Button.Mnemonic"));

    addFileButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent event) {
        selectFiles();
      }
    });

    removeFileButton = new JTIButton(resourceManager.lookupMessage("TransferTool1.Remove.Button"));
    removeFileButton.setName(resourceManager.lookupMessage("TransferTool1.Remove.Name"));
    removeFileButton.setMnemonic(resourceManager.lookupMnemonic("TransferTool1.Remove.Button.Mnemonic"));
    removeFileButton.setEnabled(false);

    removeFileButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent event) {
        removeFiles();
      }
    });

    delChkBox = new JCheckBox(resourceManager.lookupMessage("TransferTool1.Delete.Files.Check"), false);
    delChkBox.setName(resourceManager.lookupMessage("TransferTool1.Delete.Files.Check.Name"));
    delChkBox.addActionListener(this);

    setUpTopPanel.add(addFileButton);
    setUpTopPanel.add(removeFileButton);
    setUpTopPanel.add(delChkBox);
  }

  /**
   * Invoked when an action occurs.
   *
   * @param e the Event which trigger method invocation.
   */
  public void actionPerformed(final ActionEvent e) {
    // Only delChkBox registers this listener. Checking it enables Start even with an empty table.
    // Unchecking it disables Start when no rows exist.
    if (e.getSource().getClass().equals(delChkBox.getClass())) {
      if (delChkBox.isSelected()) {
        if (!startTransferButton.isEnabled()) {
          startTransferButton.setEnabled(true);
        }

      } else if (!delChkBox.isSelected() && (setUpTable.getRowCount() <= 0)) {
        startTransferButton.setEnabled(false);
      }
    }
  }

  /**
   * Creates a panel holding the delete check box.
   */
  protected void createChkBoxPanel() {
    JPanel chkBoxPanel = new JPanel();

    chkBoxPanel.setLayout(new BorderLayout());

    delChkBox = new JCheckBox(resourceManager.lookupMessage("TransferTool1.Delete.Files.Check"), false);
    delChkBox.addActionListener(this);

   chkBoxPanel.add(delChkBox);
  }

  /**
   * Adds the table to the setup panel.
   *
   * UI for SetUpTable: Brings the files list and creates the UI of the panel.
   */
  private void createSetupTable() {
    setUpTablePanel = new JPanel();

    setUpTablePanel.setLayout(new BoxLayout(setUpTablePanel, BoxLayout.Y_AXIS));
    setUpTablePanel.setBorder(BorderFactory.createEmptyBorder(BORDERSIZE, BORDERSIZE, BORDERSIZE, BORDERSIZE));

    model = new SetupTableModel();
    setUpTable = new SetUpTable(model);

    // Add a list selection listener.
    setUpTable.getSelectionModel().addListSelectionListener(new SetupTableSelectionListener());

    JScrollPane setUpScrollPanel = new JScrollPane(setUpTable);

    setupTableMouseListener = new SetupTableMouseListener(this, setUpTable, model);
    setUpTable.addMouseListener(setupTableMouseListener);
    setUpTable.addKeyListener(new KeyListener() {

        public void keyPressed(final KeyEvent e) {}

        public void keyReleased(final KeyEvent e) {
        // Delete removes the selected rows, and so does Backspace on macOS.
        if (e.getKeyCode() == KeyEvent.VK_DELETE || ((platformManager.isMacOSX()) && (e.getKeyCode() == KeyEvent.VK_BACK_SPACE))) {
          removeFiles();
        }
      }

        public void keyTyped(final KeyEvent e) {}
    });


    // Provides the visual feedback of the Table. does not change the
    // functionality of it and how it acts
    setUpTable.setShowGrid(false);
    setUpTable.setBorder(BorderFactory.createEmptyBorder());
    setUpTable.setRowHeight(TABLE_ROW_HEIGHT);
    setUpTable.setAutoResizeMode(5);
    setUpTable.setRowSelectionAllowed(ALLOWROWSELECTION);

    // Renderer for setUpTable Set to Left if need be in future.
    final TableCellRenderer cellRenderer = setUpTable.getDefaultRenderer(JLabel.class);
    setUpTable.setDefaultRenderer(
        JLabel.class, new JTableLabelRenderer(cellRenderer, setUpTable));

    // Set the widths of the columns.
    final TableColumnModel columnModel = setUpTable.getColumnModel();

    // First column params (Icon)
    columnModel.getColumn(0).setPreferredWidth(TABLE_COLUMN_WIDTH);
    columnModel.getColumn(0).setMinWidth(TABLE_COLUMN_WIDTH);
    columnModel.getColumn(0).setMaxWidth(TABLE_COLUMN_WIDTH);

    // Third column params (folder icon)
    columnModel.getColumn(2).setMinWidth(TABLE_COLUMN_WIDTH);
    columnModel.getColumn(2).setPreferredWidth(TABLE_COLUMN_WIDTH);
    columnModel.getColumn(2).setMaxWidth(TABLE_COLUMN_WIDTH);

    // Create the icon header label
    final JLabel fileIconHdr = new JLabel(model.getColumnName(0), SwingConstants.CENTER);
    fileIconHdr.setPreferredSize(new Dimension(TABLE_HEADER_LABEL_WIDTH, TABLE_HEADER_LABEL_HEIGHT));

    // Create the filename header label
    final JLabel fileNameHdr = new JLabel(model.getColumnName(1), SwingConstants.LEFT);
    fileNameHdr.setPreferredSize(new Dimension(TABLE_HEADER_LABEL_WIDTH, TABLE_HEADER_LABEL_HEIGHT));

    //Create the column icon header label
    final JLabel columnHdr = new JLabel(model.getColumnName(2), SwingConstants.CENTER);
    columnHdr.setPreferredSize(new Dimension(TABLE_HEADER_LABEL_WIDTH, TABLE_HEADER_LABEL_HEIGHT));

    // Create the destination folder header label
    final JLabel destFolderHdr = new JLabel(model.getColumnName(3), SwingConstants.LEFT);
    destFolderHdr.setPreferredSize(new Dimension(TABLE_HEADER_LABEL_WIDTH, TABLE_HEADER_LABEL_HEIGHT));

    // Create the file size header label
    final JLabel fileSizeHdr = new JLabel(model.getColumnName(4), SwingConstants.LEFT);
    fileSizeHdr.setPreferredSize(new Dimension(TABLE_HEADER_LABEL_WIDTH, TABLE_HEADER_LABEL_HEIGHT));

   // Create the header renderer
   final JComponentTableCellRenderer headerRenderer = new JComponentTableCellRenderer();

   final TableColumn fileIconCol = columnModel.getColumn(0);
   final TableColumn fileNameCol = columnModel.getColumn(1);
   final TableColumn columnCol = columnModel.getColumn(2);
   final TableColumn destFolderCol = columnModel.getColumn(3);
   final TableColumn fileSizeCol = columnModel.getColumn(4);

    // Set the header renderer of fileIconCol
   fileIconCol.setHeaderRenderer(headerRenderer);
   fileIconCol.setHeaderValue(fileIconHdr);

   // Set the header renderer of fileNameCol
   fileNameCol.setHeaderRenderer(headerRenderer);
   fileNameCol.setHeaderValue(fileNameHdr);

   // Set the header renderer of columnCol
   columnCol.setHeaderRenderer(headerRenderer);
   columnCol.setHeaderValue(columnHdr);

   // Set the header renderer of destFolderCol
   destFolderCol.setHeaderRenderer(headerRenderer);
   destFolderCol.setHeaderValue(destFolderHdr);

   // Set the header renderer of fileSizeCol
   fileSizeCol.setHeaderRenderer(headerRenderer);
   fileSizeCol.setHeaderValue(fileSizeHdr);

   // do not allow the header columns to be rearranged
   setUpTable.getTableHeader().setReorderingAllowed(false);

   // allow multiple selection
   setUpTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

   // Add the ScroolPanel to the panel.
   setUpTablePanel.add(setUpScrollPanel);
   setUpTablePanel.setPreferredSize(new Dimension(SETUP_TABLE_WIDTH, SETUP_TABLE_HEIGHT));

   // Implements the Setup Mouse listener
   SetupMouseListener setupMouseListener = new SetupMouseListener(this, setUpTable, model);

   // The same listener is attached to the surrounding panels, so clicks outside the rows are also
   // handled.
   mainPanel.addMouseListener(setupMouseListener);
   setUpTopPanel.addMouseListener(setupMouseListener);
   setUpScrollPanel.addMouseListener(setupMouseListener);
 }

  /**
   * The main panel to Hold the status table informing the status of transfer of each file to the connected device(s).
   */
  private void createStatusMainPanel() {

    statusMainPanel = new JPanel();
    statusMainPanel.setBorder(BorderFactory.createEmptyBorder(BORDERSIZE, BORDERSIZE, BORDERSIZE, BORDERSIZE));
    rootNode = new FilesListDataModel(ROOT_NODE_LABEL);
    noTfrLabel = new JLabel(this.getHtmlFormatString(resourceManager.lookupMessage("TransferTool1.NoTfrMsg")));

    statusMainPanel.setLayout(new BorderLayout());

    // Create a box container to hold the noTfrLabel.
    noTfrLabelComponent = Box.createHorizontalBox();
    noTfrLabelComponent.add(Box.createHorizontalStrut(STATUS_PANEL_LEFT_MARGIN));
    noTfrLabelComponent.add(noTfrLabel);
    noTfrLabelComponent.setPreferredSize(new Dimension(NOTFRLBL_COMP_WIDTH, NOTFRLBL_COMP_HEIGHT));

    statusMainPanel.add(noTfrLabelComponent, BorderLayout.CENTER);
  }

  /**
   * Adds html tags to the label string.
   *
   * @param labStr The label string.
   * @return The String with Html tag.
   */
  private String getHtmlFormatString(final String labStr) {
    // The text is wrapped once, with a case-insensitive check. For example, "Done" becomes
    // "<html>Done</html>", while text already containing "<HTML>" is returned unchanged.
    if (labStr.toLowerCase().indexOf("<html>") == -1) {
      return "<html>" + labStr + "</html>";
    } else {
      return labStr;
    }
  }

  /**
   * This Panel holds all the buttons and checkboxes.
   */
  private void createBottomPanel() {
    bottomTempPanel = new JPanel();
    JPanel buttonPanel = new JPanel();

    bottomTempPanel.setLayout(new BorderLayout());
    bottomTempPanel.setBorder(BorderFactory.createEmptyBorder(BORDERSIZE, 0, 0, 0));
    bottomTempPanel.add(buttonPanel, BorderLayout.EAST);

    // Create the button that will initiate the transfer of files to devices and stop the transfer.
    startTransferButton = new JTIButton(resourceManager.lookupMessage("TransferTool1.Start.Tfr.Button"));
    startTransferButton.setMnemonic(resourceManager.lookupMnemonic("TransferTool1.Tfr.Button.Mnemonic"));
    startTransferButton.setEnabled(false);

    startTransferButton.setName(resourceManager.lookupMessage("TransferTool1.Start.Tfr.Button.Name"));

    startTransferButton.addActionListener(new ActionListener() {
      IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();

      public void actionPerformed(final ActionEvent event) {

        //Here it is checked, whether the clicked on button is Start Button or Stop Button.
        // !tfrStarted states start button is clicked

        if (!tfrStarted) {

            LOGGER.info("TRANSFER TOOL RESOURCE CREATION START.");

            if (!isAtLeastOneElementToTransfer() && (!delChkBox.isSelected())) {
              return;
            }

            // Check valid destination folders, repeated destinations and confirm the delete option
            if ((!validPathsConfirm()) || (folderRepeatConfirm()) || ((delChkBox.isSelected()) && (!deleteConfirm()))) {
              return;
            }

            // At this point there is at least one valid file on the list to send or the delete option is selected
            // if the list is empty, the delete option is selected so create a dummy transferToolItem
            // and add to the list to not try to get the files names from the list of items

            if (delChkBox.isSelected() && (listOfItems.size() == 0)) {
             // When only the delete option is used, the list would otherwise be empty. The dummy
             // item gives the status table and the transfer threads one entry to work on.
             // UpdaterForStatus removes it again when the transfer stops.
             listOfItems.add(dummyItem);
            }

            forHelp.setStopTransfer(false);

            forHelp.setListOfItems(listOfItems.getExpandedList());

            // switch to the status tab.
            tabbedPane.setSelectedIndex(1);


            // notify the listeners and prepare the files.
            fireTransferToolFileSentListener();
            saveDestinationFolders();
            convertFilesOnList();
            // Exclusion criteria are attached after conversion. They are attached before
            // beginTransfer, which asks each item whether it is valid for each device.
            setUpDefaultExclusionCriteriaForList();
            if((TransferTool.mode == TransferTool.INSTALL_OS_MODE_WIZARD) && !osCriterias.isEmpty()){
              setUpExtraExclusionCriteria();
            }

            // set all connected device to transfer state before transfer files
            setTransferState4ConnectedNodes(0);
            
            // In INSTALL_OS_MODE only the nodes chosen by the caller take part. Connection events
            // are therefore not listened to, and devices plugged in later are not added to the
            // session.
            if(TransferTool.mode == TransferTool.INSTALL_OS_MODE){
              LOGGER.info("Not adding the listener.");
              commProxy.removeNodeConnectionListener(TransferTool.instance);
            }else{
              commProxy.addNodeConnectionListener(TransferTool.instance);
            }

            // Begin the transfer
            beginTransfer();

            // This is set only after beginTransfer. addFiles and launchTransferToolInMode read it
            // to refuse new files and to keep the stop label while a transfer runs.
            tfrStarted = true;
            fireTransferToolChangeStateListener();

            // start the updater
            updateStatusTimer.start();

            // Set components for "started" state.
            addFileButton.setEnabled(false);
            removeFileButton.setEnabled(false);
            closeButton.setEnabled(false);
            delChkBox.setEnabled(false);
            setUpTable.setEnabled(false);
            setUpTable.removeMouseListener(setupTableMouseListener);
            changeDestinationButton.setEnabled(false);
            destinationCombo.setEnabled(false);
            if(mode == INSTALL_OS_MODE_WIZARD){
              startTransferButton.setText(resourceManager.lookupMessage ("TransferTool1.OsDoneButton"));
            }else{
              startTransferButton.setText(resourceManager.lookupMessage ("TransferTool1.Stop.Tfr.Button"));
            }
            startTransferButton.setName(resourceManager.lookupMessage("TransferTool1.Stop.Tfr.Button.Name"));

            // While a transfer runs, closing the window does nothing, for both the dialog and its
            // taskbar frame. UpdaterForStatus restores DISPOSE_ON_CLOSE when the transfer ends.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            ((TaskBarFrame)getParent()).setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

          } else if ((tfrStarted) && (stopConfirm())) {

            // In the OS wizard the stop also closes the dialog. Modality is reset to modeless only
            // when the tool was not already visible before the wizard opened it (hibrid false).
            if (mode == INSTALL_OS_MODE_WIZARD){
              new UpdaterForStatus();
              if (!TransferTool.hibrid){
                TransferTool.getInstance().setModalityType(ModalityType.MODELESS);
              }
              dispose();
            }else{
              new UpdaterForStatus();
            }

          }

          return;
        }});

        closeButton = new JTIButton(resourceManager.lookupMessage("TransferTool1.Close.Button"));
        closeButton.setName(resourceManager.lookupMessage("TransferTool1.Close.Button.Name"));
        closeButton.setMnemonic(resourceManager.lookupMnemonic("TransferTool1.Close.Button.Mnemonic"));

        // Closes the Transfer Tool dialog.
         closeButton.addActionListener(new ActionListener() {
           public void actionPerformed(final ActionEvent event) {

             // Close the transfer tool
             dispose();
           }
         });

        // Reorder the buttons based on the OS
        if (platformManager.isMacOSX()) {
         // On macOS Close is placed before Start; on other systems Start comes first.
         buttonPanel.add(closeButton, BorderLayout.EAST);
         buttonPanel.add(startTransferButton, BorderLayout.EAST);
        } else {
         buttonPanel.add(startTransferButton, BorderLayout.EAST);
         buttonPanel.add(closeButton, BorderLayout.EAST);
        }

  }

  /**
   * Invoke the saveLastFolderSelected method using reflection
   * so that the UserPropertyManagement class inside pxconnect
   * can see the parameter.
   *
   * @param tsiFile The last file selected
   */
  private void callReflectionMethod(final File tsiFile) {
    // The method is found by name at runtime and invoked as a static method (null target).
    // setAccessible allows a non-public method. Every failure is logged, and nothing is thrown to
    // the caller.
    try {
      Class<?> userPropertyManagement = Class.forName("com.ti.eps.pxconnect.util.UserPropertyManagement");
      Method setLastLocalFolderSelected = userPropertyManagement.getDeclaredMethod("saveLastFolderSelected", File.class);
      setLastLocalFolderSelected.setAccessible(true);
      setLastLocalFolderSelected.invoke(null, tsiFile);
    } catch (ClassNotFoundException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    } catch (SecurityException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    } catch (NoSuchMethodException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    } catch (IllegalArgumentException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    } catch (IllegalAccessException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    } catch (InvocationTargetException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  protected void fireTransferToolFileSentListener() {

    if (null == listOfListeners) {

      LOGGER.warning("The listOfListeners is null! Cannot iterate through it.");

    } else {

      // Folder items are reported child by child, and the folder itself is not reported. Each
      // listener receives every file.
      for (ITransferToolSendFileListener listener : listOfListeners) {
        
        for (TransferToolItem file : listOfItems) {          
          // for the dummy item do nothing
          if(file.isDummy()){
            LOGGER.fine("Dummy transfer tool item. Do nothing");
            continue;
          }
          
          // If this is a folder iterate through the children
          if (file instanceof TransferToolFolderItem){            
            for (TransferToolItem child : ((TransferToolFolderItem)file).getChildren()) {
              // for the excluded files or os files do nothing
              if (child.isExcluded() || isNSpireOSFile(child.getFile().getName())){
                LOGGER
                .fine("The file is an OS or is excluded. Do nothing.");
                continue;
              }
              listener.fileSend(child.getFile(), child.getFileDisplayName(), child.getDestinationFolder());
            }
          }else{
        
            // for the excluded files or os files do nothing
            if (file.isExcluded() || isNSpireOSFile(file.getFile().getName())){
              LOGGER
              .fine("The file is an OS or is excluded. Do nothing.");
              continue;
            }
                    
            listener.fileSend(file.getFile(), file.getFileDisplayName(), file.getDestinationFolder());
            
          }
        }
      }
    }

  }

  public static void addTransferToolFileSentListener(final ITransferToolSendFileListener l) {
    listOfListeners.add(l);
  }

  public static void removeTransferToolFileSentListener(final ITransferToolSendFileListener l) {
    listOfListeners.remove(l);

  }

  protected void fireTransferToolChangeStateListener() {
    if (changeStateListOfListener != null) {
      for (ITransferToolChangeStateListener l : changeStateListOfListener) {
        l.changeStateListener();
      }
    }

  }

  public void addTransferToolChangeStateListener(final ITransferToolChangeStateListener l) {
    changeStateListOfListener.add(l);
  }

  public void removeTransferToolFileSentListener(final ITransferToolChangeStateListener l) {
    changeStateListOfListener.remove(l);

  }

  private void createDestinationPanel() {
    // destinationPanel holds the destination folder components.
    destinationPanel = new JPanel();
    destinationCombo = TransferToolComboBox.getInstance();
    destinationCombo.setName(resourceManager.lookupMessage("TransferTool1.DestinationCombo.Name"));
                                    
    // Populate the combo with the folders stored in the User Folders file
    destinationCombo.refreshList();
    destinationCombo.setEnabled(false);
    destinationCombo.setPreferredSize(new Dimension (250,20));

    destinationCombo.getEditor().addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent event) {
        changeDestinationSetupTable();
      }
    });

    JLabel destinationLabel =  new JLabel(resourceManager.lookupMessage("TransferTool1.DestinationFolder.Label"));
    changeDestinationButton = new JButton(resourceManager.lookupMessage("TransferTool1.DestinationFolder.Change.Button"));
    changeDestinationButton.setName(resourceManager.lookupMessage("TransferTool1.DestinationFolder.Change.Button.Name"));
    changeDestinationButton.setEnabled(false);

    changeDestinationButton.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent event) {
        changeDestinationSetupTable();

      }
    });

    destinationPanel.add(destinationLabel);
    destinationPanel.add(destinationCombo);
    destinationPanel.add(changeDestinationButton);
  }
  /**
   * Applies the destination folder of the combo to the selected rows of the setup table
   * and to the corresponding items.
   */

  private void changeDestinationSetupTable() {

    String pathOnDevice = destinationCombo.getDestinationFolder();

    for (int i = 0; i < setUpTable.getSelectedRows().length; i++) {
      int selectedRow = setUpTable.getSelectedRows()[i];
      // Check if valid data (invalid path)
      String fileDisplayName = setUpTable.getModel().getValueAt(selectedRow, 1).toString();
      // The loop stops at the first row whose destination is invalid or that holds an OS file.
      // Rows handled before it keep their new folder.
      if (((destinationCombo.isValidData(fileDisplayName, pathOnDevice)) == false)) {
        break;
      }

      // Check if not be an OS file
      if (fileManager.isNSpireOSFile(setUpTable.getModel().getValueAt(selectedRow, 1).toString())) {
        break;
      }

      // The path on the device
      String destFolder = TransferToolComboBox.toPathOnDevice(pathOnDevice);

      // Convert to the display value
      String newPath = TransferToolComboBox.toDisplayValue(destFolder);

      // Update the cell in setup table
      setUpTable.getModel().setValueAt(newPath, selectedRow, 3);

      // Set the same destination folder in the combo
      destinationCombo.getEditor().setItem(newPath);

      // Update the item data
      listOfItems.get(selectedRow).setDestinationFolder(destFolder);

      // Marks the expanded list for rebuilding so that folder children pick up the new
      // destination.
      listOfItems.setExpandedListDirty();

    }
  }

  /**
   * Setup the default exclusion criteria for the list.
   */
  private void setUpDefaultExclusionCriteriaForList(){
    if(null != listOfItems){
      for (TransferToolItem item : listOfItems.getExpandedList()){
        // The dummy item gets no exclusion criteria.
        if(!item.equals(dummyItem)){
          item.addFileSendingToDeviceExclusionCriteria(NspireOSSendExclusionCriteria.getInstance());
          item.addFileSendingToDeviceExclusionCriteria(NspireSupportedNestedFoldersSendExclusionCriteria.getInstance());
        }
      }
    }
  }
  
  private void setUpExtraExclusionCriteria(){
    if(null != listOfItems){
      for (TransferToolItem item : listOfItems.getExpandedList()){
        if(!item.equals(dummyItem)){
          // Caller criteria are added on top of the defaults, and only in the OS wizard.
          for (IFileSendingToDeviceExclusionCriteria crit : osCriterias){
            item.addFileSendingToDeviceExclusionCriteria(crit);
          }
        }
      }
    }
  }

  /**
   * Convert the files on the list.
   */
  private void convertFilesOnList(){

    // A failed conversion is logged, and the item keeps its original file.
    for (TransferToolItem item : listOfItems.getExpandedList()) {

      // Convert the files if is necessary to
      File fileToConvert = item.getFile();

      try {
        if (fileConversionManager.isConversionAllowed(fileToConvert)){
          File newFile = fileConversionManager.convertFile(fileToConvert);
          item.setFile(newFile);
        }
      } catch (FileConversionAPIException fc) {
        LOGGER.log(Level.WARNING, "Exception in convertFilesOnList: " +  fc.getMessage());
      }
    }


  }

  /**
   * Save the destination folders of the NSPIRE files and folders
   */
  private void saveDestinationFolders(){

    // Only Nspire documents and folders are remembered as recent destinations. The list is saved
    // once, after the loop.
    for (TransferToolItem item : listOfItems) {
      if ((fileManager.isNSpireDocumentFile(item.getFile().getName())) || (item.getFile().isDirectory())){
        String destinationFolder = item.getDestinationFolder();

        TransferToolComboBox.getInstance().addFolder(destinationFolder);
      }
    }

    TransferToolComboBox.getInstance().persistListOfRecentFolders();
  }

  /**
   * Opens a file chooser from which the user can select multiple files or
   * folders to transfer.
   *
   * When opened, the file chooser looks in the last selected folder, or in the
   * folder given by the caller of a special mode. The selected files are
   * verified and only the acceptable files are displayed in the SetUp Table.
   */
  private void selectFiles() {
    // Disables the addButton that called this function.
    addFileButton.setEnabled(false);

    final JDialog dialogBrowser = new JDialog(this, resourceManager.lookupMessage("TransferTool1.AddToTT.Title"));
    JPanel browserMainPanel = new JPanel();

    JPanel bottomPanel = new JPanel();
    JPanel buttonPanel = new JPanel();

    // Resets all the filters added to the choosable file filter.
    fileChooser.resetChoosableFileFilters();

    // Enables/disables the use of the All files filter.
    fileChooser.setAcceptAllFileFilterUsed(false);

    // Add the transfer tool file filter
    fileChooser.setFileFilter(new ButtonAddFileFilter(this));

    // Enable multi file/directory Selection.
    fileChooser.setMultiSelectionEnabled(true);

    // Suppress the controll button of the JfileChooser.
    fileChooser.setControlButtonsAreShown(false);

    // Sets the initial directory based on the "Last Selected Folder" value
    // that is stored in the User Properties file.
    String tsiTransferToolFilePath = null;
    final File currentFolder;

    if (TransferTool.fileChooserPath == null){
       tsiTransferToolFilePath = propertyManager.getUserProperty(TRANSFERTOOL_OPEN_PATH_KEY);
    }else{
       tsiTransferToolFilePath = TransferTool.fileChooserPath;
    }


    if (tsiTransferToolFilePath != null) {
      currentFolder = new File(tsiTransferToolFilePath);
    } else {
      currentFolder = null;
    }

    if (currentFolder != null) {
      fileChooser.setCurrentDirectory(currentFolder);
    }

    final FilesFolderChooserTabbedPane filePanels = new FilesFolderChooserTabbedPane(fileChooser);

    final JButton selectButton = new JButton(resourceManager.lookupMessage("TransferTool1.AddToTT.Select.Button"));
    selectButton.setName(resourceManager.lookupMessage("TransferTool1.AddToTT.Select.Button.Name"));

    final JButton cancelButton = new JButton(resourceManager.lookupMessage("TransferTool1.AddToTT.Cancel.Button"));
    cancelButton.setName(resourceManager.lookupMessage("TransferTool1.AddToTT.Cancel.Button.Name"));

    // Select the tab that was last selected by the user.
    int browserSelected = 0;
    String defaultSystemUserBrowser = propertyManager.getUserProperty(TRANSFERTOOL_BROWSER_KEY);

    try {
      // A missing or non-numeric property makes parseInt throw, and the first tab (index 0) is
      // used.
      browserSelected = Integer.parseInt(defaultSystemUserBrowser);
    } catch (Exception e) { // Parameter does not exist
      LOGGER.log(Level.WARNING, "exception in selectFiles: " + e.getMessage());
    }
    filePanels.setSelectedIndex(browserSelected);

    // The same file chooser is reused by every browser dialog. The previous listener is removed
    // first, otherwise it would keep toggling the select button of a closed dialog.
    fileChooser.removePropertyChangeListener(fileChooserListener);
    fileChooserListener = new PropertyChangeListener() {
      public void propertyChange(final PropertyChangeEvent e) {

        if (fileChooser.getSelectedFiles().length == 0) {
          selectButton.setEnabled(false);
        } else {
          selectButton.setEnabled(true);
        }
      }
    };
    fileChooser.addPropertyChangeListener(fileChooserListener);

    /**
     * ActionListener for the select button.
     */
    selectButton.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent event) {

        if (fileChooser.getSelectedFiles().length == 0) {
          return;
        }

        // The tab and the open path are stored only when the browser was not given a path by a
        // special mode. This keeps the user's last folder from being overwritten.
        if (TransferTool.fileChooserPath == null){
          propertyManager.setUserProperty(TRANSFERTOOL_BROWSER_KEY, Integer.toString(filePanels.getSelectedIndex()));
          propertyManager.setUserProperty(TRANSFERTOOL_OPEN_PATH_KEY, fileChooser.getCurrentDirectory().toString());
        }

        File[] selectedFiles = fileChooser.getSelectedFiles();
        if (populateDialog(selectedFiles) == true) {
          dialogBrowser.setVisible(false);
          addFileButton.setEnabled(true);
        }

        // Call this method from reflection to add the last
        // path selected by the FileChooser.
        callReflectionMethod(selectedFiles[0]);

      }
    });

    /**
     * ActionListener for the cancel button.
     */
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent event) {

        propertyManager.setUserProperty(TRANSFERTOOL_BROWSER_KEY, Integer.toString(filePanels.getSelectedIndex()));

        dialogBrowser.setVisible(false);
        addFileButton.setEnabled(true);
      }
    });

    // Reorder the buttons based on the OS
    if (platformManager.isMacOSX()) {
      buttonPanel.add(cancelButton);
      buttonPanel.add(selectButton);
    } else {
      buttonPanel.add(selectButton);
      buttonPanel.add(cancelButton);
    }

    bottomPanel.setLayout(new BorderLayout());
    bottomPanel.add(buttonPanel, BorderLayout.EAST);

    /**
     * WindowListener for the dialog browser.
     */
    dialogBrowser.addWindowListener(new WindowListener() {
      public void windowActivated(final WindowEvent e) {
      }

      public void windowClosed(final WindowEvent e) {
      }

      public void windowClosing(final WindowEvent e) {
        propertyManager.setUserProperty(TRANSFERTOOL_BROWSER_KEY, Integer.toString(filePanels.getSelectedIndex()));
        addFileButton.setEnabled(true);
      }

      public void windowDeactivated(final WindowEvent e) {
      }

      public void windowDeiconified(final WindowEvent e) {
      }

      public void windowIconified(final WindowEvent e) {
      }

      public void windowOpened(final WindowEvent e) {
      }
    });

    // Browser dialog setup and deploy
    dialogBrowser.setContentPane(browserMainPanel);

    browserMainPanel.setLayout(new BorderLayout());
    browserMainPanel.setBorder(BorderFactory.createEmptyBorder(BORDERSIZE, BORDERSIZE, BORDERSIZE, BORDERSIZE));
    browserMainPanel.add(filePanels);
    browserMainPanel.add(bottomPanel, BorderLayout.PAGE_END);

    dialogBrowser.setPreferredSize(new Dimension(550, 520));

    // The offsets center the browser over the tool. For example, a 550 pixel wide browser over a
    // 450 pixel wide tool gives xOffset 50, so the browser starts 50 pixels left of the tool.
    final int xOffset = (dialogBrowser.getPreferredSize().width - this.getWidth()) / 2;
    final int yOffset = (dialogBrowser.getPreferredSize().height - this.getHeight()) / 2;
    dialogBrowser.setLocation(this.getX() - xOffset, this.getY() - yOffset);
    dialogBrowser.pack();
    dialogBrowser.setVisible(true);
  }

  /**
   * Filters the selected files and adds the acceptable ones to the list of items
   * and to the setup table.
   *
   * @param selectedFiles The files to add.
   * @return <code>true</code> if the valid files were added.
   */
  @SuppressWarnings("all")
  boolean populateDialog(final File[] selectedFiles) {
    boolean populated = false;
    File[] validFiles = getValidSelFiles(selectedFiles);

    // Only proceed if there has been at least one valid file selected. Otherwise,
    // nothing should be done.
    if (validFiles != null) {

      for (File rawFile : validFiles) {
        if (rawFile != null) {
          Vector tableRow = new Vector();

          ImageIcon folderIcon = null;
          ImageIcon tnsIcon = null;

          // Create the data for a table row.
          fileName = rawFile.getName();

          if (rawFile.isFile()) {
            double fileSize = rawFile.length();
            // The size is rounded up, so any remainder adds one unit and a non-empty file never
            // shows 0.
            length = (int) Math.ceil(fileSize / KBYTES_TO_BYTES_FACTOR) + LABEL_FOR_UNIT;

            if (fileManager.isFileSupported(rawFile)) {
              // Default destination folder
              destFolder = getDefaultDestFolder();

              folderIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool1.folderImageIcon"));
              tnsIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool1.tnsImageIcon"));
            } else if (fileManager.isNSpireCASColorOSFile(fileName)) {
              // Destination for the color CAS OS
              destFolder = resourceManager.lookupMessage ("TransferTool2.tncDestFolderName");
              tnsIcon = resourceManager.createImageIcon (resourceManager.lookupMessage ("TransferTool2.tccImageIcon"));
            } else if (fileManager.isNSpireNonCASColorOSFile(fileName)) {
              destFolder = resourceManager.lookupMessage ("TransferTool2.tnoDestFolderName");
              tnsIcon = resourceManager.createImageIcon(  resourceManager.lookupMessage ("TransferTool2.tcoImageIcon"));
            } else if (fileManager.isNSpireCASCmOSFile(fileName)) {
              destFolder = resourceManager.lookupMessage ("TransferTool2.tncDestFolderName");
              tnsIcon = resourceManager.createImageIcon(  resourceManager.lookupMessage ("TransferTool2.tmcImageIcon"));
            } else if (fileManager.isNSpireNonCASCmOSFile(fileName)) {
              destFolder = resourceManager.lookupMessage ("TransferTool2.tnoDestFolderName");
              tnsIcon = resourceManager.createImageIcon(  resourceManager.lookupMessage ("TransferTool2.tmoImageIcon"));
            } else if (fileManager.isNSpireLabCradleOSFile(fileName)) {
              destFolder = resourceManager.lookupMessage ("TransferTool2.tnoDestFolderName");
              tnsIcon = resourceManager.createImageIcon(  resourceManager.lookupMessage ("TransferTool2.tloImageIcon"));
            }

            JLabel fileIconLabel = new JLabel (folderIcon);
            tableRow.addElement (new JLabel(tnsIcon));
            tableRow.addElement (fileName);
            tableRow.addElement (fileIconLabel);
            tableRow.addElement (destFolder);
            tableRow.addElement (length);

            // OS files keep the resource folder name as their destination. Other files are
            // converted to a path on the device.
            if (!fileManager.isNSpireOSFile(rawFile.getName())) {
              destFolder = TransferToolComboBox.toPathOnDevice(destFolder);
            }

            TransferToolItem newItem = new TransferToolItem(rawFile, destFolder);
            newItem.setAdditionalData(tableRow);
            listOfItems.add(newItem);

          } else if (rawFile.isDirectory()) {
            // folder case
            // Just add the item to the list.
            String folderName = fileManager.getFolderName(rawFile);

            fileName = folderName;
            // Default destination folder
            destFolder = getDefaultDestFolder();

            folderIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool1.folderImageIcon"));
            tnsIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool1.folderImageIcon"));

            TransferToolFolderItem newItem = new TransferToolFolderItem(rawFile, folderName, folderName, TransferToolComboBox.toPathOnDevice(destFolder));
            // Folder sizes are truncated, not rounded up, so a folder smaller than one unit shows
            // 0.
            int folderSize = (int)(newItem.getFileSize() / KBYTES_TO_BYTES_FACTOR);
            length = folderSize  + LABEL_FOR_UNIT;

            JLabel fileIconLabel = new JLabel (folderIcon);
            tableRow.addElement (new JLabel(tnsIcon));

            tableRow.addElement (fileName);
            tableRow.addElement (fileIconLabel);
            tableRow.addElement (destFolder);
            tableRow.addElement (length);

            newItem.setAdditionalData(tableRow);
            listOfItems.add(newItem);
          }
        }
      }

      // OS items are moved to the end before the table is rebuilt, so the OS files always appear
      // below the other files.
      refineForOS(listOfItems);

      // The table model is emptied and rebuilt from listOfItems, so after this, row n shows item
      // n. getToolTipText and changeDestinationSetupTable depend on that, because they index
      // listOfItems by table row.
      while (model.getRowCount() > 0) {
        model.removeRow(0);
      }

      for (TransferToolItem item : listOfItems) {

        Vector data = item.getData();

        if (null != data) {
          // Add a row to the model.
          model.addRow(data);
        }
      }

      // The helper receives the same list instance that the table was just rebuilt from.
      forHelp.setListOfItems(listOfItems);

      // Start is enabled only when at least one row exists.
      if (model.getRowCount() == 0) {
        startTransferButton.setEnabled(false);
      } else {
        startTransferButton.setEnabled(true);
      }

      populated = true;
    }

    return populated;
  }

  /**
   * Moves all the OS files to the end of the list and retains the rest of them in their order.
   */
  protected void refineForOS(final ListOfTransferToolItems itemList) {
    if(null != itemList){
      TransferToolItem[] itemArray = itemList.toArray( new TransferToolItem[itemList.size()]);
      List<TransferToolItem> osItems = new LinkedList<TransferToolItem>();
      itemList.clear();

      // Cycle through the array of items and add them back to the list. add the os items at the end
      for (TransferToolItem item : itemArray){
        String itemName = item.getFile().getName();        
        if(fileManager.isNSpireOSFile(itemName)){
          osItems.add(item);
        }else{
          itemList.add(item);
        }
       }

      for (TransferToolItem item : osItems){
        itemList.add(item);
      }
    }
  }

  /**
   * This Method converts the extension of the File to lower case.
   */
  protected static String toLowerCaseExtension(final String string) {
    // Getting the extension name of the file.
    final int index = string.lastIndexOf('.');
    String tempString = string;
    // Only the part after the last dot is lowered. For example, "Quiz.TNS" becomes "Quiz.tns" and
    // "My.File.TNS" becomes "My.File.tns". A name without a dot is returned unchanged.
    if (-1 != index) {
      tempString = string.substring(0, index + 1) +
          string.substring(index + 1, string.length()).toLowerCase();
    }
    return tempString;
  }

  /**
   * If the item is an OS file that this method returns true.
   */
  private boolean isTransferToolItemOSFile(final TransferToolItem item){
    String fileName = item.getFileDisplayName();
    return fileManager.isNSpireOSFile(fileName);
  }

  /*
   * Returns the selected files that can be added to the setup table:
   * folders, supported files and at most one OS file of each type not already in the list.
   * Shows a message for the non supported files, for OS files already in the list
   * and when more than one OS file of a type is selected (in which case null is returned).
   */

  private File[] getValidSelFiles(final File[] selectedFiles) {
    Vector<File> validSelectedFiles = new Vector<File>();

    // Populate the validSelectedFiles vector with all the supported file types.
    for (File rawFile : selectedFiles) {

      // Folders are always accepted here. Other files are rejected with a message unless they are
      // Nspire files or convertible files. OS files are handled in the loop below.
      if (rawFile.isDirectory()){
        // Add the folder
        validSelectedFiles.add(rawFile);

      } else if (!fileManager.isNSpireFile(rawFile.getName()) && !fileConversionManager.isConversionAllowed(rawFile)) {
        JOptionPane.showMessageDialog(this, rawFile.getName() + " - " + resourceManager.lookupMessage("TransferTool1.InvalidFileMsg"));
      } else if (fileManager.isFileSupported(rawFile)) {
        validSelectedFiles.add(rawFile);
}
    }

    // Check if some of the selected including OS files's already exist in the setup table
    int casColorOsExist = 0;
    int nonCasColorOsExist = 0;
    int casCmOsExist = 0;
    int nonCasCmOsExist = 0;
    int labCradleOsExist = 0;
    // Count the number of valid selected CAS/NON-CAS/LABCRADLE OS files
    int casColorOsNum = 0;
    int nonCasColorOsNum = 0;
    int casCmOsNum = 0;
    int nonCasCmOsNum = 0;
    int labCradleOsNum = 0;

    for (File rawFile : selectedFiles) {
      String rawFileName = rawFile.getName();
      // For each OS type, once a file of that type is found in the list, further selected files of
      // that type are ignored. Otherwise the count is raised and only the first one is added. For
      // example, two selected CAS color OS files with none in the list give a count of 2; the
      // first is added, and the second is rejected below.
      if ((fileManager.isNSpireCASColorOSFile(rawFileName)) && (casColorOsExist == 0)) {
        casColorOsNum++;
        // Go through the SetUp table to see if CAS OS file already exists
        for (TransferToolItem listItem : listOfItems) {
          String fileName = listItem.getFile().getName();
          if (fileManager.isNSpireCASColorOSFile(fileName)) {
            casColorOsExist = 1;
            break;
          }
        }
        // Add the OS file to validSelectedFiles
        if ((casColorOsExist == 0) && (casColorOsNum == 1)) {
          validSelectedFiles.add(rawFile);
        }
      } else if ((fileManager.isNSpireNonCASColorOSFile(rawFileName)) && (nonCasColorOsExist == 0)) {
        nonCasColorOsNum++;
        // Go through the SetUp table to see if NON-CAS OS file already exists
        for (TransferToolItem listItem : listOfItems) {
          String fileName = listItem.getFile().getName();
          if (fileManager.isNSpireNonCASColorOSFile(fileName)) {
            nonCasColorOsExist = 1;
            break;
          }
        }
        // Add the OS file to validSelectedFiles
        if ((nonCasColorOsExist == 0) && (nonCasColorOsNum == 1)) {
          validSelectedFiles.add(rawFile);
        }
       } else if ((fileManager.isNSpireCASCmOSFile(rawFileName)) && (casCmOsExist == 0)) {
        casCmOsNum++;
        // Go through the SetUp table to see if CAS OS file already exists
        for (TransferToolItem listItem : listOfItems) {
          String fileName = listItem.getFile().getName();
          if (fileManager.isNSpireCASCmOSFile(fileName)) {
            casCmOsExist = 1;
            break;
          }
        }
        // Add the OS file to validSelectedFiles
        if ((casCmOsExist == 0) && (casCmOsNum == 1)) {
          validSelectedFiles.add(rawFile);
        }
    } else if ((fileManager.isNSpireNonCASCmOSFile(rawFileName)) && (nonCasCmOsExist == 0)) {
        nonCasCmOsNum++;
        // Go through the SetUp table to see if NON-CAS OS file already exists
        for (TransferToolItem listItem : listOfItems) {
          String fileName = listItem.getFile().getName();
          if (fileManager.isNSpireNonCASCmOSFile(fileName)) {
            nonCasCmOsExist = 1;
            break;
          }
        }
        // Add the OS file to validSelectedFiles
        if ((nonCasCmOsExist == 0) && (nonCasCmOsNum == 1)){
          validSelectedFiles.add(rawFile);
        }
      } else if ((fileManager.isNSpireLabCradleOSFile(rawFileName)) && (labCradleOsExist == 0)) {
        labCradleOsNum++;
        // Go through the SetUp table to see if CAS LABCRADLE file already exists
        for (TransferToolItem listItem : listOfItems) {
          String fileName = listItem.getFile().getName();
          if (fileManager.isNSpireLabCradleOSFile(fileName)) {
            labCradleOsExist = 1;
            break;
          }
        }
        // Add the LABCRADLE OS file to validSelectedFiles
        if ((labCradleOsExist == 0) && (labCradleOsNum == 1)) {
          validSelectedFiles.add(rawFile);
        }
      }
    }

    File[] newList = null;

    // Throw a warning to notify the user there is already an OS file.
    if ( ((casColorOsExist != 0) || (nonCasColorOsExist != 0)) || ((casCmOsExist != 0) || (nonCasCmOsExist != 0))|| (labCradleOsExist != 0) )
    {
      JOptionPane.showMessageDialog(this, resourceManager.lookupMessage("TransferTool2.OSFileExistMsg"));
    }

    // Throw a warning to notify the maximum number of OS files allowed is 1 of each type
    if ( (casColorOsNum > 1) || (nonCasColorOsNum > 1) || (casCmOsNum > 1) || (nonCasCmOsNum > 1) || (labCradleOsNum > 1)) {
      JOptionPane.showMessageDialog(this, resourceManager.lookupMessage("TransferTool2.OnlyOneOSFileMsg"));
    } else { // create a array from the Vector of valid selected files
      newList = new File[validSelectedFiles.size()];
      for (int i = 0; i < validSelectedFiles.size(); i++) {
        newList[i] = validSelectedFiles.elementAt(i);
      }
    }
    return newList;
  }

  /**
   * This method is invoked from actionPerformed when user clicks on the "Remove File" button below the setup table.
   * This method checks for the selected row in setupTable, removes the selected file from the table and the table model.
   * Note: this method does NOT delete data from the disk.
   */
  private void removeFiles() {
    // List of  rows that are selected.
    int[] selectedRows = setUpTable.getSelectedRows();

    // Use iterator and remove the files from the JTable.
    int tempCount;

    // Rows are removed from the last selected index to the first. Removing a row shifts every
    // later row up by one, so going backwards keeps the indexes not yet handled valid. For
    // example, with rows {1, 3} selected, row 3 is removed before row 1.
    for (tempCount = selectedRows.length; tempCount > 0; tempCount--) {

      // Remove the files from the setUpTable and also remove values from the setup table model.
      int selectedRow = selectedRows[tempCount - 1];
      String name = model.getValueAt(selectedRow, 1).toString().trim();
      String path = TransferToolComboBox.toPathOnDevice(model.getValueAt(selectedRow, 3).toString().trim());

      // Remove the designed row from the list.
      for(int i = 0; i < listOfItems.size(); i++)
      {
        TransferToolItem listItem = listOfItems.get(i);
        if(listItem != null)
        {
          // A list item matches the row when its display name matches, ignoring case and
          // surrounding blanks, and either its device path matches or it is an OS file. OS rows
          // keep a resource folder name rather than a device path (see populateDialog), so their
          // path is not compared. Only the first matching item is removed.
          if((listItem.getFileDisplayName().trim().equalsIgnoreCase(name) && (listItem.getDestinationFolder().trim().equalsIgnoreCase(path) || isTransferToolItemOSFile(listItem))))
          {
            listOfItems.remove(i);
            break;
          }
        }
      }

      model.removeRow(selectedRow);
    }

    // The rows just removed were the selection, so nothing is left selected.
    removeFileButton.setEnabled(false);

    if (setUpTable.getRowCount() == 0) {
      removeFileButton.setEnabled(false);      

      if (!delChkBox.isSelected()) {
        startTransferButton.setEnabled(false);
      }
    }
  }

 /**
  * This Method replaces the '/' and '.' characters of a date with a hyphen.
  */
 private String getFormattedDate(final String s) {
   // Characters to be replaced.
   char oldChar[] = {'/', '.'};

   // Replace the characters specified above with a hiffen.
   String tempString = s;
   // Each '/' and '.' becomes DATE_SEPARATOR, so the date can be used in a folder name.
   for (char element : oldChar) {
     tempString = tempString.replace(element, DATE_SEPARATOR);
   }

   return tempString;

 }

 /**
  * This Method returns a default destination Folder Name.
  */
  public String getDefaultDestFolder() {
   // Formatting and modifying the default folder name as per the current date.
   Date today = new Date();
   String defaultDestFold = "";
   // The short date format follows the default locale, so the default folder name changes with the
   // day and the locale.
   String todaysDate = this.getFormattedDate (DateFormat.getDateInstance
       (DateFormat.SHORT).format(today));
   String destFolderName = resourceManager.lookupMessage
       ("TransferTool1.Default.Dest.Files.Name");

   defaultDestFold = destFolderName + DATE_SEPARATOR + todaysDate;
   return defaultDestFold;
 }

 /**
  * The table of the setup panel listing the files to transfer.
  *
  * Shows the number of children of a folder as a tool tip on the file name column.
  */

 private class SetUpTable extends JTable {
  private static final long serialVersionUID = 1L;

/**
    * Constructor of the setUpTable.
    *
    * @param setupTableModel The model for the setupTable.
    */
   public SetUpTable(final SetupTableModel setupTableModel) {
     super(setupTableModel);

     setName(resourceManager.lookupMessage("TransferTool1.SetupTable.Name"));

   }


   @SuppressWarnings("all")
  public String getToolTipText(final MouseEvent e) {
     String tip = null;
     Point p = e.getPoint();
     int rowIndex = rowAtPoint(p);
     int colIndex = columnAtPoint(p);

     // A tool tip is given only on the name column of a folder row, showing its number of
     // children.
     TransferToolItem item = listOfItems.get(rowIndex);
     if((item instanceof TransferToolFolderItem) && (colIndex == 1)){
       TransferToolFolderItem folder = (TransferToolFolderItem) item;

       Object[] messageArguments = {folder.getChildren().size()};
       tip = resourceManager.getFormattedString("TransferTool1.StatusTable.ToolTip", messageArguments);
     }

     return tip;
   }
 }

 /**
  * List Selection Listener for the SetupTable.
  */
  private class SetupTableSelectionListener implements ListSelectionListener {

    public void valueChanged(final ListSelectionEvent e) {
      // Intermediate selection events during a drag are ignored.
      if (!e.getValueIsAdjusting()) {
        updateSetupTableActions();
        updateDestinationFolder();
      }
    }
  }

 /**
  * Getter for the rootNode.
  *
  * @return FilesListDataModel The rootNode the model.
  */
  protected FilesListDataModel getRootNode() {
    return rootNode;
  }

  /**
   * Setter for the rootNode.
   * @param rootNode The rootNode to set.
   */
  protected void setRootNode(final FilesListDataModel rootNode) {
    this.rootNode = rootNode;
  }

  /**
   * Setter for the listOfItems.
   *
   * @param serializeItem The List to set.
   */
  protected void setListOfItems(final ListOfTransferToolItems serializeItem) {
    listOfItems = serializeItem;
  }

  /**
   * Getter for the listOfItems.
   * @return ListOfItems The List of files.
   */
  protected ListOfTransferToolItems getListOfItems() {
    return listOfItems;
  }

  /**
   * Getter of the listOfConnectedDevices.
   * @return listOfConnectedDevices list of Connected Devices.
   */
  protected INodeID[] getListofConnectedDevices() {
    return listOfDevicesToTransfer;
  }

  /**
   * Setter for the list of connected devices.
   *
   * This is a setter function for the list of device to transfer files
   * @param listOfDevicesToTransfer list of devices to transfer files
   */
  protected void setListofConnectedDevices(final INodeID[] listOfDevicesToTransfer) {
     this.listOfDevicesToTransfer = listOfDevicesToTransfer;
  }

  /**
   * Getter for the ForHelp object.
   * @return ForHelp The HelperforTransferTool object.
   */
  protected HelperForTransferTool getForHelp() {
     return forHelp;
  }

  /**
   * Setter for the ForHelp object.
   * @param forHelp The HelperforTransferTool object.
   */
  protected void setForHelp(final HelperForTransferTool forHelp) {
     this.forHelp = forHelp;
  }

  /**
   * Getter for the isStartClic.
   * @return the isStartClic The status if start is clicked.
   */
  protected boolean isStartClic() {
     return isStartClic;
  }

  /**
   * Setter for the StartClic.
   * @param isStartClic The status of Start clicked.
   */
  protected void setStartClic(final boolean isStartClic) {
     this.isStartClic = isStartClic;
  }

  /**
   * Getter for the devices list.
   * @return the listofAllDeviceNodes The list of devices.
   */
  protected static Map<String, Object> getListofAllDeviceNodes() {
     return listofAllDeviceNodes;
  }

  /**
   * Setter for the devices list.
   * @param listofAllDeviceNodes The list of devices.
   */
  protected static void setListofAllDeviceNodes(final Map<String, Object> listofAllDeviceNodes) {
    TransferTool.listofAllDeviceNodes = listofAllDeviceNodes;
  }

  /**
   * Update the setup table actions when the selection changes.
   */
  protected void updateSetupTableActions(){
    updateRemoveFilesAction();
  }

  /**
   * Update the remove file action when the selection changes.
   */
  private void updateRemoveFilesAction(){
    boolean removeEnable = true;
    if(setUpTable.getSelectedRowCount() < 1){
      removeEnable = false;
    }
    removeFileButton.setEnabled(removeEnable);
  }

  /**
   * This method Update the contents of the Destination Btn Label and Combo Box
   */
  protected void updateDestinationFolder(){
    if (setUpTable.getSelectedRowCount() == 0) {
      changeDestinationButton.setEnabled(false);
      destinationCombo.setEnabled(false);

      return;
    }

    changeDestinationButton.setEnabled(true);
    destinationCombo.setEnabled(true);

    // When the selected rows have different destinations, the combo shows "---". OS rows after the
    // first selected row are not compared. For example, rows with A, A and an OS file show A; rows
    // with A and B show "---".
    if(setUpTable.getSelectedRowCount() > 0){

      boolean isMultipleFolders = false;
      int countOS = 0;
      String compareDestFolder = null;

      for (int i = 0; i < setUpTable.getSelectedRows().length; i++) {

        int selectedRow = setUpTable.getSelectedRows() [i];

        // Check not be an OS file
        if (fileManager.isNSpireOSFile(setUpTable.getModel().getValueAt(selectedRow, 1).toString())) {
          countOS++;
        }

        if(i != 0){
          String destinationFolderOfSelectedFile = setUpTable.getModel().getValueAt(selectedRow, 3).toString();
          if ((!destinationFolderOfSelectedFile.equals(compareDestFolder)) && (!fileManager.isNSpireOSFile(setUpTable.getModel().getValueAt(selectedRow, 1).toString()))) {
            isMultipleFolders = true;
            break;
          }
        }

        compareDestFolder = setUpTable.getModel().getValueAt(selectedRow, 3).toString();
      }

      String destFolderCombo = "---";
      if(!isMultipleFolders){
        // getSelectedRow returns the first selected row, which holds the shared destination.
        destFolderCombo = setUpTable.getModel().getValueAt(setUpTable.getSelectedRow(), 3).toString();
      }
      destinationCombo.getEditor().setItem(destFolderCombo);

      // When every selected row is an OS file, the destination cannot be changed.
      if ((countOS) == setUpTable.getSelectedRowCount()) {
        changeDestinationButton.setEnabled(false);
        destinationCombo.setEnabled(false);
      }
    }


  }

  @Override
  public void setVisible(final boolean visible){

    // Add the list of files
    if(visible && null != filesToSend){
      boolean supported = true;
      for(File singleFile : filesToSend){
        if(!(null != singleFile && fileManager.isNSpireFile(singleFile.getName()))){
          supported = false;
          break;
        }
      }

      if(supported){
        this.populateDialog(filesToSend.toArray(new File[filesToSend.size()]));
      }
    }

    ((TaskBarFrame)getParent()).setVisible(visible);
    super.setVisible(visible);
  }

  /**
   * This method indicates if the file name has a extension considered an Nspire os file.
   * @param fileName The file to test.
   * @return <code>true</code> if the file name contains a supported Nspire extension.
   */
  public static boolean isNSpireOSFile(final String fileName){
    return fileManager.isNSpireOSFile(fileName);
  }

  /**
   * This method idicate if the Transfer Tool is open or not.
   * @return <code>true</code> is the Transfer tool is open.
   */
  public static boolean isTransferToolOpen(){
    // This is false until an instance has been created.
    return (instance == null)? false: instance.isVisible();
  }

  /**
    * Thread that stops the transfer and restores the setup state of the dialog.
    */
   public class UpdaterForStatus extends Thread {

     /**
      * Constructor for the thread. The thread is started immediately.
      */
     public UpdaterForStatus() {
       // The thread starts as soon as it is constructed.
       start();
     }

     @Override
    public void run() {

       // The stop flag is set before stopTransfer, so the running transfer threads can see it.
       forHelp.setStopTransfer(true);

       stopTransfer();

       // Stop the timer from doing the update.
       updateStatusTimer.stop();

       forHelp.updateTable();
       forHelp.resetAllFilesStatus();

       // remove the dummyItem
       if(listOfItems.contains(dummyItem)) {
         listOfItems.remove(dummyItem);
       }

       // switch back to setup tab
       tabbedPane.setSelectedIndex(0);

       addFileButton.setEnabled(true);
       updateRemoveFilesAction();
       closeButton.setEnabled(true);
       delChkBox.setEnabled(true);
       setUpTable.setEnabled(true);
       setUpTable.addMouseListener(setupTableMouseListener);
       updateDestinationFolder();

       startTransferButton.setText(resourceManager.lookupMessage("TransferTool1.Start.Tfr.Button"));
       // Change the state of the start button
       startTransferButton.setName(resourceManager.lookupMessage("TransferTool1.Start.Tfr.Button.Name"));
       
       // Special modes get the caller's Start label and mnemonic back.
       if(mode != DEFAULT_MODE){
         TransferTool.getInstance().startTransferButton.setText(startTransferBtnText);
         TransferTool.getInstance().startTransferButton.setMnemonic(startTransferBtnMnm.charAt(0));
       }

       noTfrLabel.setText(getHtmlFormatString(resourceManager.lookupMessage("TransferTool1.NoTfrMsg")));

       tfrStarted = false;

       // Listeners are told of the change after tfrStarted is cleared, so they read the idle
       // state.
       fireTransferToolChangeStateListener();
       setDefaultCloseOperation(DISPOSE_ON_CLOSE);
       ((TaskBarFrame)getParent()).setDefaultCloseOperation(DISPOSE_ON_CLOSE);
     }
   }

   /**
    * The following are methods mandated to satisfy INodeConnectionListener class.
    */

   public void unsupportedNodeConnected(final IUnsupportedNodeID nodeID) {
     // do nothing
   }

   public void unsupportedNodeDisconnected(final IUnsupportedNodeID nodeID) {
     // do nothing
   }
}
