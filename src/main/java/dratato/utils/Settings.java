/*
 * Holds user-chosen settings as key-to-object pairs layered over DefaultSettings. Each typed
 * getter returns the user's value when the key is in mySettings and otherwise asks
 * defaultSettings. The first getter call runs init, which reads the map from a serialized file in
 * the user's home directory. Setters only change the in-memory map, and nothing reaches disk until
 * save writes the whole map back, while resetKey and resetAllKeys drop user values and save at
 * once. Two helpers copy a JTextField's text to and from a string setting.
 */
package dratato.utils;

import dratato.Trace;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.MissingResourceException;

import javax.swing.JTextField;

/**
 * <p>Title: Settings</p>
 * <p>Description: Centralise les réglages paramétrables par l'utilisateur et
 *                  qui sont stockés dans un fichier 
 *                  "dice<i>.settings.bin</i>" du répertoire HOME de l'utilisateur  
 * <br>
 *                  De manière interne, les réglages modifiés par l'utilisateur
 *                  sont stockés dans une HashMap, leur donnant une priorité 
 *                  (par défaut on utilise les valeurs données par
 *                  {@link DefaultSettings#getString(String key)} et ses déclinaisons).  
 * </p>
 * 
 * <TABLE border="1" cellspacing="0" cellpadding="3" width="100%">
 * <TR bgcolor="#ccccff"> 
 *   <TH colspan="2">Description des réglages</TH>
 *  </TR>
 * <TR> 
 *   <TD><div align="center">Paramètre</div></TD>
 *   <TD>Description</TD>
 *  </TR>
 * <TR> 
 *   <TD nowrap><i>-</i>bug_report.url</TD>
 *   <TD>L'URL vers laquelle les rapport de bug sont envoyés.</TD>
 * </TR>
 * <TR> 
 *   <TD nowrap><i>-</i>bug_report.system_properties</TD>
 *   <TD>Liste des propriétés système envoyées avec les rapports d'erreur</TD>
 * </TR>
 * <TR> 
 *   <TD nowrap><i>-</i>bug_report.user.name</TD>
 *   <TD>Nom de l'utilisateur</TD>
 * </TR>
 * <TR> 
 *   <TD nowrap><i>-</i>bug_report.user.email</TD>
 *   <TD>e-mail de l'utilisateur</TD>
 * </TR>
 * <TR> 
 *   <TD nowrap><i>-</i>html.viewer</TD>
 *   <TD>Application exécutable (chemin complet) pour l'affichage des fichiers html</TD>
 * </TR>
 * <TR> 
 *   <TD nowrap><i>-</i>pdf.path </TD>
 *   <TD>Chemin complet vers le répertoire contenant les fichier pdf</TD>
 * </TR>
 * <TR> 
 *   <TD nowrap><i>-</i>pdf.viewer </TD>
 *   <TD>Application exécutable (chemin complet) pour l'affichage des fichiers pdf</TD>
 * </TR>
 * <TR> 
 *   <TD nowrap><i>-</i>warning.startup</TD>
 *   <TD>Affichage des messages d'avertissements au démarrage. <i>true</i>  : messages 
 *    affichés, <i>false</i> messages masqués</TD>
 * </TR>
 * </TABLE>
 *   
 * @see DefaultSettings
 */

public class Settings {

 	/**
 	 * Fallback for every key absent from mySettings; init replaces it with a fresh instance before
 	 * loading.
 	 */
 	private static DefaultSettings defaultSettings = new DefaultSettings();
	/**
	 * User overrides keyed by setting name, stored boxed (Boolean, Double, Integer) or as given;
	 * each typed getter casts to the type its setter stores, so a key must be read with the type
	 * it was written with or the cast throws ClassCastException.
	 */
	protected static HashMap mySettings = new HashMap();
 	/**
 	 * Resolved against the user.home system property by both load and save, so they always use the
 	 * same file.
 	 */
 	private final static String FILE_NAME = "dice.settings.bin";
 	/**
 	 * Set once init has run so the file is read at most once per run; isKeyChanged, the setters
 	 * and the reset methods never check it.
 	 */
 	private static boolean settingsInitialized = false;

