/*
 * Checks that a JListApp registered with a Criteres collecteur calls the panel's count only once
 * the panel holds those criteria. It also checks that the selection is shown in listeCriteresModel
 * as "label [ items ]". Both clearing and setting the selection count as changes.
 */
package dratato.affichage.modeles;

import static org.junit.Assert.assertEquals;

import dratato.affichage.Criteres;
import dratato.affichage.ThemePanel;
import dratato.affichage.composants.JListApp;

import javax.swing.DefaultListModel;

import org.junit.Test;

public class ListeCriteresModelTest
{
    /**
     * A ThemePanel that only counts calls to count; setCriteres sets the inherited criteres field,
     * which the test leaves null at first.
     */
    private static class CountingPanel extends ThemePanel
    {
        int counts;

        public void count()
        {
            counts++;
        }

        public void search()
        {
        }

        void setCriteres(Criteres c)
        {
            criteres = c;
        }
    }

    @Test
    public void aChangedCriterionRecountsOnceThePanelHasItsCriteres()
    {
        CountingPanel panel = new CountingPanel();
        // The reset and refresh methods are left empty so that building the criteria touches no
        // database.
        Criteres criteres = new Criteres(panel) {
            public void resetCriteres()
            {
            }

            public void refreshLists()
            {
            }
        };
        DefaultListModel model = new DefaultListModel();
        model.addElement("(none selected)");
        model.addElement("SQUARE");
        JListApp list = new JListApp(model, "Assembly");
        list.register(criteres.collecteur);

        // while the criteria are being built
        list.setSelectedIndex(1);
        // The panel has no criteria yet, so this change does not call count.
        assertEquals(0, panel.counts);

        panel.setCriteres(criteres);
        list.clearSelection();
        // Clearing the selection is a change too, so it counts once.
        assertEquals(1, panel.counts);
        list.setSelectedIndex(1);
        assertEquals(2, panel.counts);
        assertEquals("Assembly [ SQUARE ]", criteres.collecteur.listeCriteresModel.getElementAt(0));
    }
}
