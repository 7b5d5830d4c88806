/*
 * Holds nine double values for one case: a flux, a fission and a capture value for each of three
 * groups. FabriqueG3.getG3 fills it through the setters, and callers read it back through the
 * getters. Every field starts at 0.0, so an instance that never received a row reports zero for
 * all nine values. Those zeros look the same as zeros stored in the table.
 */
package dratato.metier.cases;

/**
 * Three-group flux, fission and capture values of a case.
 */
public class ConvoyeurG3 {

	/**
	 * Each quantity is kept as three separate fields, so each setter maps to one ICBG3 column of
	 * the same suffix, for example FLUX_G31 to setFlux_g31.
	 */
	private double flux_g31;
	private double flux_g32;
	private double flux_g33;

	/**
	 * Same three-group layout as the flux fields, filled from the FISSION_G3x columns.
	 */
	private double fission_g31;
	private double fission_g32;
	private double fission_g33;

	/**
	 * Same three-group layout, filled from the CAPTURE_G3x columns.
	 */
	private double capture_g31;
	private double capture_g32;
	private double capture_g33;
/**
 * @return Returns the capture_g31.
 */
public double getCapture_g31() {
	return capture_g31;
}
/**
 * @return Returns the capture_g32.
 */
public double getCapture_g32() {
	return capture_g32;
}
/**
 * @return Returns the capture_g33.
 */
public double getCapture_g33() {
	return capture_g33;
}
/**
 * @return Returns the fission_g31.
 */
public double getFission_g31() {
	return fission_g31;
}
/**
 * @return Returns the fission_g32.
 */
public double getFission_g32() {
	return fission_g32;
}
/**
 * @return Returns the fission_g33.
 */
public double getFission_g33() {
	return fission_g33;
}
/**
 * @return Returns the flux_g31.
 */
public double getFlux_g31() {
	return flux_g31;
}
/**
 * @return Returns the flux_g32.
 */
public double getFlux_g32() {
	return flux_g32;
}
/**
 * @return Returns the flux_g33.
 */
public double getFlux_g33() {
	return flux_g33;
}
/**
 * @param newCapture_g31 The capture_g31 to set.
 */
public void setCapture_g31(double newCapture_g31) {
	capture_g31 = newCapture_g31;
}
/**
 * @param newCapture_g32 The capture_g32 to set.
 */
public void setCapture_g32(double newCapture_g32) {
	capture_g32 = newCapture_g32;
}
/**
 * @param newCapture_g33 The capture_g33 to set.
 */
public void setCapture_g33(double newCapture_g33) {
	capture_g33 = newCapture_g33;
}
/**
 * @param newFission_g31 The fission_g31 to set.
 */
public void setFission_g31(double newFission_g31) {
	fission_g31 = newFission_g31;
}
/**
 * @param newFission_g32 The fission_g32 to set.
 */
public void setFission_g32(double newFission_g32) {
	fission_g32 = newFission_g32;
}
/**
 * @param newFission_g33 The fission_g33 to set.
 */
public void setFission_g33(double newFission_g33) {
	fission_g33 = newFission_g33;
}
/**
 * @param newFlux_g31 The flux_g31 to set.
 */
public void setFlux_g31(double newFlux_g31) {
	flux_g31 = newFlux_g31;
}
/**
 * @param newFlux_g32 The flux_g32 to set.
 */
public void setFlux_g32(double newFlux_g32) {
	flux_g32 = newFlux_g32;
}
/**
 * @param newFlux_g33 The flux_g33 to set.
 */
public void setFlux_g33(double newFlux_g33) {
	flux_g33 = newFlux_g33;
}
}
