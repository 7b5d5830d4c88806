/*
 * Builds the rows of an export table from the alarms cases handed over by AlarmsCaseTableModel.
 * setResults stores a new case collection, empties columns and rows and resets all six flags.
 * setColumnHeaders then takes the chosen header names and raises a selection flag for each
 * dependency group those names touch. It enriches ccvCases once per group through
 * ConvoyeurAlarmsCases and rebuilds every row as a Vector, filled column by column by matching the
 * column name against fixed header strings. The flag pairs carry state across calls: the selection
 * flags change with each header choice, the loaded flags only when new results arrive.
 */
package dratato.affichage.modeles.alarms;

import dratato.affichage.modeles.PrecisionDouble;
import dratato.metier.detectors.CollectionConvoyeursDetector;
import dratato.metier.detectors.ConvoyeurDetector;
import dratato.metier.evaluators.CollectionConvoyeursEvaluators;
import dratato.metier.evaluators.ConvoyeurEvaluators;
import dratato.metier.maindiff.CollectionConvoyeursMaindiff;
import dratato.metier.alarms.cases.CollectionConvoyeursAlarmsCases;
import dratato.metier.alarms.cases.ConvoyeurAlarmsCases;
import dratato.metier.references.CollectionConvoyeursReferences;
import dratato.metier.references.ConvoyeurReferences;
import dratato.metier.sources.CollectionConvoyeursSource;
import dratato.metier.sources.ConvoyeurSource;
import dratato.utils.DoubleRenderer;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Export table built from a set of alarms cases. Columns come from the selected header names.
 * There is one row per case, or one per detector when detector columns are selected. Dependency
 * data is loaded into the cases only when a selected column needs it.
 */
public class AlarmsCaseExportTableModel extends DefaultTableModel {

    /**
     * Holds the header names last copied by runExportHeaders; the constructor installs it as the
     * column identifiers, and setColumnHeaders replaces it with a fresh copy.
     */
    public Vector listHeaders = new Vector();
    /**
     * Cases of the current result set; it starts empty, so setColumnHeaders builds no rows before
     * setResults, and each dependency load replaces it with the enriched collection.
     */
    private CollectionConvoyeursAlarmsCases ccvCases = new CollectionConvoyeursAlarmsCases();
    /**
     * Row storage: the constructor installs it as the model's data vector, so rows added by addRow
     * land here and getValueAt reads them back.
     */
    private Vector vData = new Vector();
    private AlarmsCaseTableModel parentModel;
    /**
     * Joins evaluator, varying parameter and reference labels; the source columns use a plain
     * comma and space instead.
     */
    private final String concat_separator = " , ";
    /**
     * Scratch string reused for each joined-label cell.
     */
    private String val;

    /**
     * Number of rows the current case produces; recomputed for every case before its rows are
     * built.
     */
    private int nb_lines;

    /**
     * True once evaluator dependencies have been loaded into ccvCases for the current results.
     */
    private boolean flg_Evals_loaded = false;

    /**
     * True when a selected column needs evaluator data, as decided by runExportHeaders.
     */
    private boolean flg_Evals = false;

    /**
     * True when a selected column needs source data.
     */
    private boolean flg_Sources = false;

    /**
     * True once source dependencies have been loaded for the current results.
     */
    private boolean flg_Sources_loaded = false;

    /**
     * True when a detector column is selected; it also makes a case spread over one row per
     * detector.
     */
    private boolean flg_Detectors = false;

    /**
     * True once detector dependencies have been loaded for the current results.
     */
    private boolean flg_Detectors_loaded = false;

    /**
     * Codes passed to hasLoadDependencies and loadDependencies(int) to pick a dependency group;
     * any other value throws there.
     */
    private static final int DEPENDENCIES_EVALS = 1;

    private static final int DEPENDENCIES_SOURCES = 2;

    private static final int DEPENDENCIES_DETECTORS = 3;


    /**
     * Wires the empty listHeaders and vData vectors in as columns and rows, so the table starts
     * with no columns and no rows until setResults and setColumnHeaders run.
     */
    public AlarmsCaseExportTableModel(AlarmsCaseTableModel _ParentModel) {

        parentModel = _ParentModel;
        setColumnIdentifiers(listHeaders);
        if(vData != null){
            setDataVector(vData,columnIdentifiers);
        }
    }

