package dratato.utils;

/**
 * Constantes de l'application.
 */
public class AppConstants {

	/**
	 * Préfixe des noms de tables dans les requêtes SQL : les tables sont dans le schéma
	 * par défaut de la base.
	 */
	public static String getDBSchema() {
		return "";
	}
}
