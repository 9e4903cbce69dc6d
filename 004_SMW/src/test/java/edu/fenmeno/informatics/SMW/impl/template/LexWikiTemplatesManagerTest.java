/*
 * Builds the page text of sample concepts read from the live installation and checks that it holds
 * the expected template calls, including a link into another coding scheme.
 */
package edu.fenmeno.informatics.SMW.impl.template;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import edu.fenmeno.informatics.LexBIGSimple.impl.LexBIGSimpleImpl;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;

/**
 * Page text of sample concepts read through part 003 from the sample installation (LG_CONFIG_FILE, set in the
 * pom).
 */
public class LexWikiTemplatesManagerTest
{
	@Test
	public void conceptPagesHoldNameCodeDefinitionAndAssociations()
	{
		String heart = pageText("TinyAnatomy", "A1");
		// The basic data header and the title open each concept page; the title is the preferred
		// presentation.
		assertTrue(heart, heart.startsWith("{{LexWiki Basic Data Header}}\n{{MetaLexWiki_Title|1=Heart}}\n"));
		// hasSubtype targets become Child calls under the association header. Link names take the
		// scheme as namespace, then the label with underscores, then the code in parentheses.
		contains(heart, "{{LexWiki_inScheme|1=TinyAnatomy}}", "{{LexWiki_Concept Code|1=A1}}",
				"{{LexWiki_Preferred Name|1=Heart|2=en}}",
				"{{LexWiki_Definition|1=Hollow muscular organ that pumps the blood.|language=en|source=TA}}",
				"{{LexWiki_Concept Property|1=anatomicalSystem|2=Cardiovascular system}}",
				"{{LexWiki Association Header}}\n{{LexWiki_Child|1=TinyAnatomy_Left_ventricle(A2)}}\n",
				"[[Has default form::LexWiki_Radlex_Form]]");
		// A target in another coding scheme is linked under that scheme's namespace.
		contains(pageText("TinyDisease", "D2"), "{{LexWiki_note|1=Often viral.|2=en}}",
				"{{LexWiki_Association|1=findingSite|2=TinyAnatomy_Heart(A1)|defining=true}}");
	}

	private static String pageText(String scheme, String code)
	{
		// The scheme name also serves as the namespace, which yields links such as
		// TinyAnatomy_Heart(A1).
		LexGridSimpleConcept concept = new LexBIGSimpleImpl().createSimpleLexGridConcept(scheme, code);
		return new LexWikiTemplatesManager(new LexWikiTemplates("LexWiki", null)).getWikiTemplateTextForConcept(
				scheme, "LexWiki", "LexWiki_Radlex_Form", concept);
	}

	private static void contains(String text, String... calls)
	{
		// Each failure message carries the whole page text.
		for (String call : calls)
			assertTrue(call + " in\n" + text, text.contains(call));
	}
}
