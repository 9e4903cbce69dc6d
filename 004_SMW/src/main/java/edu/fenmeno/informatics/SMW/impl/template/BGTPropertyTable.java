/*
 * Builds a fixed catalogue of properties, roles and associations once, in the constructor, and
 * indexes every entry twice: once by its code and once by its space-free name, so that either form
 * resolves to the same object. Each entry is created from literal values and passed through
 * storeIt. storeIt rewrites the spaces in the name to underscores and attaches any extra
 * definition text before putting the object into both Hashtables. The two lookup methods read
 * those maps and return null when a key is absent or when BGTProperty.isNull rejects it. Two
 * static checks compare a concept code against fixed literal codes and use no instance state.
 */
package edu.fenmeno.informatics.SMW.impl.template;

import java.util.Hashtable;

/**
 * This class establishes the mappings for codes of BT properties to
 * the property names that the user should use for Semantic MediaWiki.
 */
public class BGTPropertyTable
{
    /**
     * Maps each entry's code string, such as P216 or R81, to its BGTProperty object. It is filled
     * only by storeIt during construction. It holds the same objects as bgtPropertiesWithName, so
     * any change made to an object reached through one map is also seen through the other. Keys
     * are case-sensitive exact strings.
     */
    public Hashtable<String, BGTProperty> bgtPropertiesWithCode;
    /**
     * Maps each entry's name, after storeIt has replaced its spaces with underscores, to the same
     * BGTProperty object that is stored under its code. A caller therefore has to pass the
     * underscored form to getBGTPropertyFromName. For example, an entry built with the label "CAS
     * Registry" is found under CAS_Registry and is not found under the spaced label.
     */
    public Hashtable<String, BGTProperty> bgtPropertiesWithName;

