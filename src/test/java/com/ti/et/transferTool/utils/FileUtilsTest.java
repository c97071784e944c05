/*
 * Checks the FileUtils helpers on real files in a temporary folder: extension and name handling,
 * unique and generated file names, copying and deleting folder trees, and temporary folders that
 * can be written to.
 */
package com.ti.et.transferTool.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@TempDir
	File dir;

	/**
	 * Creates any missing parent folders first, so nested paths such as "from/sub/b.tns" can be
	 * written in one call.
	 */
	private File write(String path, String content) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes());
		return file;
	}

	@Test
	void namesExtensionsAndUniqueNames() throws IOException {
		// The extension comes back in lower case, with its dot.
		assertEquals(".tns", FileUtils.getExtension("math.Unit.TNS"));
		// A name whose only dot is the first character has no extension.
		assertEquals("", FileUtils.getExtension(".profile"));
		assertEquals("", FileUtils.getExtension("README"));
		assertEquals("lesson/math", FileUtils.filePathWithoutExtension("lesson/math.tns"));
		// A dot in a folder name is not taken as an extension.
		assertEquals("home/j.doe/README", FileUtils.filePathWithoutExtension("home/j.doe/README"));

		File taken = write("doc.tns", "1");
		// A taken name gets "(1)" before its extension; a free name comes back unchanged.
		assertEquals(new File(dir, "doc(1).tns"), FileUtils.generateUniqueFilename(taken));
		assertEquals(new File(dir, "free.tns"), FileUtils.generateUniqueFilename(new File(dir, "free.tns")));

		// The parts are joined with underscores, and a null part is left out: room, 42 and tns
		// give "room_42.tns".
		File generated = FileUtils.generateFilename("room", null, "42", "tns", dir.getPath());
		assertEquals(new File(dir, "room_42.tns"), generated);
		generated.createNewFile();
		assertEquals(new File(dir, "room_42(1).tns"), FileUtils.generateFilename("room", null, "42", "tns", dir.getPath()));
		assertEquals(new File(dir, "room_Ann_42.tns"), FileUtils.generateFilename("room", "Ann", "42", "tns", dir.getPath()));
	}

	@Test
	void copiesAndDeletesFolderTrees() throws IOException {
		write("from/a.tns", "a");
		write("from/sub/b.tns", "b");
		File to = new File(dir, "to");
		FileUtils.copyFiles(new File(dir, "from"), to);
		assertArrayEquals("b".getBytes(), Files.readAllBytes(new File(to, "sub/b.tns").toPath()));

		File replaced = write("to/a.tns", "old content");
		// filecopy overwrites the target: the old 11 bytes are replaced by "a".
		FileUtils.filecopy(new File(dir, "from/a.tns"), replaced);
		assertArrayEquals("a".getBytes(), Files.readAllBytes(replaced.toPath()));

		FileUtils.deleteDirTree(to);
		assertFalse(to.exists());
	}

	@Test
	void makesWritableTempFolders() {
		File tmp = FileUtils.generateUniqueTmpFolder();
		assertTrue(tmp.isDirectory());
		assertTrue(tmp.getName().startsWith("Tmp-"));
		assertTrue(FileUtils.folderIsWriteable(tmp));
		assertEquals(0, tmp.list().length);
		FileUtils.deleteDirTree(tmp);
		// A folder that no longer exists is reported as not writable.
		assertFalse(FileUtils.folderIsWriteable(tmp));
		assertTrue(FileUtils.generateUniqueTmpFolder() != tmp);
	}
}
