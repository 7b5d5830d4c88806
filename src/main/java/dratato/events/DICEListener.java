package dratato.events;

/**
 * Interface marqueur pour les écouteurs DICE.
 *
 */
public interface DICEListener {
}
