/*
 * Runs the host program end to end and checks what it shows of the Transfer Tool. The first test
 * starts OneHomeDummy and waits for its ONE HOME frame. It then opens the tool from that frame and
 * checks the tool's tabs, named buttons and destination combo. Next it adds two files through the
 * host and checks their setup rows, then closes and reopens the tool to find the list empty. The
 * second test checks the host's file management dummy against document and OS file extensions.
 * Every click runs on the event dispatch thread through ToolDriver.onEdt, which waits for it to
 * finish.
 */
package com.ti.et.transferTool.TestApp;

import static com.ti.et.transferTool.implementation.ToolDriver.find;
import static com.ti.et.transferTool.implementation.ToolDriver.onEdt;
import static com.ti.et.transferTool.implementation.ToolDriver.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.Window;
import java.io.File;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The test host: the program that starts the Transfer Tool, and its file types.
 */
@Timeout(120)
class OneHomeDummyTest {

	/**
	 * Host buttons are matched by their label, such as "Add Files", and the tool's buttons by
	 * component name, so one lookup serves both; it returns null when nothing matches.
	 */
	private static AbstractButton button(java.awt.Container in, String name) {
		return find(in, AbstractButton.class, b -> name.equals(b.getName()) || name.equals(b.getText()));
	}

	@Test
	void oneHomeOpensTheToolAndAddsTwoFilesToIt() {
		OneHomeDummy.main(new String[0]);
		AtomicReference<Window> home = new AtomicReference<Window>();
		// The frame is found by polling the showing windows rather than being assumed present once
		// main returns.
		waitFor("the ONE HOME window", () -> {
			home.set(Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JFrame
					&& "ONE HOME".equals(((JFrame) w).getTitle())).findFirst().orElse(null));
			return home.get() != null;
		});
		onEdt(button(home.get(), "TransferTool")::doClick);

		TransferTool tool = TransferTool.getInstance();
		assertTrue(TransferTool.isTransferToolOpen());
		// The predicate accepts any tabbed pane, so this is the first one found in the tool's
		// component tree.
		JTabbedPane tabs = find(tool, JTabbedPane.class, t -> true);
		assertEquals(Arrays.asList("Setup", "Status"), Arrays.asList(tabs.getTitleAt(0), tabs.getTitleAt(1)));
		for (String name : new String[] {"AddFilesButton", "RemoveButton", "DeleteFilesCheckBox", "ChangeDestinationButton",
				"StartTransferButton", "CloseButton"}) {
			assertNotNull(button(tool, name), name);
		}
		assertNotNull(find(tool, JComboBox.class, c -> "DestinationCombo".equals(c.getName())));

		onEdt(button(home.get(), "Add Files")::doClick);
		JTable table = find(tool, JTable.class, t -> "SetupTable".equals(t.getName()));
		// The expected folder is "Transfer-" plus today's short date in the default locale, with
		// each slash or dot turned into a dash.
		String today = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()).replace('/', '-').replace('.', '-');
		for (int row = 0; row < 2; row++) {
			assertNotNull(((JLabel) table.getValueAt(row, 0)).getIcon());
			assertEquals("File" + (row + 1) + ".tns", table.getValueAt(row, 1));
			assertEquals("Transfer-" + today, table.getValueAt(row, 3));
			assertEquals("0 k", table.getValueAt(row, 4));
		}
		assertTrue(button(tool, "StartTransferButton").isEnabled());

		// Closing clears the open flag. Reopening shows the same table instance with no rows, so
		// the file list is not kept across a close.
		onEdt(button(tool, "CloseButton")::doClick);
		assertFalse(TransferTool.isTransferToolOpen());
		onEdt(button(home.get(), "TransferTool")::doClick);
		assertEquals(0, table.getRowCount());
		// Closes the tool again so it is not left open after the test.
		onEdt(button(tool, "CloseButton")::doClick);
	}

	@Test
	void theTestHostKnowsDocumentsEachOsTypeAndTheSupportedFiles() {
		TransferToolFileManagementDummy files = new TransferToolFileManagementDummy();
		// The check ignores case, since "Notes.TNS" counts as a document.
		assertTrue(files.isNSpireDocumentFile("Notes.TNS"));
		assertTrue(files.isFileSupported(new File("Notes.tns")));
		// An OS file counts as an NSpire file but is not among the files the dummy supports.
		assertFalse(files.isFileSupported(new File("os.tcc")));
		assertFalse(files.isNSpireFile("notes.txt"));

		// Insertion order keeps the seven extensions, and any failures, in a fixed order.
		Map<String, Predicate<String>> osTypes = new LinkedHashMap<String, Predicate<String>>();
		osTypes.put(".tnc", files::isNSpireCASOSFile);
		osTypes.put(".tno", files::isNSpireNonCASOSFile);
		osTypes.put(".tcc", files::isNSpireCASColorOSFile);
		osTypes.put(".tco", files::isNSpireNonCASColorOSFile);
		osTypes.put(".tmc", files::isNSpireCASCmOSFile);
		osTypes.put(".tmo", files::isNSpireNonCASCmOSFile);
		osTypes.put(".tlo", files::isNSpireLabCradleOSFile);
		for (String extension : osTypes.keySet()) {
			assertTrue(files.isNSpireOSFile("os" + extension.toUpperCase()), extension);
			assertTrue(files.isNSpireFile("os" + extension), extension);
			assertFalse(files.isNSpireDocumentFile("os" + extension), extension);
			for (Map.Entry<String, Predicate<String>> type : osTypes.entrySet()) {
				// For each OS extension, exactly the one predicate mapped to it accepts the name,
				// a check of seven by seven. The message joins the two extensions, for example
				// ".tnc.tno".
				assertEquals(type.getKey().equals(extension), type.getValue().test("os" + extension), type.getKey() + extension);
			}
		}
	}
}
