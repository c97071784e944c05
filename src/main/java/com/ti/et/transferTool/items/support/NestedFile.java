package com.ti.et.transferTool.items.support;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.transferTool.implementation.TransferTool;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * A file that is nested inside a folder structure
 */
public class NestedFile extends TransferableFile {
	private final List<File> parents;
	private final ICommProxy commProxy;
	
	/**
	 * Create a new NestedFile element
	 * @param file - The file to send
	 * @param nestedLevel - The nested level (0 = Main folder selected, 1 will be the first nested...)
	 */
	public NestedFile(File file, int nestedLevel) {
		super(file);
		
		commProxy = TransferTool.getInstance().getCommProxy();
		 
		this.parents = new LinkedList<File>();
		// Walks up nestedLevel parents, nearest first, and stops early at the file system root.
		// E.g. /a/b/c.txt at level 2 gives [b, a].
		if (nestedLevel>0) {
			File parent = file;
			int deep = 0;
			while (deep<nestedLevel) {
				parent = parent.getParentFile();
				if (null==parent) {
					break;
				}
				parents.add(parent);
				deep++;
			}
		}
	}

	@Override
	public String getRelativePath() {
		StringBuffer rp = new StringBuffer("");
		if (!this.parents.isEmpty()) {
			// Parents are stored nearest first, so this iterates backwards to build the path from
			// the outermost folder. [b, a] with separator "/" gives "a/b/".
			for(int i=(this.parents.size()-1);i>=0;i--) {
				rp.append(this.parents.get(i).getName()+commProxy.getDefaultFileSeparator());
			}
		}
		return rp.toString();
	}

	@Override
	public int getRelativeNestedLevel() {
		return this.parents.size();
	}
}
