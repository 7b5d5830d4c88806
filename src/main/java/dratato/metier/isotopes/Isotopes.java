package dratato.metier.isotopes;

/**
 * Isotope d'une composition de combustible, identifié par son code (ex U235).
 */
public class Isotopes {

	private String codeIsotope;
	private double weight;
	private boolean fissileFlag;
	private boolean fuelFlag;

	public Isotopes(String codeIsotope) {
		this.codeIsotope = codeIsotope;
	}

	public String getCodeIsotope() {
		return codeIsotope;
	}

	public void setWeight(double value) {
		weight = value;
	}

	public void setFissileFlag(boolean value) {
		fissileFlag = value;
	}

	public void setFuelFlag(boolean value) {
		fuelFlag = value;
	}

	/** Le code, utilisé comme en-tête de colonne et dans les listes. */
	public String toString() {
		return codeIsotope;
	}
}
