/*
 * One calculation result per key: the code's keff, its uncertainty and the ratio of that keff to
 * the case's keff, all filled through setters by FabriqueCalculations.
 */
package dratato.metier.calculations;

import dratato.metier.Convoyeur;

public class ConvoyeurCalculations extends Convoyeur {

    private ClefCalculations clef;
    private double codeKeff;
    private double codeKeffUncertainty;
    /**
     * Set by FabriqueCalculations to CODE_KEFF divided by KEFF, so 1.0 means the two values agree.
     */
    private double keffsDivision;

    /**
     * Leaves the key null; setClef must run before the object is stored in a collection searched
     * with get.
     */
    public ConvoyeurCalculations() {
    }

    public ConvoyeurCalculations(ClefCalculations clef) {
        setClef(clef);
    }

    public ClefCalculations getClef() {
        return clef;
    }

    public double getCodeKeff() {
        return codeKeff;
    }

    public double getCodeKeffUncertainty() {
        return codeKeffUncertainty;
    }

    public double getKeffsDivision() {
        return keffsDivision;
    }

    public void setClef(ClefCalculations value) {
        clef = value;
    }

    public void setCodeKeff(double newCodeKeff) {
        codeKeff = newCodeKeff;
    }

    public void setCodeKeffUncertainty(double newCodeKeffUncertainty) {
        codeKeffUncertainty = newCodeKeffUncertainty;
    }

    public void setKeffsDivision(double newKeffsDivision) {
        keffsDivision = newKeffsDivision;
    }
}
