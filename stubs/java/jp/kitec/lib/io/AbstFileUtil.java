/*
 * Stand-in for the outside library's file helper, which this project does not ship: it reads a
 * file into an AbstFile.
 */
package jp.kitec.lib.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AbstFileUtil {

	/**
	 * Reads the file's bytes, name and parent folder into af.
	 * @return true when the file could be read
	 */
	public static boolean read(AbstFile af, File file) {
		try {
			af.setData(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			return false;
		}
		af.setName(file.getName());
		af.setParent(file.getAbsoluteFile().getParent());
		return true;
	}
}
