package com.ti.et.transferTool.implementation;

/**
 * This defines TransferTool specific constants that are not used by the external classes.
 * The interface is used to group related constants together.
 *
 */
public interface ITransferTool {
    /**
     * The left margin of the status panels on which to position the progress bar components and subsequently the 
     * operation labels like "Cancel", "Try again" etc.
     */
    public static final int STATUS_PANEL_LEFT_MARGIN = 50;

    /** The maximum percentage of an operation that can be completed. */
    public static final int MAX_OPERATION_PROGRESS = 100;

    /** The width of the area where all data items to be sent are displayed and their status is updated in real time. */
    public static final int SETUP_TABLE_WIDTH = 485;

    /** The height of the area where all data items to be sent are displayed and their status is updated in real time. */
    public static final int SETUP_TABLE_HEIGHT = 218;

    /** The width of the label which is used to display a description of the supported file types. */
    public static final int NOTFRLBL_COMP_WIDTH = 400;

    /** The height of the label which is used to display a description of the supported file types. */
    public static final int NOTFRLBL_COMP_HEIGHT = 100;

    /** The factor used to convert KBytes to Bytes. */
    public static final int KBYTES_TO_BYTES_FACTOR = 1024;

    /** The size of the frame borders. */
    public static final int BORDERSIZE = 5;

    /** The height of all rows in the setUpTable. */
    public static final int TABLE_ROW_HEIGHT = 20;

    /**
     * The width of the JTable column representing the status of nodes for a given file and the status of a given
     * file on all of its' nodes combined.
     */
    public static final int TABLE_HEADER_LABEL_WIDTH = 25;

    /**
     * The height of the JTable column representing the status of nodes for a given file and the status of a given
     * file on all of its' nodes combined.
     */
    public static final int TABLE_HEADER_LABEL_HEIGHT = 18;

    /** The width of all setUpTable columns except the data item that is to be sent to the devices. */
    public static final int TABLE_COLUMN_WIDTH = 30;

    /**
     * The delay interval in miliseconds that has to be used in order to update the tranfer tool JTable,
     * so that the user is able to see the file statuses changing one by one.
     */
    public static final int MILLIS_DELAY_BETWEEN_TABLE_UPDATE = 500;

    /** The serial ID of the TransferTool. */
    public static final long serialVersionUID = 0;

    /** The character used to delimitate the date components. */
    public static final char DATE_SEPARATOR = '-';

    /** The key for wrong device type. */
    public static final String WRONG_DEVICE = "WD";
    /** The key for a disconnected device. */
    public static final String DISCONNECTED_DEVICE = "disc";

    /**  The tree node name which does not have a parent. */
    public static final String ROOT_NODE_LABEL = "rootNode";

    /**
     * The preferences key used to store the value for the last seleceted directory
     * for the FileChooser in the GUI for the TransferTool
     */
    public static final String TRANSFERTOOL_OPEN_PATH_KEY = "TransferToolOpenPath";

    /**
     * The preferences key used to store the value for the TransferTool root
     * text browser index
     */
    public static final String TRANSFERTOOL_BROWSER_KEY = "TransferToolTabValueBrowser";

    /**
     * The suffix that is displayed after a value representing the storage space
     * (i.e. maxAvailableSpace and usedSpace variables)
     */
    public static final String LABEL_FOR_UNIT = " k";

    /** The boolean value defining whether columns can be selected or not. */
    public static final boolean ALOOWCOLUMNSELECTION = false;

    /** The boolean value defining whether rows can be selected or not. */
    public static final boolean ALLOWROWSELECTION = true;
}
