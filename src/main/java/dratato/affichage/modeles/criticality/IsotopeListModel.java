/*
 * Lists the isotopes of ICBISO (upper-case codes, as ICBCOMPS stores them) as Isotopes objects,
 * with the none-selected item at index 0. A prefix such as "U" or "PU" keeps the isotopes of one
 * element only; null keeps them all.
 */
package dratato.affichage.modeles.criticality;

import dratato.DratatoApp;
import dratato.Trace;
import dratato.affichage.modeles.DiceListModel;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.isotopes.Isotopes;

import java.util.Vector;

public class IsotopeListModel extends DiceListModel {

    private String prefix;

    private Vector data;

    public IsotopeListModel(String prefix) {
        this.prefix = prefix;
        remplirListe();
    }

    public Object getElementAt(int value) {
        if (data != null) return data.elementAt(value);
        return null;
    }

    public int getSize() {
        if (data != null) return data.size();
        return 0;
    }

    public void remplirListe() {
        int oldSize = getSize();
        data = new Vector();
        data.addElement(getItemNoneSelected());
        String req = "select distinct UPPER(ISOTOPE) from ICBISO";
        if (prefix != null) req += " where UPPER(ISOTOPE) like '" + prefix + "%'";
        try {
            DBResult rs = DratatoApp.getConnectionManager().getCurrentConnection().executeSelect(req + " order by 1");
            while (rs.next()) {
                data.addElement(new Isotopes(rs.getString(1)));
            }
        } catch (DBConnectionException e) {
            Trace.warning(e.getMessage());
        }
        fireContentsChanged(this, 0, Math.max(oldSize, data.size()) - 1);
    }
}
