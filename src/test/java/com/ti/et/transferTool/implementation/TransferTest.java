/*
 * Drives the Transfer Tool dialog end to end against handhelds simulated by CommProxyMux, where
 * each handheld is a folder named with its node type code and holds whatever was sent to it. Each
 * test creates its handhelds and source files, opens or launches the tool, adds files and starts
 * the transfer. It then polls with waitFor until the handheld folders and the status table match
 * what is expected. Swing work is wrapped in onEdt, and dialogs are pressed with clickLater and
 * answered with answer. The tool is closed after every test, and the 120-second class timeout ends
 * any wait that never succeeds.
 */
package com.ti.et.transferTool.implementation;

import static com.ti.et.transferTool.implementation.ToolDriver.HOST;
import static com.ti.et.transferTool.implementation.ToolDriver.addFiles;
import static com.ti.et.transferTool.implementation.ToolDriver.answer;
import static com.ti.et.transferTool.implementation.ToolDriver.clickLater;
import static com.ti.et.transferTool.implementation.ToolDriver.close;
import static com.ti.et.transferTool.implementation.ToolDriver.find;
import static com.ti.et.transferTool.implementation.ToolDriver.findShowing;
import static com.ti.et.transferTool.implementation.ToolDriver.handheld;
import static com.ti.et.transferTool.implementation.ToolDriver.message;
import static com.ti.et.transferTool.implementation.ToolDriver.onEdt;
import static com.ti.et.transferTool.implementation.ToolDriver.open;
import static com.ti.et.transferTool.implementation.ToolDriver.read;
import static com.ti.et.transferTool.implementation.ToolDriver.setupRows;
import static com.ti.et.transferTool.implementation.ToolDriver.setupTable;
import static com.ti.et.transferTool.implementation.ToolDriver.start;
import static com.ti.et.transferTool.implementation.ToolDriver.statusRows;
import static com.ti.et.transferTool.implementation.ToolDriver.stop;
import static com.ti.et.transferTool.implementation.ToolDriver.tool;
import static com.ti.et.transferTool.implementation.ToolDriver.waitFor;
import static com.ti.et.transferTool.implementation.ToolDriver.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.transferTool.exports.ITransferToolChangeStateListener;
import com.ti.et.transferTool.exports.ITransferToolSendFileListener;
import com.ti.et.transferTool.gui.JTreeTable;
import com.ti.et.transferTool.gui.ProgressBarWithDialog;
import com.ti.et.transferTool.gui.TransferToolComboBox;
import com.ti.et.transferTool.items.IFileSendingToDeviceExclusionCriteria;
import com.ti.et.transferTool.items.TransferToolItem;
import com.ti.et.transferTool.utils.FileUtils;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sending to simulated handhelds, through the tool as OneHomeDummy joins it.
 */
@Timeout(120)
class TransferTest {

	/** A file that takes the simulated link a few seconds. */
	private static final int LARGE = 2 * 1024 * 1024;

	/**
	 * Each test gets a fresh folder, so the source files of one test never show up in another.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void configure() {
		ToolDriver.configure();
	}

	/**
	 * Closing after every test resets the mode, title and labels that the launch tests check.
	 */
	@AfterEach
	void closeTheTool() {
		close();
	}

	/**
	 * Builds the path where a file lands on a handheld: the handheld folder, then the destination
	 * folder, then the file name.
	 */
	private static File sent(File handheld, String folder, String name) {
		return new File(new File(handheld, folder), name);
	}

	private static JButton changeButton() {
		// The button is found by its component name, so renaming it in the tool breaks every test
		// that changes a destination.
		return find(tool(), JButton.class, b -> "ChangeDestinationButton".equals(b.getName()));
	}