    /**
     * These strings are the keys written into the saved map, so changing one leaves values already
     * saved under the old string unreachable.
     */
    public final static String BUG_REPORT_URL = "bug_report.url";
    public final static String BUG_REPORT_SYSTEM_PROPERTIES = "bug_report.system_properties";
    public final static String BUG_REPORT_USER_NAME = "bug_report.user.name";
    public final static String BUG_REPORT_USER_EMAIL = "bug_report.user.email";
    public final static String BUG_REPORT_USER_NOPROMPT = "bug_report.user.noprompt";
    
    public final static String WARNING_STARTUP = "warning.startup";
    public final static String WARNING_EXPORT = "warning.export";

    public final static String PDF_PATH = "pdf.path";
    public final static String PDF_VIEWER = "pdf.viewer";
    public final static String PARTITIONS_PATH = "partitions.path";
    public final static String SPECTRA_PATH = "spectra.path";
    public final static String SENSITIVITY_PATH = "sensitivity.path";
    public final static String ENERGIES_FILE = "energies.viewer";
    public final static String BALANCE_PATH = "balance.path";
    public final static String BALANCE_VIEWER = "balance.viewer";
    public final static String HTML_VIEWER = "html.viewer";
    public final static String UPDATE_AUTO = "update.auto";
    public final static String LIVEUPDATE_ROOT_URL = "update.root";
    public final static String EXPORT_COLUMNS_SEPARATOR = "export.columns_separator";
    public final static String EXPORT_LAST_PATH = "export.last_path";

    
    /** donne l'ensemble de réglages d'une clef comme booléen */
    public static boolean getBoolean(String key){
    	// Lazy load: the first getter of any type triggers init, and because load replaces the
    	// map, values put into mySettings before this point are not kept.
    	if (!settingsInitialized) init();
    	if (mySettings.containsKey(key))
    		return ((Boolean)mySettings.get(key)).booleanValue();
    	else 
    		return defaultSettings.getBoolean(key);    		
    }
    
    /** renvoit l'ensemble de réglages d'une clef comme couleur */
    public static Color getColor(String key){
    	if (!settingsInitialized) init();
    	if (mySettings.containsKey(key))
    		return (Color)mySettings.get(key);
    	else 
    		return defaultSettings.getColor(key);    		
    }
    
    /** donne l'ensemble de réglages d'une clef comme nombre à virgule flottante*/
    public static double getDouble(String key){
    	if (!settingsInitialized) init();
    	if (mySettings.containsKey(key))
    		return ((Double)mySettings.get(key)).doubleValue();
    	else 
    		return defaultSettings.getDouble(key);    		
    }
    
    /** donne l'ensemble de réglages d'une clef comme entier */
    public static int getInt(String key){
    	if (!settingsInitialized) init();
    	// Requires a stored Integer; a value written under the same key with setDouble would fail
    	// this cast.
    	if (mySettings.containsKey(key))
    		return ((Integer)mySettings.get(key)).intValue();
    	else 
    		return defaultSettings.getInt(key);    		
    }
    
    /** donne l'ensemble de réglages d'une clef comme objet */
    public static Object getObject(String key){
    	// Returns the stored object uncast, whatever type the setter used.
    	if (!settingsInitialized) init();
    	if (mySettings.containsKey(key))
    		return mySettings.get(key);
    	else 
    		return defaultSettings.getObject(key);    		
    }
    
    /** donne l'ensemble de réglages d'une clef comme chaîne de caractères */
    public static String getString(String key){
    	if (!settingsInitialized) init();
    	// Precedence is decided by containsKey, not a null test, so a key set to null through
    	// setString returns null rather than the default.
    	if (mySettings.containsKey(key))
    		return (String)mySettings.get(key);
    	else 
    		return defaultSettings.getString(key);
    }

    private static void init(){
    	// load never throws on a missing or unreadable file, so the flag below is always raised
    	// and a failed load is not retried later in the run.
    	defaultSettings = new DefaultSettings();
    	load();
    	settingsInitialized = true;
    }

    /** indique si la clef indiquée a une valeur personnelle */    
    protected static boolean isKeyChanged(String key){
    	// Reads the map as it stands without calling init, so before the first getter it reports
    	// only keys set in this run.
    	return mySettings.containsKey(key);
    }
    
