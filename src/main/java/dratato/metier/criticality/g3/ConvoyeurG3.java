/*
 * Holds nine double values as plain getters and setters: flux, fission and capture, each in a g31,
 * g32 and g33 form. FabriqueG3.getG3 fills them from the matching columns of one ICBG3 row. There
 * is no validation or derived state, and nothing links one value to another.
 */
package dratato.metier.criticality.g3;

/**
 * A new instance has all nine values at 0.0. A real zero read from the database therefore looks
 * the same as a case where FabriqueG3 found no row.
 */
public class ConvoyeurG3 {

	/** flux_g31 */
	private double flux_g31;
	/** flux_g32 */
	private double flux_g32;
	/** flux_g33 */
	private double flux_g33;
	
	/** fission_g31 */
	private double fission_g31;
	/** fission_g32 */
	private double fission_g32;
	/** fission_g33 */
	private double fission_g33;
	
	/** capture_g31 */
	private double capture_g31;
	/** capture_g32 */
	private double capture_g32;
	/** capture_g33 */
	private double capture_g33;

	
	/**
	 * @return le capture_g31
	 */
	public double getCapture_g31() {
		return capture_g31;
	}

	/**
	 * @return le capture_g32
	 */
	public double getCapture_g32() {
		return capture_g32;
	}

	/**
	 * @return le capture_g33
	 */
	public double getCapture_g33() {
		return capture_g33;
	}

	/**
	 * @return le fission_g31
	 */
	public double getFission_g31() {
		return fission_g31;
	}

	/**
	 * @return le fission_g32
	 */
	public double getFission_g32() {
		return fission_g32;
	}

	/**
	 * @return le fission_g33
	 */
	public double getFission_g33() {
		return fission_g33;
	}

	/**
	 * @return le flux_g31
	 */
	public double getFlux_g31() {
		// FabriqueG3 fills this from column FLUX_G31. Every other getter in this class maps the
		// same way to the column of the same name in upper case.
		return flux_g31;
	}

	/**
	 * @return le flux_g32
	 */
	public double getFlux_g32() {
		return flux_g32;
	}

	/**
	 * @return le flux_g33
	 */
	public double getFlux_g33() {
		return flux_g33;
	}

	/**
	 * @param newCapture_g31 le capture_g31 Ã  fixer
	 */
	public void setCapture_g31(double newCapture_g31) {
		// Setters accept any double, including negative values and NaN. They store it as given,
		// with no check or conversion.
		capture_g31 = newCapture_g31;
	}

	/**
	 * @param newCapture_g32 le capture_g32 Ã  fixer
	 */
	public void setCapture_g32(double newCapture_g32) {
		capture_g32 = newCapture_g32;
	}

	/**
	 * @param newCapture_g33 le capture_g33 Ã  fixer
	 */
	public void setCapture_g33(double newCapture_g33) {
		capture_g33 = newCapture_g33;
	}

	/**
	 * @param newFission_g31 le fission_g31 Ã  fixer
	 */
	public void setFission_g31(double newFission_g31) {
		fission_g31 = newFission_g31;
	}

	/**
	 * @param newFission_g32 le fission_g32 Ã  fixer
	 */
	public void setFission_g32(double newFission_g32) {
		fission_g32 = newFission_g32;
	}

	/**
	 * @param newFission_g33 le fission_g33 Ã  fixer
	 */
	public void setFission_g33(double newFission_g33) {
		fission_g33 = newFission_g33;
	}

	/**
	 * @param newFlux_g31 le flux_g31 Ã  fixer
	 */
	public void setFlux_g31(double newFlux_g31) {
		flux_g31 = newFlux_g31;
	}

	/**
	 * @param newFlux_g32 le flux_g32 Ã  fixer
	 */
	public void setFlux_g32(double newFlux_g32) {
		flux_g32 = newFlux_g32;
	}

	/**
	 * @param newFlux_g33 le flux_g33 Ã  fixer
	 */
	public void setFlux_g33(double newFlux_g33) {
		flux_g33 = newFlux_g33;
	}

}
