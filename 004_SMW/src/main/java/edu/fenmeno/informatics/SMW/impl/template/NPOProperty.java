/*
 * Holds one property's code, name, type, display name and skip flag and produces the annotation
 * text that defines it on a wiki page. The full constructor stores the raw values and runs the
 * three setters, which give blank inputs defaults: the String data type and, for property, role or
 * association types, a top-level category built from LexWikiTemplates.NPO_NS.
 * getPropertyDefiningText then joins the non-blank annotations, separated by blank lines.
 */
package edu.fenmeno.informatics.SMW.impl.template;

public class NPOProperty
{
    public String code;
    public String name;
    public String displayName;
    public String type;
    public String dataType;
    public String category;
    public String addtionalTextForDefinition;
    public String service;
    public boolean toSkip;

    /**
     * Per-instance annotation strings set by field initializers, which complete before any
     * constructor body, so the setters can use them while the object is built.
     */
    public String STRING_TYPE = "[[has type::Type:String]]";
    public String PAGE_TYPE   = "[[has type::Type:Page]]";
    public String TEXT_TYPE   = "[[has type::Type:Text]]";
    public String BOOLEAN_TYPE = "[[has type::Type:Boolean]]";
    public String CHEM_FORMULA_TYPE = "[[has type::Type:Chemical_formula]]";
    public String ENUM_TYPE = "[[has type::Type:Enumeration]]";

    public String TOP_PROPERTY_CAT = "[[Category:" + LexWikiTemplates.NPO_NS + "_Property]]";
    public String TOP_ROLE_CAT      = "[[Category:" + LexWikiTemplates.NPO_NS + "_Role]]";
    public String TOP_ASSOCIATION_CAT = "[[Category:" + LexWikiTemplates.NPO_NS + "_Association]]";

    public NPOProperty(String pname, String pcode, String ptype, String pdataType,
                       String pService, String pCat, boolean toSkip, String displayName)
    {
        code             = pcode;
        name             = pname;
        type             = ptype;
        setDataType(pdataType);
        // setCategory comes after type is assigned because its default branch reads type.
        setCategory(pCat);
        setService(pService);
        this.toSkip      = toSkip;
        this.displayName = displayName;
        this.addtionalTextForDefinition = "";
    }

    /**
     * Only the name is set, and the additional text is empty. Type, dataType, category and service
     * stay null, so a later setCategory call with a blank value throws NullPointerException unless
     * type is assigned first.
     */
    public NPOProperty(String pname)
    {
        this.name = pname;
        this.addtionalTextForDefinition = "";
    }

    public void setCategory(String catString)
    {
        category = catString;
            // With a blank category, only a type of property, role or association (case ignored)
            // picks a default; for type "Role" the category becomes TOP_ROLE_CAT.
            if(isNull(category)) {
                if(type.equalsIgnoreCase("property")) {
                    category = TOP_PROPERTY_CAT;
                }
                else if(type.equalsIgnoreCase("role")) {
                    category = TOP_ROLE_CAT;
                }
                else if(type.equalsIgnoreCase("association")) {
                    category = TOP_ASSOCIATION_CAT;
                }
            }
    }

    public void setService(String pService)
    {
        // A space sits before the closing brackets: "lookup" gives [[provides service::lookup ]];
        // a blank value leaves service as it was.
        if(!isNull(pService))
            service = "[[provides service::" + pService + " ]]";
    }

    public void setDataType(String pType)
    {
         // Case-insensitive lookup: "Boolean" gives BOOLEAN_TYPE and "chemformula" gives
         // CHEM_FORMULA_TYPE, while blank or unrecognised names default to STRING_TYPE.
         if(isNull(pType))
             dataType = STRING_TYPE;
         else if(pType.equalsIgnoreCase("string"))
             dataType = STRING_TYPE;
         else if(pType.equalsIgnoreCase("page"))
             dataType = PAGE_TYPE;
         else if(pType.equalsIgnoreCase("text"))
             dataType = TEXT_TYPE;
         else if(pType.equalsIgnoreCase("boolean"))
             dataType = BOOLEAN_TYPE;
         else if(pType.equalsIgnoreCase("chemformula"))
             dataType = CHEM_FORMULA_TYPE;
         else if(pType.equalsIgnoreCase("enum"))
             dataType = ENUM_TYPE;
         else
             dataType = STRING_TYPE;

    }

    static public boolean isNull(String str)
    {
        if(str == null || "null".equalsIgnoreCase(str) || "".equals(str.trim())) {
            return true;
        }
        return false;
    }

    public String getDisplayName()
    {
        // A displayName holding the text "null" also counts as blank, so name is returned instead.
        if(isNull(displayName)) {
            return name;
        }

        return displayName;
    }

    public String getPropertyDefiningText()
    {
        String str = (isNull(dataType) ? "" : dataType + "\n\n");
        str += (isNull(service) ? "" : service + "\n\n");
        str += (isNull(category) ? "" : category + "\n\n");
        str += addtionalTextForDefinition;
        // Returns empty only when every part is blank, as after the name-only constructor, which
        // leaves dataType, service and category null; otherwise the text starts with two newlines.
        return (isNull(str) ? "" : "\n\n" + str);
    }

    public static String getDisplayPropertyName(String propName)
    {
       String name = propName;
       // Needs a non-null propName; only the upper-case forms FULL SYN or FULL_SYN anywhere in it
       // map to Synonym.
       if(propName.indexOf("FULL SYN") != -1 || propName.indexOf("FULL_SYN") != -1) {
           name = "Synonym";
       }

       return name;
    }
}
