package dratato.metier;

/**
 * Classe de base des collections de convoyeurs.
 */
public abstract class CollectionConvoyeurs {
}
