/*
 * Stand-in for dratato.graph.sgt.dm.SimpleLine, one polyline of the project's copy of the
 * NOAA/PMEL Scientific Graphics Toolkit (not served anywhere).
 */
package dratato.graph.sgt.dm;

public class SimpleLine {

	public final double[] x;
	public final double[] y;
	private final String title;
	public SGTMetaData xMeta;
	public SGTMetaData yMeta;

	public SimpleLine(double[] x, double[] y, String title) {
		this.x = x;
		this.y = y;
		this.title = title;
	}

	public void setId(String id) {
	}

	public String getTitle() {
		return title;
	}

	public void setXMetaData(SGTMetaData meta) {
		xMeta = meta;
	}

	public void setYMetaData(SGTMetaData meta) {
		yMeta = meta;
	}
}
