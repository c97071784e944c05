package com.ti.et.transferTool.gui;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.implementation.TransferTool;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the tree column of a JTreeTable. It picks an icon by file type, uses a bold font for
 * recognised files and folders, and shortens the text with "..." so it fits the first column.
 */
public class TreeIconRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 6439018226425271587L;

	private final ImageIcon tnsFileIcon;

	private final ImageIcon tccFileIcon;

	private final ImageIcon tcoFileIcon;

	private final ImageIcon tmcFileIcon;

	private final ImageIcon tmoFileIcon;

	private final ImageIcon tloFileIcon;

	private final ImageIcon genericFileIcon;

	private final JLabel label;

	/**
	 * An instance of JTreeTable.
	 */
	private final JTreeTable table;

	private final IResourceManagement resourceManager = TransferToolResourceManagement.getResourceManager();

	// Indentation subtracted from the width of the tree column.
	private static final int INDENTATION = 20;

	/**
	 * Constructor.
	 *
	 * @param table
	 *            An instance of JTreeTable.
	 */
	public TreeIconRenderer(JTreeTable table) {

		this.table = table;

		// One label is shared by every cell, so each call must set the icon and font again. The
		// text is only set when the table has columns.
		label = new JLabel();

		// Loading the images for different file types.
		genericFileIcon = resourceManager.createImageIcon(resourceManager
				.lookupMessage("TransferTool1.genericImageIcon"));
		tnsFileIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool1.tnsImageIcon"));
		tccFileIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool2.tccImageIcon"));
		tcoFileIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool2.tcoImageIcon"));
		tmcFileIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool2.tmcImageIcon"));
		tmoFileIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool2.tmoImageIcon"));
		tloFileIcon = resourceManager.createImageIcon(resourceManager.lookupMessage("TransferTool2.tloImageIcon"));
	}

	/**
	 * returns the CellRenderer Component for the selected node in JTreeTable.
	 *
	 * @param tree
	 *            An instance of JTree.
	 * @param value
	 *            A value of node
	 * @param selected
	 *            boolean value to check whether the node is selected or not.
	 * @param expanded
	 *            boolean value to check whether the node is expanded or not.
	 * @param leaf
	 *            boolean value to check whether the node is leaf node or not.
	 * @param row
	 *            Node row value.
	 * @param hasFocus
	 *            boolean value to check whether the node has focus or not.
	 * @return the label used to render the node.
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {

		int usedWidth = 0;
		String s = value.toString().trim();

		// The checks run in order and the first match wins. The first test takes a File built from
		// the trimmed text, while the OS-file tests take the trimmed string itself.
		if (TransferTool.getInstance().getFileManagementInstance().isFileSupported(new File(s))) {
			label.setIcon(tnsFileIcon);
			// A recognised file reserves one icon width for the icon. The generic branches below
			// reserve two.
			usedWidth += tnsFileIcon.getIconWidth();
			label.setFont(new Font(label.getFont().getFamily(), Font.BOLD, label.getFont().getSize()));
		} else if (TransferTool.getInstance().getFileManagementInstance().isNSpireCASColorOSFile(value
				.toString().trim())) {
			label.setIcon(tccFileIcon);
			usedWidth += tccFileIcon.getIconWidth();
			label.setFont(new Font(label.getFont().getFamily(), Font.BOLD, label.getFont().getSize()));
		} else if (TransferTool.getInstance().getFileManagementInstance().isNSpireNonCASColorOSFile(value
				.toString().trim())) {
			label.setIcon(tcoFileIcon);
			usedWidth += tcoFileIcon.getIconWidth();
			label.setFont(new Font(label.getFont().getFamily(), Font.BOLD, label.getFont().getSize()));
		} else if (TransferTool.getInstance().getFileManagementInstance().isNSpireCASCmOSFile(value
				.toString().trim())) {
			label.setIcon(tmcFileIcon);
			usedWidth += tmcFileIcon.getIconWidth();
			label.setFont(new Font(label.getFont().getFamily(), Font.BOLD, label.getFont().getSize()));
		} else if (TransferTool.getInstance().getFileManagementInstance().isNSpireNonCASCmOSFile(value
				.toString().trim())) {
			label.setIcon(tmoFileIcon);
			usedWidth += tmoFileIcon.getIconWidth();
			label.setFont(new Font(label.getFont().getFamily(), Font.BOLD, label.getFont().getSize()));
		} else if (TransferTool.getInstance().getFileManagementInstance().isNSpireLabCradleOSFile(value
				.toString().trim())) {
			label.setIcon(tloFileIcon);
			usedWidth += tloFileIcon.getIconWidth();
			label.setFont(new Font(label.getFont().getFamily(), Font.BOLD, label.getFont().getSize()));
		} else {
			// For the dummy file name, a leaf shows no icon but still reserves two generic-icon
			// widths, so its text lines up with the other rows. A non-leaf with that name gets the
			// generic icon in bold.
			if (value.toString().trim()
					.equalsIgnoreCase(resourceManager.lookupMessage("TransferTool2.dummyFileName"))) {
				if (leaf) {
					label.setIcon(null);
					usedWidth += 2 * genericFileIcon.getIconWidth();
					label.setFont(new Font(label.getFont().getFamily(), Font.PLAIN, label.getFont().getSize()));
				} else {
					label.setIcon(genericFileIcon);
					usedWidth += 2 * genericFileIcon.getIconWidth();
					label.setFont(new Font(label.getFont().getFamily(), Font.BOLD, label.getFont().getSize()));
				}
			} else {
				label.setIcon(genericFileIcon);
				usedWidth += 2 * genericFileIcon.getIconWidth();
				label.setFont(new Font(label.getFont().getFamily(), Font.PLAIN, label.getFont().getSize()));
			}
		}

		if (table.getColumnModel().getColumnCount() != 0) {

			// Column 0 is the tree column. For example, a 200 px column less INDENTATION 20,
			// intercell spacing 1, insets 1+1 and a 16 px generic icon counted twice leaves
			// 200-20-1-2-32 = 145 px for text.
			int width = table.getColumnModel().getColumn(0).getWidth();

			width -= INDENTATION;

			int availableWidth = (int) (width - table.getIntercellSpacing().getWidth());

			// A label without a border is treated as having 1-pixel insets on every side.
			Insets insets = null == label.getBorder() ? new Insets(1, 1, 1, 1) : label.getBorder().getBorderInsets(
					label);

			int textWidth = availableWidth - (insets.left + insets.right) - usedWidth;

			// The text is measured and shown untrimmed, although the type checks above used the
			// trimmed value.
			String text = value.toString();

			FontMetrics fontMetrics = label.getFontMetrics(label.getFont());

			// Truncate the text with an ellipsis when it does not fit.
			if (fontMetrics.stringWidth(text) > textWidth) {
				// The count starts with the width of "..." so that the kept prefix plus the
				// ellipsis fit together. The character that overflows is dropped. For example,
				// with textWidth 50, an ellipsis of 9 and 8 px characters, five characters fit
				// (49) and the sixth gives 57. If the ellipsis alone is too wide, the text becomes
				// just "...".
				int stringWidth = fontMetrics.stringWidth("...");
				int charIndex = 0;

				for (charIndex = 0; charIndex < text.length(); charIndex++) {
					stringWidth += fontMetrics.charWidth(text.charAt(charIndex));
					if (stringWidth > textWidth) {
						break;
					}
				}
				text = text.substring(0, charIndex) + "...";
			}
			label.setText(text);
		}
		return label;
	}
}
