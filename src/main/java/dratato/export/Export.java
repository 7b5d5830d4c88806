/*
 * Writes a table, given as a Vector of row Vectors or as a TableModel (column names first), to a
 * text file with a caller-chosen column separator. Separately, it keeps an ordered list of selected
 * column names through select, deselect and selectedColCount; runExport does not read that list.
 */
package dratato.export;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.table.TableModel;

public class Export
{
	public Vector selectedColumns = new Vector();

	public void deselect(String name)
	{
		for (int i=0; i<selectedColCount(); i++)
		{
			if (name.equals(selectedColumns.elementAt(i)))
			{
				selectedColumns.removeElementAt(i);
				return;
			}
		}
	}

	public void runExport(Vector vectorData, File exportFile, String columnsSeparator)
		throws ExportAppException
	{
		String lineSeparator = System.getProperty("line.separator");
		StringBuffer buffer = new StringBuffer();
		Vector line;
		Object value;
		String str;
		for (int i=0; i<vectorData.size(); i++)
		{
			line = (Vector)vectorData.elementAt(i);
			if (line != null)
			{
				for (int j=0; j<line.size(); j++)
				{
					value = line.elementAt(j);
					// A null cell becomes one space, so later cells keep their column position.
					str = (value == null) ? " " : value.toString();
					// An empty separator is found in every cell, so any table with a cell stops
					// here before the file is touched.
					if (str.indexOf(columnsSeparator) >= 0)
						throw new ExportAppException(
							"Please choose another separator\n" +
							"[" + columnsSeparator + "] is present in data");
					buffer.append(str);
					if (j != line.size()-1)
						buffer.append(columnsSeparator);
				}
			}
			// Separators go between rows only: rows [a,b] and [c] with ';' give 'a;b', a newline,
			// then 'c'; a null row leaves an empty line.
			if (i != vectorData.size()-1)
				buffer.append(lineSeparator);
		}
		try (FileWriter fw = new FileWriter(exportFile))
		{
			fw.write(buffer.toString());
		}catch (IOException ioe)
			{
				throw new ExportAppException("Can't write [" + exportFile.toString() + "]"); 
			}
	}

	/**
	 * Writes the table model: a header row of the column names, then the cells row by row.
	 */
	public void runExport(TableModel table, File exportFile, String columnsSeparator)
		throws ExportAppException
	{
		Vector vectorData = new Vector();
		Vector line = new Vector();
		for (int j=0; j<table.getColumnCount(); j++)
			line.addElement(table.getColumnName(j));
		vectorData.addElement(line);
		for (int i=0; i<table.getRowCount(); i++)
		{
			line = new Vector();
			for (int j=0; j<table.getColumnCount(); j++)
				line.addElement(table.getValueAt(i, j));
			vectorData.addElement(line);
		}
		runExport(vectorData, exportFile, columnsSeparator);
	}

	public void select(String name)
	{
		selectedColumns.addElement(name);
	}

	public int selectedColCount()
	{
		return selectedColumns.size();
	}
}
