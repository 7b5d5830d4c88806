package dratato.affichage.modeles.criticality;

import dratato.DiceErrorHandler;
import dratato.affichage.criticality.CriticalityPanel;
import dratato.affichage.modeles.ThreeState;
import dratato.metier.db.connection.DBConnectionException;
import dratato.graph.PlotFiles;
import dratato.graph.SpectraPlotPanel;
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

public class PlotCasesTableModel extends DefaultTableModel implements
    TableModelListener {
  /**
   * Column order is the contract with tableChanged: the event's column index selects the name
   * passed to the plot, so index 0 must stay the label column.
   */
  private static final String cols_header[] = {
    "Case Identification", "FLUX", "CAPTURE", "FISSION", "(n,2n)", "PRODUCT"};

  /**
   * Must equal cols_header.length (6); showCases fills columns 1 to NB_COL-1 with ThreeState
   * cells, and a shorter row would break the ThreeState casts.
   */
  private static final int NB_COL        = 6;

  CollectionConvoyeursCases ccvCases     = new CollectionConvoyeursCases();

  private CriticalityPanel  criticalityPanel;

  private SpectraPlotPanel  plotPanel;

  Vector                    vData        = new Vector();

  static Class              stringClass, threeStateClass;

  /**
   * construit le modele de résultats d'une recherche dans un panel .
   */
  public PlotCasesTableModel(CriticalityPanel criticalityPanel,
      SpectraPlotPanel plotPanel) {
    this.criticalityPanel = criticalityPanel;
    this.plotPanel = plotPanel;

    setColumnIdentifiers(getColumnHeaders());

    // getRowCount counts vData, so vData has to be the vector the model holds as its rows; this
    // call ties them together.
    if (vData != null) {
      setDataVector(vData, columnIdentifiers);
    }

    // On a database failure the error is reported, no rows are built and ccvCases stays the
    // empty collection, so the table shows headers only.
    try {
      fillTable();
    } catch (DBConnectionException e) {
      DiceErrorHandler.catchError(e);
      return;
    }

    showCases(true);
  }

  /**
   * Titles of the columns: the label column, then one per curve that can be plotted.
   */
  public String[] getColumnHeaders() {
    return cols_header;
  }

  /**
   * Tests if the data file of a case exists and can be read.
   */
  public boolean canPlot(String caseId) {
    File spectraFile = PlotFiles.getSpectraFile(caseId);
    return spectraFile.exists() && spectraFile.canRead();
  }

  /**
   * fonction utilisée pour accéder aux données
   * 
   * @throws DBConnectionException
   */
  public void fillTable() throws DBConnectionException {
    FabriqueCases fabriqueCases = FabriqueCases.getInstance();
    // Replaces the case list but not the rows; showCases must run afterwards to rebuild them.
    ccvCases = fabriqueCases.getListCases(criticalityPanel
        .getCriticalityCriteres());
    fireTableStructureChanged();
  }

  /**
   * Column 0 is plain text and every other column is a ThreeState, so JTable picks the checkbox
   * renderer for them; the classes are looked up once and cached.
   */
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
    // vData and columnIdentifiers can be null only while the DefaultTableModel constructor runs,
    // because subclass field initialisers run after it; overridden calls made then report 0.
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

  /**
   * Null cells come back as an empty String, never null.
   */
  public Object getValueAt(int row, int col) {
    Object o = super.getValueAt(row, col);

    if (o != null) {
      return (o);
    }

    return new String();
  }

  /**
   * The label column is never editable; a checkbox is editable only when its ThreeState is
   * enabled, that is when the case's spectra file was readable.
   */
  public boolean isCellEditable(int row, int col) {
    if (col < 1) {
      return false;
    }

    ThreeState t = (ThreeState) getValueAt(row, col);
    return t.isEnabled();
  }

  /**
   * affiche les Cases sous forme de cellule avec un checkbox. Si des
   * partitions existent, une ligne est ajoutée pour chaque partition sous la
   * ligne DEFAULT du cas.
   */
  public void showCases(boolean changePlot) {
    getDataVector().removeAllElements();
    int partitionNb = 0;
    // With no plotPanel.ep, each case gets a single row with no partition rows.
    if (plotPanel.ep != null) {
      partitionNb = plotPanel.ep.getPartitionNb();
    }

    for (int i = 0; i < ccvCases.size(); i++) {
      ConvoyeurCases c = ccvCases.elementAt(i);

      // Each case takes partitionNb+1 consecutive rows: the case row first, then one per
      // partition. With 2 cases and 3 partitions there are 8 rows, and case i occupies rows 4i to
      // 4i+3. tableChanged depends on this layout.
      for (int j = 0; j <= partitionNb; j++) {
        Vector v = new Vector();
        if (j == 0 && partitionNb == 0) { // no
          // partition
          v.add(c.getClef().getCaseId());
        } else if (j == 0) {
          v.add(c.getClef().getCaseId() + " > DEFAULT");
        } else {
          // Partition rows carry no case key; tableChanged reads the key from the first row of the
          // block.
          v
              .add("                                                 > Partition "
                  + j);
        }

        // on teste si le fichier correspondant existe et si on peut le lire
        // Depends only on the case id, so all partition rows of a case are enabled or disabled
        // together.
        boolean canPlot = canPlot(c.getClef().getCaseId());
        for (int k = 1; k < NB_COL; k++) {
          v.add(new ThreeState(canPlot, false));
        }

        addRow(v);
      }
    }

    // With changePlot false the rows are replaced without a structure-change event.
    if (changePlot) {
      fireTableStructureChanged();
    }

  }

  /**
   * cette fonction est appelee quand on clique sur checkbox correspondant
   * 
   * @param e
   */
  public void tableChanged(TableModelEvent e) {
    // Only UPDATE events, that is checkbox toggles, are handled; the rows inserted by showCases
    // are ignored.
    if (e.getType() == TableModelEvent.UPDATE) {
      int fr = e.getFirstRow();

      // Must match the partition count showCases used to build the rows, or the row-to-case
      // mapping shifts.
      int totalpartitionNb = plotPanel.ep.getPartitionNb() + 1;
      // Example with 3 partitions (total 4): row 6 gives partition 2, the block starts at row 4,
      // and caseIdNb is 6/4+1 = 2.
      int partitionNb = fr % totalpartitionNb;
      String caseId = getValueAt(fr - (partitionNb), 0).toString();

      // retire le suffixe " > DEFAULT" quand il y a des partitions
      if (totalpartitionNb > 1) {
        // The -1 also drops the space before ">", so "KEY > DEFAULT" becomes "KEY".
        caseId = caseId.substring(0, caseId.indexOf(">") - 1);
      }

      int caseIdNb = fr / totalpartitionNb + 1;

      String colName = getColumnHeaders()[e.getColumn()];

      int column = e.getColumn();

      ThreeState toBeShown = (ThreeState) getValueAt(fr, column);

      plotPanel.showPlot(caseId, caseIdNb, column, colName, partitionNb,
          toBeShown.isSelected());

    }
  }

  /**
   * charge la classe dont le nom est donné
   */
  static Class classForName(String className) {
    // Turns the checked ClassNotFoundException into an Error, so getColumnClass declares no
    // exception.
    try {
      return (Class.forName(className));
    } catch (ClassNotFoundException e) {
      throw (new NoClassDefFoundError(e.getMessage()));
    }
  }

}
