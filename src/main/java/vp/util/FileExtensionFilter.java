package vp.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileExtensionFilter.java
 *
 * A file chooser filter that shows directories and the files ending in one
 * extension (given without the dot, matched ignoring case).
 *
 */

public class FileExtensionFilter extends FileFilter
{
	private String extension;

	public FileExtensionFilter(String extension)
	{
		this.extension = extension;
	}

	public boolean accept(File file)
	{
		return file.isDirectory() || file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public String getDescription()
	{
		return extension.toUpperCase() + " files (*." + extension + ")";
	}
}
