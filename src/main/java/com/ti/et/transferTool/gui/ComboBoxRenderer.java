package com.ti.et.transferTool.gui;

import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.ICommProxy;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders a recently used destination folder.  If the folder is the
 * CommProxy default root, it is shown as is.  Otherwise the default root
 * prefix and a trailing file separator are removed.
 */
class ComboBoxRenderer extends JLabel 
			implements ListCellRenderer {
	private static final long serialVersionUID = 1L;
	/**
	 * One comm proxy instance is taken when the class loads and is shared by all renderers.
	 */
	static ICommProxy cp = CommProxyMux.getInstance();

	public ComboBoxRenderer() {
		setOpaque(true);
	}
	
	/**
	 * With root "/r/" and separator "/", "/r/docs/" becomes "docs", while "/r/" itself is left as
	 * is. Null returns null.
	 */
	static String toDisplayValue(String s){
		String newS = s;
		//if its not valid return null
		if(null != newS){
			String root = cp.getDefaultRoot();
			//if this s isn't the root
			if(!newS.equals(root)){
				//remove the CP root
				if(newS.startsWith(root)){
					newS = newS.replaceFirst(root, "");
				}
				//remove the last sep
				if(newS.endsWith(cp.getDefaultFileSeparator())){
					// The string ends with the separator, so lastIndexOf finds that trailing one
					// and only it is dropped.
					newS = newS.substring(0, newS.lastIndexOf(cp.getDefaultFileSeparator()));
				}
			}
		}
		return newS;
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value, 
			int index, boolean isSelected, boolean cellHasFocus) {
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		// The value must be a RecentlyUsedDestinationFolder, or this cast throws
		// ClassCastException.
		String folder = ((RecentlyUsedDestinationFolder)value).getDescription();

		setText(toDisplayValue(folder));
		setFont(getFont().deriveFont(Font.PLAIN));
		return this;
	}
}
