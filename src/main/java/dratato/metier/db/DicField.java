package dratato.metier.db;

import dratato.metier.Dictionnaries;

import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * Dictionnary field type 
 */
public class DicField extends DBField {

	/**
	 * Table DICCLADDING 
	 */
	public static final String CLADDING = "cladding";
	
	/**
	 * Table DICCODENAME
	 */
	public static final String CODENAME = "codename";
	
	/**
	 * Table DICCORE_GEOMETRY
	 */
	public static final String CORE_GEOMETRY = "core_geometry";
	
	/**
	 * Table DIC_EVALUATOR
	 */
	public static final String EVALUATOR = "evaluator";

	/**
	 * Table DICFACILITY
	 */
	public static final String FACILITY = "facility";
	
	/**
	 * Table DIC_FUEL_FORM
	 */
	public static final String FUEL_FORM = "fuel_form";
	
	/**
	 * Table DICGEOMETRY
	 */
	public static final String GEOMETRY = "geometry";
	
	/**
	 * Table DICISOTOPE
	 */
	public static final String ISOTOPE = "isotope";
	
	/**
	 * Table DIC_LIBRARY
	 */
	public static final String LIBRARY = "library";
	
	/**
	 * Table DICMAIN_DIFF
	 */
	public static final String MAIN_DIFF = "main_diff";
	
	/**
	 * Table DICMAT_MIXED
	 */
	public static final String MAT_MIXED = "mat_mixed";
	
	/**
	 * Table DICMAT_PU
	 */
	public static final String MAT_PU = "mat_pu";
	
	/**
	 * Table DICMAT_SPECIAL
	 */
	public static final String MAT_SPECIAL = "mat_special";
	
	/**
	 * Table DICMAT_U
	 */
	public static final String MAT_U = "mat_u";
	
	/**
	 * Table DICMOD_RAT_TYPE
	 */
	public static final String MOD_RAT_TYPE = "mod_rat_type";
	
	/**
	 * Table DICMODERATOR
	 */
	public static final String MODERATOR = "moderator";
	
	public static final String NABS_LIQ = "nabs_liq";
	
	public static final String NABS_SOL = "nabs_sol";

	/**
	 * Table DICPITCH
	 */
	public static final String PITCH = "pitch";

	/**
	 * Table DICPURPOSE
	 */
	public static final String PURPOSE = "purpose";
	
	/**
	 * Table DICREFLECTOR
	 */
	public static final String REFLECTOR = "reflector";

	/**
	 * Table DICSEPARATOR
	 */
	public static final String SEPARATOR = "separator";

	private String dicname;

	/**
	 * dicname picks the dictionary that supplies the allowed entries, one of the constants above.
	 */
	public DicField(String SQLName, String dicname, String label) {
		super(SQLName, label);
		this.dicname = dicname;
	}

	/*
	 * Method declared in parent class
	 * 
	 * @see dratato.metier.db.DBField#getCellEditor()
	 */
	public TableCellEditor getCellEditor() {

		Vector v = Dictionnaries.getInstance().getAllEntries(dicname);
		JComboBox cb = new JComboBox(v);
		// The drop-down shows at most 20 rows at once and fewer when the dictionary is smaller;
		// for example 35 entries show 20 and 7 entries show 7.
		if (v.size() > 20)
			cb.setMaximumRowCount(20);
		else
			cb.setMaximumRowCount(v.size());
		return new DefaultCellEditor(cb);
	}

	public String getDicname() {
		return dicname;
	}

	/*
	 * Method declared in parent class
	 * 
	 * @see dratato.metier.db.DBField#getEditor()
	 */
	public DBEditor getEditor() {
		return new DicFieldEditor(this);
	}

	/*
	 * Method declared in parent class
	 * 
	 * @see dratato.metier.db.DBField#getJavaValue(java.lang.Object)
	 */
	public Object getJavaValue(Object dbObject) {

		// Null stays null, so an unset column maps to no entry.
		if (dbObject == null)
			return null;

		// Dictionary keys must come from the database as BigDecimal; any other type throws.
		if (!(dbObject instanceof BigDecimal))
			throw new RuntimeException(
					"Unexpected class for DicField : "
							+ dbObject.getClass().toString());

		// convert the key to description
		int dickey = ((BigDecimal) dbObject).intValue();
		// The key is looked up without dicname, so entries are found by their numeric key alone.
		// intValue drops any fraction and can wrap values beyond int range.
		return Dictionnaries.getInstance().getEntry(dickey);
	}
	
	/*
	 * Method declared in parent class
	 * 
	 * @see dratato.metier.db.DBField#XXXXrandomValue()
	 */
	public Object XXXXrandomValue() {
		// Returns a fixed placeholder string.
		return new String("DIC");
	}

}
