package dratato.metier.target;

import dratato.metier.Convoyeur;

/**
 * @class Description : CLASSE PERMETTANT LA MANIPULATION DES TARGETS
 * 
 */
public class ConvoyeurTargets 
	extends Convoyeur
{

	private ClefTargets clef;

	/**
	 * CONSTRUCTEUR
	 */
	public ConvoyeurTargets()
	{
	}

	/**
	 * CONSTRUCTEUR
	 */
	public ConvoyeurTargets(ClefTargets clef)
	{
		// A key set here may later be replaced through setClef; lookups by key see the current
		// value.
		setClef(clef);
	}

	/**
	 * @return a ClefTargets which is the value of clef attribute
	 */
	public ClefTargets getClef()
	{
		return this.clef;
	}
	
	
	/**
	 * @param value (ClefTargets) which is the value of clef attribute
	 */
	public void setClef(ClefTargets value)
	{
		this.clef = value;
	}
	
}