	protected static void load(){	
		FileInputStream fileIn;
		ObjectInputStream in;
		// Cleared first so every failure path below leaves an empty map and all getters fall back
		// to defaults.
		mySettings = new HashMap();
		File file = new File(System.getProperty("user.home")+File.separator+ FILE_NAME);
		try {
			fileIn = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			Trace.message("Prefered settings not loaded : (file "+file+" not found)");
			return;
		}
		try {
			in = new ObjectInputStream(fileIn);
			// The file holds a single serialized HashMap; a file whose top-level object is another
			// type makes this cast throw ClassCastException, which none of the catches below
			// handle.
			mySettings = (HashMap)in.readObject();
		} catch (StreamCorruptedException e4) {
			// StreamCorruptedException is a subclass of IOException, so it must be caught before
			// it to get its own message.
			Trace.message("Prefered settings not loaded : (file "+file+" inconsistent)");		
			return;
		} catch (IOException e4) {
			Trace.message("Prefered settings not loaded : (can't read file "+file+")");		
			return;
		} catch (ClassNotFoundException e4) {
			// Raised when the class of a stored value, such as one put with setObject, cannot be
			// found while reading.
			Trace.message("Prefered settings not loaded : (file "+file+" inconsistent (ClassNotFoundException))");		
			return;
		} finally {
			try { fileIn.close(); } catch (IOException e5) {}
		}	
		Trace.message("Prefered settings loaded.");		
	}
	
	/**
	 * Manual check that reads warning.startup (triggering the load), overrides it with true and
	 * writes the file, so running it changes the user's saved settings.
	 */
	public static void main(String[] args) {
		System.out.println("Test de Settings :");
		new Settings();
		System.out.println("warning.startup = "+getBoolean("warning.startup"));
		System.out.println("setBoolean(warning.startup, true)");
		setBoolean("warning.startup", true);
		System.out.println("warning.startup = "+getBoolean("warning.startup"));
		save();
	}
	
	protected static void resetAllKeys(){
		// Saving an empty map makes every key revert to its default, now and on later runs.
		mySettings = new HashMap();
		save();
	}
	
	protected static void resetKey(String key){
		// Removing an absent key changes nothing, but the file is still rewritten.
		mySettings.remove(key);
		save();
	}
	
	public static void save(){
		FileOutputStream fileOut;
		ObjectOutputStream out;
		// FileOutputStream truncates the existing file on opening, so a failure in writeObject
		// leaves it empty or partly written.
		File file = new File(System.getProperty("user.home")+File.separator+FILE_NAME);
		try {
			   fileOut = new FileOutputStream(file);
		} catch (IOException e3) {
			Trace.warning("Can't save personal settings (can't open stream)");
		   return;
		}		
		try {
			out = new ObjectOutputStream(fileOut);
			 // Every value must be Serializable; one that is not makes writeObject throw
			 // NotSerializableException, an IOException handled below.
			 out.writeObject(mySettings);
			 out.close();
		} catch (IOException e) {
			Trace.warning("Can't save personal settings (object write failed) : "+e.toString());
		   return;
		} finally {
			try { fileOut.close(); } catch (IOException e5) {}
		}
		Trace.message("Prefered settings saved.");		
	}
	
	public static void setBoolean(String key, boolean value){
		// Setters only touch memory; save must be called for a value to persist.
		mySettings.put(key, new Boolean(value));
	}

	public static void setColor(String key, Color value){
		mySettings.put(key, value);
	}

	public static void setDouble(String key, double value){
		mySettings.put(key, new Double(value));
	}

	public static void setInt(String key, int newValue){
		mySettings.put(key, new Integer(newValue));
	}
	
	public static void setObject(String key, Object newValue){
		mySettings.put(key, newValue);
	}

	public static void setString(String key, String newValue){
		mySettings.put(key, newValue);
	}

	public static void restoreJTextField(String key, JTextField tf){
		// A null field is ignored, as in storeJTextField.
		if (tf == null) return;
		try{
			// Goes through getString, so a user value wins over the default; a
			// MissingResourceException from the lookup or a null result leaves the field's text
			// unchanged.
			String s = getString(key);
			if (s != null)
				tf.setText(s);
		}
		catch (MissingResourceException ex){}
	}
	
	public static void storeJTextField(String key, JTextField tf){
		if (tf == null) return;		
		// Only stores the text; it survives a restart only after save.
		setString(key, tf.getText());
	}
	
}
