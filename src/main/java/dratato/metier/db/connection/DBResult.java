/*
 * Copies a JDBC ResultSet fully into memory so it can be serialized and read after the database
 * side is gone. The constructor reads the column names, upper-cased, and then every row as a
 * Vector of objects, turning DECIMAL, NUMERIC and DOUBLE values into BigDecimal. Reading follows
 * the ResultSet style: next() moves a cursor over the stored rows and sets currentRow, then the
 * typed getters read from that row by 1-based column index or by name through findColumn. Each
 * typed getter records in wasNull whether the value was null. getValue and toString read the rows
 * directly, without the cursor.
 */
package dratato.metier.db.connection;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

/**
 * Container d'un résultat SQL.
 *
 *  Récupérer les données via les méthodes getTypé(...).
 */
public class DBResult implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Constructeur, englobe le contenu d'un résultat SQL.
     *
     * @param rs
     * @throws SQLException
     */
    public DBResult(ResultSet rs) throws SQLException
    {

        // A null ResultSet leaves no columns and no rows; cursor then keeps its default of 0, and
        // next() still returns false because the row list is empty.
        if (rs == null)
        {
            return;
        }

        // RS Metadata
        ResultSetMetaData metaData = rs.getMetaData();

        // Collection des noms de colonnes
        int columnsCount = metaData.getColumnCount();

        // JDBC columns are 1-based, and each name is stored at position i - 1. Names are
        // upper-cased so that findColumn and getValue can compare without regard to case.
        for (int i = 1; i <= columnsCount; i++)
        {
            String columnName;

            try
            {
                // If the driver gives a null name, toUpperCase throws here and the exception is
                // caught below, so the column is still recorded and later columns keep their
                // positions.
                columnName = metaData.getColumnName(i).toUpperCase();
            }
            catch (NullPointerException e)
            {
                // Nom de colonne absent
                columnName = "<NPE>";
            }
            if (columnName == null)
            {
                columnName = "!NULL!";
            }
            columnsName.add(columnName);
        }

        // Collection des types de colonnes
        int[] columnsTypes = new int[columnsCount + 1];

        // The array is sized columnsCount + 1 so that slot i matches JDBC column i; slot 0 stays
        // unused.
        for (int i = 1; i <= columnsCount; i++)
        {
            columnsTypes[i] = metaData.getColumnType(i);
        }

        // Collection... des colonnes...
        while (rs.next())
        {
            // Each row holds exactly columnsCount values in column order, so getter index col maps
            // to position col - 1.
            Vector<Object> row = new Vector<Object>();

            for (int i = 1; i <= columnsCount; i++)
            {

                Object o;
                try
                {
                    // Cas des decimal et numeric : lus en texte puis convertis en BigDecimal
                    if ((columnsTypes[i] == java.sql.Types.DECIMAL) || (columnsTypes[i] == java.sql.Types.NUMERIC))
                    {
                        // Reading the text keeps the exact decimal digits and scale; for example
                        // "12.50" becomes a BigDecimal that getString prints back as 12.50.
                        String str = rs.getString(i);
                        if (str != null)
                        {
                            o = new BigDecimal(str);
                        }
                        else
                        {
                            o = null;
                        }
                    }
                    else
                    {
                        // Cas des double : lus en texte puis convertis en BigDecimal
                        if (columnsTypes[i] == java.sql.Types.DOUBLE)
                        {
                            // A DOUBLE column is therefore stored as a BigDecimal rather than a
                            // Double, so getDouble reaches it through its Number branch and
                            // getBigDecimal returns it unchanged.
                            String str = rs.getString(i);
                            if (str != null)
                            {
                                o = new BigDecimal(str);
                            }
                            else
                            {
                                o = null;
                            }
                        }
                        else
                        {
                            o = rs.getObject(i);
                        }
                    }

                    // Values the driver returned for SQL NULL are cleared here, so every null cell
                    // is a Java null whatever the column type.
                    if (rs.wasNull())
                    {
                        o = null;
                    }

                }
                catch (NullPointerException e)
                {
                    // A NullPointerException during the read is stored as a null cell instead of
                    // stopping the whole copy.
                    o = null;
                }
                row.add(o);
            }
            // Ajout de la ligne courante
            rows.add(row);
        }

        // Setting -1 makes the first next() land on row 0. The cursor only moves forward, so the
        // rows can be walked through once.
        cursor = -1;
        currentRow = null;
        wasNull = false;
    }

    // Données du ResultSet :
    // Une ligne == 1 vecteur
    private Vector columnsName = new Vector();

    private Vector rows = new Vector();

    // Etat du curseur courant
    private int cursor;

    /**
     * currentRow is null before the first next() and after the last row; the typed getters then
     * throw NullPointerException, so callers must read only after next() has returned true.
     */
    private Vector currentRow;

    // Dernière lecture NULL
    private boolean wasNull;

    /**
     * Rend l'indice de la columnName (case-insensitive)
     * RuntimeException si non trouvée.
     * @param columnName
     *            String
     * @return int
     */
    public int findColumn(final String columnName)
    {
        // Tous les noms de colonnes sont en majuscule
        String columnNameUpper = columnName.toUpperCase();

        // Returns the first column in query order whose name equals the upper-cased argument or
        // ends with "." followed by it; for example "name" matches a stored "T.NAME" through the
        // suffix test. The index returned is 1-based.
        for (int i = 0; i < columnsName.size(); i++)
        {
            String s = (String) columnsName.get(i);

            if (s.compareTo(columnNameUpper) == 0)
            {
                return i + 1;
            }

            if (s.endsWith("." + columnNameUpper))
            {
                return i + 1;
            }
        }

        // Non trouvée : affiche les colonnes présentes
        System.out.println("Column '" + columnName + "' not found !");
        // When no column matches, the column names are printed to standard output before the
        // RuntimeException is thrown.
        System.out.print("Columns present : ");
        for (int i = 0; i < columnsName.size(); i++)
        {
            System.out.print(columnsName.get(i));
            System.out.print(" ");
        }
        throw new RuntimeException("Column [" + columnName + "] not found in DBResult");
    }

    public java.math.BigDecimal getBigDecimal(final int col)
    {
        Object o = currentRow.get(col - 1);

        wasNull = (o == null);
        if (wasNull)
        {
            return null;
        }
        if (o instanceof java.math.BigDecimal)
        {
            return (java.math.BigDecimal) o;
        }

        if (o instanceof Double)
        {
            // A Double that was stored as is becomes a BigDecimal of its exact binary value, so
            // 0.1 gives 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
            return new java.math.BigDecimal(((Double) o).doubleValue());
        }

        throw new RuntimeException("Unexpected class in DBResult.getBigDecimal : " + o.getClass());
    }

    public java.math.BigDecimal getBigDecimal(final String columnName)
    {
        return getBigDecimal(findColumn(columnName));
    }

    public String getColumnName(final int i)
    {
        return (String) columnsName.get(i - 1);
    }

    public int getColumnsCount()
    {
        return columnsName.size();
    }

    /**
     *
     * @param col
     * @return Date
     */
    public Date getDate(final int col)
    {
        // The value is cast, so java.sql.Date and Timestamp, which both extend java.util.Date, are
        // accepted; any other stored class raises ClassCastException.
        wasNull = (currentRow.get(col - 1) == null);
        return (Date) currentRow.get(col - 1);
    }

    public double getDouble(final int col)
    {
        wasNull = (currentRow.get(col - 1) == null);
        if (!wasNull)
        {
            Object o = currentRow.get(col - 1);
            if (o instanceof Double)
            {
                return ((Double) o).doubleValue();
            }

            if (o instanceof Float)
            {
                return ((Float) o).doubleValue();
            }

            if (o instanceof Number)
            {
                return ((Number) o).doubleValue();
            }

            throw new RuntimeException("Unexpected class in DBResult.getDouble : " + o.getClass());
        }
        // A null cell returns NaN, and wasNull() is true in that case.
        return Double.NaN;
    }

    public double getDouble(final String columnName)
    {
        return getDouble(findColumn(columnName));
    }

    public int getInt(final int col)
    {
        wasNull = (currentRow.get(col - 1) == null);
        if (!wasNull)
        {
            Object o = currentRow.get(col - 1);
            if (o instanceof Integer)
            {
                return ((Integer) o).intValue();
            }
            if (o instanceof Short)
            {
                return ((Short) o).shortValue();
            }

            if (o instanceof Number)
            {
                // BigDecimal and other numbers are narrowed with intValue: 12.7 gives 12, and
                // 3000000000 keeps only its low 32 bits, giving -1294967296.
                return ((Number) o).intValue();
            }

            throw new RuntimeException("Unexpected class in DBResult.getInt : " + o.getClass());
        }
        // -1 is also a valid stored value, so only wasNull() tells a null cell apart from a real
        // -1.
        return -1;
    }

    public Integer getInteger(final int col)
    {
        wasNull = (currentRow.get(col - 1) == null);
        if (!wasNull)
        {
            Object o = currentRow.get(col - 1);
            if (o instanceof Integer)
            {
                return (Integer) o;
            }
            if (o instanceof Short)
            {
                return new Integer(((Short) o).shortValue());
            }

            if (o instanceof Number)
            {
                return new Integer(((Number) o).intValue());
            }

            throw new RuntimeException("Unexpected class in DBResult.getInteger : " + o.getClass());
        }
        // Unlike getInt, a null cell comes back as null, so no wasNull() check is needed.
        return null;
    }

    public Integer getInteger(final String columnName)
    {
        return getInteger(findColumn(columnName));
    }

    public Object getObject(final int col)
    {
        // Returns the stored value unchanged and does not update wasNull.
        return currentRow.get(col - 1);
    }

    public Object getObject(final String columnName)
    {
        return getObject(findColumn(columnName));
    }

    public int getRowsNumber()
    {
        return rows.size();
    }

    /**
     * Sur le type java.lang.String
     *
     * @param col
     *            colonne
     * @return String
     */
    public String getString(final int col)
    {
        wasNull = (currentRow.get(col - 1) == null);
        if (wasNull)
        {
            return null;
        }
        // Uses the stored object's toString, so a BigDecimal keeps its scale.
        return currentRow.get(col - 1).toString();
    }

    public String getString(final String columnName)
    {
        return getString(findColumn(columnName));
    }

    /**
     *
     * @param col
     * @return Timestamp
     */
    public Timestamp getTimestamp(final int col)
    {
        wasNull = (currentRow.get(col - 1) == null);
        return (Timestamp) currentRow.get(col - 1);
    }

    public Object getValue(final int iRow, final String fieldName)
    {

        // Matches only the exact upper-cased name, without findColumn's "." suffix rule, and
        // indexOf gives a 0-based position used directly in the row. iRow is also 0-based and does
        // not depend on the cursor, and wasNull is not updated.
        int iCol = columnsName.indexOf(fieldName.toUpperCase());
        if (iCol < 0)
        {
            throw new RuntimeException("Field [" + fieldName + "] not found in DBResult");
        }
        Vector r = (Vector) rows.get(iRow);
        return r.get(iCol);
    }

    /**
     * Rend true si on a pû atteindre le ligne suivante
     *
     * @return boolean
     */
    public boolean next()
    {
        // cursor keeps growing on calls past the end, so once next() has returned false, every
        // later call also returns false.
        cursor++;
        if (cursor < rows.size())
        {
            currentRow = (Vector) rows.get(cursor);
            return true;
        }
        // Fin de vecteur
        currentRow = null;
        return false;
    }

    /**
     * DBG only
     *
     * @return String
     */
    public String toString()
    {
        // Writes a header line of column names and then one line per row; each cell is followed by
        // " | ", and null cells appear as <NULL>.
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < columnsName.size(); i++)
        {
            result.append(columnsName.get(i).toString());
            result.append(" | ");
        }
        result.append("\n");

        for (int r = 0; r < rows.size(); r++)
        {
            Vector row = (Vector) rows.get(r);
            for (int c = 0; c < row.size(); c++)
            {
                Object o = row.get(c);
                if (o != null)
                {
                    result.append(o.toString());
                }
                else
                {
                    result.append("<NULL>");
                }
                result.append(" | ");
            }
            result.append("\n");
        }

        return result.toString();
    }

    /**
     * Last read column is null ?
     *
     * @return boolean
     */
    public boolean wasNull()
    {
        // Reflects only the last call to getBigDecimal, getDate, getDouble, getInt, getInteger,
        // getString or getTimestamp.
        return wasNull;
    }
}
