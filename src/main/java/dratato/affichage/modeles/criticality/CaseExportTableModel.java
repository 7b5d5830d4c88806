/*
 * Builds a read-only Swing table of criticality cases for export from a list of selected headers.
 * runExportHeaders turns the selected headers into concrete column names and flags which related
 * data those columns need. setColumnHeaders then merges only the flagged dependency sets into the
 * case collection and fills one row per case, or one row per calculation when calculation columns
 * are shown. setResults must come first: it supplies the cases, empties the table and resets the
 * flags. Column classes are inferred from the first non-null cell of each column.
 */
package dratato.affichage.modeles.criticality;

import dratato.affichage.modeles.PrecisionDouble;
import dratato.metier.calculations.ConvoyeurCalculations;
import dratato.metier.cases.CollectionConvoyeursCases;
import dratato.metier.cases.ConvoyeurCases;
import dratato.metier.cases.ExpKey;
import dratato.metier.claddings.CollectionConvoyeursCladdings;
import dratato.metier.claddings.ConvoyeurCladdings;
import dratato.metier.compositions.ConvoyeurCompositions;
import dratato.metier.evaluators.CollectionConvoyeursEvaluators;
import dratato.metier.evaluators.ConvoyeurEvaluators;
import dratato.metier.isotopes.Isotopes;
import dratato.metier.maindiff.CollectionConvoyeursMaindiff;
import dratato.metier.maindiff.ConvoyeurMaindiff;
import dratato.metier.moderators.CollectionConvoyeursModerators;
import dratato.metier.moderators.ConvoyeurModerators;
import dratato.metier.references.CollectionConvoyeursReferences;
import dratato.metier.references.ConvoyeurReferences;
import dratato.metier.separators.CollectionConvoyeursSeparators;
import dratato.metier.separators.ConvoyeurSeparators;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Classe servant de modele a la classe d'affichage des informations sur les cas
 * cet objet contient la liste des informations relatives aux tables des cas
 * il gere certains des evenements en rapport avec les actions sur d'autres
 * composants de l'interface
 *
 */
public class CaseExportTableModel extends DefaultTableModel implements ListSelectionListener {
	/**
	* contient les en-tetes de la table
	*
	* @serial
	*/
	public Vector listHeaders = new Vector();
	///////////////////////////////////////////////////////////////////////////
    //                  DataModel part
    ///////////////////////////////////////////////////////////////////////////
	
	private CollectionConvoyeursCases ccvCases = new CollectionConvoyeursCases(); // CollectionConvoyeursCases
	/**
	 * Row storage; the constructor hands it to setDataVector, which makes it the model's row
	 * vector, so addRow and getDataVector work on the same rows that getValueAt reads.
	 */
	private Vector vData = new Vector(); // matrix Object[][]
	private CaseTableModel parentModel; // possède la liste des critères de recherche
    private String concat_separator;
    /**
     * Scratch buffer for the comma-joined cells (evaluators, varying parameters, references,
     * moderators, claddings, separators); every branch that uses it resets it to an empty string
     * first, so no text carries over from one cell to the next.
     */
    private String val;
    
    /**
     * Number of table rows the current case expands into during setColumnHeaders: the count of its
     * calculations when calculation columns are shown, otherwise 1.
     */
    private int nb_lines;
    
    /**
     * Loaded flags: set once loadDependencies(int) has merged that dependency set into ccvCases;
     * only initFlags clears them, so between calls to setResults a set is fetched at most once.
     */
    private boolean flg_Evals_loaded = false;
    private boolean flg_Compositions_loaded = false;
    private boolean flg_Calculations_loaded = false;
    private boolean flg_Moderators_loaded = false;
    private boolean flg_Separators_loaded = false;
    private boolean flg_Claddings_loaded = false;
    private boolean flg_G3_loaded = false;

    // flags that determine if recordset contains one of these fields
    private boolean flg_Evals = false;
    private boolean flg_Compositions = false;
    private boolean flg_Calculations = false;
    private boolean flg_Moderators = false;
    private boolean flg_Separators = false;
    private boolean flg_Claddings = false;
    private boolean flg_G3 = false;

    /**
     * Dependency codes shared by hasLoadDependencies and loadDependencies(int); any other value
     * makes both throw a RuntimeException.
     */
    private static final int DEPENDENCIES_EVALS = 1;
    private static final int DEPENDENCIES_COMPOSITIONS = 2;
    private static final int DEPENDENCIES_CALCULATIONS = 3;
    private static final int DEPENDENCIES_MODERATORS = 4;
    private static final int DEPENDENCIES_SEPARATORS = 5;
    private static final int DEPENDENCIES_CLADDINGS = 6;
    private static final int DEPENDENCIES_G3 = 7;