    /**
     * Reports the class of the first non-null value in the column, skipping the null cells left
     * for cases without sources or detectors; an all-null or empty column counts as String, and
     * detector size and efficiency cells report PrecisionDouble.
     */
    public Class getColumnClass(int c) {

        int iRow = 0;
        int rowCount = getRowCount();
        while(iRow < rowCount && getValueAt(iRow,c) == null){iRow++;}
        if(iRow < rowCount){
            return getValueAt(iRow,c).getClass();
        }
        else{
            return String.class;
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

    /**
     * Reads straight from the row Vectors in vData, so row and col must lie within the rows built
     * by setColumnHeaders.
     */
    public Object getValueAt(int row, int col) {

        if(vData == null){
            return new String();
        }
        Vector v = (Vector) vData.elementAt(row);
        return v.get(col);
    }

    /**
     * Maps a dependency code to its loaded flag, which loadDependencies(int) checks so each group
     * is fetched only once per result set.
     */
    private boolean hasLoadDependencies(int dependencyCode) {
        switch (dependencyCode) {
        case DEPENDENCIES_EVALS:
            return flg_Evals_loaded;
        case DEPENDENCIES_SOURCES:
            return flg_Sources_loaded;
        case DEPENDENCIES_DETECTORS:
            return flg_Detectors_loaded;
        default:
            throw new RuntimeException("Unknown dependency ! [" + dependencyCode + "]");
        }
    }

    /**
     * Called from setResults: clearing the loaded flags makes the next setColumnHeaders enrich the
     * new cases again.
     */
    private void initFlags() {
        flg_Evals = false;
        flg_Evals_loaded = false;
        flg_Sources = false;
        flg_Sources_loaded = false;
        flg_Detectors = false;
        flg_Detectors_loaded = false;
    }

    /**
     * Export rows are read-only.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Loads only the dependencies whose columns are selected, always in the order evals, sources,
     * detectors.
     */
    private void loadDependencies() {
        if(flg_Evals){
            loadDependencies(DEPENDENCIES_EVALS);
        }
        if(flg_Sources){
            loadDependencies(DEPENDENCIES_SOURCES);
        }
        if(flg_Detectors){
            loadDependencies(DEPENDENCIES_DETECTORS);
        }
    }

    /**
     * Runs at most once per result set for each dependency. The returned collection replaces
     * ccvCases, so the rows are then built from the enriched cases.
     */
    private void loadDependencies(int dependencyCode) {

        if (hasLoadDependencies(dependencyCode)) {
            return;
        }
        switch (dependencyCode) {
        case DEPENDENCIES_EVALS:
            ccvCases = ConvoyeurAlarmsCases.getCaseDependenciesEval(ccvCases);
            flg_Evals_loaded = true;
            break;
        case DEPENDENCIES_SOURCES:
            ccvCases = ConvoyeurAlarmsCases.getCaseDependenciesSources(ccvCases);
            flg_Sources_loaded = true;
            break;
        case DEPENDENCIES_DETECTORS:
            ccvCases = ConvoyeurAlarmsCases.getCaseDependenciesDetectors(ccvCases);
            flg_Detectors_loaded = true;
            break;
        default:
            throw new RuntimeException("Unknown dependency ! [" + dependencyCode + "]");
        }
    }

    /**
     * Copies the header names unchanged and raises flags from exact, case-sensitive name matches.
     * The three selection flags are reset here; the loaded flags only through initFlags.
     */
    public Vector runExportHeaders(Vector headers) {
        String name;
        Vector v = new Vector();
        // Reset first so a group no longer selected is not loaded and, for detectors, no longer
        // multiplies rows.
        flg_Evals = flg_Sources = flg_Detectors = false;
        // Example: headers Identification and Source geometry set only flg_Sources, so only
        // sources are loaded.
        for (int i = 0; i < headers.size(); i++) {
            name = (String) headers.elementAt(i);
            v.addElement(name);
            if(name.equals("Evaluator") ||
                name.equals("Varying parameter across cases") ||
                name.equals("References")){
                flg_Evals = true;
            }
            if(name.equals("Source type") ||
                name.equals("Source particule") ||
                name.equals("Source time dependency") ||
                name.equals("Source frequency (Hz)") ||
                name.equals("Source neutrons strength (n/s)") ||
                name.equals("Source gamma strength (g/s)") ||
                name.equals("Source geometry")){
                flg_Sources = true;
            }
            if(name.equals("Detector type") ||
                name.equals("Detector size") ||
                name.equals("Detector efficiency")){
                flg_Detectors = true;
            }
        }
        return v;
    }

    /**
     * Rebuilds the whole table for a new header choice; flags come from the headers, dependencies
     * are loaded before any row reads getEval, getSources or getDetectors, and the identifiers are
     * set before the loop walks columnIdentifiers.
     */
    public void setColumnHeaders(Vector listHeaders) {

        this.listHeaders = runExportHeaders(listHeaders);
        loadDependencies();
        super.setColumnIdentifiers(this.listHeaders);

        // Clears the rows in place, inside vData, rather than replacing the vector.
        getDataVector().removeAllElements();
        // Tests the passed list, which has the same size as its copy; with no headers no rows are
        // built.
        if(listHeaders.size() > 0){
            for(int i=0;i<ccvCases.size();i++){
                ConvoyeurAlarmsCases cvrCases = ccvCases.elementAt(i);
                // A case spreads over one row per detector only when detector columns are selected
                // and it has detectors; otherwise it gets one row. Example: a case with 3
                // detectors and a case with none give 4 rows.
                if(flg_Detectors){
                	if(cvrCases.getDetectors() != null && cvrCases.getDetectors().size() != 0){
                    	nb_lines = cvrCases.getDetectors().size();
                	}else{
                		nb_lines = 1;
                	}
                }else{
                	nb_lines = 1;
                }
                // Each pass builds one full row; the non-detector columns repeat the same case
                // data on every row of that case.
                for(int lines = 0; lines < nb_lines; lines++){
	                Vector v = new Vector();
	                // Values are appended in column order, and each header name that matches a
	                // branch adds exactly one value to v.
	                for(int j=0;j<columnIdentifiers.size();j++){

	                    Object columnId = columnIdentifiers.elementAt(j);

	                    if(columnId.equals("Identification")){
	                        v.add(cvrCases.getClef().getCaseId());
	                    }
	                    // Labels are joined with concat_separator and no trailing separator:
	                    // evaluators A and B give "A , B", and an empty collection gives an empty
	                    // string.
	                    if(columnId.equals("Evaluator")){
	                        val = new String();
	                        CollectionConvoyeursEvaluators ccvEvaluators = cvrCases.getEval().getEvaluators();
	                        for(int k=0;k<ccvEvaluators.size();k++){
	                            ConvoyeurEvaluators cvrEvaluator = ccvEvaluators.elementAt(k);
	                            val += cvrEvaluator.getLibelle();
	                            if(k != ccvEvaluators.size()-1){
	                                val += concat_separator;
	                            }
	                        }
	                        v.add(val);
	                    }
	                    if(columnId.equals("Varying parameter across cases")){
	                        val = new String();
	                        CollectionConvoyeursMaindiff ccvMaindiff = cvrCases.getEval().getMaindiff();
	                        for(int k=0;k<ccvMaindiff.size();k++){
	                            val += ccvMaindiff.elementAt(k).getLibelle();
	                            if(k != ccvMaindiff.size()-1){
	                                val += concat_separator;
	                            }
	                        }
	                        v.add(val);
	                    }
	                    // A missing evaluation or facility still adds an empty string, so the row
	                    // keeps one value per column.
	                    if(columnId.equals("Experimental facility")){
	                    	if(cvrCases.getEval() != null && cvrCases.getEval().getFacility() != null){
	                    		v.add(cvrCases.getEval().getFacility());
	                    	}else{
	                    		v.add("");
	                    	}
	                    }
	                    if(columnId.equals("Main purpose")){
	                    	if(cvrCases.getEval() != null && cvrCases.getEval().getPurpose() != null){
	                    		v.add(cvrCases.getEval().getPurpose());
	                    	}else{
	                    		v.add("");
	                    	}
	                    }
	                    // Only the evaluation is checked here, so a null title is added as a null
	                    // cell.
	                    if(columnId.equals("Title")){
	                    	if(cvrCases.getEval() != null){
	                    		v.add(cvrCases.getEval().getTitle());
	                    	}else{
	                    		v.add("");
	                    	}
	                    }
	                    // A start and a different end give "start-end"; an equal or missing end
	                    // gives the start alone, and no start gives an empty string.
	                    if(columnId.equals("Years experiment performed")){
	                    	if(cvrCases.getExp_years() != null){
	                    		if(cvrCases.getExp_years_end() != null){
	                    			if(cvrCases.getExp_years_end().compareTo(cvrCases.getExp_years()) != 0){
	                            		v.add(cvrCases.getExp_years()+"-"+cvrCases.getExp_years_end());
	                            	}else{
	                            		v.add(cvrCases.getExp_years());
	                            	}
	                    		}else{
	                    			v.add(cvrCases.getExp_years());
	                    		}
	                        }else{
	                    		v.add("");
	                    	}
	                    }
	                    if(columnId.equals("References")){
	                        val = new String();
	                        CollectionConvoyeursReferences ccvReferences = cvrCases.getEval().getReferences();
	                        for(int k=0;k<ccvReferences.size();k++){
	                            ConvoyeurReferences cvrReferences = ccvReferences.elementAt(k);
	                            val += cvrReferences.getLibelle();
	                            if(k != ccvReferences.size()-1){
	                                val += concat_separator;
	                            }
	                        }
	                        v.add(val);
	                    }
	                    // Added as the Integer object, so getColumnClass reports Integer for this
	                    // column once a value is present.
	                    if(columnId.equals("Number of cases")){
	                        Integer numberCases = cvrCases.getEval().getNumber_cases();
	                        v.add(numberCases);
	                    }
	                    // Source columns are filled only when runExportHeaders saw a source
	                    // header, which is also exactly when the sources were loaded.
	                    if(flg_Sources){
	                    	CollectionConvoyeursSource ccvSources = cvrCases.getSources();
	                    	if(ccvSources != null && ccvSources.size() != 0){
	                    		// Each source column joins one value per source, in collection
	                    		// order; frequency and strengths go through PrecisionDouble and
	                    		// DoubleRenderer.renderPrecisionDouble.
	                    		if(columnId.equals("Source type")) {
	                    			StringBuffer sb = new StringBuffer();
	                    			for (int iSource = 0; iSource < ccvSources.size(); ++iSource) 
	                    			{
	                    				ConvoyeurSource cvrSource = ccvSources.elementAt(iSource);
	                    				if(iSource > 0) sb.append(", ");
	                    				sb.append(cvrSource.getSrcType().getDescr());
	                    			}
	                    			v.add(sb.toString());
	                    		}
	                    		if(columnId.equals("Source particule")) 
	                    		{
	                    			StringBuffer sb = new StringBuffer();
	                    			for (int iSource = 0; iSource < ccvSources.size(); ++iSource) 
	                    			{
	                    				ConvoyeurSource cvrSource = ccvSources.elementAt(iSource);
	                    				if(iSource > 0) sb.append(", ");
	                    				sb.append(cvrSource.getSrcParticle().getDescr());
	                    			}
	                    			v.add(sb.toString());
	                    		}
	                    		if(columnId.equals("Source time dependency")) 
	                    		{
	                    			StringBuffer sb = new StringBuffer();
	                    			for (int iSource = 0; iSource < ccvSources.size(); ++iSource) 
	                    			{
	                    				ConvoyeurSource cvrSource = ccvSources.elementAt(iSource);
	                    				if(iSource > 0) sb.append(", ");
	                    				sb.append(cvrSource.getSrcTimeDep().getDescr());
	                    			}
	                    			v.add(sb.toString());
	                    		}
	                    		if(columnId.equals("Source frequency (Hz)")) 
	                    		{
	                    			StringBuffer sb = new StringBuffer();
	                    			for (int iSource = 0; iSource < ccvSources.size(); ++iSource) 
	                    			{
	                    				ConvoyeurSource cvrSource = ccvSources.elementAt(iSource);
	                    				if(iSource > 0) sb.append(", ");
	                    				PrecisionDouble d = new PrecisionDouble(cvrSource.getSrcFrequency());
	                    				sb.append(DoubleRenderer.renderPrecisionDouble(d, 6));
	                    			}
	                    			v.add(sb.toString());
	                    		}
	                    		if(columnId.equals("Source neutrons strength (n/s)")) 
	                    		{
	                    			StringBuffer sb = new StringBuffer();
	                    			for (int iSource = 0; iSource < ccvSources.size(); ++iSource) 
	                    			{
	                    				ConvoyeurSource cvrSource = ccvSources.elementAt(iSource);
	                    				if(iSource > 0) sb.append(", ");
	                    				PrecisionDouble d = new PrecisionDouble(cvrSource.getSrcStrengthNeutrons());
	                    				sb.append(DoubleRenderer.renderPrecisionDouble(d, 6));
	                    			}
	                    			v.add(sb.toString());
	                    		}
	                    		if(columnId.equals("Source gamma strength (g/s)")) 
	                    		{
	                    			StringBuffer sb = new StringBuffer();
	                    			for (int iSource = 0; iSource < ccvSources.size(); ++iSource) 
	                    			{
	                    				ConvoyeurSource cvrSource = ccvSources.elementAt(iSource);
	                    				if(iSource > 0) sb.append(", ");
	                    				PrecisionDouble d = new PrecisionDouble(cvrSource.getSrcStrengthGammas());
	                    				sb.append(DoubleRenderer.renderPrecisionDouble(d, 6));
	                    			}
	                    			v.add(sb.toString());
	                    		}
	                    		if(columnId.equals("Source geometry")) 
	                    		{
	                    			StringBuffer sb = new StringBuffer();
	                    			for (int iSource = 0; iSource < ccvSources.size(); ++iSource) 
	                    			{
	                    				ConvoyeurSource cvrSource = ccvSources.elementAt(iSource);
	                    				if(iSource > 0) sb.append(", ");
	                    				sb.append(cvrSource.getSrcGeometry().getDescr());
	                    			}
	                    			v.add(sb.toString());
	                    		}
	                    	}else{
	                    		// With no sources, each source column still gets one null cell, so
	                    		// later columns stay aligned; getColumnClass skips these nulls.
	                    		if(columnId.equals("Source type") ||
	                                columnId.equals("Source particule") ||
	                                columnId.equals("Source time dependency") ||
	                                columnId.equals("Source frequency (Hz)") ||
	                                columnId.equals("Source neutrons strength (n/s)") ||
	                                columnId.equals("Source gamma strength (g/s)") ||
	        						columnId.equals("Source geometry")
	        						) {
	                    			v.add(null);
	                    		}
	                    	}
	                    }
	                    if(flg_Detectors){
	                    	CollectionConvoyeursDetector ccvDetectors = cvrCases.getDetectors();
	                    	if(ccvDetectors != null && ccvDetectors.size() != 0){
	                    		// Row index lines picks the detector, so the k-th row of a case
	                    		// shows its k-th detector; lines stays below the size because
	                    		// nb_lines was taken from the same collection.
	                    		ConvoyeurDetector cvrDetector = ccvDetectors.elementAt(lines);
	                    		if(columnId.equals("Detector type")) {
	                    			v.add(cvrDetector.getDetType());
	                    		}
	                    		if(columnId.equals("Detector size")) {
	                    			v.add(new PrecisionDouble(cvrDetector.getDetSize()));
	                    		}
	                    		if(columnId.equals("Detector efficiency")) {
	                    			v.add(new PrecisionDouble(cvrDetector.getDetEfficiency()));
	                    		}
	                    	}else{
	                    		// A case without detectors got a single row, whose detector cells
	                    		// are null.
	                    		if(columnId.equals("Detector type") ||
	                                columnId.equals("Detector size") ||
	                                columnId.equals("Detector efficiency")) {
	                    			v.add(null);
	                    		}
	                    	}
	                    }
	                }
                    // addRow appends the finished row to vData.
                    addRow(v);
                }
            }
        }
        // The column set may have changed, so the whole table structure is announced, not just the
        // new rows.
        fireTableStructureChanged();
    }

    /**
     * Takes a new result set: columns and rows are emptied and announced so the view shows nothing
     * until setColumnHeaders runs, the flags are reset so the new cases are enriched again, and
     * the result page's view button is enabled through the parent model's panel.
     */
    public void setResults(CollectionConvoyeursAlarmsCases _ccvCases) {
        columnIdentifiers.removeAllElements();
        getDataVector().removeAllElements();
        fireTableStructureChanged();
        initFlags();
        parentModel.getParentFrame().getResultPage().getButtonView().setEnabled(true);
        ccvCases = _ccvCases;
    }
}
