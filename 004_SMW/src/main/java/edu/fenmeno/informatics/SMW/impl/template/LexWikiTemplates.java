/*
 * Builds the wiki markup strings that LexWiki pages are made of. Most public methods take concept
 * data (names, codes, definitions, notes, associations, parents, value-set rows) and pack it into
 * an argument array. They hand that array, with a template-name constant, to the builders in
 * LexWikiTemplatesConstants. Missing optional values are left out of the array, so the argument
 * count varies with the input, while fixed values go in as numbered "1=", "2=" entries. A static
 * section maps a code system name to a short namespace, which createLabel and createWikiLink use
 * as a page-name prefix; for OBI it consults a lookup table that is built on first use.
 * setTemplateName and setFormName write static fields of LexWikiTemplatesConstants, so those names
 * are shared by every instance rather than held per object.
 */
package edu.fenmeno.informatics.SMW.impl.template;

import edu.fenmeno.informatics.SMW.xchange.SMWiki;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains methods to create wiki markup templates specific to LexWiki. 
 * This class basically overwrites the needed methods in SMWTemplates, by relying on 
 * the templates used by LexWiki.
 */

public class LexWikiTemplates extends SMWTemplates 
{
	
	protected SMWiki wiki_ = null;
	/**
	 * Per-instance copy of the template name; setTemplateName writes it together with the static
	 * LexWikiTemplatesConstants.TEMPLATE_NAME.
	 */
	protected String templateName_ = null;
	
	/**
	 * Nothing to initialize.
	 */
	@Override
	public void initialize(){}
	
	/**
	 * Constructor
	 * 
	 * @param templateName the name of the template to use
	 *  
	 * @param wiki the wiki backref
	 */
	public LexWikiTemplates(String templateName, SMWiki wiki)
	{
		wiki_ = wiki;
		// Goes through setTemplateName rather than assigning the field, so constructing an
		// instance also replaces the static template name seen by every other instance.
		setTemplateName(templateName);
	}
	

	/**
	 * @see SMWTemplates#getBasicDataHeader()
	 */
	public String getBasicDataHeader(){
		// Header and trailer templates take no arguments; this getter and the other header and
		// trailer getters differ only in the template constant they pass to makeTCSLN.
		return LexWikiTemplatesConstants.makeTCSLN(LexWikiTemplatesConstants.TMP_BASIC_DATA_HEADER);
	}
	
	
	/**
	 * @see SMWTemplates#getConceptPropertyHeader()
	 */
	public String getConceptPropertyHeader(){
		return LexWikiTemplatesConstants.makeTCSLN(LexWikiTemplatesConstants.TMP_CONCEPT_PROPERTY_HEADER);
	}
	
	/**
	 * @see SMWTemplates#getAssociationHeader()
	 */
	public String getAssociationHeader(){
		return LexWikiTemplatesConstants.makeTCSLN(LexWikiTemplatesConstants.TMP_ASSOCIATION_HEADER);
	}
	
