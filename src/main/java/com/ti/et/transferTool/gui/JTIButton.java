package com.ti.et.transferTool.gui;

import com.ti.et.platformManagement.exports.IPlatformManagement;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A standard JButton class that disables mnemonics on Mac OS X
 */
public class JTIButton extends JButton{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The platform is checked again on every setMnemonic call.
	 */
	private static final IPlatformManagement platformManager = PlatformManagementFactory.getInstance();
	
	/**
	 * Creates a button with the specified action.
	 * @param action the action to be associated with the button.
	 */
	public JTIButton(Action action) {
		super(action);
	}
	/**
	 * Creates a button with neither text nor an icon.
	 *
	 */
	public JTIButton() {

	}
	
	/**
	 * Creates a button with the specified text.
	 * @param text - Text to be displayed
	 */
	public JTIButton(String text) {
		super(text);
	}
	
	/**
	 * Both overloads are overridden, so neither int nor char calls can skip the Mac OS X check. On
	 * Mac OS X a 0 is passed instead of the requested mnemonic.
	 */
	public void setMnemonic(int m) {
		int d = m;
		if(platformManager.isMacOSX()){
			d = 0;
		}
		super.setMnemonic(d);
	}
	
	public void setMnemonic(char m) {
		char d = m;
		if(platformManager.isMacOSX()){
			d = ' ';
		}
		super.setMnemonic(d);
	}

}
