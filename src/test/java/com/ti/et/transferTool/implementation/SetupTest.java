/*
 * Checks the setup list of files to send through the tool. The first test covers the Add Files
 * dialog adding a file and a folder and remembering its folder and tab. The second covers the
 * rejection of unsupported files and of extra OS files. The third covers removing rows with the
 * Remove button and the Delete key. The tool is opened before each test and closed after it
 * through ToolDriver. Closing also unchecks the delete box and removes the simulated handhelds.
 * Files are written to a fresh temporary folder for each test.
 */
package com.ti.et.transferTool.implementation;

import static com.ti.et.transferTool.implementation.ToolDriver.addFiles;
import static com.ti.et.transferTool.implementation.ToolDriver.answer;
import static com.ti.et.transferTool.implementation.ToolDriver.close;
import static com.ti.et.transferTool.implementation.ToolDriver.find;
import static com.ti.et.transferTool.implementation.ToolDriver.findShowing;
import static com.ti.et.transferTool.implementation.ToolDriver.message;
import static com.ti.et.transferTool.implementation.ToolDriver.onEdt;
import static com.ti.et.transferTool.implementation.ToolDriver.open;
import static com.ti.et.transferTool.implementation.ToolDriver.read;
import static com.ti.et.transferTool.implementation.ToolDriver.setupRows;
import static com.ti.et.transferTool.implementation.ToolDriver.setupTable;
import static com.ti.et.transferTool.implementation.ToolDriver.tool;
import static com.ti.et.transferTool.implementation.ToolDriver.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.et.transferTool.gui.FilesFolderChooserTabbedPane;
import com.ti.et.transferTool.items.TransferToolItem;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The list of files to send, through the tool as OneHomeDummy joins it.
 */
@Timeout(120)
class SetupTest {

	@TempDir
	File dir;

	@BeforeAll
	static void configure() {
		// Runs once for the class: it creates the handhelds folder, points the comm proxy at it
		// and configures the tool with the driver's host frame.
		ToolDriver.configure();
	}

	@BeforeEach
	void openTheTool() {
		open();
	}

	@AfterEach
	void closeTheTool() {
		close();
	}

	/** Opens the tool's own Add Files dialog. */
	private static JDialog addDialog() {
		onEdt(tool().addFileButton::doClick);
		// The dialog is taken as the window holding the first showing file chooser once the click
		// has run.
		return (JDialog) SwingUtilities.getWindowAncestor(findShowing(JFileChooser.class, c -> true));
	}

	private static void select(JDialog dialog, int tab, File file) {
		JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
		// Switching the tab, selecting the file and clicking SelectButton run as one event-thread
		// task, so no other event comes between them.
		onEdt(() -> {
			find(dialog, FilesFolderChooserTabbedPane.class, t -> true).setSelectedIndex(tab);
			chooser.setSelectedFiles(new File[] {file});
			find(dialog, JButton.class, b -> "SelectButton".equals(b.getName())).doClick();
		});
	}

