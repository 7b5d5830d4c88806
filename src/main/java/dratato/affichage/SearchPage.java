/*
 * Builds the search screen for a theme. The left side of a split pane holds a label, the mode
 * selector and a tree whose level-1 nodes are the ThemesApp panels from buildThemeApp. The right
 * side holds the search and clear buttons above a CardLayout that has one scrollable card per
 * theme. A footer lists the collector's criteria and the case counter label. Selecting a tree node
 * shows the matching card through valueChanged, and the buttons delegate to ThemePanel.search and
 * Criteres.resetCriteres.
 */
package dratato.affichage;

import dratato.Trace;
import dratato.affichage.composants.CriteresModeSelector;
import dratato.affichage.composants.ItemApp;
import dratato.affichage.composants.JButtonApp;
import dratato.affichage.composants.JLabelApp;
import dratato.affichage.composants.ThemesApp;
import dratato.affichage.modeles.ListeCriteresModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

//------------------------------------------------------------------------------

/**
 * Page de recherche d'un thème. Contient l'arbre des thèmes, les critères de
 * sélections, le sélecteur de mode de sélection, les boutons de recherche et
 * d'effacement, la liste de suivi des critères.
 */
public abstract class SearchPage extends JPanel implements TreeSelectionListener
{
    // Attributs de la classe -------------------------------------------------

    // Listener des boutons Search et Reset
    private class MyActionListener implements ActionListener
    {
        /**
         * A single listener serves both buttons and tells them apart by comparing the event source
         * with the button references.
         */
        public void actionPerformed( ActionEvent e )
        {
            if( e.getSource() == jbSearch )
            {
                Trace.message("Click sur button Search");
                // The actual query and the page switch are left to the concrete ThemePanel.
                themePanel.search();
            }
            else if( e.getSource() == jbReset )
            {
                Trace.message("Click sur button Reset");
                // Reset goes through the Criteres object, which clears each input component and
                // then the collector.
                themePanel.getCriteres().resetCriteres();
            }
        }
    }

    /**
     * This field is initialised before the constructor body runs, so the buttons can register it
     * there.
     */
    private MyActionListener myActionListener = new MyActionListener();

    // Constantes
    private final String SEARCH_SEARCHBUTTON_LABEL = "Execute Search";
    private final String SEARCH_CLEARBUTTON_LABEL = "Clear All Selection";
    private final String SEARCH_THEMES_LABEL = "Search options";

    private static final String SPECTRA_MESSAGE =
            "Spectra and Neutron Balance Data are currently available for " +
            "only about 90% of the Available Configurations in the DRATATO Handbook.";

    // Variables et objets
    protected ThemePanel themePanel;
    private CriteresModeSelector modeSelector;

    private JPanel controlButtonPanel;

    private JPanel headerPanel;
    private JSplitPane centralPanel;
    private JPanel footerPanel;

    private JPanel rightCentralPanel;
    private JPanel leftCentralPanel;
    private JPanel jpLabel;
    private JPanel jpTree;         // liste des thèmes
    protected JTree treeApp;
    protected JPanel jThemePane;   // liste des contraintes thématiques
    private ThemesApp[] themeApp;
    private JButton jbSearch;      // bouton de lancement de la recherche
    private JButton jbReset;       // bouton de lancement du NETOYAGE
    private ListeCriteresModel listeCriteresModel;

    /**
     * Exposed through getCasesCounterLabel so a counter outside this class can write the case
     * count into the footer.
     */
    private JLabel casesCounterLabel;   // label du compteur de cas

    //--------------------------------------------------------------------------