	@Test
	void sendsEachFileToEachSupportedHandheldAndTellsTheListeners() {
		File ann = handheld("31-Ann");
		File bob = handheld("15-Bob");
		// Node type 99 is the handheld that the tool rejects, so each file reaches 2 of the 3
		// handhelds and gets a "Wrong device" row.
		handheld("99-Old");
		List<String> heard = new ArrayList<String>();
		AtomicInteger changes = new AtomicInteger();
		ITransferToolSendFileListener fileListener = (file, name, folder) -> heard.add(name + " to " + folder);
		ITransferToolChangeStateListener stateListener = changes::incrementAndGet;
		TransferTool.addTransferToolFileSentListener(fileListener);
		tool().addTransferToolChangeStateListener(stateListener);
		try {
			open();
			addFiles(write(dir, "x.tns", 10), write(dir, "y.tns", 3000));
			start();

			String folder = tool().getDefaultDestFolder();
			// Exact lengths of 10 and 3000 bytes show that each copy is complete, not just
			// started.
			waitFor("the files on both handhelds", () -> sent(ann, folder, "x.tns").length() == 10
					&& sent(ann, folder, "y.tns").length() == 3000 && sent(bob, folder, "y.tns").length() == 3000
					&& sent(bob, folder, "x.tns").length() == 10);
			// Each row is compared as its cells joined by "|", in the order file, folder or
			// device, status.
			waitFor("each file read 2 of 3, the wrong device", () -> statusRows().equals(Arrays.asList(
					"x.tns|" + folder + "|2 of 3", "x.tns|99-Old|Wrong device",
					"y.tns|" + folder + "|2 of 3", "y.tns|99-Old|Wrong device")));
			assertEquals(Arrays.asList("x.tns to /" + folder + "/", "y.tns to /" + folder + "/"), heard);
			// One change-state event comes from the start, and stop must bring the count to 2.
			assertEquals(1, changes.get());

			stop();
			waitFor("the stop to be heard", () -> changes.get() == 2);
		} finally {
			TransferTool.removeTransferToolFileSentListener(fileListener);
			tool().removeTransferToolFileSentListener(stateListener);
		}
	}

	@Test
	void stopEndsTheTransferBehindAProgressDialogAndKeepsTheList() {
		File ann = handheld("31-Ann");
		open();
		addFiles(write(dir, "large.tns", LARGE));
		start();
		// The second row's third cell holds an Integer drawn as a JProgressBar, which means the
		// large file is under way.
		waitFor("the progress bar", () -> {
			JTreeTable table = findShowing(JTreeTable.class, t -> true);
			return table != null && table.getRowCount() == 2 && table.getValueAt(1, 2) instanceof Integer
					&& table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2) instanceof JProgressBar;
		});

