package dratato.metier;

/**
 * Classe de base des convoyeurs : objets métier portant les données d'une ligne de la base.
 */
public abstract class Convoyeur {
}