    /** Constructeur */
    public SearchPage(ThemePanel themePanel)
    {
        // Must be set before buildTreeWithThemes and the footer code, which both use themePanel.
        this.themePanel = themePanel;

        // ------------------------------------------------------------------
        // Zone centrale

        // panel entête côté gauche
        headerPanel = new JPanel(new GridLayout(1,2));
        // Must run first: it creates treeApp and jThemePane, which the scroll pane and the right
        // panel use below. It calls the abstract buildThemeApp from this constructor, so a
        // subclass override runs before that subclass's own field initialisers.
        buildTreeWithThemes();
        // The title label and the mode selector share the header row in two equal cells.
        JPanel topLeftCorner = new JPanel(new GridLayout(1,2));
        JLabelApp label = new JLabelApp(SEARCH_THEMES_LABEL, SwingConstants.CENTER);
        topLeftCorner.add(label, label.getName());
        modeSelector = new CriteresModeSelector(themePanel);
        topLeftCorner.add(modeSelector, modeSelector.getName());

        JScrollPane jspTree = new JScrollPane(treeApp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                       ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jspTree.setAlignmentX(CENTER_ALIGNMENT);
        jspTree.setBorder(BorderFactory.createEtchedBorder());

        leftCentralPanel = new JPanel(new BorderLayout());
        // Width is bounded at 200 minimum and 400 preferred; the height of 0 leaves the vertical
        // size to the layouts.
        leftCentralPanel.setMinimumSize(new Dimension(200, 0));
        leftCentralPanel.setPreferredSize(new Dimension(400, 0));
        leftCentralPanel.add(topLeftCorner, BorderLayout.NORTH );
        leftCentralPanel.add(jspTree, BorderLayout.CENTER );

        rightCentralPanel = new JPanel();
        rightCentralPanel.setMinimumSize(new Dimension(200, 100));
        // The right side is capped at 600 by 1000 and can shrink to 200 by 100.
        rightCentralPanel.setMaximumSize(new Dimension(600,1000));
        rightCentralPanel.setLayout( new BoxLayout( rightCentralPanel, BoxLayout.Y_AXIS) );
        rightCentralPanel.setAlignmentX(LEFT_ALIGNMENT);

        JPanel jpButtons = new JPanel(new GridLayout(1,2));
        jbSearch = new JButtonApp(SEARCH_SEARCHBUTTON_LABEL);
        jbSearch.setName("search_button");
        jbSearch.addActionListener( myActionListener ) ;
        jbReset = new JButtonApp(SEARCH_CLEARBUTTON_LABEL);
        jbReset.setName("reset_button");
        jbReset.addActionListener( myActionListener ) ;
        jpButtons.add( jbSearch );
        jpButtons.add( jbReset  );
        jpButtons.setOpaque(true);
        jpButtons.setBorder(BorderFactory.createEtchedBorder());
        // Left alignment matches jThemePane so the vertical BoxLayout keeps both children on the
        // same edge.
        jpButtons.setAlignmentX(LEFT_ALIGNMENT);

        // jThemePane is non-null here only because buildTreeWithThemes ran at the top of the
        // constructor.
        jThemePane.setAlignmentX(LEFT_ALIGNMENT);

        rightCentralPanel.add( jpButtons );
        rightCentralPanel.add( jThemePane    );

        leftCentralPanel.setAlignmentY(TOP_ALIGNMENT);
        // Both sides are top-aligned so the layout does not centre them vertically.
        rightCentralPanel.setAlignmentY(TOP_ALIGNMENT);

        centralPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // JSplitPane maps the "left" and "right" constraints to its two sides.
        centralPanel.add(leftCentralPanel, "left");
        centralPanel.add(rightCentralPanel, "right");

        footerPanel = new JPanel();
        // Starts with empty text until a counter fills it in.
        casesCounterLabel = new JLabel("");

        JPanel jpSuiviCriteres = new JPanel( new BorderLayout() );
        jpSuiviCriteres.setMinimumSize(new Dimension(0, 200));
        // The list shares the collector's model, so every updateModel call in CollecteurCriteres
        // shows up here without further wiring.
        JList jListeSuivi = new JList(themePanel.getCriteres().collecteur.listeCriteresModel);
        JScrollPane jspListeSuivi = new JScrollPane( jListeSuivi,
                                                     ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        jpSuiviCriteres.add( jspListeSuivi, BorderLayout.CENTER );
        jpSuiviCriteres.add( casesCounterLabel, BorderLayout.SOUTH );

        jpSuiviCriteres.setBackground( new Color(0xAF949A) );
        jpSuiviCriteres.setBorder(BorderFactory.createTitledBorder("Selection Viewer"));
        footerPanel.setLayout(new GridLayout(1,1));
        footerPanel.add(jpSuiviCriteres);

        // The page stacks the split pane above the footer.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        add(centralPanel);
        add(footerPanel);
    }

    //--------------------------------------------------------------------------

    protected abstract ThemesApp[] buildThemeApp();
    
    /**
     * Crée l'arbre des thèmes (sélection simple) et le CardLayout des
     * contraintes thématiques associées à chaque thème.
     */
    private void buildTreeWithThemes()
    {
        // Création de la structure
        themeApp = buildThemeApp();

        // ----------------------------------------------------------------------
        DefaultMutableTreeNode theme;
        // The root is level 0 and each theme node is level 1. valueChanged treats level-2 nodes as
        // ItemApp children of a theme.
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("Themes");
        for( int i=0; i<themeApp.length; i++ )
        {
            // The ThemesApp is the node's user object, so valueChanged can cast it back and
            // compare it with the themeApp entries.
            theme = new DefaultMutableTreeNode( themeApp[i] );
            // The theme receives its own node and builds its children under it.
            themeApp[i].build( theme );
            top.add( theme );
        }


        treeApp = new JTree( top );
        // Single selection lets valueChanged rely on getLastSelectedPathComponent as the one
        // selected node.
        treeApp.getSelectionModel()
                .setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeApp.setFont(new Font("Dialog", Font.BOLD, 12));
        treeApp.setAutoscrolls(true);
        treeApp.setBackground(Color.white);
        treeApp.setBorder(BorderFactory.createEtchedBorder());
        treeApp.addTreeSelectionListener( this );
        
        // getRowCount grows as rows expand, so expanding top-down also reaches rows that earlier
        // expansions revealed, opening every theme.
        for( int i = 0; i < treeApp.getRowCount(); i++ )
            treeApp.expandRow( i );

        // CardLayout de gestion des contraintes thématiques
        jThemePane = new JPanel();
        jThemePane.setLayout( new CardLayout() );
        for( int i=0; i<themeApp.length; i++ )
        {
            JScrollPane jScroll = new JScrollPane(themeApp[i],
                                                  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            jScroll.setBorder(BorderFactory.createEtchedBorder());
            // Card names are "Constraint" plus the index, for example "Constraint2" for the third
            // theme. valueChanged rebuilds the same name, so card i, component i and themeApp[i]
            // must stay in step.
            jThemePane.add(jScroll, new StringBuffer().append("Constraint").append(Integer.toString(i)).toString());
        }

        CardLayout cards = (CardLayout) jThemePane.getLayout();
        // The first theme's card is the one shown initially.
        cards.first(jThemePane);
        // Cards from index 1 on keep their scroll pane visible but hide the ThemesApp inside it.
        for( int i = 1; i < jThemePane.getComponentCount(); i++ )
        {
            jThemePane.getComponent(i).setVisible(true);
            if( i == 0 )
                themeApp[i].setVisible(true);
            else
                themeApp[i].setVisible(false);
        }

    }
    
    //--------------------------------------------------------------------------

    public JLabel getCasesCounterLabel()
    {
        // AlarmsPanel passes this label to its case counter thread.
        return casesCounterLabel;
    }

    //--------------------------------------------------------------------------

    /**
     * Cette méthode met à jour à la bonne position le CardLayout des thèmes.
     * Cela permet de changer les panels en fonction du thème sélectionné.
     */
    public void valueChanged( TreeSelectionEvent e )
    {
        // Any exception raised while switching cards is shown in an error dialog titled BUG
        // instead of reaching Swing's event thread.
        try
        {
            ThemesApp theme = null;
            ItemApp item = null;
            DefaultMutableTreeNode nodeParent = null;

            // Returns silently if the tree has not been built yet.
            if( treeApp == null )
                return;
            
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeApp.getLastSelectedPathComponent();
            // The selection can be cleared, which leaves no selected node.
            if( node == null )
                return;
                
            // Level 0 (the root) does nothing. Level 1 selects a theme. Level 2 selects an item
            // together with its parent theme. Deeper levels leave theme null, so nothing changes.
            switch( node.getLevel() )
            {
                case 0 : 
                    return;
                case 1 : 
                    theme = (ThemesApp)(node.getUserObject()); 
                    break;
                case 2 : 
                    item = (ItemApp)(node.getUserObject());
                    nodeParent = (DefaultMutableTreeNode)(node.getParent());
                    theme = (ThemesApp)(nodeParent.getUserObject());
                    break;
                default : break;
            }

            if( theme != null )
            {
                // Every theme is visited: the matching one is shown and all others are hidden.
                for( int i=0; i<themeApp.length; i++ )
                {
                    // Identity comparison, because the user object is the very ThemesApp instance
                    // placed in the array.
                    if( theme == themeApp[i] )
                    {
                        ((CardLayout)jThemePane.getLayout())
                                .show(jThemePane, new StringBuffer().append("Constraint").append(Integer.toString(i)).toString());
                        jThemePane.getComponent(i).setVisible(true);
                        themeApp[i].setVisible(true);
                        
                        if( item != null )
                        {
                            int j;
                            // j ends at the node's position among its siblings; for example, the
                            // third child gives 2, which is passed to the theme.
                            for( j=0; j<nodeParent.getChildCount(); j++ )
                            {
                                if( nodeParent.getChildAt(j) == node )
                                    break;
                            }
                            theme.setSelectedIndex(j);
                        }
                        
                        // Repainted so the newly shown panel and its selection are drawn at once.
                        themeApp[i].repaint();
                    }
                    else
                    {
                        // The card's scroll pane and the theme panel are both hidden for every
                        // non-selected theme.
                        jThemePane.getComponent(i).setVisible(false);
                        themeApp[i].setVisible(false);
                    }
                }
            }
        }   // try
        catch( Exception exc )
        {
            JOptionPane.showMessageDialog( null, exc.toString(), "BUG", JOptionPane.ERROR_MESSAGE );
        }
    }

    //--------------------------------------------------------------------------
}

//------------------------------------------------------------------------------