	/**
	 * @see SMWTemplates#getSubIndices()
	 */
	public String getSubIndices(){
		// {{PAGENAME}} is a MediaWiki magic word, passed unexpanded so that it resolves to the
		// name of the page the markup is rendered on; it is the single unnamed argument.
		String args[] = {"{{PAGENAME}}"};
		return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_SUBINDICES,args);
	}
	
	/**
	 * @see SMWTemplates#getAssociationGraphHeader()
	 */
	public String getAssociationGraphHeader(){
		return LexWikiTemplatesConstants.makeTCSLN(LexWikiTemplatesConstants.TMP_ASSOCIATION_GRAPH_HEADER);
	}
	
	/**
	 * @see SMWTemplates#getBasicDataTrailer()
	 */
	public String getBasicDataTrailer(){
		return LexWikiTemplatesConstants.makeTCSLN(LexWikiTemplatesConstants.TMP_BASIC_DATA_TRAILER);
	}
	
	/**
	 * @see SMWTemplates#getConceptPropertyTrailer()
	 */
	public String getConceptPropertyTrailer(){
		return LexWikiTemplatesConstants.makeTCSLN(LexWikiTemplatesConstants.TMP_CONCEPT_PROPERTY_TRAILER);
	}
	
	/**
	 * @see SMWTemplates#getAssociationTrailer()
	 */
	public String getAssociationTrailer(){
		return LexWikiTemplatesConstants.makeTCSLN(LexWikiTemplatesConstants.TMP_ASSOCIATION_TRAILER);
	}
	
	/**
	 * @see SMWTemplates#getTitle(String)
	 */
	public String getTitle(String title){
		// Title, scheme and concept-code values are passed unchecked as explicit parameter 1, with
		// no optional arguments.
		return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_TITLE,new String[]{"1=" +  title});
	}
	
	/**
	 * @see SMWTemplates#getInScheme(String)
	 */
	public String getInScheme(String codingScheme){
		return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_IN_SCHEME,new String[]{"1=" +  codingScheme});
	}
	
	/**
	 * @see SMWTemplates#getInScheme(String, String)
	 */
	public String getInScheme(String codingScheme, String version){
		// Chooses among three argument lists: with neither value present the placeholder text NOT
		// SPECIFIED is written, with a missing version the scheme is written alone, and otherwise
		// scheme and version become parameters 1 and 2. A present version with a missing scheme
		// also takes the last branch.
		if(LexWikiTemplatesConstants.isNull(codingScheme) && LexWikiTemplatesConstants.isNull(version)){
			return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_IN_SCHEME,new String[]{"1=" +  "NOT SPECIFIED"});
		}
		else if(LexWikiTemplatesConstants.isNull(version)){
			return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_IN_SCHEME,new String[]{"1=" +  codingScheme});
		}
		else{
			return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_IN_SCHEME,new String[]{"1=" +  codingScheme, "2=" + version});
		}
		
	}
	
	/**
	 * @see SMWTemplates#getConceptCode(String)
	 */
	public String getConceptCode(String conceptCode){
		return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_CONCEPT_CODE,new String[]{"1=" + conceptCode});
	}
	
	/**
	 * @see SMWTemplates#getPreferredName(String, String)
	 */
	public String getPreferredName(String preferredName, String language){
		// Language is optional: with it the call gets two numbered parameters, e.g. name Heart and
		// language en give 1=Heart and 2=en; without it only parameter 1 is written.
		if(LexWikiTemplatesConstants.isNull(language)){
			return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_PREFERRED_NAME,new String[]{"1=" + preferredName});
		}
		else{
			String[] args = new String[]{"1=" + preferredName, "2=" + language};
			return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_PREFERRED_NAME,args);
		}
	}
	
	/**
	 * @see SMWTemplates#getPresentation(String, String, String)
	 */
	public String getPresentation(String type, String value,String language){
		// Defaults addLabel to true, so presentations built through this overload carry the label
		// argument set to VAL_TRUE.
		return getPresentation(type,value,language,true);
	}
	
	/**
	 * @see SMWTemplates#getPresentation(String, String, String,boolean)
	 */
	public String getPresentation(String type, String value,String language, boolean addLabel){
		// The label argument is always present, as ARG_LABEL followed by VAL_TRUE or VAL_FALSE,
		// and it always comes last in the argument list.
		String labelStr = LexWikiTemplatesConstants.ARG_LABEL + ((addLabel == true)? LexWikiTemplatesConstants.VAL_TRUE : LexWikiTemplatesConstants.VAL_FALSE);
		//considering label
		if(LexWikiTemplatesConstants.isNull(language)){
			// Uses makeTCSArgs, whereas getPresentationLN builds the same argument lists with
			// makeTCSArgsLN; that choice of builder is the only difference between the two
			// methods.
			return LexWikiTemplatesConstants.makeTCSArgs(LexWikiTemplatesConstants.TMP_PRESENTATION,new String[]{"1=" + type, "2=" + value, labelStr});
		}
		// With a language the order is type, value, language, label; e.g. type P, value Heart,
		// language en and addLabel false give 1=P, 2=Heart, ARG_LANGUAGE+en, ARG_LABEL+VAL_FALSE.
		String languageStr = LexWikiTemplatesConstants.ARG_LANGUAGE + language;
		return LexWikiTemplatesConstants.makeTCSArgs(LexWikiTemplatesConstants.TMP_PRESENTATION,new String[]{"1=" + type, "2=" + value,languageStr, labelStr});
	}
	
	/**
	 * @see SMWTemplates#getPresentationLN(String, String, String, boolean)
	 */
	public String getPresentationLN(String type, String value,String language, boolean addLabel){
		String labelStr = LexWikiTemplatesConstants.ARG_LABEL + ((addLabel == true)? LexWikiTemplatesConstants.VAL_TRUE : LexWikiTemplatesConstants.VAL_FALSE);
		//considering label
		if(LexWikiTemplatesConstants.isNull(language)){
			return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_PRESENTATION,new String[]{"1=" + type, "2=" + value, labelStr});
		}
		String languageStr = LexWikiTemplatesConstants.ARG_LANGUAGE + language;
		return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_PRESENTATION,new String[]{"1=" + type, "2=" + value, languageStr, labelStr});
	}
	
	
	/**
	 * @see SMWTemplates#getDefinition(String, String, String)
	 */
	public String getDefinition(String definition, String language, String source){
		// Plain and alternate definitions share the private builder below; the boolean only picks
		// the template constant.
		return getDefinition(definition,language,source,false);	
	}
	
	/**
	 * @see SMWTemplates#getAltDefinition(String, String, String)
	 */
	public String getAltDefinition(String definition, String language, String source){
		return getDefinition(definition,language,source,true);
	}
	
	/**
	 * Returns either the alternate definition or the definition.
	 * 
	 * @param definition
	 * @param language
	 * @param source
	 * @param isAltDefinition - if true alternate definition returned.
	 * @return the template markup, or null if the definition is null
	 */
	private String getDefinition(String definition, String language, String source, boolean isAltDefinition)
	{
		//if def null return null
		if(LexWikiTemplatesConstants.isNull(definition))
			return null;
		
		// Starts with the plain definition template and switches to TMP_ALT_DEFINITION when
		// isAltDefinition is set; the argument layout is the same for both.
		String defTemp = LexWikiTemplatesConstants.TMP_DEFINITION;
		if(isAltDefinition)
			defTemp = LexWikiTemplatesConstants.TMP_ALT_DEFINITION;

		// With neither language nor source, the definition is the only argument, keyed "1=" as in
		// every other branch so that an equals sign in its text is kept.
		if(LexWikiTemplatesConstants.isNull(language) && LexWikiTemplatesConstants.isNull(source))
			return LexWikiTemplatesConstants.makeTCSArgsLN(defTemp,new String[]{"1=" + definition});
		else
		{
			// languageStr stays null when no language is given, so the isNull tests below work as
			// a check on whether a language was supplied.
			String languageStr = null;
			if(!LexWikiTemplatesConstants.isNull(language))
				languageStr = LexWikiTemplatesConstants.ARG_LANGUAGE + LexWikiTemplatesConstants.replaceNull(language);
			
			// First builds parameter 1 plus the optional language; when a source exists, the block
			// below replaces the whole array, keeping the order definition, language, source.
			String[] args = null;
			if(!LexWikiTemplatesConstants.isNull(languageStr))
				args = new String[]{"1=" + definition,languageStr};
			else
				args = new String[]{"1=" + definition};
			
			// Example: language null and source S give {1=def, ARG_SOURCE+S}; language en and
			// source S give {1=def, ARG_LANGUAGE+en, ARG_SOURCE+S}.
			if(!LexWikiTemplatesConstants.isNull(source))
			{
				if(!LexWikiTemplatesConstants.isNull(languageStr))
					args = new String[]{"1=" + definition, languageStr, LexWikiTemplatesConstants.ARG_SOURCE + LexWikiTemplatesConstants.replaceNull(source)};
				else
					args = new String[]{"1=" + definition, LexWikiTemplatesConstants.ARG_SOURCE + LexWikiTemplatesConstants.replaceNull(source)};
			}

			return LexWikiTemplatesConstants.makeTCSArgsLN(defTemp,args);
		}
			
	}

	/**
	 * @see SMWTemplates#getNote(String, String)
	 */
	public String getNote(String text, String language){
		// All six note kinds share getNoteTemplate and differ only in the template constant they
		// pass.
		return getNoteTemplate(LexWikiTemplatesConstants.TMP_NOTE,text,language);
	}
	
	/**
	 * @see SMWTemplates#getChangeNote(String, String)
	 */
	public String getChangeNote(String text, String language){
		return getNoteTemplate(LexWikiTemplatesConstants.TMP_CHANGE_NOTE,text,language);
	}
	
	/**
	 * @see SMWTemplates#getEditorialNote(String, String)
	 */
	public String getEditorialNote(String text, String language){
		return getNoteTemplate(LexWikiTemplatesConstants.TMP_EDITORIAL_NOTE,text,language);
	}
	
	/**
	 * @see SMWTemplates#getHistoryNote(String, String)
	 */
	public String getHistoryNote(String text, String language){
		return getNoteTemplate(LexWikiTemplatesConstants.TMP_HISTORY_NOTE,text,language);
	}
	
	/**
	 * @see SMWTemplates#getScopeNote(String, String)
	 */
	public String getScopeNote(String text, String language){
		return getNoteTemplate(LexWikiTemplatesConstants.TMP_SCOPE_NOTE,text,language);
	}
	
	/**
	 * @see SMWTemplates#getExample(String, String)
	 */
	public String getExample(String text, String language){
		return getNoteTemplate(LexWikiTemplatesConstants.TMP_EXAMPLE,text,language);
	}
	
	/**
	 * Support Method 
	 */
	private String getNoteTemplate(String note, String text, String language){
		// The single-element array is replaced in both branches below, so only the numbered forms
		// reach the builder.
		String[] args = new String[]{text};
		// Tests language with a plain null comparison rather than isNull, so any non-null
		// language, even an empty one, becomes parameter 2.
		if(language != null)
			args = new String[]{"1=" + text, "2=" + language};
		else
			args = new String[]{"1=" + text};
		
		return LexWikiTemplatesConstants.makeTCSArgsLN(note,args);
	}
	
	/**
	 * @see SMWTemplates#getConceptProperty(String, String)
	 */
	public String getConceptProperty(String propertyName, String propertyTarget){
		// Property name and target go in as parameters 1 and 2; the woc variant below differs only
		// in using TMP_CONCEPT_PROPERTYWOC.
		return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_CONCEPT_PROPERTY,new String[]{"1=" + propertyName, "2=" + propertyTarget});
	}
	
	/**
	* @see SMWTemplates#getConceptPropertywoc(String, String)
	*/
	public String getConceptPropertywoc(String propertyName, String propertyTarget){
		return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_CONCEPT_PROPERTYWOC,new String[]{"1=" + propertyName, "2=" + propertyTarget});
	}
	
	/**
	 * @see SMWTemplates#getConceptPropertyIndexTo(String)
	 */
	public String getConceptPropertyIndexTo(String propertyTarget){
		// The target is passed without a 1= prefix, and markTagLN then wraps the finished template
		// call in TAG_NOINCLUDE; the M variant below differs only in using TMP_INDEXTOM.
		return LexWikiTemplatesConstants.markTagLN(LexWikiTemplatesConstants.TAG_NOINCLUDE, LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_INDEXTO,new String[]{propertyTarget}));
	}
	
	/**
	 * @see SMWTemplates#getConceptPropertyIndexToM(String)
	 */
	public String getConceptPropertyIndexToM(String propertyTarget){
		return LexWikiTemplatesConstants.markTagLN(LexWikiTemplatesConstants.TAG_NOINCLUDE,LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_INDEXTOM,new String[]{propertyTarget}));
	}
	
	/**
	 * @see SMWTemplates#getAssociation(String, String, String, String)
	 */
	public String getAssociation(String role, String targetConcept, String qualifier, String view){
		// Four-argument form: defining is true, the defining flag is written, and there is no
		// label.
		return getAssociation(role,targetConcept,qualifier,view,true,false,null);
	}
	
	/**
	 * @see SMWTemplates#getAssociation(String, String, String, String, boolean, boolean, String)
	 */
	public String getAssociation(String role, String targetConcept, String qualifier, String view, boolean defining, boolean skipDefiningFlag, String label){
		//checking null and changing String format
		String tempAssoc = LexWikiTemplatesConstants.TMP_ASSOCIATION;
		// Stays empty when skipDefiningFlag is set but still fills the last array slot, so the
		// call then ends with an empty argument instead of leaving it out.
		String definingStr = "";
		if(!skipDefiningFlag){
			definingStr = LexWikiTemplatesConstants.ARG_DEFINING + ((defining == true)? LexWikiTemplatesConstants.VAL_TRUE : LexWikiTemplatesConstants.VAL_FALSE);
		}
		
		// Starts at 3 for role, target and the defining slot, and each optional value present
		// below adds one, so the array size matches the number of writes exactly. Adding another
		// optional argument needs both a counter increment and a write, or the final args[i] would
		// land outside the array or leave a null entry.
		int counter = 3;
		String qualifierStr = null;
		String viewStr = null;
		String labelStr = null;
		
		if(!LexWikiTemplatesConstants.isNull(qualifier)){
			qualifierStr = LexWikiTemplatesConstants.ARG_QUALIFIER + qualifier;
			counter++;
		}
		if(!LexWikiTemplatesConstants.isNull(view)){
			viewStr = LexWikiTemplatesConstants.ARG_VIEW + view;
			counter++;
		}
		if(!LexWikiTemplatesConstants.isNull(label)){
			labelStr = LexWikiTemplatesConstants.ARG_LABEL + label;
			counter++;
		}
		
		// Example: qualifier q, no view, label L, defining false and skipDefiningFlag false give a
		// counter of 5 and args 1=role, 2=target, ARG_QUALIFIER+q, ARG_LABEL+L,
		// ARG_DEFINING+VAL_FALSE.
		String[] args = new String[counter];
		int i = 0;
		args[i++] = "1=" + role;
		args[i++] = "2=" + targetConcept;
		if(qualifierStr != null)
			args[i++] = qualifierStr;
		if(viewStr != null)
			args[i++] = viewStr;
		if(labelStr != null)
			args[i++] = labelStr;
		// The defining argument is always the final element, after whichever optional arguments
		// were present.
		args[i] = definingStr;
	
		return LexWikiTemplatesConstants.makeTCSArgsLN(tempAssoc,args);
	}
	
	/**
   * @see SMWTemplates#getAssociationwoc(String, String, String, String, boolean, boolean, String)
   */
  public String getAssociationwoc(String role, String targetConcept, String qualifier, String view, boolean defining, boolean skipDefiningFlag, String label){

          // Same argument layout as getAssociation: role, target, then optional qualifier, view
          // and label in that order, then the defining slot; only the template constant
          // TMP_ASSOCIATIONWOC differs.
          String tempAssoc = LexWikiTemplatesConstants.TMP_ASSOCIATIONWOC;
          String definingStr = "";
          if(!skipDefiningFlag){
              definingStr = LexWikiTemplatesConstants.ARG_DEFINING + ((defining == true)? LexWikiTemplatesConstants.VAL_TRUE : LexWikiTemplatesConstants.VAL_FALSE);
          }
      
          int counter = 3;
          String qualifierStr = null;
          String viewStr = null;
          String labelStr = null;
      
          if(!LexWikiTemplatesConstants.isNull(qualifier)){
              qualifierStr = LexWikiTemplatesConstants.ARG_QUALIFIER + qualifier;
              counter++;
          }
          if(!LexWikiTemplatesConstants.isNull(view)){
              viewStr = LexWikiTemplatesConstants.ARG_VIEW + view;
              counter++;
          }
          if(!LexWikiTemplatesConstants.isNull(label)){
              labelStr = LexWikiTemplatesConstants.ARG_LABEL + label;
              counter++;
          }
      
          String[] args = new String[counter];
          int i = 0;
          args[i++] = "1=" + role;
          args[i++] = "2=" + targetConcept;
          if(qualifierStr != null)
              args[i++] = qualifierStr;
          if(viewStr != null)
              args[i++] = viewStr;
          if(labelStr != null)
              args[i++] = labelStr;
          args[i] = definingStr;
      

          return LexWikiTemplatesConstants.makeTCSArgsLN(tempAssoc,args);
  }
	
	/**
	 * Builds the same argument array as getAssociation, including the counter and the defining
	 * slot, for the TMP_ASSOCIATION1 template.
	 */
	public String getAssociation1(String role, String targetConcept, String qualifier, String view, boolean defining, boolean skipDefiningFlag, String label){
		//checking null and changing String format
		String tempAssoc = LexWikiTemplatesConstants.TMP_ASSOCIATION1;
		String definingStr = "";
		if(!skipDefiningFlag){
  		  definingStr = LexWikiTemplatesConstants.ARG_DEFINING + ((defining == true)? LexWikiTemplatesConstants.VAL_TRUE : LexWikiTemplatesConstants.VAL_FALSE);
  		}
		
		int counter = 3;
		String qualifierStr = null;
		String viewStr = null;
		String labelStr = null;
		
		if(!LexWikiTemplatesConstants.isNull(qualifier)){
			qualifierStr = LexWikiTemplatesConstants.ARG_QUALIFIER + qualifier;
			counter++;
		}
		if(!LexWikiTemplatesConstants.isNull(view)){
			viewStr = LexWikiTemplatesConstants.ARG_VIEW + view;
			counter++;
		}
		if(!LexWikiTemplatesConstants.isNull(label)){
			labelStr = LexWikiTemplatesConstants.ARG_LABEL + label;
			counter++;
		}
		
		String[] args = new String[counter];
		int i = 0;
		args[i++] = "1=" + role;
		args[i++] = "2=" + targetConcept;
		if(qualifierStr != null)
			args[i++] = qualifierStr;
		if(viewStr != null)
			args[i++] = viewStr;
		if(labelStr != null)
			args[i++] = labelStr;
		args[i] = definingStr;
	
		return LexWikiTemplatesConstants.makeTCSArgsLN(tempAssoc,args);
	}
	
	/**
	 * Builds the same argument array as getAssociation, including the counter and the defining
	 * slot, for the TMP_ASSOCIATION2INDEX template.
	 */
	public String getAssociation2Index(String role, String targetConcept, String qualifier, String view, boolean defining, boolean skipDefiningFlag, String label){
		//checking null and changing String format
		String tempAssoc = LexWikiTemplatesConstants.TMP_ASSOCIATION2INDEX;
		String definingStr = "";
		if(!skipDefiningFlag){
  		  definingStr = LexWikiTemplatesConstants.ARG_DEFINING + ((defining == true)? LexWikiTemplatesConstants.VAL_TRUE : LexWikiTemplatesConstants.VAL_FALSE);
  		}
		
		int counter = 3;
		String qualifierStr = null;
		String viewStr = null;
		String labelStr = null;
		
		if(!LexWikiTemplatesConstants.isNull(qualifier)){
			qualifierStr = LexWikiTemplatesConstants.ARG_QUALIFIER + qualifier;
			counter++;
		}
		if(!LexWikiTemplatesConstants.isNull(view)){
			viewStr = LexWikiTemplatesConstants.ARG_VIEW + view;
			counter++;
		}
		if(!LexWikiTemplatesConstants.isNull(label)){
			labelStr = LexWikiTemplatesConstants.ARG_LABEL + label;
			counter++;
		}
		
		String[] args = new String[counter];
		int i = 0;
		args[i++] = "1=" + role;
		args[i++] = "2=" + targetConcept;
		if(qualifierStr != null)
			args[i++] = qualifierStr;
		if(viewStr != null)
			args[i++] = viewStr;
		if(labelStr != null)
			args[i++] = labelStr;
		args[i] = definingStr;
	
		return LexWikiTemplatesConstants.makeTCSArgsLN(tempAssoc,args);
	}
	
	/**
	 * @see SMWTemplates#getValueSetHeader(String)
	 */
	public String getValueSetHeader(String caption){
		// Caption only: every other column value is null and so is left out of the header call.
		return getValueSetHeader(caption,null,null,null,null,null,null);	
	}
	
	/**
	 * @see SMWTemplates#getValueSetHeader(String, String, String, String, String, String, String)
	 */
	public String getValueSetHeader(String caption, String member, String mayoStandard, String snomedCTConcept, String mcr, String ihc, String mhs)
	{
		//make array of all args
		String tempVSH = LexWikiTemplatesConstants.TMP_VALUESET_TABLE_HEADER;
		// Only non-null values are appended, caption and member first and then the other five in
		// parameter order, so the argument count runs from zero to seven. Plain null checks are
		// used here, so empty strings are kept.
		Vector<String> args = new Vector<String>();
		if(caption != null)
			args.add(LexWikiTemplatesConstants.ARG_CAPTION + caption);
		if(member != null)
			args.add(LexWikiTemplatesConstants.ARG_MEMBER + member);
		if(mayoStandard != null)
			args.add(LexWikiTemplatesConstants.ARG_MAYOSTANDARD + mayoStandard);
		if(snomedCTConcept != null)
			args.add(LexWikiTemplatesConstants.ARG_SNOMEDCTCONCEPT + snomedCTConcept);
		if(mcr != null)
			args.add(LexWikiTemplatesConstants.ARG_MCR + mcr);
		if(ihc != null)
			args.add(LexWikiTemplatesConstants.ARG_IHC + ihc);
		if(mhs != null)
			args.add(LexWikiTemplatesConstants.ARG_MHS + mhs);
		
		if(args != null && !args.isEmpty()){
			String[] sa = args.toArray(new String[args.size()]);
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempVSH,sa);
		}
		else{
			// When every value is null, the builder receives a null array rather than an empty
			// one.
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempVSH,null);
		}
	}
	
	/**
	 * @see SMWTemplates#getValueSetRow(String, String, String, String, String, boolean, boolean, boolean)
	 */
	public String getValueSetRow(String member, String memberLabel, String mayoStandard, String snomedCTConcept, 
			String snomedCtConceptLabel, boolean mcr, boolean ihc, boolean mhs)
	{
		//make array of all args
		String tempVSR = LexWikiTemplatesConstants.TMP_VALUESET_TABLE_ROW;
		// Absent values and false flags are written as "false"; flags that are set write "true".
		String trueString  = LexWikiTemplatesConstants.VAL_TRUE;
		String falseString = LexWikiTemplatesConstants.VAL_FALSE;
		// Unlike the header, the row always appends eight entries in the same order, so every row
		// call has the same argument shape whichever values are missing.
		Vector<String> args = new Vector<String>();
		if(member != null)
			args.add(LexWikiTemplatesConstants.ARG_MEMBER + member);
		else
			args.add(LexWikiTemplatesConstants.ARG_MEMBER + falseString);
		if(memberLabel != null)
			args.add(LexWikiTemplatesConstants.ARG_MEMBER_LBL + memberLabel);
		else
			//adding member here just to have some presentation name displaying
			args.add(LexWikiTemplatesConstants.ARG_MEMBER_LBL + member);
		if(mayoStandard != null)
			args.add(LexWikiTemplatesConstants.ARG_MAYOSTANDARD + mayoStandard);
		else
			args.add(LexWikiTemplatesConstants.ARG_MAYOSTANDARD + falseString);
		if(snomedCTConcept != null)
			args.add(LexWikiTemplatesConstants.ARG_SNOMEDCTCONCEPT + snomedCTConcept);
		else
			args.add(LexWikiTemplatesConstants.ARG_SNOMEDCTCONCEPT + falseString);
		if(snomedCtConceptLabel != null)
			args.add(LexWikiTemplatesConstants.ARG_SNOMEDCTCONCEPT_LBL + snomedCtConceptLabel);
		else
			//adding snomedCTConcept here just to have some presentation name displaying
			args.add(LexWikiTemplatesConstants.ARG_SNOMEDCTCONCEPT_LBL + snomedCTConcept);
					
		// The three booleans map to VAL_TRUE or VAL_FALSE; e.g. mcr true, ihc false and mhs false
		// end the list with ARG_MCR+VAL_TRUE, ARG_IHC+VAL_FALSE, ARG_MHS+VAL_FALSE.
		if(mcr)
			args.add(LexWikiTemplatesConstants.ARG_MCR + trueString);
		else
			args.add(LexWikiTemplatesConstants.ARG_MCR + falseString);
		if(ihc)
			args.add(LexWikiTemplatesConstants.ARG_IHC + trueString);
		else
			args.add(LexWikiTemplatesConstants.ARG_IHC + falseString);
		if(mhs)
			args.add(LexWikiTemplatesConstants.ARG_MHS + trueString);
		else
			args.add(LexWikiTemplatesConstants.ARG_MHS + falseString);
		
		if(args != null && !args.isEmpty()){
			String[] sa = args.toArray(new String[args.size()]);
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempVSR,sa);
		}
		else{
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempVSR,null);
		}
	}
	
	/**
	 * @see SMWTemplates#getValueSetFooter()
	 */
	public String getValueSetFooter(){
		// The footer takes no arguments and is built with a null argument array.
		String tempVSF = LexWikiTemplatesConstants.TMP_VALUESET_TABLE_FOOTER;
		return LexWikiTemplatesConstants.makeTCSArgsLN(tempVSF,null);
	}
	
	/**
	 * @see SMWTemplates#getInverseAssociation(String, String, String)
	 */
	public String getInverseAssociation(String role, String sourceConcept, String qualifier){
		String tempAssoc = LexWikiTemplatesConstants.TMP_INVERSE_ASSOCIATION;
		// qualifierStr is built up front but used only when a qualifier is present; otherwise the
		// call has just role and source concept as parameters 1 and 2.
		String qualifierStr = LexWikiTemplatesConstants.ARG_QUALIFIER + qualifier;
		if(LexWikiTemplatesConstants.isNull(qualifier))
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempAssoc,new String[]{"1=" + role, "2=" + sourceConcept});
		else
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempAssoc,new String[]{"1=" + role, "2=" + sourceConcept, qualifierStr});
	}
	
	/**
	 * @see SMWTemplates#getInverseAssociationwoc(String, String, String)
	 */
	public String getInverseAssociationwoc(String role, String sourceConcept, String qualifier){
		String tempAssoc = LexWikiTemplatesConstants.TMP_INVERSE_ASSOCIATIONWOC;
		// Same as getInverseAssociation but with the TMP_INVERSE_ASSOCIATIONWOC template.
		String qualifierStr = LexWikiTemplatesConstants.ARG_QUALIFIER + qualifier;
		if(LexWikiTemplatesConstants.isNull(qualifier))
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempAssoc,new String[]{"1=" + role, "2=" + sourceConcept});
		else
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempAssoc,new String[]{"1=" + role, "2=" + sourceConcept, qualifierStr});
	}
	
	/**
	 * @see SMWTemplates#getParent(String, String, String, String)
	 */
	public String getParent(String parent, String view, String def, String label){
		//if null return empty
		if(LexWikiTemplatesConstants.isNull(parent))
			return "";
		// A missing parent yields an empty string, not null as in getDefinition. Optional view,
		// def and label follow parameter 1 in that order, each only when present.
		String tempParent = LexWikiTemplatesConstants.TMP_PARENT;
		
		Vector<String> argsV = new Vector<String>();
		argsV.add("1=" + parent);
		if(!LexWikiTemplatesConstants.isNull(view))
			argsV.add(LexWikiTemplatesConstants.ARG_VIEW + view);
		if(!LexWikiTemplatesConstants.isNull(def))
			argsV.add(LexWikiTemplatesConstants.ARG_DEF + def);
		if(!LexWikiTemplatesConstants.isNull(label))
			argsV.add(LexWikiTemplatesConstants.ARG_LABEL + label);
		
		// Example: parent P, view V, no def and label L give {1=P, ARG_VIEW+V, ARG_LABEL+L}.
		String [] args = argsV.toArray(new String[argsV.size()]); 
		return LexWikiTemplatesConstants.makeTCSArgsLN(tempParent,args);
	}
	
	/**
	 * @see SMWTemplates#getParentwoc(String, String, String, String)
	 */
	public String getParentwoc(String parent, String view, String def, String label){
		//if null return empty
		if(LexWikiTemplatesConstants.isNull(parent))
			return "";
		// Same argument list and empty-string result as getParent, for the TMP_PARENTWOC template.
		String tempParent = LexWikiTemplatesConstants.TMP_PARENTWOC;
		
		Vector<String> argsV = new Vector<String>();
		argsV.add("1=" + parent);
		if(!LexWikiTemplatesConstants.isNull(view))
			argsV.add(LexWikiTemplatesConstants.ARG_VIEW + view);
		if(!LexWikiTemplatesConstants.isNull(def))
			argsV.add(LexWikiTemplatesConstants.ARG_DEF + def);
		if(!LexWikiTemplatesConstants.isNull(label))
			argsV.add(LexWikiTemplatesConstants.ARG_LABEL + label);
		
		String [] args = argsV.toArray(new String[argsV.size()]); 
		return LexWikiTemplatesConstants.makeTCSArgsLN(tempParent,args);
	}
	
	/**
	 * @see SMWTemplates#getParent2Index(String, String, String, String)
	 */
	public String getParent2Index(String parent, String view, String def, String label){
		//if null return empty
		if(LexWikiTemplatesConstants.isNull(parent))
			return "";
		// Same argument list and empty-string result as getParent, for the TMP_PARENT2INDEX
		// template.
		String tempParent = LexWikiTemplatesConstants.TMP_PARENT2INDEX;
		
		Vector<String> argsV = new Vector<String>();
		argsV.add("1=" + parent);
		if(!LexWikiTemplatesConstants.isNull(view))
			argsV.add(LexWikiTemplatesConstants.ARG_VIEW + view);
		if(!LexWikiTemplatesConstants.isNull(def))
			argsV.add(LexWikiTemplatesConstants.ARG_DEF + def);
		if(!LexWikiTemplatesConstants.isNull(label))
			argsV.add(LexWikiTemplatesConstants.ARG_LABEL + label);
		
		String [] args = argsV.toArray(new String[argsV.size()]); 
		return LexWikiTemplatesConstants.makeTCSArgsLN(tempParent,args);
	}

	/**
	 * @see SMWTemplates#getChild(String, String)
	 */
	public String getChild(String child, String view){
		String tempChild = LexWikiTemplatesConstants.TMP_CHILD;
		// viewStr is built even when view is missing, but it is used only in the two-argument
		// call.
		String viewStr = LexWikiTemplatesConstants.ARG_VIEW + view;
		if(LexWikiTemplatesConstants.isNull(view))
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempChild,new String[]{"1=" + child});
		else
			return LexWikiTemplatesConstants.makeTCSArgsLN(tempChild,new String[]{"1=" + child, viewStr});
	}
	
	/**
	 * @see SMWTemplates#getURI(String)
	 */
	public String getURI(String uri){
        // The URI is passed unchecked as parameter 1.
        return LexWikiTemplatesConstants.makeTCSArgsLN(LexWikiTemplatesConstants.TMP_URI,new String[]{"1=" + uri});
	}
	
	/**
	* @see SMWTemplates#createLabel(String, String, String, String)
	 */
	public String createLabel(String label, String namespace, String text, String codingSchemeName)
	{
		// The result is label: when a label is given, then the namespace prefix worked out from
		// the coding scheme name, then text; e.g. label Category, text Heart and a coding scheme
		// name starting with BRIDG give Category:BRIDG_Heart.
		String csn = codingSchemeName;
		if(isUMLSSemNet(codingSchemeName))
		{
			// semantic network labels get no namespace prefix
			csn = "";
		}
		// namespace is passed as the code namespace, where it only affects the choice for OBI,
		// BiomedGT and NCI MetaThesaurus names; for the latter two, a value of bfo selects BFO.
		return 
			(((label == null) ? "" : label + ":") + getNamespacePrefix(namespace, csn, namespace) + text);
	}	
	
	/**
	 * @see SMWTemplates#createWikiLinkLN(String, String, String, String)
	 */
	public String createWikiLinkLN(String directive, String categoryName, String namespace, String text)
	{
		// Appends a newline to the link built by createWikiLink.
		return createWikiLink(directive, categoryName, namespace, text) + "\n";
	}
	
	/**
	 * @see SMWTemplates#createWikiLink(String, String, String, String)
	 */
	public String createWikiLink(String directive, String categoryName, String namespace, String text)
			{	
			// Concatenates the directive, a space, SYM_LSB, an optional categoryName:, a namespace
			// prefix, text and SYM_RSB; a null directive still leaves the space. The prefix is
			// computed from an empty code system name, so the namespace argument serves only as
			// the code namespace and does not by itself select a prefix.
			return "" +  
				(((directive == null) ? "" : directive) + " " + LexWikiTemplatesConstants.SYM_LSB) + 
				((categoryName == null) ? "" : categoryName + ":") + getNamespacePrefix(namespace,"",namespace)
				+ text
				+ LexWikiTemplatesConstants.SYM_RSB;
	}

	/**
	 * Adds an underscore separator to the namespace found for codeSystemName, or returns an empty
	 * string when none is found; e.g. a name starting with UMLS_SemNet gives SN_.
	 */
	public static String getNamespacePrefix(String namespace, String codeSystemName, String codeNamespace)
	{
		// the prefix is derived from the code system name, not from the namespace argument
		String ns = namespace;
	
		ns = getNamespaceForCodeSystem(codeSystemName, codeNamespace);
	
		return (LexWikiTemplatesConstants.isNull(ns) ? "" : ns + "_");
	}
	
	/**
	 * Provides a mapping between a code system name and the desired 'namespace'
	 * value for LexGrid -> LexWiki import.
	 * 
	 * @param codeSystemName
	 * @return the namespace, or null if the code system name is null
	 */
	public static String getNamespaceForCodeSystem(String codeSystemName, String codeNamespace)
	{
		// The tests run in this order and the first match wins, so a name matching two rules, e.g.
		// an OBI name that also contains skin, gets the earlier result.
		if (LexWikiTemplatesConstants.isNull(codeSystemName)) return null;
		// A case-insensitive substring match, checked before every prefix test, so any name
		// containing mbv anywhere maps to MBV.
		if (codeSystemName.toLowerCase().indexOf("mbv") != -1)
			return "MBV";
		if (isUMLSSemNet(codeSystemName))
			return "SN";
		if (isBADDI(codeSystemName))
			return "BADDI";
		// OBI names are resolved through the lookup table with codeSystemName as the local id and
		// returnURI false, so the short user namespace comes back, or NULL_NS when nothing
		// matches.
		if (isOBI(codeSystemName))
			return getOBINamespace(codeSystemName, codeNamespace, false);
		if (isBiomedGT(codeSystemName))
		{
			// Only a code namespace equal to bfo, ignoring case, switches to BFO; this literal
			// differs from BFO_NS, which holds BFO2 and appears only in the OBI table.
			if (LexWikiTemplatesConstants.isNull(codeNamespace) || ! codeNamespace.equalsIgnoreCase("bfo"))
				return BIOMEDGT_NS;
			else
				return "BFO";
		}
		if (isNCIM(codeSystemName))
		{
			if (LexWikiTemplatesConstants.isNull(codeNamespace) || ! codeNamespace.equalsIgnoreCase("bfo"))
				return NCIM_NS;
			else
				return "BFO";
		}
		if (isBRIDG(codeSystemName))
			return BRIDG_NS;
		if(isNPO(codeSystemName))
		{
			return NPO_NS;
		}
		// A case-sensitive prefix match on the full SNOMED Clinical Terms name.
		if (codeSystemName.startsWith("SNOMED Clinical Terms"))
			return "SCT";
		// Names containing pain, skin or bim in any case all share the default business-model
		// namespace from LexWikiTemplatesConstants.
		if (codeSystemName.toLowerCase().indexOf("pain") != -1 ||
			codeSystemName.toLowerCase().indexOf("skin") != -1 ||
			codeSystemName.toLowerCase().indexOf("bim") != -1)
		{
			return LexWikiTemplatesConstants.DEFAULT_BUSINESS_MODEL_NS;
		}
		// Unmatched names are used unchanged as their own namespace; e.g. a code system named GO
		// yields the prefix GO_.
		return codeSystemName;
	}
	/**
	 * Namespace values returned for the matching code systems; they are public and not final, so
	 * any code can reassign them and change later results.
	 */
	public static String BIOMEDGT_NS = "BGT";
	public static String NCIM_NS = "NCIM";
	public static String BRIDG_NS = "BRIDG";
	public static String NPO_NS = "NPO";
	
	/**
	 * A raw Hashtable from lookup key to NamespaceInfo, left null until getOBINamespace finds it
	 * null and fills it.
	 */
	public static Hashtable obiNamespaces = null; 
	/**
	 * Returned by getOBINamespace when no entry matches, and also passed as the last constructor
	 * argument for general-vocabulary entries such as rdf, owl and xsd.
	 */
	public static String NULL_NS = ""; 
	public static String OBI_NS = "OBI";
	public static String OBO_NS = "OBO";
	public static String BFO_NS = "BFO2";
	/**
	 * Determines the OBI namespace for the specified 'local id'.  This is done from a lookup table.  If not known, NULL_NS is returned.
	 * @param localID
	 * @return
	 */
	public static String getOBINamespace(String localID, String codeNs, boolean returnURI)
	{
		// The table is built on first use. Hashtable keys match case-sensitively, so obi, OBI and
		// obi.owl are listed as separate keys with equal entries, as are cell and cl.
		if (obiNamespaces == null)
		{
			obiNamespaces = new Hashtable();
			
			obiNamespaces.put("FMA", new NamespaceInfo("FMA","http://purl.org/obo/owl/FMA#","FMA", OBO_NS));
			obiNamespaces.put("HP", new NamespaceInfo("HP","http://purl.org/obo/owl/HP#","HP", OBO_NS));
			obiNamespaces.put("OBO_REL", new NamespaceInfo("OBO_REL","http://purl.org/obo/owl/OBO_REL#","OBO_REL", OBO_NS));
			obiNamespaces.put("bfo", new NamespaceInfo("bfo","http://www.ifomis.org/bfo/1.1#","bfo", BFO_NS));
			obiNamespaces.put("caro", new NamespaceInfo("caro","http://purl.org/obo/owl/CARO#","caro", OBO_NS));
			obiNamespaces.put("cell", new NamespaceInfo("cell","http://purl.org/obo/owl/CL#","cell", OBO_NS));
			obiNamespaces.put("cl", new NamespaceInfo("cell","http://purl.org/obo/owl/CL#","cell", OBO_NS));
			obiNamespaces.put("chebi", new NamespaceInfo("chebi","http://purl.org/obo/owl/CHEBI#","chebi", OBO_NS));
			obiNamespaces.put("daml", new NamespaceInfo("daml","http://www.daml.org/2001/03/daml+oil#","daml", NULL_NS));
			obiNamespaces.put("dc", new NamespaceInfo("dc","http://purl.org/dc/elements/1.1/","dc", NULL_NS));
			obiNamespaces.put("dcterms", new NamespaceInfo("dcterms","http://purl.org/dc/terms/","dcterms", NULL_NS));
			obiNamespaces.put("envo", new NamespaceInfo("envo","http://purl.org/obo/owl/ENVO#","envo", OBO_NS));
			obiNamespaces.put("go", new NamespaceInfo("go","http://purl.org/obo/owl/GO#","go", OBO_NS));
			obiNamespaces.put("iao", new NamespaceInfo("iao","http://purl.obofoundry.org/obo/iao/2009-01-23/iao.owl","iao", OBO_NS));
			obiNamespaces.put("ncbitax", new NamespaceInfo("ncbitax","http://purl.org/obo/owl/NCBITaxon#","ncbitax", OBO_NS));
			obiNamespaces.put("oban", new NamespaceInfo("oban","http://purl.org/obo/oban/","oban", OBO_NS));
			obiNamespaces.put("obi", new NamespaceInfo("obi.owl","http://purl.obolibrary.org/obo/obi.owl","obi.owl", OBI_NS));
			obiNamespaces.put("OBI", new NamespaceInfo("obi.owl","http://purl.obolibrary.org/obo/obi.owl","obi.owl", OBI_NS));
			obiNamespaces.put("obi.owl", new NamespaceInfo("obi.owl","http://purl.obolibrary.org/obo/obi.owl","obi.owl", OBI_NS));

			obiNamespaces.put("obi_annot", new NamespaceInfo("obi_annot","http://purl.obolibrary.org/obo/obi/AnnotationProperty.owl#","obi_annot", OBI_NS));
			obiNamespaces.put("obi_biomat", new NamespaceInfo("obi_biomat","http://purl.obolibrary.org/obo/obi/Biomaterial.owl#","obi_biomat", OBI_NS));
			obiNamespaces.put("obi_data_trans", new NamespaceInfo("obi_data_trans","http://purl.obolibrary.org/obo/obi/DataTransformation.owl#","obi_data_trans", OBI_NS));
			obiNamespaces.put("obi_denrie", new NamespaceInfo("obi_denrie","http://purl.obolibrary.org/obo/obi/DigitalEntityPlus.owl#","obi_denrie", OBI_NS));
			obiNamespaces.put("obi_ext", new NamespaceInfo("obi_ext","http://purl.obolibrary.org/obo/obi/external.owl#","obi_ext", OBI_NS));
			obiNamespaces.put("obi_extd", new NamespaceInfo("obi_extd","http://purl.obolibrary.org/obo/obi/externalDerived.owl#","obi_extd", OBI_NS));
			obiNamespaces.put("obi_func", new NamespaceInfo("obi_func","http://purl.obolibrary.org/obo/obi/OBI-Function.owl#","obi_func", OBI_NS));
			obiNamespaces.put("obi_instr", new NamespaceInfo("obi_instr","http://purl.obolibrary.org/obo/obi/InstrumentAndPart.owl#","obi_instr", OBI_NS));
			obiNamespaces.put("obi_obsolete", new NamespaceInfo("obi_obsolete","http://purl.obolibrary.org/obo/obi/Obsolete.owl#","obi_obsolete", OBI_NS));
			obiNamespaces.put("obi_owlfull", new NamespaceInfo("obi_owlfull","http://purl.obolibrary.org/obo/obi/obi-owl-full.owl#","obi_owlfull", OBI_NS));
			obiNamespaces.put("obi_plan", new NamespaceInfo("obi_plan","http://purl.obolibrary.org/obo/obi/PlanAndPlannedProcess.owl#","obi_plan", OBI_NS));
			obiNamespaces.put("obi_quality", new NamespaceInfo("obi_quality","http://purl.obolibrary.org/obo/obi/Quality.owl#","obi_quality", OBI_NS));
			obiNamespaces.put("obi_rel", new NamespaceInfo("obi_rel","http://purl.obolibrary.org/obo/obi/Relations.owl#","obi_rel", OBI_NS));
			obiNamespaces.put("obi_role", new NamespaceInfo("obi_role","http://purl.obolibrary.org/obo/obi/Role.owl#","obi_role", OBI_NS));
			obiNamespaces.put("oboContent", new NamespaceInfo("oboContent","http://purl.org/obo/owl/","oboContent", OBO_NS));
			obiNamespaces.put("oboInOwl", new NamespaceInfo("oboInOwl","http://www.geneontology.org/formats/oboInOwl#","oboInOwl", NULL_NS));
			obiNamespaces.put("owl", new NamespaceInfo("owl","http://www.w3.org/2002/07/owl#","owl", NULL_NS));
			obiNamespaces.put("owl11", new NamespaceInfo("owl11","http://www.w3.org/2006/12/owl11#onClass","owl11", NULL_NS));
			obiNamespaces.put("owl2xml", new NamespaceInfo("owl2xml","http://www.w3.org/2006/12/owl2-xml#","owl2xml", NULL_NS));
			obiNamespaces.put("p1", new NamespaceInfo("p1","http://purl.obolibrary.org/obo/iao/ontology-metadata.owl#","p1", OBO_NS));
			obiNamespaces.put("pato", new NamespaceInfo("pato","http://purl.org/obo/owl/PATO#","pato", OBO_NS));
			obiNamespaces.put("pro", new NamespaceInfo("pro","http://purl.org/obo/owl/PRO#","pro", OBO_NS));
			obiNamespaces.put("protege", new NamespaceInfo("protege","http://protege.stanford.edu/plugins/owl/protege#","protege", NULL_NS));
			obiNamespaces.put("protege-dc", new NamespaceInfo("protege-dc","http://protege.stanford.edu/plugins/owl/dc/protege-dc.owl#","protege-dc", NULL_NS));
			obiNamespaces.put("rdf", new NamespaceInfo("rdf","http://www.w3.org/1999/02/22-rdf-syntax-ns#","rdf", NULL_NS));
			obiNamespaces.put("rdfs", new NamespaceInfo("rdfs","http://www.w3.org/2000/01/rdf-schema#","rdfs", NULL_NS));
			obiNamespaces.put("relationship", new NamespaceInfo("relationship","http://purl.org/obo/owl/relationship#","relationship", OBO_NS));
			obiNamespaces.put("ro", new NamespaceInfo("ro","http://www.obofoundry.org/ro/ro.owl#","ro", OBO_NS));
			obiNamespaces.put("robfo", new NamespaceInfo("robfo","http://purl.org/obo/owl/ro_bfo_bridge/1.1#","robfo", OBO_NS));
			obiNamespaces.put("rotoo", new NamespaceInfo("rotoo","http://purl.org/obo/owl/ro#","rotoo", OBO_NS));
			obiNamespaces.put("snap", new NamespaceInfo("snap","http://www.ifomis.org/bfo/1.1/snap#","snap", BFO_NS));
			obiNamespaces.put("so", new NamespaceInfo("so","http://purl.org/obo/owl/SO#","so", OBO_NS));
			obiNamespaces.put("span", new NamespaceInfo("span","http://www.ifomis.org/bfo/1.1/span#","span", BFO_NS));
			obiNamespaces.put("swrl", new NamespaceInfo("swrl","http://www.w3.org/2003/11/swrl#","swrl", NULL_NS));
			obiNamespaces.put("swrlb", new NamespaceInfo("swrlb","http://www.w3.org/2003/11/swrlb#","swrlb", NULL_NS));
			obiNamespaces.put("xsd", new NamespaceInfo("xsd","http://www.w3.org/2001/XMLSchema#","xsd", NULL_NS));
			obiNamespaces.put("xsp", new NamespaceInfo("xsp","http://www.owl-ontologies.com/2005/08/07/xsp.owl#","xsp", NULL_NS));
		}

		// Entry test: the local id as given, or the code namespace as given or lowercased, must be
		// a key; otherwise NULL_NS is returned without any lookup.
		if (
				(localID != null && obiNamespaces.containsKey(localID)) || 
				(codeNs != null && 
					(obiNamespaces.containsKey(codeNs) ||
					obiNamespaces.containsKey(codeNs.toLowerCase())))
		   )
		{
			NamespaceInfo nsInfo = null;

			// A known code namespace takes priority over the local id; e.g. local id OBI with code
			// namespace BFO misses on BFO, hits the lowercased bfo, and returns that entry's
			// userns, or its uri when returnURI is true.
			if (codeNs != null)
			{
				nsInfo = (NamespaceInfo) obiNamespaces.get(codeNs);
				if (nsInfo == null)
					nsInfo = (NamespaceInfo) obiNamespaces.get(codeNs.toLowerCase());
				if (nsInfo != null)
				{
					if (returnURI)
					{
						return nsInfo.uri;
					}
					return nsInfo.userns;
				}
			}
			
			// Reached when codeNs is null or not in the table, and falls back to the local id;
			// e.g. local id OBI with no code namespace returns the values of the obi.owl entry.
			if (nsInfo == null)
			{
				nsInfo = (NamespaceInfo) obiNamespaces.get(localID);
	
				if (nsInfo != null)
				{
					if (returnURI)
					{
						return nsInfo.uri;
					}
					return nsInfo.userns;
				}
			}
		}

		return NULL_NS;
	}


	/**
	 * A case-sensitive prefix test where null gives false; isBiomedGT, isOBI, isBADDI, isNCIM and
	 * isBRIDG below follow the same pattern with their own prefixes.
	 */
	public static boolean isUMLSSemNet(String csn)
	{
		if (csn == null) return false;
		
		return csn.startsWith("UMLS_SemNet");
	}


	/**
	 * Determine if the code system name indicates that it is BiomedGT
	 * @param csn
	 * @return
	 */
	public static boolean isBiomedGT(String csn)
	{
		if (csn == null) return false;

		return csn.startsWith("BiomedGT");
	}
	
	public static boolean isOBI(String csn)
	{
		if (csn == null) return false;

		return csn.startsWith("OBI");
	}
	

	public static boolean isBADDI(String csn)
	{
		if (csn == null) return false;

		return csn.startsWith("BADDI");
	}

	public static boolean isNCIM(String csn)
	{
		if (csn == null) return false;

		return csn.startsWith("NCI MetaThesaurus");
	}
	
	public static boolean isBRIDG(String csn)
	{
		if (csn == null) return false;

		return csn.startsWith("BRIDG");
	}
	
	public static boolean isRadlex(String csn)
	{
		if (csn == null) return false;

		// Unlike the prefix tests, this matches radlex anywhere in the name, ignoring case.
		return csn.toLowerCase().indexOf("radlex") != -1;
	}

	/**
	 * Checks to see if the specified property code is a BiomedGT property code.
	 */
	public static boolean isBiomedGTProperty(String code)
	{
		// A new property table is created on every call before the lookup; a null code gives
		// false, and otherwise the result is whether the table knows the code.
		BGTPropertyTable tbl = new BGTPropertyTable();
		if (code != null)
			return tbl.getBGTPropertyFromCode(code) != null;
		
		return false;
	}
	
	public static boolean isNPO(String csn)
	{
		// Compares the whole name with NPO_NS, ignoring case, rather than testing a prefix, and
		// needs a non-null name; getNamespaceForCodeSystem calls it only after its isNull check.
		return csn.equalsIgnoreCase(NPO_NS);
	}
	
	/**
	 * Checks to see if the specified property code is an NPO property code.
	 */
	public static boolean isNPOProperty(String code)
	{
		// Same pattern as isBiomedGTProperty, using a fresh NPOPropertyTable for each call.
		NPOPropertyTable tbl = new NPOPropertyTable();
		if (code != null)
			return tbl.getNPOPropertyFromCode(code) != null;
		
		return false;
	}
	
	/**
	 * @see SMWTemplates#createID(String, String)
	 */
	public String createID(String name, String code){
		// Example: name Heart and code C12 give Heart(C12); a missing name returns the code alone.
		if(!LexWikiTemplatesConstants.isNull(name))
			return name + "(" + code + ")";
		else
			return code;
	}
	
	/**
	 * @see SMWTemplates#setTemplateName(String)
	 */
	public void setTemplateName(String tempName){
		templateName_ = tempName;
		// The static write means the shared LexWikiTemplatesConstants field holds whichever name
		// was set most recently, by any instance.
		LexWikiTemplatesConstants.TEMPLATE_NAME = tempName;
	}
	
	/**
	 * @see SMWTemplates#setFormName(String)
	 */
	public void setFormName(String formName){
		// A missing form name leaves the previous static FORM_TEMPLATE_NAME in place instead of
		// clearing it, and no per-instance copy is kept.
		if(!LexWikiTemplatesConstants.isNull(formName))
			LexWikiTemplatesConstants.FORM_TEMPLATE_NAME = formName;
	} 

}
