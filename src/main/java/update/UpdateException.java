package update;

/**
 * Erreur de la mise à jour (vérification, téléchargement ou installation).
 */
public class UpdateException extends Exception {
    public UpdateException(String message) {
        super(message);
    }
}
