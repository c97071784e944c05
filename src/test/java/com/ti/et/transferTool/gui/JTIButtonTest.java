/*
 * Checks that a JTIButton built from an Action takes the Action's MNEMONIC_KEY as its mnemonic.
 */
package com.ti.et.transferTool.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.jupiter.api.Test;

class JTIButtonTest {

	@Test
	void aButtonMadeWithAnActionTakesItsMnemonic() {
		Action action = new AbstractAction("Go") {
			private static final long serialVersionUID = 1L;

			// Only the action's properties matter here; it is never performed.
			public void actionPerformed(ActionEvent e) {
			}
		};
		action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
		assertEquals(KeyEvent.VK_G, new JTIButton(action).getMnemonic());
	}
}
