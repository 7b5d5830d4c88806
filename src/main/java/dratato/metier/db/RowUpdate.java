/*
 * Pairs a row's original cell values with its edited ones. Both arrays are stored as passed, and a
 * null edited array marks the row deleted.
 */
package dratato.metier.db;

public class RowUpdate 
{
	private Object[] initialCells;
	private Object[] newCells;

	public RowUpdate(Object[] initialCells, Object[] newCells)
	{
		this.initialCells = initialCells;
		this.newCells = newCells;
	}
	/**
	 * Marks the row as deleted.
	 */
	public void delete()
	{
		newCells=null;
	}

	public Object getValueAt(int col)
	{
		if (newCells == null)
			throw new RuntimeException("RowUpdate : getValueAt on a deleted row !");
			
		return newCells[col];
	}

	public boolean isDeleted()
	{
		return(newCells == null);
	}

	public void setValueAt(Object aValue, int columnIndex)
	{
		// After delete this throws NullPointerException, since newCells is null.
		newCells[columnIndex] = aValue;
	}
}