		// Pressing the start button during a transfer asks for confirmation, and YES stops the
		// transfer behind a progress dialog.
		clickLater(tool().startTransferButton);
		answer(JOptionPane.YES_OPTION);
		waitFor("the progress dialog", () -> Arrays.stream(Window.getWindows())
				.anyMatch(w -> w instanceof ProgressBarWithDialog && w.isShowing()));
		waitFor("the setup tab", () -> !tool().isTransferToolSending()
				&& find(tool(), JTabbedPane.class, t -> true).getSelectedIndex() == 0);
		assertEquals(1, setupRows().size());
		// The simulated link deletes a partial copy when the progress listener answers false, so
		// the file must not exist.
		assertFalse(sent(ann, tool().getDefaultDestFolder(), "large.tns").exists());
	}

	@Test
	void aChangedDestinationReachesTheHandheldAndComesBackInTheList() {
		File ann = handheld("31-Ann");
		open();
		addFiles(write(dir, "c1.tns", 1), write(dir, "c2.tns", 1));
		TransferToolComboBox combo = TransferToolComboBox.getInstance();
		// Sets the first row's destination with the change button and the second with Enter in the
		// combo editor, so both paths are covered.
		onEdt(() -> {
			setupTable().setRowSelectionInterval(0, 0);
			combo.getEditor().setItem("Algebra");
			changeButton().doClick();
			setupTable().setRowSelectionInterval(1, 1);
			combo.getEditor().setItem("Geometry");
			((JTextField) combo.getEditor().getEditorComponent()).postActionEvent();
		});
		// A 1-byte file shows as "1 k" in the size column.
		assertEquals(Arrays.asList("c1.tns|Algebra|1 k", "c2.tns|Geometry|1 k"), setupRows());

		start();
		waitFor("the files in their folders", () -> sent(ann, "Algebra", "c1.tns").exists()
				&& sent(ann, "Geometry", "c2.tns").exists());
		stop();

		// the next run loads the list again
		onEdt(() -> {
			combo.removeAllItems();
			combo.refreshList();
		});
		// After a reload, the destinations come back with slashes around them, the most recently
		// used one first.
		assertEquals("/Geometry/", combo.getItemAt(0).getDescription());
		assertEquals("/Algebra/", combo.getItemAt(1).getDescription());
	}

	@Test
	void anInvalidDestinationIsRefused() {
		open();
		addFiles(write(dir, "v.tns", 1));
		String row = "v.tns|" + tool().getDefaultDestFolder() + "|1 k";
		onEdt(() -> setupTable().setRowSelectionInterval(0, 0));
		// Each pair is a refused folder and its expected message key: a forbidden character, a
		// blank name, and a 260-character path.
		String[][] refused = {{"a*b", "TransferTool1.DestinationFolder.Invalid.Msg"},
				{" ", "TransferTool1.DestinationFolder.Empty.Msg"}, {"f".repeat(260), "sendWizard.selectFiles.errorPath"}};
		for (String[] folder : refused) {
			onEdt(() -> TransferToolComboBox.getInstance().getEditor().setItem(folder[0]));
			clickLater(changeButton());
			assertEquals(message(folder[1]), answer(JOptionPane.OK_OPTION));
			// A refused destination must leave the row's default folder as it was.
			assertEquals(Arrays.asList(row), setupRows());
		}
	}

	@Test
	void startRefusesTheSameFileTwiceInAFolderAndAPathTooLong() {
		handheld("31-Ann");
		open();
		// Two files with the same name from different source folders would land in the same
		// handheld folder.
		addFiles(write(dir, "one/same.tns", 1), write(dir, "two/same.tns", 1));
		clickLater(tool().startTransferButton);
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith("The file same.tns is listed more than once"));
		assertFalse(tool().isTransferToolSending());
		// The two entries are equal as TransferToolItems, so they make one entry in a HashSet.
		assertEquals(1, new HashSet<TransferToolItem>(tool().getListOfItems()).size());

		onEdt(() -> {
			setupTable().selectAll();
			tool().removeFileButton.doClick();
		});
		// A 240-character name plus the extension makes the destination path too long, so start is
		// refused.
		addFiles(write(dir, "n".repeat(240) + ".tns", 1));
		clickLater(tool().startTransferButton);
		assertTrue(answer(JOptionPane.OK_OPTION).endsWith(message("sendWizard.selectFiles.errorPath")));
		assertFalse(tool().isTransferToolSending());
	}

	@Test
	void filesKeptFromAHandheldOrFailingShowTheirStatus() {
		handheld("31-Ann");
		// This file sits four folders down (Deep/a/b/c), and the test expects the tool's precheck
		// to fail for it.
		write(dir, "Deep/a/b/c/deep.tns", 1);
		File gone = write(dir, "gone.tns", 1);
		open();
		addFiles(new File(dir, "Deep"), gone, write(dir, "cas.tcc", 1));
		// The file is deleted after it was listed, so reading it fails and the row shows the file
		// error.
		gone.delete();
		start();
		// A ".tcc" file is not sent to this type-31 handheld and is listed as skipped.
		waitFor("the statuses", () -> statusRows().containsAll(Arrays.asList(
				"deep.tns|31-Ann|" + message("TransferTool1.Error.Fail.Precheck"),
				"gone.tns|31-Ann|" + message("TransferTool1.Error.File"),
				"cas.tcc|31-Ann|" + message("TransferTool1.Info.SkipingWrongDev"))));
	}

	@Test
	void clearsTheHandheldsFirstAlsoWithAnEmptyList() {
		File ann = handheld("31-Ann");
		write(ann, "old/old.tns", 1);
		open();
		addFiles(write(dir, "n.tns", 1));
		// Ticking the delete box makes start first clear everything on the handhelds, after a
		// warning that YES accepts.
		onEdt(tool().delChkBox::doClick);
		clickLater(tool().startTransferButton);
		assertEquals(message("TransferTool2.Delete.Warn.Msg"), answer(JOptionPane.YES_OPTION));
		String folder = tool().getDefaultDestFolder();
		// Only the default destination folder may remain, holding only the new file.
		waitFor("only the new file", () -> Arrays.asList(ann.list()).equals(Arrays.asList(folder))
				&& sent(ann, folder, "n.tns").exists());
		stop();

		write(ann, "old.tns", 1);
		onEdt(() -> {
			setupTable().selectAll();
			tool().removeFileButton.doClick();
		});
		// Start stays enabled with an empty list because clearing the handhelds is a task of its
		// own.
		assertTrue(tool().startTransferButton.isEnabled());
		clickLater(tool().startTransferButton);
		answer(JOptionPane.YES_OPTION);
		waitFor("an empty handheld", () -> ann.list().length == 0 && statusRows().contains(
				message("TransferTool2.dummyFileName") + "|31-Ann|" + message("TransferTool2.Device.ClearCompl")));
	}

	@Test
	void aHandheldConnectedDuringTheTransferGetsTheFilesAndALostOneGetsTheRestWhenItComesBack() {
		File ann = handheld("31-Ann");
		open();
		addFiles(write(dir, "large.tns", LARGE), write(dir, "small.tns", 1));
		start();
		// Matches a percentage from 1 to 99 in the status cell, so the large file is part way
		// through.
		waitFor("the large file on its way", () -> statusRows().stream()
				.anyMatch(row -> row.matches("large\\.tns\\|31-Ann\\|[1-9][0-9]?")));

		// The simulated link checks the handheld folder before every chunk, so deleting it works
		// like unplugging the handheld mid-transfer.
		FileUtils.deleteDirTree(ann);
		String lost = message("TransferTool1.Error.LostConn");
		waitFor("the lost connection", () -> statusRows().containsAll(
				Arrays.asList("large.tns|31-Ann|" + lost, "small.tns|31-Ann|" + lost)));

		// A handheld that appears while the transfer is running is picked up by the watcher, which
		// polls every 500 ms.
		File bob = handheld("31-Bob");
		String folder = tool().getDefaultDestFolder();
		waitFor("the files on the new handheld", () -> sent(bob, folder, "large.tns").length() == LARGE
				&& sent(bob, folder, "small.tns").exists());
		// Re-creating the folder reconnects Ann, which must then receive both files again in full.
		ann.mkdirs();
		waitFor("the rest on the handheld that came back", () -> sent(ann, folder, "large.tns").length() == LARGE
				&& sent(ann, folder, "small.tns").exists());
	}

	@Test
	void aTransferStartedWithoutHandheldsBeginsWhenOneIsConnected() {
		open();
		addFiles(write(dir, "w.tns", 1));
		start();
		// With no handheld connected, the transfer waits and shows this label until one appears.
		waitFor("the message", () -> findShowing(JLabel.class,
				l -> l.getText().equals(message("TransferTool1.NoDevConnected"))) != null);
		File ann = handheld("31-Ann");
		waitFor("the file", () -> sent(ann, tool().getDefaultDestFolder(), "w.tns").exists());
	}

	@Test
	void installOsModeSendsEachOsFileOnlyToItsHandheldTypeUntilDone() {
		File ann = handheld("31-Ann");
		File bob = handheld("15-Bob");
		File cal = handheld("15-Cal");
		File cas = write(dir, "cas.tcc", 1);
		File nonCas = write(dir, "noncas.tco", 1);
		IFileSendingToDeviceExclusionCriteria notCal = new IFileSendingToDeviceExclusionCriteria() {
			public boolean excludeFromTransfer(TransferToolItem item, INodeID deviceID) {
				// Excludes the handheld named 15-Cal, so only the third launch, which passes no
				// criteria, sends to it.
				return deviceID.getIDDisplayString().equals("15-Cal");
			}

			public String getExcludedStatus() {
				return "Not Cal";
			}
		};
		// the same criteria for two launches, then none
		ArrayList<File> osFiles = new ArrayList<File>(Arrays.asList(cas, nonCas));
		ArrayList<IFileSendingToDeviceExclusionCriteria> criteria = new ArrayList<>(Arrays.asList(notCal));
		List<Runnable> launches = Arrays.asList(
				() -> TransferToolLauncher.launchTransferToolInstallOsMode(HOST, osFiles, criteria),
				() -> tool().launchTransferToolInstallOsMode(HOST, osFiles, criteria),
				() -> TransferToolLauncher.launchTransferToolInstallOsMode(HOST, osFiles, null));
		for (Runnable launch : launches) {
			// Compares by reference: only the third launch, the one without criteria, sends to
			// 15-Cal.
			boolean toCal = launch == launches.get(2);
			AtomicBoolean ended = new AtomicBoolean();
			// The dialog is modal, so the launch runs later on the event thread and returns only
			// after the dialog closes; ended records that return.
			javax.swing.SwingUtilities.invokeLater(() -> {
				launch.run();
				ended.set(true);
			});
			// OS files go to the handheld root: .tco to the type-31 handheld and .tcc to the
			// type-15 handhelds.
			waitFor("each OS on its handheld", () -> new File(ann, "noncas.tco").exists()
					&& new File(bob, "cas.tcc").exists() && (!toCal || new File(cal, "cas.tcc").exists()));
			assertEquals(Arrays.asList("noncas.tco"), Arrays.asList(ann.list()));
			assertEquals(Arrays.asList("cas.tcc"), Arrays.asList(bob.list()));
			assertTrue(read(tool()::isModal));
			assertEquals(message("TransferTool1.OsTitle"), tool().getTitle());

			// In this mode the start button becomes the "done" button, and confirming it ends the
			// session.
			assertEquals(message("TransferTool1.OsDoneButton"), tool().startTransferButton.getText());
			clickLater(tool().startTransferButton);
			answer(JOptionPane.YES_OPTION);
			waitFor("the end", () -> ended.get() && !tool().isTransferToolSending());
			assertFalse(TransferTool.isTransferToolOpen());
			assertEquals(toCal ? 1 : 0, cal.list().length);
			new File(ann, "noncas.tco").delete();
			new File(bob, "cas.tcc").delete();
			new File(cal, "cas.tcc").delete();
		}
		// The launches must leave the caller's criteria list as it was.
		assertEquals(Arrays.asList(notCal), criteria);
	}

	@Test
	void withSelectedHandheldsOnlyThoseStillConnectedGetTheFiles() {
		File ann = handheld("31-Ann");
		File bob = handheld("31-Bob");
		File carl = handheld("31-Carl");
		ArrayList<INodeID> selected = new ArrayList<INodeID>();
		// Every connected handheld except Bob is selected, and Carl is then unplugged before the
		// start.
		for (INodeID node : CommProxyMux.getInstance().getConnectedNodes()) {
			if (!node.toString().equals("31-Bob")) {
				selected.add(node);
			}
		}
		onEdt(() -> tool().launchTransferToolInMode(TransferTool.DEFAULT_MODE, new String[] {"Send", "Send", "S", "Add"},
				selected, null));
		// Launching with DEFAULT_MODE and a node list is expected to switch the tool to
		// INSTALL_OS_MODE.
		assertEquals(TransferTool.INSTALL_OS_MODE, tool().getMode());
		addFiles(write(dir, "selected.tns", 1));
		FileUtils.deleteDirTree(carl);
		start();
		String folder = tool().getDefaultDestFolder();
		waitFor("the file on Ann only", () -> sent(ann, folder, "selected.tns").exists()
				&& statusRows().equals(Arrays.asList("selected.tns|" + folder + "|1 of 1")));
		stop();
		assertEquals(0, bob.list().length);
	}

	@Test
	void launchesInAModeWithTheCallersLabelsUntilClosed() {
		String[] three = {"Dictionary", "Send to Dictionary", "D"};
		String[] four = {"Connect", "Install", "I", "Add OS"};
		List<Runnable> launches = Arrays.asList(() -> tool().launchTransferToolInDictionaryMode(three),
				() -> TransferToolLauncher.launchTransferToolInDictionaryMode(three),
				() -> tool().launchTransferToolInMode(TransferTool.DEFAULT_MODE, four, null, null),
				() -> TransferToolLauncher.launchTransferToolInMode(TransferTool.DEFAULT_MODE, four, null, null));
		for (int i = 0; i < launches.size(); i++) {
			// The first two launches pass three labels (title, start text, mnemonic) and the last
			// two pass four, where the fourth is the add-button text.
			String[] labels = i < 2 ? three : four;
			onEdt(launches.get(i));
			assertEquals(i < 2 ? TransferTool.DICTIONARY_MODE : TransferTool.INSTALL_OS_MODE_PXCONNECT, tool().getMode());
			assertEquals(labels[0], tool().getTitle());
			// With three labels the add button takes the title, "Dictionary"; with four it takes
			// index 3, "Add OS".
			assertEquals(labels[labels.length == 3 ? 0 : 3], tool().addFileButton.getText());
			assertEquals(labels[1], tool().startTransferButton.getText());
			assertEquals(labels[2].charAt(0), tool().startTransferButton.getMnemonic());

			close();
			// Closing must restore the default mode, title and add-button text before the next
			// launch.
			assertEquals(TransferTool.DEFAULT_MODE, tool().getMode());
			assertEquals(message("TransferTool1.Title"), tool().getTitle());
			assertEquals(message("TransferTool1.Add.Button"), tool().addFileButton.getText());
		}
	}
}
