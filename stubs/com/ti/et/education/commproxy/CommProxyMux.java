/*
 * Stand-in for TI's CommProxyMux, which is not to be had: it simulates the connected TI-Nspire handhelds.
 * Each subfolder "<node type code>-<name>" (e.g. 31-Alice) of the devices folder is one connected handheld;
 * the devices folder is the one that the system property commproxy.dir names, else CommProxy in the
 * working folder. Files sent to a handheld are copied into its folder.
 */
package com.ti.et.education.commproxy;

import com.ti.et.education.commproxy.exceptions.DeviceFileException;
import com.ti.et.education.commproxy.exceptions.FolderStructureNotSupportedException;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class CommProxyMux implements ICommProxy {

	/** The deepest folder nesting that a simulated handheld takes. */
	public static final int MAX_FOLDER_LEVELS = 4;

	private static final String SEPARATOR = "/";

	/** A handheld's folder: its node type code, a dash and its name. */
	private static final Pattern HANDHELD_FOLDER = Pattern.compile("(\\d{1,3})-.+");

	private static final int CHUNK_SIZE = 16 * 1024;

	/** The pause after each chunk: the speed of the simulated link. */
	private static final long CHUNK_DELAY_MILLIS = 20;

	/** How often the devices folder is looked at for handhelds that come or go. */
	private static final long WATCH_INTERVAL_MILLIS = 500;

	private static CommProxyMux instance = null;

	private final List<INodeConnectionListener> listeners = new CopyOnWriteArrayList<INodeConnectionListener>();

	/** The last transfer state of each handheld. */
	private final Map<INodeID, Integer> transferStates = new ConcurrentHashMap<INodeID, Integer>();

	public static synchronized CommProxyMux getInstance() {
		if (instance == null) {
			instance = new CommProxyMux();
			Thread watcher = new Thread(instance::watchHandhelds, "CommProxyMux watcher");
			watcher.setDaemon(true);
			watcher.start();
		}
		return instance;
	}

	/**
	 * Tells the listeners of the handheld folders that appear or go.
	 */
	private void watchHandhelds() {
		Set<INodeID> known = new HashSet<INodeID>(Arrays.asList(getConnectedNodes()));
		while (true) {
			try {
				Thread.sleep(WATCH_INTERVAL_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
			Set<INodeID> connected = new HashSet<INodeID>(Arrays.asList(getConnectedNodes()));
			for (INodeID node : connected) {
				if (!known.contains(node)) {
					for (INodeConnectionListener listener : listeners) {
						listener.nodeConnected(node);
					}
				}
			}
			for (INodeID node : known) {
				if (!connected.contains(node)) {
					for (INodeConnectionListener listener : listeners) {
						listener.nodeDisconnected(node);
					}
				}
			}
			known = connected;
		}
	}

	private static File devicesFolder() {
		return new File(System.getProperty("commproxy.dir", "CommProxy"));
	}

	/**
	 * @return the folder of the handheld, which must still be connected
	 */
	private static File folderOf(INodeID node) throws NodeNotResponsiveException {
		File folder = new File(devicesFolder(), node.toString());
		if (!folder.isDirectory()) {
			throw new NodeNotResponsiveException(node + " is not connected");
		}
		return folder;
	}

	public String getDefaultRoot() {
		return SEPARATOR;
	}

	public String getDefaultFileSeparator() {
		return SEPARATOR;
	}

	public INodeID[] getConnectedNodes() {
		File[] folders = devicesFolder().listFiles(
				folder -> folder.isDirectory() && HANDHELD_FOLDER.matcher(folder.getName()).matches());
		if (folders == null) {
			return new INodeID[0];
		}
		Arrays.sort(folders);
		INodeID[] nodes = new INodeID[folders.length];
		for (int i = 0; i < folders.length; i++) {
			nodes[i] = new HandheldID(folders[i].getName());
		}
		return nodes;
	}

	public void addNodeConnectionListener(INodeConnectionListener listener) {
		listeners.add(listener);
	}

	public void removeNodeConnectionListener(INodeConnectionListener listener) {
		listeners.remove(listener);
	}

	public void updateTransferState(INodeID node, int state) {
		transferStates.put(node, state);
	}

	public void mkDirs(INodeID node, String path) throws NodeCommException {
		new File(folderOf(node), path).mkdirs();
	}

	/**
	 * Copies the file into the handheld's folder in chunks, telling the listener after each; when the
	 * listener answers false, the partial copy is removed.
	 */
	public void sendFileToNode(INodeID node, String sourcePath, String destinationPath, IProgressListener listener)
			throws NodeCommException {
		File target = new File(folderOf(node), destinationPath);
		long total = new File(sourcePath).length();
		long sent = 0;
		boolean stopped = false;
		try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
			byte[] chunk = new byte[CHUNK_SIZE];
			int read;
			while (!stopped && (read = in.read(chunk)) != -1) {
				// the handheld may be unplugged during the transfer
				folderOf(node);
				out.write(chunk, 0, read);
				sent += read;
				try {
					Thread.sleep(CHUNK_DELAY_MILLIS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				stopped = !listener.progressUpdate((int) (sent * 100 / total), (int) total);
			}
		} catch (IOException e) {
			throw new DeviceFileException(e.getMessage());
		}
		if (stopped) {
			target.delete();
		} else if (total == 0) {
			listener.progressUpdate(100, 0);
		}
	}

	public void deleteAllFilesFromNode(INodeID node) throws NodeCommException {
		Path folder = folderOf(node).toPath();
		try (Stream<Path> paths = Files.walk(folder)) {
			paths.filter(path -> !path.equals(folder)).sorted(Comparator.reverseOrder())
					.forEach(path -> path.toFile().delete());
		} catch (IOException e) {
			throw new DeviceFileException(e.getMessage());
		}
	}

	public void validateFolderStructureOnNode(INodeID node, String path) throws NodeCommException {
		folderOf(node);
		int levels = 0;
		for (String folder : path.split(SEPARATOR)) {
			if (!folder.isEmpty()) {
				levels++;
			}
		}
		if (levels > MAX_FOLDER_LEVELS) {
			throw new FolderStructureNotSupportedException(path + " has more than " + MAX_FOLDER_LEVELS + " folder levels");
		}
	}

	public void releaseConnection(INodeID node) {
		// the simulated link holds nothing to release
	}

	/**
	 * A simulated handheld, named after its folder.
	 */
	private static final class HandheldID implements INodeID {

		private final String name;

		HandheldID(String name) {
			this.name = name;
		}

		public byte getNodeTypeCode() {
			return (byte) Integer.parseInt(name.substring(0, name.indexOf('-')));
		}

		public String getIDDisplayString() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof HandheldID && name.equals(((HandheldID) other).name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}
	}
}
