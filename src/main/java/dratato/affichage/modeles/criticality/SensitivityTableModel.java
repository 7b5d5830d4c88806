/*
 * Table model that lists the cases found with the criticality panel's search criteria, with one
 * row per case or, when the plot panel's ep reports partitions, one DEFAULT row plus one row per
 * partition. fillTable loads the cases into ccvCases, then showCases rebuilds every row from them.
 * Each curve column holds a ThreeState checkbox that is enabled only when the case's sensitivity
 * file exists and can be read. When an update event reaches tableChanged, it maps the row back to
 * a case and partition and passes the ticked or unticked curve to the plot panel.
 */
package dratato.affichage.modeles.criticality;

import dratato.affichage.criticality.CriticalityPanel;
import dratato.affichage.modeles.ThreeState;
import dratato.metier.db.connection.DBConnectionException;
import dratato.graph.PlotFiles;
import dratato.graph.SensitivityPlotPanel;
import dratato.metier.cases.CollectionConvoyeursCases;
import dratato.metier.cases.ConvoyeurCases;
import dratato.metier.cases.FabriqueCases;

import java.io.File;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Classe héritiere de la classe Model de swing pour afficher les resultats de
 * la base de donnees.
 */

public class SensitivityTableModel extends DefaultTableModel implements
    TableModelListener {
  /**
   * Index i here names column i; tableChanged picks a curve name by the event's column, so this
   * order must match the plotted quantities.
   */
  private static final String cols_header[] = {
    "Case Identification", "FISSION", "CAPTURE", "INELASTIC", "ELASTIC",
    "NU-BAR", "MU-BAR"};

  /**
   * Must equal the header count: showCases adds NB_COL - 1 = 6 ThreeState cells after the label
   * cell.
   */
  private static final int    NB_COL        = 7;

  CollectionConvoyeursCases   ccvCases      = new CollectionConvoyeursCases();

  private CriticalityPanel    criticalityPanel;

  private SensitivityPlotPanel plotPanel;

  private Vector              vData         = new Vector();

  /**
   * Set once any box is unticked and never reset in this class; later ticks pass it on to
   * displayAtoms.
   */
  boolean                     deletionHappened = false;
  
  static Class                stringClass, threeStateClass;

  /**
   * construit un modele de resultats d'une recherche dans un panel .
   */
  public SensitivityTableModel(CriticalityPanel criticalityPanel,
      SensitivityPlotPanel plotPanel) {
    this.criticalityPanel = criticalityPanel;
    this.plotPanel = plotPanel;

    setColumnIdentifiers(cols_header);

    if (vData != null) {
      // getRowCount counts vData, the vector handed over here as the row data.
      setDataVector(vData, columnIdentifiers);
    }

    try {
      fillTable();
    } catch (DBConnectionException e) {
      // The failure is not reported, rows are not built and ccvCases stays empty, so only headers
      // show.
      return;
    }
    
    showCases(true);
  }

  /**
   * fonction utilisee pour acceder aux donnees
   * 
   * @throws DBConnectionException
   */
  public void fillTable() throws DBConnectionException {
    FabriqueCases fabriqueCases = FabriqueCases.getInstance();
    ccvCases = fabriqueCases.getListCases(criticalityPanel
        .getCriticalityCriteres());
    fireTableStructureChanged();
  }

  public Class getColumnClass(int c) {
    if (c == 0) {
      return (stringClass == null ? (stringClass = classForName("java.lang.String"))
          : stringClass);
    } else {
      return (threeStateClass == null ? (threeStateClass = classForName("dratato.affichage.modeles.ThreeState"))
          : threeStateClass);
    }
  }

  public int getColumnCount() {
    if (columnIdentifiers == null) {
      return 0;
    }

    return columnIdentifiers.size();
  }

  public String getColumnName(int col) {
    return (String) columnIdentifiers.elementAt(col);
  }

  public int getRowCount() {
    if (vData == null) {
      return 0;
    }
    return vData.size();
  }

  public Object getValueAt(int row, int col) {
    Object o = super.getValueAt(row, col);

    if (o != null) {
      return (o);
    }

    // Null cells read as an empty string; curve cells built by showCases always hold a ThreeState,
    // so the cast in isCellEditable holds.
    return new String();
  }

  public boolean isCellEditable(int row, int col) {
    if (col < 1) {
      return false;
    }

    ThreeState t = (ThreeState) getValueAt(row, col);
    return t.isEnabled();
  }

  /**
   * affiche les resultats sous forme de cellule avec un checkbox, avec une
   * ligne par partition pour chaque resultat
   */
  public void showCases(boolean changePlot) {
    // Clears the old rows first, so repeated calls do not duplicate cases.
    getDataVector().removeAllElements();
    int partitionNb = 0;
    // Without ep, partitionNb stays 0 and each case gets a single row with its bare id.
    if (plotPanel.ep != null) {
      partitionNb = plotPanel.ep.getPartitionNb();
    }

    for (int i = 0; i < ccvCases.size(); i++) {
      ConvoyeurCases c = ccvCases.elementAt(i);

      // Builds partitionNb + 1 rows per case; with 2 partitions these are DEFAULT, Partition 1 and
      // Partition 2.
      for (int j = 0; j <= partitionNb; j++) {
        Vector v = new Vector();
        if (j == 0 && partitionNb == 0) { // no
          // partition
          v.add(c.getClef().getCaseId());
        } else if (j == 0) {
          v.add(c.getClef().getCaseId() + " > DEFAULT");
        } else {
          v
              .add("                                                 > Partition "
                  + j);
        }

        // on teste si le fichier correspondant existe et si on peut le lire
        File sensitivityFile = PlotFiles.getSensitivityFile(c.getClef().getCaseId());

        boolean canPlot = sensitivityFile.exists() && sensitivityFile.canRead();
        for (int k = 1; k < NB_COL; k++) {
          v.add(new ThreeState(canPlot, false));
        }

        addRow(v);
      }
    }
    if (changePlot) {
      fireTableStructureChanged();
    }
  }

  /**
   * Fonction appelee quand on clique sur checkbox correspondant
   * 
   * @param e
   */
  public void tableChanged(TableModelEvent e) {
    if (e.getType() == TableModelEvent.UPDATE) {
      int fr = e.getFirstRow();

      int totalpartitionNb = plotPanel.ep.getPartitionNb() + 1;

      // With 2 partitions, totalpartitionNb is 3; row 7 gives partitionNb 1, reads the case id
      // from DEFAULT row 6, and caseIdNb is 7 / 3 + 1 = 3.
      int partitionNb = fr % totalpartitionNb;

      String caseId = getValueAt(fr - (partitionNb), 0).toString();

      // retire le suffixe " > DEFAULT" quand il y a des partitions
      if (totalpartitionNb > 1) {
        // On "ID > DEFAULT", cutting at indexOf(">") - 1 also drops the space before ">".
        caseId = caseId.substring(0, caseId.indexOf(">") - 1);
      }

      int caseIdNb = fr / totalpartitionNb + 1;

      String colName = cols_header[e.getColumn()];

      int column = e.getColumn();

      ThreeState toBeShown = (ThreeState) getValueAt(fr, column);

      // A tick asks for the curve through displayAtoms; an untick records the deletion and calls
      // showPlot with an empty string.
      if (toBeShown.isSelected()) {
        plotPanel.displayAtoms(caseId, caseIdNb, column, colName,
            partitionNb, toBeShown.isSelected(), deletionHappened);
      } else {
        deletionHappened = true;
        plotPanel.showPlot(caseId, caseIdNb, "", column, colName,
            partitionNb, toBeShown.isSelected());
      }

    }
  }

  /**
   * charge la classe dont le nom est donné
   */
  static Class classForName(String className) {
    try {
      // A ClassNotFoundException becomes an unchecked NoClassDefFoundError, so getColumnClass
      // needs no throws clause.
      return (Class.forName(className));
    } catch (ClassNotFoundException e) {
      throw (new NoClassDefFoundError(e.getMessage()));
    }
  }

}
