package dratato.metier.target;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

public class CollectionConvoyeursTargets 
	extends CollectionConvoyeurs
{
	// liste de type ConvoyeurTargets
	private Vector elements = new Vector();
	
	/**
	 * METHODE PERMETTANT D'AJOUTER UN ELEMENT A LA COLLECTION (TOUJOURS A LA FIN!)
	 * 
	 * @param ConvoyeurTargets
	 */
	public void addElement(ConvoyeurTargets cvrTarget)
	{
		// Elements are always appended, so index order is insertion order.
		elements.addElement(cvrTarget);
	}
	
	/**
	 * METHODE PERMETTANT DE RECUPERER UN ELEMENT DANS LA COLLECTION AVEC SON INDEX
	 * 
	 * @param int position
	 * 
	 * @return ConvoyeurTargets
	 */
	public ConvoyeurTargets elementAt(int index)
	{
		// An index outside zero to size minus one throws ArrayIndexOutOfBoundsException.
		return (ConvoyeurTargets)elements.elementAt(index);
	}
	
	
	/**
	 * METHODE PERMETTANT DE RECUPERER UN ELEMENT A PARTIR D'UNE CLE
	 * 
	 * @param ClefTargets clefTargets
	 * 
	 * @return ConvoyeurTargets
	 */
	public ConvoyeurTargets get(ClefTargets clefTargets)
	{
		ConvoyeurTargets cvrTarget = null;

		for(int i=0; i<elements.size(); i++)
		{
			// Linear scan that returns the first element whose key equals the given one, or null
			// when none matches or the collection is empty.
			cvrTarget = (ConvoyeurTargets)elements.elementAt(i);
			if(cvrTarget.getClef().equals(clefTargets))
			{
				break;
			}
			// Reset so that a full pass with no match ends with null rather than the last element
			// scanned.
			cvrTarget = null;
		}

		return cvrTarget;
	}
	
	/**
	 * METHODE PERMETTANT DE RECUPERER LA TAILLE DE COLLECTION
	 * 
	 * @return int
	 */
	public int size()
	{
		return elements.size();
	}
}
