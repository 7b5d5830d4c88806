package dratato;

/**
 * Numéros de version de l'application, affichés par la boîte "About", la page d'état du
 * servlet et envoyés avec les rapports d'erreur.
 */
public class Versions {

	public static String versionName = "1.0";

	public static String vaAssistVersionString = "1.0.0";

	public static String getDiceString() {
		return versionName + " (build " + vaAssistVersionString + ")";
	}
}
