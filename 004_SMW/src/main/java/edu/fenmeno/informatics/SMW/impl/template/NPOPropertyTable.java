/*
 * Builds a fixed, in-memory lookup table of NPO property and association entries and returns them
 * by code or by name. The constructor creates each NPOProperty with the same null or false
 * defaults and hands it to storeIt. storeIt turns spaces in the name into underscores, attaches
 * any extra definition text from getAddtionalText, and files the same object in both public
 * Hashtables. getNPOPropertyFromCode and getNPOPropertyFromName then read those tables and return
 * null for keys that NPOProperty.isNull rejects or that were never stored. Both tables hold the
 * same instances, so a field changed on an object fetched one way is seen when it is fetched the
 * other way.
 */
package edu.fenmeno.informatics.SMW.impl.template;

import java.util.Hashtable;

/**
 * All entries are loaded in the constructor and no shown method removes any. Each new instance
 * therefore starts with identical contents, unless outside code edits the public tables directly.
 */
public class NPOPropertyTable {

	/**
	 * Maps each code to its property. Keys are exact, case-sensitive strings such as "A0" or
	 * "has_part", stored exactly as given with no underscore rewriting. A repeated code keeps only
	 * the object stored last. The field is public and mutable, so outside code can add or remove
	 * entries and skip storeIt's normalisation entirely.
	 */
	public Hashtable<String, NPOProperty> npoPropertiesWithCode = new Hashtable();
	/**
	 * Maps each name, after storeIt has turned every space into an underscore, to its property.
	 * Names that repeat collapse to one key whose value is the object stored last. The values are
	 * the same objects held in the code table, not separate instances.
	 */
	public Hashtable<String, NPOProperty> npoPropertiesWithName = new Hashtable();

