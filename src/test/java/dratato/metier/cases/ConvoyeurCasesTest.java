/*
 * Builds one criticality subcase carrier from its key, attaches its evaluation, then fills its
 * dependencies through the static getCaseDependencies methods, which take a collection of
 * carriers. The assertions read back descriptions from the dictionaries, not the stored codes, for
 * each dependency kind.
 */
package dratato.metier.cases;

import static org.junit.Assert.*;

import dratato.SampleDatabase;
import dratato.metier.evaluations.ClefEvaluations;
import dratato.metier.evaluations.ConvoyeurEvaluations;

import org.junit.Test;

/**
 * A criticality subcase completed with all its dependencies.
 */
public class ConvoyeurCasesTest {

	@Test
	public void caseDependenciesShowDictionaryDescriptions() throws Exception {
		SampleDatabase.open();
		ConvoyeurCases c = new ConvoyeurCases(new ClefCases("LEU-COMP-THERM-011-002a"));
		// The evaluation key is set by hand here; the evaluators and main differences asserted
		// below come from completing it.
		c.setEval(new ConvoyeurEvaluations(new ClefEvaluations("LEU-COMP-THERM-011")));
		CollectionConvoyeursCases list = new CollectionConvoyeursCases();
		list.addElement(c);
		// The loaders run on the list, not on c, yet the assertions read c, so they fill the
		// carriers in place.
		ConvoyeurCases.getCaseDependenciesEval(list);
		ConvoyeurCases.getCaseDependenciesCalculations(list);
		ConvoyeurCases.getCaseDependenciesCladdings(list);
		ConvoyeurCases.getCaseDependenciesCompositions(list);
		ConvoyeurCases.getCaseDependenciesG3(list);
		ConvoyeurCases.getCaseDependenciesModerators(list);
		ConvoyeurCases.getCaseDependenciesSeparators(list);
		assertEquals("A. Martin", c.getEval().getEvaluators().elementAt(0).toString());
		assertEquals("Lattice pitch", c.getEval().getMaindiff().elementAt(0).toString());
		// calculations, separators and G3 by experiment key (subcase letter dropped)
		assertEquals("MCNP", c.getCalculations().elementAt(0).getClef().getCodeName().toString());
		assertEquals("Borated steel plate", c.getSeparators().elementAt(0).getClef().getSeparator().toString());
		assertEquals(0.8, c.getG3().getFlux_g33(), 1e-9);
		// claddings, moderators and compositions by full case id
		assertEquals("Aluminium", c.getCladdings().elementAt(0).getClef().getCladdingId().toString());
		assertEquals("Water", c.getModerators().elementAt(0).getClef().getModerator().toString());
		assertEquals("U235", c.getCompositions().elementAt(0).getIsotope().getCodeIsotope());
	}
}