	@Test
	void theAddFilesDialogAddsFilesAndFoldersAndRemembersItsFolderAndTab() {
		// A 2000-byte document appears as "2 k". The Unit folder holds a .tns, a .txt and a nested
		// Sub folder with another .tns.
		File document = write(dir, "a.tns", 2000);
		write(dir, "Unit/u1.tns", 1);
		write(dir, "Unit/notes.txt", 1);
		write(dir, "Unit/Sub/u2.tns", 1);
		String folder = tool().getDefaultDestFolder();

		JDialog dialog = addDialog();
		JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
		FilesFolderChooserTabbedPane tabs = find(dialog, FilesFolderChooserTabbedPane.class, t -> true);
		onEdt(() -> {
			chooser.setCurrentDirectory(dir);
			tabs.setSelectedIndex(FilesFolderChooserTabbedPane.FILES_INDEX);
		});
		// In the files tab the filter accepts documents, and folders so they can be browsed, but
		// rejects the .txt file.
		assertTrue(chooser.getFileFilter().accept(document));
		assertTrue(chooser.getFileFilter().accept(new File(dir, "Unit")));
		assertFalse(chooser.getFileFilter().accept(new File(dir, "Unit/notes.txt")));
		select(dialog, FilesFolderChooserTabbedPane.FILES_INDEX, document);
		assertEquals(Arrays.asList("a.tns|" + folder + "|2 k"), setupRows());

		// The chooser is moved away before reopening. The reopened dialog, with the same chooser
		// instance, comes back at dir, the folder of the last selection.
		onEdt(() -> chooser.setCurrentDirectory(dir.getParentFile()));
		dialog = addDialog();
		assertEquals(dir, chooser.getCurrentDirectory());
		select(dialog, FilesFolderChooserTabbedPane.FOLDERS_INDEX, new File(dir, "Unit"));
		assertFalse(chooser.getFileFilter().accept(document));
		assertEquals(Arrays.asList("a.tns|" + folder + "|2 k", "Unit|" + folder + "|0 k"), setupRows());
		List<String> sent = tool().getListOfItems().getExpandedList().stream().map(TransferToolItem::getItemIdentifier)
				.collect(Collectors.toList());
		// Expanding flattens the folder into its supported files and keeps their paths under Unit,
		// so notes.txt is left out and Sub/u2.tns becomes "Unit/Sub/u2.tns".
		assertEquals(Arrays.asList("/" + folder + "/a.tns", "/" + folder + "/Unit/u1.tns", "/" + folder + "/Unit/Sub/u2.tns"),
				sent);

		dialog = addDialog();
		// The dialog reopens on the folders tab, the one used last.
		assertEquals(FilesFolderChooserTabbedPane.FOLDERS_INDEX,
				find(dialog, FilesFolderChooserTabbedPane.class, t -> true).getSelectedIndex());
		JDialog shown = dialog;
		onEdt(find(shown, JButton.class, b -> "CancelButton".equals(b.getName()))::doClick);
	}

	@Test
	void anUnsupportedFileOrASecondOsFileOfATypeIsNotAdded() {
		// The call goes through invokeLater, not onEdt, because it opens a message that this
		// thread must answer. Waiting for it on the event thread would block until the message
		// closed.
		SwingUtilities.invokeLater(() -> tool().addFiles(new File[] {write(dir, "notes.txt", 1)}));
		assertEquals("notes.txt - " + message("TransferTool1.InvalidFileMsg"), answer(JOptionPane.OK_OPTION));
		assertEquals(0, setupRows().size());

		addFiles(write(dir, "cas.tcc", 1));
		SwingUtilities.invokeLater(() -> tool().addFiles(new File[] {write(dir, "cas2.tcc", 1)}));
		assertEquals(message("TransferTool2.OSFileExistMsg"), answer(JOptionPane.OK_OPTION));
		SwingUtilities.invokeLater(() -> tool().addFiles(new File[] {write(dir, "lab.tlo", 1), write(dir, "lab2.tlo", 1)}));
		assertEquals(message("TransferTool2.OnlyOneOSFileMsg"), answer(JOptionPane.OK_OPTION));
		// The second .tcc file and both .tlo files were refused, so only cas.tcc remains. An OS
		// file's destination is the tncDestFolderName message, not the default folder.
		assertEquals(Arrays.asList("cas.tcc|" + message("TransferTool2.tncDestFolderName") + "|1 k"), setupRows());
	}

	@Test
	void theRemoveButtonAndTheDeleteKeyRemoveTheSelectedRows() {
		addFiles(write(dir, "r1.tns", 1), write(dir, "r2.tns", 1), write(dir, "r3.tns", 1));
		JTable table = setupTable();
		onEdt(() -> {
			// Index 1 selects the middle row, r2.tns.
			table.setRowSelectionInterval(1, 1);
			tool().removeFileButton.doClick();
		});
		assertEquals(Arrays.asList("r1.tns", "r3.tns"),
				setupRows().stream().map(row -> row.split("\\|")[0]).collect(Collectors.toList()));

		onEdt(() -> {
			table.selectAll();
			// A KEY_RELEASED event for Delete is dispatched straight to the table with every row
			// selected.
			table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DELETE,
					KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals(0, setupRows().size());
		assertEquals(0, tool().getListOfItems().size());
		// With nothing left to send, Start Transfer is disabled. read queries it on the event
		// thread.
		assertFalse(read(tool().startTransferButton::isEnabled));
	}
}
