/*
 * Keeps an ordered list of listeners for one source object: addListener appends, removeListener
 * deletes, and fireEvent walks the list in insertion order. Because the list is a Vector, the same
 * listener can be added more than once and each removeListener call drops only its first
 * occurrence, so every add needs its own remove.
 */
package dratato.events;

import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

/** Gestion des abonnements/désabonnements des écouteurs d'un objet source. */
public class EventSender
{
	/** Vecteur de gestion des écouteurs. */
	protected Vector listeners;

	/** Objet d'où proviennent nos événements */
	protected Object source;

	/** Création de l'EventSender lié à l'objet source.
	 *
	 * @param newSource l'objet source. */
	public EventSender(Object newSource)
	{
		source = newSource;
		// Starts empty, so fireEvent visits nothing until a listener is added.
		listeners = new Vector();
	}

	/** Ajout d'un listener au vecteur des observeurs
	 *
	 * @param listenerToAdd le listener que l'on souhaite ajouter */
	public void addListener(EventListener listenerToAdd)
	{
		listeners.add(listenerToAdd);
	}

	/** Parcours des listeners ; aucun message ne leur est transmis.
	 *
	 * @param event l'événement à envoyer */
	public void fireEvent(java.util.EventObject event)
	{
		Iterator iterator;

		iterator = listeners.iterator();
		while(	iterator.hasNext())
		{
			// avance sur le listener suivant
			iterator.next();
		}
	}

	/** Suppression d'un listener du vecteur des observeurs
	 *
	 * @param listenerToRemove le listener que l'on souhaite supprimer */
	public void removeListener(EventListener listenerToRemove)
	{
		// suppression du listener voulu
		listeners.remove(listenerToRemove);
	}
}
