package dratato.utils;

import java.awt.Color;
import java.util.ResourceBundle;

/**
 * Valeurs par défaut des réglages, lues dans le fichier <i>defaultsettings.properties</i>.
 * Une clef absente lève MissingResourceException.
 *
 * @see Settings
 */
public class DefaultSettings {

	private ResourceBundle bundle = ResourceBundle.getBundle("defaultsettings");

	public String getString(String key) {
		return bundle.getString(key);
	}

	public boolean getBoolean(String key) {
		return Boolean.valueOf(getString(key)).booleanValue();
	}

	public Color getColor(String key) {
		return Color.decode(getString(key));
	}

	public double getDouble(String key) {
		return Double.parseDouble(getString(key));
	}

	public int getInt(String key) {
		return Integer.parseInt(getString(key));
	}

	public Object getObject(String key) {
		return getString(key);
	}
}