	/**
	 * Fills both tables in one pass. The order of the storeIt calls matters only where a code or
	 * name repeats, because Hashtable.put replaces the earlier value under that key. Each call
	 * passes a first argument, a second argument, a kind string ("property" or "association"), and
	 * the five shared defaults declared below.
	 */
	public NPOPropertyTable() {
		
		// These locals are never reassigned. Every entry therefore gets the same data type,
		// service, parent categories, skip flag and display name. Changing an initial value here
		// changes it for all entries at once, not for one property.
		String dataType = null;
		String service = null;
		String parentCategories = null;
		// Every entry in this table is built with toSkip set to false. No property created here
		// differs from the others in that flag.
		boolean toSkip = false;
		String displayName = null;
		
		// Property-kind entries pass the same string as both first and second argument, so each is
		// found under that one key in both tables. None of these strings contains a space, so
		// storeIt leaves them exactly as written.
		NPOProperty temp = new NPOProperty( "atomic_Number", "atomic_Number",	"property", dataType, service, parentCategories, toSkip, displayName );		
		storeIt( temp );
		
		temp = new NPOProperty("creator", "creator", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt( temp );
		
		// Keys are case-sensitive. This entry is found only as "Datatype"; a lookup for "datatype"
		// or "DataType" returns null.
		temp = new NPOProperty("Datatype", "Datatype", "property", dataType, service, parentCategories, toSkip, displayName);
		storeIt( temp );
		
		// The mixed casing "dBXrefID" must be matched exactly by callers of either lookup method.
		// No case folding happens anywhere in this class.
		temp = new NPOProperty( "dBXrefID", "dBXrefID", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("description", "description", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("domain", "domain", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_bond_with", "has_bond_with", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_component_part", "has_component_part", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_conjugated_component_part", "has_conjugated_component_part", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_double_bond_with", "has_double_bond_with", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_encapsulated_component_part", "has_encapsulated_component_part", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_entrapped_component_part", "has_entrapped_component_part", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_function_realized_as_process", "has_function_realized_as_process", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_output_participant", "has_output_participant", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_part", "has_part", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_participant", "has_participant", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_quality", "has_quality", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_role", "has_role", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_single_bond_with", "has_single_bond_with", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("has_triple_bond_with", "has_triple_bond_with", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("inhibits", "inhibits", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("is_integral_part_of", "is_integral_part_of", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("last_modified", "last_modified", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("participates_in", "participates_in", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("part_of", "part_of", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("range", "range", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("regulates", "regulates", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("relationship", "relationship", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("stimulus_causes_response", "stimulus_causes_response", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Last distinct property-kind key. The call that follows repeats an earlier entry instead
		// of adding a new one.
		temp = new NPOProperty("subPropertyOf", "subPropertyOf", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Repeats the has_bond_with entry created earlier, with identical arguments. Hashtable.put
		// overwrites, so afterwards both tables point at this newer object. The first instance is
		// no longer reachable through either table.
		temp = new NPOProperty("has_bond_with", "has_bond_with", "property", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// From here on, entries are of kind "association". The first argument is a short code and
		// the second is expression text containing spaces. If that text is what the NPOProperty
		// constructor keeps as the name, storeIt files it with underscores. For example,
		// "Organic_Functional_Class and (has_part some Acid_Anhydride_Group)" would be looked up
		// as "Organic_Functional_Class_and_(has_part_some_Acid_Anhydride_Group)". The parentheses
		// stay as they are.
		temp = new NPOProperty("A0", "Organic_Functional_Class and (has_part some Acid_Anhydride_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1000", "Organic_Compound_Or_Molecule and (has_part some Functional_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1004", "Organic_Functional_Class and (has_part some Hydroxyl_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// The expression may nest parentheses and include "exactly 1". It is kept as plain text
		// and never parsed or checked here, so a malformed expression would be stored without any
		// error.
		temp = new NPOProperty("A1008", "Heteroorganic_Compound and (has_part some (Carbon_Atom and (has_single_bond_with exactly 1)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1012", "Carbon_Atom and (has_single_bond_with exactly 1)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1016", "Heteroorganic_Compound and (has_part some (Carbon_Atom and (has_bond_with some Fluorine_Atom)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1020", "Carbon_Atom and (has_bond_with some Fluorine_Atom)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1024", "Heteroorganic_Compound and (has_part some (Carbon_Atom and (has_bond_with some Nitrogen_Atom)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1028", "Carbon_Atom and (has_bond_with some Nitrogen_Atom)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Lists like this are joined only by "or". After the space rewrite, a name lookup needs
		// the form "Aluminium_or_Bismuth_or_Gallium_or_Indium_or_Lead_or_Thallium_or_Tin"; the
		// spaced form returns null.
		temp = new NPOProperty("A1035", "Aluminium or Bismuth or Gallium or Indium or Lead or Thallium or Tin", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1043", "Carbon or Nitrogen or Oxygen or Phosphorus or Selenium or Sulfur", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Group classes such as "Group-13_Element" sit beside single element names in the same
		// list. The hyphens survive storeIt unchanged, because only spaces are replaced.
		temp = new NPOProperty("A1057", "Argon or Group-13_Element or Group-14_Element or Group-15_Element or Group-16_Element or Group-17_Element or Krypton or Neon or Radon or Xenon", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Codes are listed in text order, not numeric order. "A106" follows "A1057" because at the
		// fourth character '6' sorts after '5'. Hashtable keeps no order, so this listing order
		// does not affect lookups; it matters only for which duplicate is stored last.
		temp = new NPOProperty("A106", "Organic_Functional_Class and (has_part some Amidine_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1068", "Nanoparticle and (has_component_part some (Polyethylene_Glycol and (has_role some Surface_Modifying_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1072", "Polyethylene_Glycol and (has_role some Surface_Modifying_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1078", "Nanoparticle and (has_component_part some (Paclitaxel and (has_role some Nanoparticle_Payload_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1082", "Paclitaxel and (has_role some Nanoparticle_Payload_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1089", "Helium or Hydrogen", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1092", "Beryllium or Boron or Carbon or Fluorine or Lithium or Neon or Nitrogen or Oxygen", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1101", "Aluminium or Argon or Chlorine or Magnesium or Phosphorus or Silicon or Sodium or Sulfur", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1110", "Arsenic or Bromine or Calcium or Chromium or Cobalt or Copper or Gallium or Germanium or Iron or Krypton or Manganese or Nickel or Potassium or Scandium or Selenium or Titanium or Vanadium or Zinc", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1129", "Antimony or Cadmium or Indium or Iodine or Molybdenum or Niobium or Palladium or Rhodium or Rubidium or Ruthenium or Silver or Strontium or Technetium or Tellurium or Tin or Xenon or Yttrium or Zirconium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A114", "Organic_Functional_Class and (has_part some Amine_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1148", "Astatine or Barium or Bismuth or Caesium or Gold or Hafnium or Iridium or Lanthanide or Lead or Mercury or Osmium or Platinum or Polonium or Radon or Rhenium or Tantalum or Thallium or Tungsten", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1167", "Actinide or Bohrium or Darmstadtium or Dubnium or Francium or Hassium or Meitnerium or Radium or Roentgenium or Rutherfordium or Seaborgium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1179", "Block_Element or Group_Element or Period_Element or Series_Element", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1185", "Alpha-Aminoacid_Sidechain and (has_quality some Aromatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1189", "Amide and (has_part some Phosphoramide_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// This expression begins with a parenthesis, so its underscored name key starts with "("
		// as well: "(has_part_some_Hydrophilic)_and_(has_part_some_Hydrophobic)".
		temp = new NPOProperty("A120", "(has_part some Hydrophilic) and (has_part some Hydrophobic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1203", "Aminoacid and (has_part some (Alpha-Aminoacid_Sidechain and (has_quality some Polar)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// This exact text recurs for A1305, A1425, A173 and A544. Their codes differ, so each
		// remains reachable by code. As a name, though, the text can map to only one object, the
		// one stored last.
		temp = new NPOProperty("A1207", "Alpha-Aminoacid_Sidechain and (has_quality some Polar)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1215", "Carboxamide and (has_role some Dendrimer_Repeat_Unit)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1220", "Primary_Amine_Group and (has_role some Dendrimer_End_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1226", "Nanoparticle and (has_component_part some (Polymer and (has_role some Surface_Modifying_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1230", "Polymer and (has_role some Surface_Modifying_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1244", "Amine and (has_part some Primary_Amine_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A125", "Antineoplastic_Agent and (inhibits some Angiogenesis)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1282", "Alkali_Earth_Metal or Alkali_Metal or Period-1_Element", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1295", "Amine and (has_part some Secondary_Amine_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A13", "Actinium or Americium or Berkelium or Californium or Curium or Einsteinium or Fermium or Lawrencium or Mendelevium or Neptunium or Nobelium or Plutonium or Protactinium or Thorium or Uranium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Same text as A1207. In the name table this put replaces A1207's object under the shared
		// key.
		temp = new NPOProperty("A1305", "Alpha-Aminoacid_Sidechain and (has_quality some Polar)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1314", "Nanotube and (has_part some Silicon)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1326", "Nanoparticle and (has_component_part some Lipid) and (has_quality some Solid)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1338", "Organic_Functional_Class and (has_part some Succinimidyl_Carbonate_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1344", "Amide and (has_part some Sulfonamide_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1352", "Organic_Functional_Class and (has_part some Sulfonyl_Chloride_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1363", "Nanoparticle and (has_component_part some (Tamoxifen and (has_role some Nanoparticle_Payload_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1367", "Tamoxifen and (has_role some Nanoparticle_Payload_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1384", "Amine and (has_part some Tertiary_Amine_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1395", "Organic_Functional_Class and (has_part some Thiocyanate_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1400", "Organic_Functional_Class and (has_part some Thioether_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Same text as A875, which is stored later. A875 is the object left under this name.
		temp = new NPOProperty("A141", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic) and (has_quality some Ionizable_To_Gain_Positive_Charge)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1417", "Organic_Functional_Class and (has_part some Sulfhydryl_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1425", "Alpha-Aminoacid_Sidechain and (has_quality some Polar)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1443", "D-Block_Element and (Group-10_Element or Group-11_Element or Group-12_Element or Group-4_Element or Group-5_Element or Group-6_Element or Group-7_Element or Group-8_Element or Group-9_Element or Scandium or Yttrium)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1445", "Group-10_Element or Group-11_Element or Group-12_Element or Group-4_Element or Group-5_Element or Group-6_Element or Group-7_Element or Group-8_Element or Group-9_Element or Scandium or Yttrium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1459", "Alpha-Aminoacid_Sidechain and (has_quality some Aromatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A1467", "Alpha-Aminoacid_Sidechain and (has_quality some Aromatic) and (has_quality some Ionizable_To_Gain_Negative_Charge)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Starts the run of entries with the Aliphatic side-chain text: A1478, A49, A549, A63,
		// A806, A853 and A916. All are kept by code. Only A916, stored last, remains under the
		// shared name.
		temp = new NPOProperty("A1478", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A150", "Aminoacid and (has_part some (Alpha-Aminoacid_Sidechain and (has_quality some Aromatic)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Last of the three entries sharing the Aromatic side-chain text (A1185, A1459 and this
		// one). This is the object a name lookup returns.
		temp = new NPOProperty("A154", "Alpha-Aminoacid_Sidechain and (has_quality some Aromatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A161", "Organic_Functional_Class and (has_part some Aryl_Halide)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A173", "Alpha-Aminoacid_Sidechain and (has_quality some Polar)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Same text as A537, which is stored later and so replaces this one under the shared name.
		temp = new NPOProperty("A178", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic) and (has_quality some Ionizable_To_Gain_Negative_Charge)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Words like "only" and "some" are just part of the stored text. This class gives them no
		// meaning and does no reasoning over them.
		temp = new NPOProperty("A187", "(is_integral_part_of some Element) and (is_integral_part_of only Element)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A192", "Organic_Functional_Class and (has_part some Aziridine_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Mixes "and" with a parenthesised "or". Because storeIt replaces only spaces, the nesting
		// and grouping characters pass into the name key untouched.
		temp = new NPOProperty("A206", "Nanoparticle and ((has_component_part some (Molecular_Structure and (has_quality some Biodegradable))) or (has_quality some Biodegradable))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// A206's text is "Nanoparticle and " followed by this exact text. The two strings differ,
		// so both get their own keys in each table.
		temp = new NPOProperty("A208", "(has_component_part some (Molecular_Structure and (has_quality some Biodegradable))) or (has_quality some Biodegradable)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A212", "Molecular_Structure and (has_quality some Biodegradable)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A218", "Nanoparticle and (has_component_part some (Biopolymer and (has_role some Surface_Modifying_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A222", "Biopolymer and (has_role some Surface_Modifying_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A233", "D-Block_Element or F-Block_Element or G-Block_Element or P-Block_Element or S-Block_Element", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A261", "Organic_Functional_Class and (has_part some Carbamate_Ester_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A269", "Oligosaccharide or Polysaccharide", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A272", "Nanoparticle and (has_component_part some (Carbohydrate and (has_role some Surface_Modifying_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A276", "Carbohydrate and (has_role some Surface_Modifying_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A280", "Hydrazide and (has_part some Carbohydrazide_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A288", "Nanofiber and (has_part some Carbon)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A292", "Nanotube and (has_part some Carbon)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A296", "Organic_Functional_Class and (has_part some Carbonate_Ester_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A302", "Organic_Functional_Class and (has_part some Carbonyl_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A309", "Amide and (has_part some Carboxamide_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A315", "Amidine and (has_part some Carboxamidine_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Unlike most associations, this text has no leading class. After the rewrite it reads
		// "has_part_some_Acyl_Azide_Group".
		temp = new NPOProperty("A32", "has_part some Acyl_Azide_Group", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A321", "Organic_Functional_Class and (has_part some Carboxylate_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A326", "Organic_Functional_Class and (has_part some Carboxyl_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A330", "Organic_Functional_Class and (has_part some Carboxylic_Ester_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A343", "Nanoparticle and (has_component_part some Chitosan)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Same text as A1012. The code table keeps both objects, while the name table keeps only
		// this later one.
		temp = new NPOProperty("A349", "Carbon_Atom and (has_single_bond_with exactly 1)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A368", "Nanoparticle and (has_part some Core) and (has_part some Shell)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A378", "Organic_Functional_Class and (has_part some Cyanate_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A38", "Organic_Functional_Class and (has_part some Acyl_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A388", "Alpha-Aminoacid_Sidechain and (has_quality some Ionizable_To_Gain_Negative_Charge)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A392", "Antineoplastic_Agent and (regulates some DNA-Dependent_Transcription)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A397", "Antineoplastic_Agent and (inhibits some DNA_Replication)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A406", "Dendrimer_Core or Dendrimer_Generation_Layer", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A414", "Nanoparticle and (has_component_part some (Dextran and (has_role some Surface_Modifying_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A418", "Dextran and (has_role some Surface_Modifying_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A422", "Organic_Functional_Class and (has_part some Diazo_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A427", "Organic_Functional_Class and (has_part some Diazonium_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Shaped like A32, with no leading class. Its name key becomes
		// "has_part_some_Acyl_Halide_Group".
		temp = new NPOProperty("A44", "has_part some Acyl_Halide_Group", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A442", "Nanoparticle and (has_component_part some (Doxorubicin and (has_role some Nanoparticle_Payload_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A446", "Doxorubicin and (has_role some Nanoparticle_Payload_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A450", "Nanoparticle and (has_component_part some (Molecular_Entity and (has_role some Anticancer_Drug) and (has_role some Nanoparticle_Payload_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A454", "Molecular_Entity and (has_role some Anticancer_Drug) and (has_role some Nanoparticle_Payload_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A470", "Antineoplastic_Agent and (inhibits some Enzyme_Activity)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A474", "Organic_Functional_Class and (has_part some Epoxide_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A482", "Organic_Functional_Class and (has_part some Ether_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A488", "Nanoparticle and (has_component_part some (Etoposide and (has_role some Nanoparticle_Payload_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A49", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A492", "Etoposide and (has_role some Nanoparticle_Payload_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A512", "Aryl_Halide and (has_part some Fluorobenzene_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A53", "Carbonyl_Compound and (has_part some Aldehyde_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A537", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic) and (has_quality some Ionizable_To_Gain_Negative_Charge)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Last of the five entries carrying the Polar side-chain text (A1207, A1305, A1425, A173,
		// A544). This object is the one a name lookup returns.
		temp = new NPOProperty("A544", "Alpha-Aminoacid_Sidechain and (has_quality some Polar)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A549", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A557", "Nanocantilever and (has_component_part some Gold)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A561", "Nanoparticle and (has_component_part some Gold) and (has_component_part only Gold)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Longest expression in the table and still a single string. Its length has no effect on
		// storage beyond a longer hash key.
		temp = new NPOProperty("A568", "Nanoparticle and (has_component_part some (Polyamidoamine_Dendrimer and (participates_in some Entrapment))) and (has_entrapped_component_part some (Gold_Quantum_Dot and (participates_in some Entrapment)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A572", "Polyamidoamine_Dendrimer and (participates_in some Entrapment)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A578", "Gold_Quantum_Dot and (participates_in some Entrapment)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A582", "Darmstadtium or Nickel or Palladium or Platinum", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A587", "Copper or Gold or Roentgenium or Silver", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A59", "Aminoacid and (has_part some (Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A592", "Cadmium or Mercury or Zinc", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A596", "Aluminium or Boron or Gallium or Indium or Thallium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A6", "Organic_Functional_Class and (has_part some Acryloyl_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A602", "Carbon or Germanium or Lead or Silicon or Tin", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A608", "Antimony or Arsenic or Bismuth or Nitrogen or Phosphorus", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A614", "Oxygen or Polonium or Selenium or Sulfur or Tellurium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A620", "Astatine or Bromine or Chlorine or Fluorine or Iodine", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A626", "Argon or Helium or Krypton or Neon or Radon or Xenon", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A63", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A633", "Caesium or Francium or Hydrogen or Lithium or Potassium or Rubidium or Sodium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A641", "Barium or Beryllium or Calcium or Magnesium or Radium or Strontium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A648", "Actinide or Lanthanide or Scandium or Yttrium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A653", "Hafnium or Rutherfordium or Titanium or Zirconium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A658", "Dubnium or Niobium or Tantalum or Vanadium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A663", "Chromium or Molybdenum or Seaborgium or Tungsten", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A668", "Bohrium or Manganese or Rhenium or Technetium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Repeats A641's element list. Because A67 is stored later, it replaces A641 under the
		// shared name.
		temp = new NPOProperty("A67", "Barium or Beryllium or Calcium or Magnesium or Radium or Strontium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A673", "Hassium or Iron or Osmium or Ruthenium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A678", "Cobalt or Iridium or Meitnerium or Rhodium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Same list as A620. Only this later object survives under that name, while both remain
		// reachable by code.
		temp = new NPOProperty("A686", "Astatine or Bromine or Chlorine or Fluorine or Iodine", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A692", "Astatine_Atom or Bromine_Atom or Chlorine_Atom or Fluorine_Atom or Iodine_Atom", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A706", "Alpha-Aminoacid_Sidechain and (has_quality some Ionizable_To_Gain_Positive_Charge)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A717", "Organic_Functional_Class and (has_part some Hydrazone_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A74", "Caesium or Francium or Lithium or Potassium or Rubidium or Sodium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A741", "Amide and (has_part some Imide_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A746", "Organic_Functional_Class and (has_part some Imidoester_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A751", "Organic_Functional_Class and (has_part some Imine_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Wraps A767's text in "F-Block_Element and (...)". The strings differ, so both entries
		// stay separate in each table.
		temp = new NPOProperty("A765", "F-Block_Element and (Actinide or Lanthanide)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A767", "Actinide or Lanthanide", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A775", "Organic_Functional_Class and (has_part some Iodoacetyl_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A780", "Aminoacid and (has_part some (Alpha-Aminoacid_Sidechain and (has_quality some Ionizable)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A784", "Alpha-Aminoacid_Sidechain and (has_quality some Ionizable)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Like A561, this combines "some" and "only" on the same part. Both words are stored
		// verbatim.
		temp = new NPOProperty("A794", "Nanoparticle and (has_component_part some Iron_Oxide) and (has_component_part only Iron_Oxide)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A800", "Organic_Functional_Class and (has_part some Isocyanate_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A806", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A810", "Organic_Functional_Class and (has_part some Isothiocyanate_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A819", "Carbonyl_Compound and (has_part some Ketone_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A827", "Cerium or Dysprosium or Erbium or Europium or Gadolinium or Holmium or Lanthanum or Lutetium or Neodymium or Praseodymium or Promethium or Samarium or Terbium or Thulium or Ytterbium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A853", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A858", "Nanoparticle and (has_component_part some (Lipid and (has_role some Surface_Modifying_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A862", "Lipid and (has_role some Surface_Modifying_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Same text as A141. Stored later, this object is what the name table holds for it.
		temp = new NPOProperty("A875", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic) and (has_quality some Ionizable_To_Gain_Positive_Charge)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A89", "Organic_Functional_Class and (has_part some Amide_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A901", "Alkali_Earth_Metal or Alkali_Metal or Inner_Transition_Element or Other_Metal or Transition_Element", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A907", "Antimony or Arsenic or Boron or Germanium or Polonium or Silicon or Tellurium", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A916", "Alpha-Aminoacid_Sidechain and (has_quality some Aliphatic)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A926", "Nanoparticle and (has_component_part some (Methotrexate and (has_role some Nanoparticle_Payload_Agent)))", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A930", "Methotrexate and (has_role some Nanoparticle_Payload_Agent)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Contains A951's text inside "Nanostructure and (...)". The keys differ, so neither entry
		// replaces the other.
		temp = new NPOProperty("A949", "Nanostructure and (One-dimensional_Nanoparticle or Three-dimensional_Nanoparticle or Two-dimensional_Nanoparticle)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A951", "One-dimensional_Nanoparticle or Three-dimensional_Nanoparticle or Two-dimensional_Nanoparticle", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A958", "Three-dimensional_Nanoparticle and (has_quality some Sphere)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Repeats A626's list. Stored later, it replaces A626 under the shared name key.
		temp = new NPOProperty("A983", "Argon or Helium or Krypton or Neon or Radon or Xenon", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		temp = new NPOProperty("A990", "Hydrophobic_Interaction or Intermolecular_Interaction or Ionic_Bond", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
		
		// Last entry stored. When the constructor returns, both tables are complete. A new entry
		// needs its own storeIt call here, because nothing else adds to the tables.
		temp = new NPOProperty("A996", "Organic_Functional_Class and (has_part some Disulfanedyl_Group)", "association", dataType, service, parentCategories, toSkip, displayName);		
		storeIt( temp );
	}
	
	/**
	 * Normalises one property and files it in both tables. It changes the object passed in rather
	 * than copying it, so the constructor's reference and both table values are one instance. The
	 * name is rewritten before it is used as a key, so the spaced form is never stored.
	 */
	private void storeIt( NPOProperty property ) {
		// Each single space becomes an underscore; the pattern is one literal space, so tabs stay.
		// For example, "Helium or Hydrogen" becomes "Helium_or_Hydrogen". This runs before the
		// null test below, so the name must already be non-null when storeIt is called.
		property.name = property.name.replaceAll( " ", "_");
		// The extra text depends only on the code. No code used by this constructor is "P365", so
		// every entry here receives the empty string rather than null.
		property.addtionalTextForDefinition = getAddtionalText( property.code );
		
		// Hashtable throws NullPointerException on a null key. A property without a code is
		// therefore left out of this table, though it can still be filed by name.
		if ( property.code != null) {
			npoPropertiesWithCode.put( property.code, property );
		}
		// By this point the name has already gone through replaceAll. This put replaces any
		// earlier property with the same underscored name.
		if ( property.name != null) {
			npoPropertiesWithName.put( property.name, property );
		}
	}
	/**
	 * Returns the property stored under exactly this code. It returns null when NPOProperty.isNull
	 * accepts the key or when nothing is stored under it. No trimming or case folding is done, so
	 * "a0" does not find "A0".
	 */
	public NPOProperty getNPOPropertyFromCode( String key ) {
		// Hashtable.containsKey throws NullPointerException for a null key. This guard must stay
		// ahead of the table access.
		if ( NPOProperty.isNull(key)) {
			return null;
		} else if ( npoPropertiesWithCode.containsKey(key)) {
			return npoPropertiesWithCode.get(key);			
		} else {
			return null;
		}
	}
	/**
	 * Works like getNPOPropertyFromCode but reads the name table. Callers must pass the underscore
	 * form made by storeIt. "Cadmium or Mercury or Zinc" returns null, while
	 * "Cadmium_or_Mercury_or_Zinc" can match if that text was stored as a name.
	 */
	public NPOProperty getNPOPropertyFromName( String key ) {
		if ( NPOProperty.isNull(key)) {
			return null;
		} else if ( npoPropertiesWithName.containsKey(key)) {
			return npoPropertiesWithName.get(key);
		} else {
			return null;
		}
	}

	/**
	 * Static, so it can be called without building a table, and it never reads the tables. It
	 * compares the code against the single literal "Entity".
	 */
	public static boolean isTopNPONode( String conceptCode ) {
		// Calling equals on the literal makes a null conceptCode return false instead of throwing.
		// The match is exact, so "entity" or " Entity" are not treated as top nodes.
		if ( "Entity".equals(conceptCode) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns wiki text to attach to a property's definition, chosen by code. Only one code gets
	 * any text; storeIt calls this once per property.
	 */
	private String getAddtionalText(String code) {
		if ( "P365".equals( code ) ) {
			return "{{TODO|Concept Type needs a full definition}}\n{| class=\"wikitable\" border=\"1\"\n|-\n! Code\n! Meaning\n|-\n| [[allows value:=O]]\n| '''O'''ntology Node - represents external category or instance\n|-\n| [[allows value:=N]]\n| '''N'''avigational Node - classification for navigational or organizational purposes\n|-\n| [[allows value:=C]]\n| '''C'''ommon Word - a specific use of a word\n|-\n| [[allows value:=U]]\n| '''U'''nknown - not yet classified\n|}\n"; 
		} else {
			// Every other code, including null, gets the empty string. storeIt therefore never
			// leaves addtionalTextForDefinition null, and callers can append to it without a null
			// check.
			return "";
		}
	}

}
