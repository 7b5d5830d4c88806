/*
 * Stand-in for dratato.graph.sgt.dm.SGTMetaData, the axis name and units of a data set in the
 * project's copy of the NOAA/PMEL Scientific Graphics Toolkit (not served anywhere).
 */
package dratato.graph.sgt.dm;

public class SGTMetaData {

	String name;
	String units;

	public SGTMetaData(String name, String units, boolean reversed, boolean modulo) {
		this.name = name;
		this.units = units;
	}

	/** Axis label: the name, then the units in brackets. */
	public String toString() {
		return units.length() == 0 ? name : name + " (" + units + ")";
	}
}