	/**
	 * Constructeur, initialise l'objet
	 */
	public CaseExportTableModel(CaseTableModel parentModel) {
		// The parent model gives access to the frame, whose criteria panel holds the uranium and
		// plutonium isotope lists used both to name and to fill the composition columns.
		this.parentModel = parentModel;
		// Starts with the empty listHeaders vector, so the table has no columns until
		// setColumnHeaders runs.
		setColumnIdentifiers(listHeaders);

        if(vData != null)
			setDataVector(vData, columnIdentifiers);
	}
	
    /**
     * Methode retournant le type d'une colone
     *
     * @param c Index de la colonne
     * @return Le type (e.g. String, Vector, ...) de la colonne
     * c ème.
     */
    public Class getColumnClass(int c) {
    	// cherche premiere valeur non null dans la colonne
        // puis regarde son type
        int i = 0, rowCount = getRowCount();

        // Skips rows whose cell is null; the first non-null value decides the class, e.g. an
        // ExpKey in the Identification column yields ExpKey.class.
        while (i < rowCount && getValueAt(i, c) == null)
            i++;

        // An empty table or a column of nulls falls back to String. Missing values are stored as
        // empty strings rather than null, so a column whose first row holds an empty string
        // reports String even when later rows hold Doubles.
        if (i < rowCount)
            return getValueAt(i, c).getClass();
        else
            return String.class;
    }
	
    /**
     * Methode retournant le nombre de colonnes
     * 
     * @return Le nombre de colonnes defini pour la table
     */
    public int getColumnCount() {
		// évite une exception null pointeur exception si setColumnIdentifiers
        // n'a pas encore ete invoquee.
		return (columnIdentifiers == null) ? 0 : columnIdentifiers.size();
	}

	/**
	 * Methode retournant le nom d'une colonne
	 * 
	 * @param col Index de la colonne
	 * @return Le nom de la col ème colonne de la table
	 */
	public String getColumnName(int col) {
		// Identifiers come from runExportHeaders, which only produces Strings, so the cast holds
		// for columns set through setColumnHeaders.
		return (String)columnIdentifiers.elementAt(col);
	}	

	/**
	 * Access Method
	 * 
	 * @return CollectionConvoyeursCases
	 */
	public CollectionConvoyeursCases getResults() {
		// Returns the current collection; loadDependencies(int) replaces ccvCases with what each
		// ConvoyeurCases dependency call returns, so after setColumnHeaders this includes every
		// dependency set loaded so far.
		return ccvCases;
	}

	/**
	 * Methode permettant de recuperer la valeur d'une cellule
	 * 
	 * @param row
	 *            Index de la ligne concernee
	 * @param col
	 *            Index de la colonne concernee
	 * @return L'objet contenu dans la cellule [row, col]
	 */
	public Object getValueAt(int row, int col) {
		if (vData == null)
			return new String();
		// recupere le vector corespondant a la ligne
		Vector v = (Vector) vData.elementAt(row);
		// The row is a Vector of cells in column order, as built by setColumnHeaders; Vector.get
		// throws ArrayIndexOutOfBoundsException when col is beyond the row's length.
		return v.get(col);
	}
	
	private boolean hasLoadDependencies(int dependencyCode) 
	{
        // Maps a dependency code to its loaded flag; loadDependencies(int) consults it so a set
        // already merged is not fetched again.
        switch (dependencyCode) 
        {
	        case DEPENDENCIES_EVALS :
	            return this.flg_Evals_loaded;
	        case DEPENDENCIES_COMPOSITIONS :
	            return this.flg_Compositions_loaded;
	        case DEPENDENCIES_CALCULATIONS :
	            return this.flg_Calculations_loaded;
	        case DEPENDENCIES_MODERATORS :
	            return this.flg_Moderators_loaded;
	        case DEPENDENCIES_SEPARATORS :
	            return this.flg_Separators_loaded;
	        case DEPENDENCIES_CLADDINGS :
	            return this.flg_Claddings_loaded;
	        case DEPENDENCIES_G3 :
	            return this.flg_G3_loaded;
	        default :
	            throw new RuntimeException(
	                "Unknown dependency ! [" + dependencyCode + "]");
        }
	}
	/**
	 *	Set flags to load case dependencies correctly
	 *  
	 */
	private void initFlags() 
	{
        // Clears both what the current headers need and what has been loaded; called from
        // setResults so a new case collection gets every needed dependency fetched again.
        flg_Evals = false;
        flg_Compositions = false;
        flg_Calculations = false;
        flg_Moderators = false;
        flg_Separators = false;
        flg_Claddings = false;
        flg_G3 = false;
        
        flg_Evals_loaded = false;
        flg_Compositions_loaded = false;
        flg_Calculations_loaded = false;
        flg_Moderators_loaded = false;
        flg_Separators_loaded = false;
        flg_Claddings_loaded = false;
        flg_G3_loaded = false;
	}
	