	/**
	 * Constructor for BGT Concept Table
	 */
	public BGTPropertyTable()
    {
		// Store Properties
		bgtPropertiesWithCode = new Hashtable<String, BGTProperty>();
		// Both maps must exist before the first storeIt call, because storeIt writes into them
		// straight away. The rest of the constructor is a straight run of entries, each one reset,
		// built, and stored. Once it ends, both maps hold the complete catalogue and nothing in
		// this class adds to them again.
		bgtPropertiesWithName = new Hashtable<String, BGTProperty>();

		// These locals are scratch values shared by every entry below. They are passed
		// positionally into each BGTProperty constructor call, and they are overwritten before
		// every new entry, so no entry depends on the previous one's values.
		String dataType = null;
		String service = null;
		String parentCategories = null;
		boolean toSkip = false;
		String displayName = null;

		// Every block starts by resetting all five scratch values. If a block left out this reset,
		// a value set for the previous entry, such as a lookup service name or a true toSkip,
		// would silently carry into the next entry. Only the values that differ from null or false
		// are then set to something else.
		dataType = null;
		service = null;
		parentCategories = null;
		toSkip = false;
		displayName = null;
		// The third argument groups the entries: "property" is used for the P codes here, "role"
		// for the R codes further down, and "association" for the A codes at the end. Reusing temp
		// is harmless, because storeIt keeps its own references in both maps before temp is
		// reassigned.
		BGTProperty temp = new BGTProperty("Accepted Therapeutic Use For", "P302", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		// Only some property entries carry a non-null service string. In this entry the service
		// text is the label with " lookup" appended, and several later entries follow the same
		// pattern. The table itself only stores the string; this class does not read or call it.
		service = "BioCarta ID lookup";
		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("BioCarta ID", "P216", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		// This is the same shape as the previous block: a service string and no data type. After
		// storeIt runs, a lookup by code P210 or by name CAS_Registry returns this same object.
		service = "CAS Registry lookup";
		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("CAS Registry", "P210", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// This block uses every default: null data type, null service, no parent categories, not
		// skipped, and no separate display name. Most property entries in this section take this
		// form, with only the label and code changing.
		temp = new BGTProperty("CTRM ID", "P176", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		// This is one of the few property entries with a non-null data type. The string
		// "chemformula" is passed through unchanged; nothing in this class checks or interprets
		// it.
		dataType = "chemformula";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Formula", "P350", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		// The data type "enum" is passed through as a plain string here. The only code in this
		// class that produces text for allowed values is getAddtionalText, and it is keyed on
		// P365, not on this entry's code P310.
		dataType = "enum";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Concept Status", "P310", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Contributing Source", "P322", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("DC Anatomy", "P166", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Def Curator", "P318", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EntrezGene ID", "P321", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		// The data type "boolean" is also set for Essential Fatty Acid, Macronutrient,
		// Micronutrient, Nutrient, Required Intake and Tolerable Level. Every other field on these
		// entries keeps its default.
		dataType = "boolean";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Essential Amino Acid", "P356", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "boolean";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Essential Fatty Acid", "P357", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("FDA Table", "P317", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("FDA UNII Code", "P319", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		// This is the only entry in the constructor with a non-null displayName. The map keys come
		// from the name and code fields, not from displayName, so this entry stays separate from
		// the later entry built with the label "Synonym" and code P104.
		displayName = "Synonym";
		temp = new BGTProperty("FULL SYN", "P90", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("GO Annotation", "P211", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);
				
		dataType = null;
        // The service string is set on a line indented differently from the other scratch
        // assignments. Indentation has no effect, and the reset-then-set order is the same as in
        // every other block.
        service = "GenBank Accession Number lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("GenBank Accession Number", "P102", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Encodes Product", "P96", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Homologous Gene", "P101", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("ICD O 3 Code", "P334", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("IMT Code", "P168", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("IND Code", "P304", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("INFOODS", "P353", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Image Link", "P167", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("In Clinical Trial For", "P303", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("KEGG ID", "P215", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
        // This entry is stored under code P94. Codes are plain strings, so a lookup must use
        // exactly "P94"; "p94" or "P094" would return null from getBGTPropertyFromCode.
        service = "Locus ID lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Locus ID", "P94", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("MGI Accession ID", "P332", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "boolean";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Macronutrient", "P360", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Maps To LASH", "P169", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "boolean";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Micronutrient", "P359", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Mitelman Code", "P170", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("NCBI Taxon ID", "P331", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
        service = "NCI META CUI lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("NCI META CUI", "P208", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("NDFRT Code", "P301", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		// Here the blank line falls after the dataType reset instead of after service. All five
		// scratch values are still assigned before the constructor call, so the entry is built
		// exactly like its neighbours.
		dataType = null;

		service = null;
		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("NDFRT Name", "P300", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
        service = "NSC Code lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("NSC Code", "P175", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "boolean";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Nutrient", "P358", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("OID", "P320", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
        service = "OMIM Number lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("OMIM Number", "P100", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
        // The closed and open trial search entries differ only in label, code (P330 and P329) and
        // service string. Each gets its own key in both maps.
        service = "PDQ Closed Trial Search ID lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("PDQ Closed Trial Search ID", "P330", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;

        service = "PDQ Open Trial Search ID lookup";
		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("PDQ Open Trial Search ID", "P329", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
        service = "PubMedID Primary Reference lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("PubMedID Primary Reference", "P171", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Related Lash Concept", "P209", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Related MedDRA Code", "P181", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Relative Enzyme Activity", "P316", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "boolean";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Required Intake", "P312", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
        // The service string here does not simply repeat the label "SNP ID" with " lookup" added.
        // Code that builds or matches service names must therefore read the stored value rather
        // than derive it from the entry's name.
        service = "dbSNP lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("SNP ID", "P315", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
        service = "Semantic Type lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Semantic Type", "P106", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Subsource", "P92", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = "Swiss Prot lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Swiss Prot", "P93", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// This entry uses the name Synonym as its key, and the earlier FULL SYN entry is keyed as
		// FULL_SYN. Both stay in the name map. If a later entry were stored with a name already
		// used, Hashtable.put would replace the earlier object in the name map while the code map
		// kept both.
		temp = new BGTProperty("Synonym", "P104", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "boolean";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Tolerable Level", "P352", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = "UMLS CUI lookup";

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("UMLS CUI", "P207", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("US Recommended Intake", "P351", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// This is the last plain property entry. The section that follows switches the third
		// argument to "role" and the data type to "page".
		temp = new BGTProperty("Unit", "P355", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = null;
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Use For", "P333", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		// Roles

		dataType = "page";
		// From this point to the associations section, every entry has the data type "page" and
		// the group "role". The reset still reassigns dataType in each block, so changing one
		// role's data type only requires editing its own block.
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// storeIt replaces each single space with an underscore and keeps the letter case. This
		// label therefore becomes Allele_Absent_From_Wild_type_Chromosomal_Location, with the
		// lowercase "type" kept, and callers must match it exactly in getBGTPropertyFromName.
		temp = new BGTProperty("Allele Absent From Wild type Chromosomal Location", "R156", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Associated With Disease", "R151", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Ceases Function In Pathway", "R157", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Has Abnormality", "R153", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Has Activity", "R159", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele In Chromosomal Location", "R155", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Is Cancer Related Type", "R161", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Not Associated With Abnormality", "R154", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Not Associated With Disease", "R152", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Plays Altered Role In Process", "R158", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Allele Plays Role In Metabolism Of Chemical Or Drug", "R160", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// The role codes are not added in numeric order; for example R81 follows R160. Hashtable
		// does not keep insertion order, so the order of these blocks affects neither lookup.
		temp = new BGTProperty("Anatomic Structure Has Location", "R81", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Anatomic Structure Is Physical Part Of", "R82", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Biological Process Has Associated Location", "R30", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Biological Process Has Initiator Chemical Or Drug", "R32", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Biological Process Has Initiator Process", "R28", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Biological Process Has Result Anatomy", "R31", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Biological Process Has Result Biological Process", "R34", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Biological Process Has Result Chemical Or Drug", "R29", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Biological Process Is Part Of Process", "R35", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Affects Abnormal Cell", "R150", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Affects Cell Type Or Tissue", "R72", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Affects Gene Product", "R146", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug FDA Approved For Disease", "R70", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Has Accepted Therapeutic Use For", "R120", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Has Mechanism Of Action", "R124", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Has Physiologic Effect", "R125", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Has Study Therapeutic Use For", "R121", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Is Metabolized By Enzyme", "R122", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemical Or Drug Plays Role In Biological Process", "R66", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Chemotherapy Regimen Has Component", "R123", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// This is a short label, and after storeIt its name key is Conceptual_Part_Of. Like every
		// role, it is also reachable by its code R27 through the code map.
		temp = new BGTProperty("Conceptual Part Of", "R27", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Excludes Abnormal Cell", "R139", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Excludes Cytogenetic Abnormality", "R141", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Excludes Finding", "R142", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Excludes Metastatic Anatomic Site", "R136", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Excludes Molecular Abnormality", "R140", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Excludes Normal Cell Origin", "R138", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Excludes Normal Tissue Origin", "R137", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Excludes Primary Anatomic Site", "R135", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Abnormal Cell", "R105", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Associated Anatomic Site", "R100", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Associated Disease", "R126", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Cytogenetic Abnormality", "R107", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Finding", "R108", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Metastatic Anatomic Site", "R102", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Molecular Abnormality", "R106", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Normal Cell Origin", "R104", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Normal Tissue Origin", "R103", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Has Primary Anatomic Site", "R101", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Is Grade", "R110", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease Is Stage", "R88", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease May Have Abnormal Cell", "R113", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease May Have Associated Disease", "R116", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease May Have Cytogenetic Abnormality", "R114", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease May Have Finding", "R115", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease May Have Molecular Abnormality", "R89", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease May Have Normal Cell Origin", "R112", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Disease May Have Normal Tissue Origin", "R111", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// The "EO" prefix is part of the label, so it is kept in the name key as
		// EO_Anatomic_Structure_Is_Physical_Part_Of. It is distinct from the earlier
		// Anatomic_Structure_Is_Physical_Part_Of entry stored under R82.
		temp = new BGTProperty("EO Anatomic Structure Is Physical Part Of", "R22", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EO Derived By Technique", "R80", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EO Develops Disease", "R78", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EO Disease Has Associated Cell Type", "R23", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EO Disease Has Associated EO Anatomy", "R25", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EO Disease Has Property Or Attribute", "R26", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EO Disease Maps To Human Disease", "R24", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EO Disease Metastatic To EO Anatomy", "R87", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("EO Models Human Disease", "R79", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Associated With Disease", "R38", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Found In Organism", "R41", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Has Abnormality", "R132", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Has Physical Location", "R145", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene In Chromosomal Location", "R40", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Is Biomarker Of", "R39", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Is Biomarker Type", "R36", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Is Element In Pathway", "R130", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Plays Role In Process", "R37", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// The name Gene_Product_Encoded_By_Gene and the property Gene Encodes Product (P96) are
		// separate entries with different codes and names. Neither is linked to the other in this
		// table.
		temp = new BGTProperty("Gene Product Encoded By Gene", "R54", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Expressed In Tissue", "R49", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Has Abnormality", "R133", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Has Associated Anatomy", "R46", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Has Biochemical Function", "R52", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Has Chemical Classification", "R44", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Has Malfunction Type", "R43", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Has Organism Source", "R45", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Has Structural Domain Or Motif", "R50", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Is Biomarker Of", "R47", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Is Biomarker Type", "R42", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Is Element In Pathway", "R131", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Is Physical Part Of", "R51", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Malfunction Associated With Disease", "R48", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Gene Product Plays Role In Biological Process", "R53", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// The procedure roles come in pairs of "Has" and "May Have" with different codes, for
		// example R171 and R170 here. Each of the two is a separate key in both maps.
		temp = new BGTProperty("Procedure Has Completely Excised Anatomy", "R171", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure Has Excised Anatomy", "R167", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure Has Imaged Anatomy", "R165", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure Has Partially Excised Anatomy", "R169", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure Has Target Anatomy", "R163", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure May Have Completely Excised Anatomy", "R170", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure May Have Excised Anatomy", "R166", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure May Have Imaged Anatomy", "R164", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure May Have Partially Excised Anatomy", "R168", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Procedure May Have Target Anatomy", "R162", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Regimen Has Accepted Use For Disease", "R172", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Associated Condition", "R56", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Purpose", "R55", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Sample Or Specimen Anatomy", "R58", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Sample Or Specimen Chemical Or Drug", "R62", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Target Anatomy", "R59", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Target Chemical Or Drug", "R61", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Target Disease", "R57", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Target Organism", "R60", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Has Target Protein", "R65", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Is Used In Technique", "R64", "role", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Technique Uses Equipment", "R63", "role", dataType, service, parentCategories, toSkip, displayName);
		// This is the final role entry. Everything after it uses the group "association" with A
		// codes.
		storeIt(temp);

		// Associations

		dataType = "page";
		// Association entries keep the data type "page" like the roles. Only the group string
		// passed as the third argument changes to "association".
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		// The A codes are also added out of numeric order, starting here with A8. As with the
		// roles, the order of insertion has no effect on either Hashtable.
		temp = new BGTProperty("Concept In Subset", "A8", "association", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Has Free Acid Or Base Form", "A6", "association", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Has Salt Form", "A5", "association", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Has Target", "A7", "association", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Is Related To Endogenous Product", "A9", "association", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = false;
		displayName = null;
		temp = new BGTProperty("Qualifier Applies To", "A4", "association", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		// In this constructor, toSkip is set to true only for Role Has Domain, Role Has Parent and
		// Role Has Range. All other entries pass false. The flag is only stored here; this class
		// does not read it, so skipped entries are still found by both lookup methods.
		toSkip = true;
		displayName = null;
		temp = new BGTProperty("Role Has Domain", "A1", "association", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = true;
		displayName = null;
		temp = new BGTProperty("Role Has Parent", "A3", "association", dataType, service, parentCategories, toSkip, displayName);
		storeIt(temp);

		dataType = "page";
		service = null;

		parentCategories = null;
		toSkip = true;
		displayName = null;
		temp = new BGTProperty("Role Has Range", "A2", "association", dataType, service, parentCategories, toSkip, displayName);
		// This is the last entry. Once storeIt returns, both maps are complete and the constructor
		// ends, which leaves the object ready for lookups.
		storeIt(temp);
	}



    /**
     * Add property for quick access.
     *
     * @param property - BGTProperty
     */
    private void storeIt(BGTProperty property)
    {
        // Convert name to No Spaces
        property.name = property.name.replaceAll(" ", "_");

        // Set additional text
        property.addtionalTextForDefinition = getAddtionalText(property.code);
        // By this point storeIt has already rewritten the name and set the extra text on the same
        // object. The name must be changed before the put into bgtPropertiesWithName, or the key
        // would keep its spaces. Hashtable.put throws NullPointerException for a null key, so an
        // entry with a null code or name would abort the constructor. A repeated code replaces the
        // earlier entry in this map.
        bgtPropertiesWithCode.put(property.code,property);
        // The same object is stored a second time under its underscored name. Because both maps
        // point to one instance, the extra definition text set above can be read whichever key is
        // used.
        bgtPropertiesWithName.put(property.name,property);
    }

    /**
     * Lookup property by code.
     *
     * @param key - BT Concept Code
     * @return - BGTProperty
     */
    public BGTProperty getBGTPropertyFromCode(String key)
    {
        // The BGTProperty.isNull check runs first, and for any key it rejects the method returns
        // null without touching the map. A key that passes is then matched exactly and
        // case-sensitively. For example, "P216" returns the entry whose service is "BioCarta ID
        // lookup", and "p216" returns null.
        if (BGTProperty.isNull(key)) return null;
        if (bgtPropertiesWithCode.containsKey(key))
        {
            // containsKey has just confirmed the key, so this get returns the stored object for
            // that code.
            return bgtPropertiesWithCode.get(key);
        }
        else
        {
            // An unknown code gives null rather than an exception. Callers therefore need to
            // handle a null result before using any field of the returned object.
            return null;
        }
    }

    /**
     * Lookup property by name.
     *
     * @param key - BT Concept Name
     * @return - BGTProperty
     */
    public BGTProperty getBGTPropertyFromName(String key)
    {
        // This works like the code lookup but reads the name map. The key must use underscores in
        // place of spaces, because storeIt stored names that way. For example, "Has_Salt_Form"
        // finds the A5 entry, while "Has Salt Form" returns null.
        if (BGTProperty.isNull(key)) return null;
        if (bgtPropertiesWithName.containsKey(key))
        {
            // containsKey has just confirmed the key, so this get returns the object stored under
            // that underscored name.
            return bgtPropertiesWithName.get(key);
        }
        else
        {
            // A name that was never stored, or was given with spaces or different letter case,
            // falls through to this null.
            return null;
        }
    }

   /**
    * Checks whether the code is the top node of the RadLex data.
    *
    * @param conceptCode - Concept Code
    * @return - True if top node
    */
    public static boolean isTopRadlexNode(String conceptCode)
    {
        // The literal is placed on the left of equals, so a null conceptCode simply returns false
        // instead of throwing. The match is exact and case-sensitive: only "RID0" returns true.
        if ("RID0".equals(conceptCode))
        {
            return true;
        }
        return false;
    }
 
   /**
    * Checks whether the code is one of the top nodes of the BioMedGT data.
    *
    * @param conceptCode - Concept Code
    * @return - True if top node
    */
   public static boolean isTopBiomedGTNode(String conceptCode)
   {
         // Returns true only when the code exactly equals one of 26 literal strings, and every
         // comparison is case-sensitive. As in isTopRadlexNode, the literals call equals, so a
         // null argument returns false. To add or remove a code, edit this one condition; the
         // method uses no instance state.
         if ("B13086".equals(conceptCode) || "B43604".equals(conceptCode) || "B12392".equals(conceptCode) ||
                 "B20806".equals(conceptCode) || "B18001".equals(conceptCode) || "B12391".equals(conceptCode) ||
                 "B20354".equals(conceptCode) || "B20220".equals(conceptCode) || "B19411".equals(conceptCode) ||
                 "B7230".equals(conceptCode) || "B2081".equals(conceptCode) || "B22361".equals(conceptCode) ||
                 "B22360".equals(conceptCode) || "B16785".equals(conceptCode) || "B26721".equals(conceptCode) ||
                 "B4083".equals(conceptCode) || "B28562".equals(conceptCode) || "B14423".equals(conceptCode) ||
                 "AHC50000".equals(conceptCode)|| "AHC50001".equals(conceptCode) || "B20362".equals(conceptCode) ||
                 "Entity".equals(conceptCode) || "BGTCRN".equals(conceptCode) || "BGTTRN".equals(conceptCode) ||
                 "BGTERN".equals(conceptCode) || "B28601".equals(conceptCode)  )
         {
               // Reached only after one of the equals comparisons has matched.
               return true;
         }
         // Any code outside the fixed list, including an empty string or null, ends here.
         return false;
   }

   /**
    * Get additional text.
    * 
   * @param code - Concept Code
   * @return - String
   */
   private String getAddtionalText(String code)
   {
       if ("P365".equals(code))
       {
           return "{{TODO|Concept Type needs a full definition}}\n{| class=\"wikitable\" border=\"1\"\n|-\n! Code\n! Meaning\n|-\n| [[allows value:=O]]\n| '''O'''ntology Node - represents external category or instance\n|-\n| [[allows value:=N]]\n| '''N'''avigational Node - classification for navigational or organizational purposes\n|-\n| [[allows value:=C]]\n| '''C'''ommon Word - a specific use of a word\n|-\n| [[allows value:=U]]\n| '''U'''nknown - not yet classified\n|}\n";
       }
       // Every other code, including a null one, gets an empty string rather than null. As a
       // result, the stored additional text field is never null for entries added through storeIt.
       return "";
   }
}
