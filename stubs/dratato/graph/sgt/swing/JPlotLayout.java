/*
 * Stand-in for dratato.graph.sgt.swing.JPlotLayout, the plot component of the project's copy of
 * the NOAA/PMEL Scientific Graphics Toolkit (not served anywhere; the project added the owner
 * argument). The drawing is handed to JFreeChart: lines on linear axes with their legend, auto
 * range, drag-zoom, printing. Mouse moves and zooms are reported to the owner's cursor position
 * and plot bounds panels (x as exp(x) when the x units say the axis is logarithmic).
 */
package dratato.graph.sgt.swing;

import dratato.graph.GeneralPlotPanel;
import dratato.graph.sgt.dm.SimpleLine;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DecimalFormat;

import javax.swing.JComponent;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class JPlotLayout extends JComponent implements Printable, ChartMouseListener {

	/** Public start and end of an axis range. */
	public static class Range2D {
		public double start, end;
	}

	/** The x and y ranges shown. */
	public class Domain {
		public Range2D getXRange() {
			return range(plot.getDomainAxis());
		}
		public Range2D getYRange() {
			return range(plot.getRangeAxis());
		}
	}

	private final GeneralPlotPanel owner;
	private final XYSeriesCollection lines = new XYSeriesCollection();
	private final XYPlot plot;
	private final JFreeChart chart;
	private final ChartPanel panel;
	private boolean logX;
	private final DecimalFormat df = new DecimalFormat("0.0000E00");

	public JPlotLayout(boolean isGrid, boolean isXTime, boolean isYTime, String id, Image img, boolean isKeyPane, GeneralPlotPanel owner) {
		this.owner = owner;
		plot = new XYPlot(lines, new org.jfree.chart.axis.NumberAxis(), new org.jfree.chart.axis.NumberAxis(), new XYLineAndShapeRenderer(true, false));
		chart = new JFreeChart(plot);
		panel = new ChartPanel(chart, false, false, false, false, false);
		panel.addChartMouseListener(this);
		plot.getDomainAxis().addChangeListener(e -> showBounds());
		plot.getRangeAxis().addChangeListener(e -> showBounds());
		setLayout(new BorderLayout());
		add(panel);
	}

	private static Range2D range(ValueAxis axis) {
		Range2D r = new Range2D();
		r.start = axis.getLowerBound();
		r.end = axis.getUpperBound();
		return r;
	}

	private String x(double x) {
		return df.format(logX ? Math.exp(x) : x);
	}

	/** Writes the shown ranges in the owner's plot bounds panel. */
	private void showBounds() {
		if (owner == null || lines.getSeriesCount() == 0) return;
		owner.plotBounds.setXMinValue(x(plot.getDomainAxis().getLowerBound()));
		owner.plotBounds.setXMaxValue(x(plot.getDomainAxis().getUpperBound()));
		owner.plotBounds.setYMinValue(df.format(plot.getRangeAxis().getLowerBound()));
		owner.plotBounds.setYMaxValue(df.format(plot.getRangeAxis().getUpperBound()));
	}

	public void setBatch(boolean batch) {
		chart.setNotify(!batch);
	}

	public void setTitles(String title, String title2, String title3) {
		chart.setTitle(title.length() == 0 ? null : title);
	}

	public void setTitleHeightP(double title, double title2) {
	}

	public void setAutoRange(boolean x, boolean y) {
		plot.getDomainAxis().setAutoRange(x);
		plot.getRangeAxis().setAutoRange(y);
	}

	public void addData(SimpleLine line, String title) {
		XYSeries s = new XYSeries(title, false, true);
		for (int i = 0; i < line.x.length; i++) s.add(line.x[i], line.y[i], false);
		if (line.xMeta != null) {
			plot.getDomainAxis().setLabel(line.xMeta.toString());
			logX = line.xMeta.toString().contains("logarithmic");
		}
		if (line.yMeta != null) plot.getRangeAxis().setLabel(line.yMeta.toString());
		lines.addSeries(s);
	}

	public Domain getRange() {
		return new Domain();
	}

	public void resetZoom() {
		panel.restoreAutoBounds();
	}

	public void setClipping(boolean clip) {
	}

	public void setPageAlign(int vertical, int horizontal) {
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		return panel.print(g, pf, pageIndex);
	}

	public void chartMouseMoved(ChartMouseEvent e) {
		if (owner == null) return;
		Point2D p = panel.translateScreenToJava2D(e.getTrigger().getPoint());
		java.awt.geom.Rectangle2D area = panel.getChartRenderingInfo().getPlotInfo().getDataArea();
		owner.cursorPosition.setXValue(x(plot.getDomainAxis().java2DToValue(p.getX(), area, plot.getDomainAxisEdge())));
		owner.cursorPosition.setYValue(df.format(plot.getRangeAxis().java2DToValue(p.getY(), area, plot.getRangeAxisEdge())));
	}

	public void chartMouseClicked(ChartMouseEvent e) {
	}
}
