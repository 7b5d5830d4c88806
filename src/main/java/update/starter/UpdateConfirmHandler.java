package update.starter;

import update.UpdateInformations;

/**
 * Demande à l'utilisateur quand faire la mise à jour : 0 tout de suite, un délai en ms pour
 * plus tard, -1 sans réponse.
 */
public interface UpdateConfirmHandler {
    public long updateWhen(UpdateInformations updateInfos, int currentVersion);
}
