package com.ti.et.transferTool.implementation;

import static org.junit.jupiter.api.Assertions.fail;

import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.transferTool.TestApp.TransferToolFileManagementDummy;
import com.ti.et.transferTool.gui.JTreeTable;
import com.ti.et.transferTool.management.TransferToolResourceManagement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Drives the Transfer Tool from the tests as a user would: through its buttons, answering its messages,
 * with handhelds simulated by the comm proxy in a devices folder of the test's own.
 */
public final class ToolDriver {

	private static final long TIMEOUT_MILLIS = 30000;

	/** The host program's frame. */
	static final JFrame HOST = new JFrame("Host");

	/** The simulated handhelds' folder, in the tests' working folder. */
	private static final File DEVICES = new File("handhelds");

	private ToolDriver() {
	}

	/** Configures the tool as OneHomeDummy does, with the test's handhelds. */
	static void configure() {
		// The folder and the property are set before the comm proxy is got below.
		DEVICES.mkdirs();
		System.setProperty("commproxy.dir", DEVICES.getPath());
		onEdt(() -> TransferTool.configure(HOST, "Transfer Tool Tests", new TransferToolFileManagementDummy(),
				CommProxyMux.getInstance()));
	}

	static String message(String key) {
		return TransferToolResourceManagement.getResourceManager().lookupMessage(key);
	}

	static TransferTool tool() {
		return TransferTool.getInstance();
	}

	public static void onEdt(Runnable action) {
		// invokeAndWait throws an Error when called on the event dispatch thread, so the action
		// runs directly there.
		if (SwingUtilities.isEventDispatchThread()) {
			action.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(action);
		} catch (InterruptedException | InvocationTargetException e) {
			// An exception thrown by the action fails the test instead of being declared by every
			// caller.
			throw new AssertionError(e);
		}
	}

	public static <T> T read(Supplier<T> query) {
		AtomicReference<T> result = new AtomicReference<T>();
		// invokeAndWait returns only after the query has run, so the result is set by the time it
		// is read.
		onEdt(() -> result.set(query.get()));
		return result.get();
	}

	/** Clicks without waiting, for a click that opens a message. */
	public static void clickLater(AbstractButton button) {
		// A click that opens a modal message would block an onEdt call until the message closed.
		// invokeLater lets the test thread answer it.
		SwingUtilities.invokeLater(button::doClick);
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
		// The condition is read on the event dispatch thread and polled every 50 ms. fail throws,
		// which ends the loop.
		while (!read(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Depth first, returning the first match in component order, or null if none matches.
	 */
	public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Finds a component in the windows on the screen. */
	public static <T extends Component> T findShowing(Class<T> type, Predicate<T> test) {
		for (Window window : Window.getWindows()) {
			// Window.getWindows also returns hidden windows, so only showing windows and
			// components are searched. Leftover dialogs from earlier steps are ignored this way.
			T found = window.isShowing() ? find(window, type, c -> c.isShowing() && test.test(c)) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a message or question, answers it with the given option and returns its text. */
	public static String answer(int option) {
		AtomicReference<JOptionPane> pane = new AtomicReference<JOptionPane>();
		waitFor("a message", () -> {
			pane.set(findShowing(JOptionPane.class, p -> true));
			return pane.get() != null;
		});
		// Setting the value closes the dialog that shows the pane.
		onEdt(() -> pane.get().setValue(option));
		waitFor("the message to close", () -> !pane.get().isShowing());
		// The message is an Object, so it is turned into its text.
		return String.valueOf(pane.get().getMessage());
	}

	/** Adds a simulated handheld. */
	static File handheld(String name) {
		// Each folder in the devices folder stands for a connected handheld, and its name is the
		// name shown in the status rows.
		File folder = new File(DEVICES, name);
		folder.mkdirs();
		return folder;
	}

	static File write(File folder, String path, int size) {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		try {
			// The file is filled with size zero bytes, and missing parent folders are made first.
			Files.write(file.toPath(), new byte[size]);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return file;
	}

	static void open() {
		onEdt(() -> tool().launchTransferTool());
	}

	/** Adds files from the host, as OneHomeDummy's Add Files button does. */
	static void addFiles(File... files) {
		onEdt(() -> tool().addFiles(files));
	}

	static JTable setupTable() {
		return find(tool(), JTable.class, t -> "SetupTable".equals(t.getName()));
	}

	/** The setup table's rows: name, destination folder and size. */
	static List<String> setupRows() {
		JTable table = setupTable();
		return read(() -> {
			List<String> rows = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				// Columns 1, 3 and 4 are the name, the destination folder and the size. Column 0
				// holds the icon.
				rows.add(table.getValueAt(row, 1) + "|" + table.getValueAt(row, 3) + "|" + table.getValueAt(row, 4));
			}
			return rows;
		});
	}

	/** The status table's rows: file, destination folder or handheld, and status. */
	static List<String> statusRows() {
		return read(() -> {
			JTreeTable table = findShowing(JTreeTable.class, t -> true);
			List<String> rows = new ArrayList<String>();
			// With no status table showing, the list is empty.
			for (int row = 0; table != null && row < table.getRowCount(); row++) {
				rows.add(table.getValueAt(row, 0) + "|" + table.getValueAt(row, 1) + "|"
						+ String.valueOf(table.getValueAt(row, 2)).trim());
			}
			return rows;
		});
	}

	static void start() {
		onEdt(tool().startTransferButton::doClick);
		// Returns only once the tool reports it is sending.
		waitFor("the transfer to start", tool()::isTransferToolSending);
	}

	/** Stops the transfer, confirming it. */
	static void stop() {
		clickLater(tool().startTransferButton);
		answer(JOptionPane.YES_OPTION);
		waitFor("the transfer to stop", () -> !tool().isTransferToolSending());
	}

	/** Closes the tool, unchecks its delete check box (a mode launch keeps it) and takes the handhelds away. */
	static void close() {
		// A running transfer is stopped first, so the next test starts with none.
		if (tool().isTransferToolSending()) {
			stop();
		}
		onEdt(find(tool(), JButton.class, b -> "CloseButton".equals(b.getName()))::doClick);
		onEdt(() -> tool().delChkBox.setSelected(false));
		// Removing every handheld folder means the next test starts with no handhelds connected.
		for (File handheld : DEVICES.listFiles()) {
			com.ti.et.transferTool.utils.FileUtils.deleteDirTree(handheld);
		}
	}
}