	/**
	 * Methode specifiant que les cellules de cette table ne sont pas editables
	 * 
	 * @param row
	 *            Index de la ligne concernee
	 * @param col
	 *            Index de la colonne concernee
	 * @return Faux
	 */
	public boolean isCellEditable(int row, int col) {
		// The export table is read-only: every cell refuses editing.
		return false;
	}

	private void loadDependencies() 
	{
		// Fixed order: evaluations, compositions, calculations, moderators, separators, claddings,
		// then G3; each set is requested only when runExportHeaders flagged a column that needs
		// it.
		if(this.flg_Evals) 
			loadDependencies(DEPENDENCIES_EVALS);
        
		if(this.flg_Compositions) 
			loadDependencies(DEPENDENCIES_COMPOSITIONS);

		if(this.flg_Calculations) 
			loadDependencies(DEPENDENCIES_CALCULATIONS);
        
		if(this.flg_Moderators) 
			loadDependencies(DEPENDENCIES_MODERATORS);
        
		if(this.flg_Separators) 
			loadDependencies(DEPENDENCIES_SEPARATORS);
        
		if(this.flg_Claddings) 
			loadDependencies(DEPENDENCIES_CLADDINGS);
        
		if(this.flg_G3) 
			loadDependencies(DEPENDENCIES_G3);
	}
	
    /**
     *	Loads case dependencies according given code  
     *  
     * @param dependencyCode
     */
    private void loadDependencies(int dependencyCode) 
    {
    	// Already merged into the current collection, so there is nothing to fetch.
    	if( hasLoadDependencies(dependencyCode) )
    		return;

    	switch (dependencyCode) {
			case DEPENDENCIES_EVALS :
			    // The call takes the current collection and returns the one kept from now on; the
			    // loaded flag is set only after the call returns, so a call that throws leaves the
			    // set unmarked and it is requested again next time.
			    ccvCases = ConvoyeurCases.getCaseDependenciesEval(ccvCases);
			    // mark dependencies as loaded
			    flg_Evals_loaded = true;
			    break;
			case DEPENDENCIES_COMPOSITIONS :
			    ccvCases = ConvoyeurCases.getCaseDependenciesCompositions(ccvCases);
			    flg_Compositions_loaded = true;
			    break;
			case DEPENDENCIES_CALCULATIONS :
			    ccvCases = ConvoyeurCases.getCaseDependenciesCalculations(ccvCases);
			    flg_Calculations_loaded = true;
			    break;
			case DEPENDENCIES_MODERATORS :
			    ccvCases = ConvoyeurCases.getCaseDependenciesModerators(ccvCases);
			    flg_Moderators_loaded = true;
			    break;
			case DEPENDENCIES_SEPARATORS :
			    ccvCases = ConvoyeurCases.getCaseDependenciesSeparators(ccvCases);
			    flg_Separators_loaded = true;
			    break;
			case DEPENDENCIES_CLADDINGS :	    
			    ccvCases = ConvoyeurCases.getCaseDependenciesCladdings(ccvCases);
			    flg_Claddings_loaded = true;
			    break;
			case DEPENDENCIES_G3 :	    
			    ccvCases = ConvoyeurCases.getCaseDependenciesG3(ccvCases);
			    flg_G3_loaded = true;
			    break;
			default :
			    throw new RuntimeException(
			        "Unknown dependency ! [" + dependencyCode + "]");
    }
}

/**
 * Creates headers' list to export.
 *
 * @param headers selected headers
 * @return headers list to export
 */
@SuppressWarnings ("boxing")
public Vector runExportHeaders(Vector headers) {
    // runs recordset to find headers we need to continue and reset headers list
    Vector v = new Vector();
    String name;
    
    // Only the needed flags are reset here; the loaded flags stay, so changing the selected
    // headers for the same results reuses sets already fetched.
    this.flg_Evals = false;
    this.flg_Compositions = false;
    this.flg_Calculations = false;
    this.flg_Moderators = false;
    this.flg_Separators = false;
    this.flg_Claddings = false;
    this.flg_G3 = false;

    // Each selected header maps to one or more output columns. Example: Identification,
    // Calculations, Cladding material gives Identification, Code Name, Library, Keff, Keff
    // Uncertainty, Keff / Benchmark Keff, Cladding material, and sets flg_Calculations and
    // flg_Claddings.
    for (int i = 0; i < headers.size(); i++) {
            name = (String) headers.elementAt(i);
            
            // The composition header is replaced by one column per isotope, uranium list first
            // then plutonium; both loops start at index 1, so the first entry of each list does
            // not become a column.
            if (name.equals("Fuel compositions (isotope wt%)")){
            	flg_Compositions = true;
            	 for (int k=1;k<parentModel.getParentFrame().getCriticalityCriteres().isotopeUListModel.getSize();k++){
            		 v.addElement(parentModel.getParentFrame().getCriticalityCriteres().isotopeUListModel.getElementAt(k).toString());     		 
            	 }
            	 for (int k=1;k<parentModel.getParentFrame().getCriticalityCriteres().isotopePuListModel.getSize();k++){
            		 	v.addElement(parentModel.getParentFrame().getCriticalityCriteres().isotopePuListModel.getElementAt(k).toString());     
            	 }
            }

            else if (name.equals("Calculations")){
            	flg_Calculations = true;
            	// These five names must match the strings setColumnHeaders tests when it fills
            	// calculation cells.
            	v.addElement("Code Name");
                v.addElement("Library");
                v.addElement("Keff");
                v.addElement("Keff Uncertainty");
                v.addElement("Keff / Benchmark Keff");
            }
            
            else 
         	   v.addElement(name);
            
        // These checks run for every header, expanded or not; Evaluator, Varying parameter across
        // cases and References all read the case evaluation, so each of them requires the
        // evaluation dependency.
        if (name.equals("Evaluator")) {
            this.flg_Evals = true;
        }

        if (name.equals("Varying parameter across cases")) {
            this.flg_Evals = true;
        }

        if (name.equals("References")) {
            this.flg_Evals = true;
        }

        if (name.equals("Moderator material")) {
            this.flg_Moderators = true;
        }

        if (name.equals("Separation material")) {
            this.flg_Separators = true;
        }

        if (name.equals("Cladding material")) {
            this.flg_Claddings = true;
        }

        // Prefix tests catch all three energy-group columns of each kind (below 0.625 eV, between
        // 0.625 eV and 100 keV, above 100 keV), all served by the G3 dependency.
        if (name.startsWith("Percent of flux")) {
            this.flg_G3 = true;
        }

        if (name.startsWith("Percent of capture")) {
            this.flg_G3 = true;
        }

        if (name.startsWith("Percent of fission")) {
            this.flg_G3 = true;
        }
    }

    // Returned as the new column list; the flags set above are read by the loadDependencies() call
    // that follows in setColumnHeaders.
    return v;
}

    /**
     * Methode definissant les en-tetes des colonnes de la table
     * 
     * @param listHeaders
     *            Un vecteur listant les noms est type des colonnes
     */
    public void setColumnHeaders(Vector listHeaders) {
        // Order matters: runExportHeaders sets the needed flags, loadDependencies uses them to
        // enrich ccvCases, and only then are rows built from the enriched cases.
        this.listHeaders = runExportHeaders(listHeaders);
        
        loadDependencies();
        	
		super.setColumnIdentifiers(this.listHeaders);

        // Formats data							
	    getDataVector().removeAllElements() ;
        
        // Here listHeaders is the parameter, which shadows the field, so this tests the headers as
        // selected rather than the expanded list; with none selected the table is left with no
        // rows.
        if( listHeaders.size() > 0 ) 
        {
        	// for each result cases
        	for(int i=0; i < ccvCases.size(); i++)
        	{
	            // get ConvoyeurCases
	            ConvoyeurCases cvrCases = ccvCases.elementAt(i);
        		// With calculation columns a case expands into one row per calculation, at least
        		// one. Example: a case with 3 calculations gives 3 rows that repeat its case
        		// fields and differ in Code Name, Library and the Keff columns.
        		if( this.flg_Calculations ) 
        		{
        			if(cvrCases.getCalculations() == null || cvrCases.getCalculations().size() == 0)
        				nb_lines = 1;
        			else
        				nb_lines = cvrCases.getCalculations().size();
        		}
        		else
        			nb_lines =1;
        		for(int lines=0; lines < this.nb_lines; lines++)
	            {
            		Vector v = new Vector();

            		// The column name is tested against every known header in turn and each match
            		// appends a cell, so cells are added in column order.
            		for(int j=0; j < columnIdentifiers.size(); j++) 
            		{
            			if( columnIdentifiers.elementAt(j).equals("Identification") )
		                    v.add(new ExpKey(cvrCases.getClef().getCaseId())); // add ExpKey (Identification)
		
		                if( columnIdentifiers.elementAt(j).equals("Evaluator") )
		                {
		                    // Joins evaluator labels with " , "; labels A and B give "A , B", and
		                    // an empty list gives an empty cell. The evaluation comes from the
		                    // dependency loaded earlier in this method.
		                    this.val = new String();
		                    
		                    CollectionConvoyeursEvaluators ccvEvaluators = cvrCases.getEval().getEvaluators();
		                    for (int k = 0; k < ccvEvaluators.size(); k++) 
		                    {
		                        ConvoyeurEvaluators cvrEvaluator = ccvEvaluators.elementAt(k);
		                        this.val += cvrEvaluator.getLibelle();
		                        if (k != (ccvEvaluators.size() - 1)) 
		                            this.val += " , ";
		                    }
		                    v.add(this.val); // add String (Evaluators)
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Varying parameter across cases") ) 
		                {
		                    this.val = new String();
		                    
		                    CollectionConvoyeursMaindiff ccvMaindiff = cvrCases.getEval().getMaindiff();
		                    for (int k = 0; k < ccvMaindiff.size(); k++) 
		                    {
		                        ConvoyeurMaindiff cvrMaindiff = ccvMaindiff.elementAt(k);
		                        this.val += cvrMaindiff.getLibelle();
		                        if (k != (ccvMaindiff.size() - 1)) 
		                            this.val += " , ";
		                    }
		                    v.add(this.val); // add String (Maindiff)
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Experimental facility") ) 
		                {
		                    if( (cvrCases.getEval() != null) && (cvrCases.getEval().getFacility() != null) )
		                        v.add(cvrCases.getEval().getFacility()); // add String (facility)
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Main purpose") ) 
		                {
		                    if( (cvrCases.getEval() != null) && (cvrCases.getEval().getPurpose() != null) )
		                        v.add(cvrCases.getEval().getPurpose()); // add String (purpose)
		                    else
		                        v.add("");
		                    }
		
		                if( columnIdentifiers.elementAt(j).equals("Title") )
		                {
		                    if( cvrCases.getEval() != null )
			                    v.add(cvrCases.getEval().getTitle()); // add String (title)
			                else
			                    v.add("");
			            }
		
		                if( columnIdentifiers.elementAt(j).equals("Years experiment performed") )
		                {
		                    // Start year alone when there is no end year or the end equals it;
		                    // otherwise a range, e.g. start 1960 and end 1962 give "1960-1962". No
		                    // start year gives an empty cell.
		                    if( cvrCases.getExp_years() != null )
		                    {	// is null or equal wether range of years is inexact or not 
		                        if( cvrCases.getExp_years_end() != null ) 
		                        {
		                        	if( !(cvrCases.getExp_years_end().compareTo(cvrCases.getExp_years()) == 0) )
			                            v.add(cvrCases.getExp_years() + "-" + cvrCases.getExp_years_end()); // add String
		                        	else
		                        		v.add(cvrCases.getExp_years());
		                        }
		                        else
		                            v.add(cvrCases.getExp_years()); // add String exact or unknown year
		                    }
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("References") ) 
		                {
		                    this.val = new String();
		                    
		                    	CollectionConvoyeursReferences ccvReferences = cvrCases.getEval()
		                        	.getReferences();
		                    for (int k = 0; k < ccvReferences.size(); k++) {
		                        ConvoyeurReferences cvrReferences = ccvReferences.elementAt(k);
		                        this.val += cvrReferences.getLibelle();
		                        if (k != (ccvReferences.size() - 1))
		                            this.val += " , ";
		                        }
		                    v.add(this.val); // add String
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Number of cases") ) 
		                {
		                    // Stored as an Integer, so getColumnClass reports Integer for this
		                    // column when its first value is not null.
		                    Integer numberCases = cvrCases.getEval().getNumber_cases();
		                    v.add(numberCases); // add Integer
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Fuel form") ) 
		                {
		                    if( cvrCases.getFuel_form() != null ) 
		                        v.add(cvrCases.getFuel_form()); // add String
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Fuel material - Uranium material") ) 
		                {
		                    if( (cvrCases.getEval() != null) && (cvrCases.getEval().getMat_u() != null) )
		                        v.add(cvrCases.getEval().getMat_u()); // add String (mat_u)
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Fuel material - Plutonium material") ) 
		                {
		                    if( (cvrCases.getEval() != null) && (cvrCases.getEval().getMat_pu() != null) )
		                        v.add(cvrCases.getEval().getMat_pu()); // add String (mat_pu)
		                    else v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Fuel material - Mixed of fuel material") ) 
		                {
		                	if( (cvrCases.getEval() != null) && (cvrCases.getEval().getMat_mixed() != null) )
		                        v.add(cvrCases.getEval().getMat_mixed()); // add String (mat_mixed)
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Fuel material - Special fuel material") ) 
		                {
		                    if( (cvrCases.getEval() != null) && (cvrCases.getEval().getMat_special() != null) )
		                        v.add(cvrCases.getEval().getMat_special()); // add String (mat_special)
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Fuel concentration (g/l)") )
		                {
		                    v.add(new Double(cvrCases.getFuel_conc())); // add Double (fuel_conc)
		                }
		
		                // Only when composition columns exist: the column name is compared with
		                // each isotope code of the uranium list, then the plutonium list, again
		                // from index 1.
		                if( this.flg_Compositions ) 
		                { // append convoyeurCompositions
		                	for (int k=1;k<parentModel.getParentFrame().getCriticalityCriteres().isotopeUListModel.getSize();k++)
		                	{
		                		Isotopes iso = (Isotopes) parentModel.getParentFrame().getCriticalityCriteres().isotopeUListModel.getElementAt(k);
			                    if(columnIdentifiers.elementAt(j).equals(iso.getCodeIsotope()) )
			                    {
			                        // A matching column gets the case's weight percent for that
			                        // isotope as a Double, or an empty string when the case has no
			                        // composition entry for it; break stops scanning that list
			                        // after the first matching code.
			                        ConvoyeurCompositions cvrComp =  cvrCases.findCompositionByIsotope(iso.getCodeIsotope());
			                        if(cvrComp != null)
			                            v.add(new Double(cvrComp.getPercentWeight())); // add Double (percentWeight)
			                        else 
			                        	v.add("");
			                        break;
			                    }
		                	}
		                	for (int k=1;k<parentModel.getParentFrame().getCriticalityCriteres().isotopePuListModel.getSize();k++)
		                	{
		                		Isotopes iso = (Isotopes) parentModel.getParentFrame().getCriticalityCriteres().isotopePuListModel.getElementAt(k);
			                    if(columnIdentifiers.elementAt(j).equals(iso.getCodeIsotope()) )
			                    {
			                        ConvoyeurCompositions cvrComp =  cvrCases.findCompositionByIsotope(iso.getCodeIsotope());
			                        
			                        if(cvrComp != null)
			                            v.add(new Double(cvrComp.getPercentWeight())); // add Double (percentWeight)
			                        else 
			                        	v.add("");			                        
			                        break;
			                    }
		                	}
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Pu/(U+Pu) ratio") ) 
		                {
		                    // Stored as text via Double.toString, unlike the other numeric case
		                    // columns, which hold Doubles.
		                    v.add(Double.toString(cvrCases.getPu_u_ratio())); // add String
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Moderator material") ) 
		                {
		                    this.val = new String();
		                    
		                    CollectionConvoyeursModerators ccvModerators = cvrCases.getModerators(); 
		                    for (int k = 0; k < ccvModerators.size(); k++) 
		                    {
		                        ConvoyeurModerators cvrModerator = ccvModerators.elementAt(k);
		                        // Moderators are joined by the moderator part of each entry's key,
		                        // separated by " , "; the same pattern serves claddings and
		                        // separators below.
		                        this.val += cvrModerator.getClef().getModerator().toString();
		                        if (k != (ccvModerators.size() - 1))
		                            this.val += " , ";
		                    }
		                    v.add(this.val); // add String
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Moderation ratio type") ) 
		                {
		                    if(cvrCases.getMod_rat_type() != null)
		                        v.add(cvrCases.getMod_rat_type()); // add String
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Moderator to fuel ratio") ) 
		                {
		                    v.add(new Double(cvrCases.getMod_fuel_ratio())); // add
		                                                                        // Double
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Moderator to fissile ratio") ) 
		                {
		                    v.add(new Double(cvrCases.getMod_fissile_ratio())); // add
		                                                                            // Double
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Cladding material") ) 
		                {
		                    this.val = new String();
		                    
		                    CollectionConvoyeursCladdings ccvCladdings = cvrCases.getCladdings();
		                    for (int k = 0; k < ccvCladdings.size(); k++) 
		                    {
		                        ConvoyeurCladdings cvrCladdings = ccvCladdings.elementAt(k);
		                        this.val += cvrCladdings.getClef().getCladdingId().toString();
		                        if (k != (ccvCladdings.size() - 1))
		                            this.val += " , ";
		                    }
		                    v.add(this.val); // add String
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Reflector material") ) 
		                {
		                    if(cvrCases.getReflector() != null)
		                        v.add(cvrCases.getReflector()); // add String
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Solid poison") ) 
		                {
		                    if(cvrCases.getNabs_sol() != null)
		                        v.add(cvrCases.getNabs_sol()); // add String
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Soluble poison") ) 
		                {
		                    if(cvrCases.getNabs_liq() != null)
		                        v.add(cvrCases.getNabs_liq()); // add String
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Concentration (g/l)") ) 
		                {
		                    v.add(new Double(cvrCases.getNabs_liq_conc())); // add
		                                                                        // Double
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Separation material") ) 
		                {
		                    this.val = new String();
		                    
		                    CollectionConvoyeursSeparators ccvSeparators = 
		                    				cvrCases.getSeparators();
		                    for (int k = 0; k < ccvSeparators.size(); k++) 
		                    {
		                        ConvoyeurSeparators cvrSeparator = ccvSeparators.elementAt(k);
		                        this.val += cvrSeparator.getClef().getSeparator().toString();
		                        if (k != (ccvSeparators.size() - 1))
		                            this.val += " , ";
		                    }
		                    v.add(this.val); // add String
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Core geometry") ) 
		                {
		                    // Core geometry, number of fissile units and assembly geometry are
		                    // added as returned, with no empty-string replacement for null as most
		                    // text columns have.
		                    v.add(cvrCases.getCoreType()); // add String
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Number of fissile units") ) 
		                {
		                    v.add(cvrCases.getFissile_units()); // add String (fissile_units)
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Assembly geometry") ) 
		                {
		                    v.add(cvrCases.getAssmType()); // add String
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Pitch type") ) 
		                {
		                    if(cvrCases.getPitch_type() != null)
		                        v.add(cvrCases.getPitch_type()); // add String
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Pitch size (cm)") ) 
		                {
		                    v.add(new Double(cvrCases.getPitch_size())); // add Double
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Fuel unit geometry") ) 
		                {
		                    if(cvrCases.getGeometry() != null)
		                        v.add(cvrCases.getGeometry()); // add String (geometry)
		                    else
		                        v.add("");
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Energy of Average Neutron Lethargy causing Fission (eV)") ) 
		                {
		                    v.add(new Double(cvrCases.getEalf())); // add Double
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Average Fission Group Energy (eV)") ) 
		                {
		                    v.add(new Double(cvrCases.getAfge())); // add Double
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of flux below 0.625 eV") ) 
		                {
		                	// A case with no G3 record gets an empty string, otherwise the group
		                	// value as a Double; the same test repeats for each flux, fission and
		                	// capture group below.
		                	if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getFlux_g31())); // add Double (flux_g31)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of flux between 0.625 eV and 100 keV") ) 
		                {
		                    if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getFlux_g32())); // add Double (flux_g32)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of flux above 100 keV") ) 
		                {
		                    if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getFlux_g33())); // add Double (flux_g33)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of fission below 0.625 eV") ) 
		                {
		                    if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getFission_g31())); // add Double (fission_g31)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of fission between 0.625 eV and 100 keV") ) 
		                {
		                    if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getFission_g32())); // add Double (fission_g32)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of fission above 100 keV") ) 
		                {
		                    if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getFission_g33())); // add Double (fission_g33)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of capture below 0.625 eV") ) 
		                {
		                    if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getCapture_g31())); // add Double (capture_g31)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of capture between 0.625 eV and 100 keV") ) 
		                {
		                    if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getCapture_g32())); // add Double (capture_g32)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Percent of capture above 100 keV") ) 
		                {
		                    if(cvrCases.getG3() == null)
		                        v.add("");
		                    else
		                        v.add(new Double(cvrCases.getG3().getCapture_g33())); // add Double (capture_g33)
		                		}
		
		                if( columnIdentifiers.elementAt(j).equals("Neutron gas temperature (\u00b0K)") ) 
		                {
		                    v.add(new Double(cvrCases.getTemperature())); // add Double
		                }
		
		                // append Calculation
		                if( columnIdentifiers.elementAt(j).equals("Benchmark Keff")) 
		                { 
		                    // Benchmark values are wrapped in PrecisionDouble, as are the
		                    // calculated Keff columns further down.
		                    v.add(new PrecisionDouble(cvrCases.getKeff())); // add PrecisionDouble (keff)
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Benchmark Keff uncertainty (1 sigma)")) 
		                { 
		                   v.add(new PrecisionDouble(cvrCases.getKeff_uncertainty())); // add PrecisionDouble (keff_uncertainty)
		                }
		
		                if( columnIdentifiers.elementAt(j).equals("Confidence interval")) 
		                { 
		                    v.add(cvrCases.getConfidenceInterval()); // add String (confidence_interval)
		                }
		                
		                // "lines" indexes the calculation list. It picks the calculation shown on
		                // this row of the case; a case without calculations gets empty cells.
		                if( this.flg_Calculations && (cvrCases.getCalculations() == null || cvrCases.getCalculations().size() == 0) )
		                {
		                    // A case without calculations still gets one row; each of the five
		                    // calculation columns gets an empty cell, so the row keeps one cell
		                    // per calculation column.
		                    if( columnIdentifiers.elementAt(j).equals("Code Name") || columnIdentifiers.elementAt(j).equals("Library")
		                        || columnIdentifiers.elementAt(j).equals("Keff") || columnIdentifiers.elementAt(j).equals("Keff Uncertainty")
		                        || columnIdentifiers.elementAt(j).equals("Keff / Benchmark Keff"))
		                        v.add("");
		                }
		                else if( this.flg_Calculations ) 
		                {
		                    // nb_lines equals the calculation count in this branch, so the index
		                    // stays in range and each calculation appears on exactly one row of
		                    // the case.
		                    ConvoyeurCalculations cvrCalculation = cvrCases.getCalculations().elementAt(lines);
		                    if( columnIdentifiers.elementAt(j).equals("Code Name")) 
		                    	v.add(cvrCalculation.getClef().getCodeName() ); // add String (codeName)
		
		                    if( columnIdentifiers.elementAt(j).equals("Library")) 
		                    	v.add(cvrCalculation.getClef().getLibrary()); // add String (library)
		
		                    if( columnIdentifiers.elementAt(j).equals("Keff")) 
		                    	v.add(new PrecisionDouble(cvrCalculation.getCodeKeff())); // add PrecisionDouble (codeKeff)
		
		                    if( columnIdentifiers.elementAt(j).equals("Keff Uncertainty")) 
		                    	v.add(new PrecisionDouble(cvrCalculation.getCodeKeffUncertainty())); // add PrecisionDouble (codeKeffUncertainty)
		
		                    if( columnIdentifiers.elementAt(j).equals("Keff / Benchmark Keff")) 
		                    	v.add(new PrecisionDouble(cvrCalculation.getKeffsDivision())); // add PrecisionDouble (keffsDivision)
		                }
		
		            }         
		            
		            // addRow appends to the model's row vector and notifies listeners of the
		            // inserted row.
		            addRow(v);   
	            }
	        }
        }
    // Announces the new column set after the rows are rebuilt, so views re-read column count,
    // names and classes.
    fireTableStructureChanged();
  }
    
	/**
	 * Permet d'initialiser/actualiser le recordset contenant les donnees
	 * ConvoyeurCases
	 */
	public void setResults(CollectionConvoyeursCases ccvCases) {
		// Clears columns and rows and tells views the structure changed, so the table shows empty
		// until setColumnHeaders is called for the new results.
		columnIdentifiers.removeAllElements();
	    this.getDataVector().removeAllElements() ;
		fireTableStructureChanged();
        
        // Resets needed and loaded flags so dependencies are fetched again for the new collection
        // rather than assumed present.
        initFlags();
        
		// bouton view change view
		parentModel.getParentFrame().getResultPage().jbView.setEnabled(true);
		// met a jour le recordset
		this.ccvCases = ccvCases;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Skips events fired while the selection is still being adjusted, so only the settled
		// selection is handled.
		if (e.getValueIsAdjusting())
			return;
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		lsm.isSelectionEmpty();
	}

}
