/*
 * Holds one property's code, name, type and flags and renders its definition as wiki annotation
 * text. The constructor stores the raw values, then the setters turn data type, category and
 * service into bracketed annotations. getPropertyDefiningText joins the non-blank ones, each
 * followed by a blank line, before the extra definition text.
 */
package edu.fenmeno.informatics.SMW.impl.template;

public class BGTProperty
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
     * These are instance fields filled by field initializers, which finish before the constructor
     * body, so setDataType and setCategory can read them during construction.
     */
    public String STRING_TYPE = "[[has type::Type:String]]";
    public String PAGE_TYPE   = "[[has type::Type:Page]]";
    public String TEXT_TYPE   = "[[has type::Type:Text]]";
    public String BOOLEAN_TYPE = "[[has type::Type:Boolean]]";
    public String CHEM_FORMULA_TYPE = "[[has type::Type:Chemical_formula]]";
    public String ENUM_TYPE = "[[has type::Type:Enumeration]]";

    public String TOP_PROPERTY_CAT = "[[Category:" + LexWikiTemplates.BIOMEDGT_NS + "_Property]]";
    public String TOP_ROLE_CAT      = "[[Category:" + LexWikiTemplates.BIOMEDGT_NS + "_Role]]";
    public String TOP_ASSOCIATION_CAT = "[[Category:" + LexWikiTemplates.BIOMEDGT_NS + "_Association]]";

    public BGTProperty(String pname, String pcode, String ptype, String pdataType,
                       String pService, String pCat, boolean toSkip, String displayName)
    {
        code             = pcode;
        name             = pname;
        type             = ptype;
        setDataType(pdataType);
        // setCategory runs after type is assigned because its blank-category branch reads type,
        // and a null type there throws NullPointerException.
        setCategory(pCat);
        setService(pService);
        this.toSkip      = toSkip;
        this.displayName = displayName;
        this.addtionalTextForDefinition = "";
    }

    public void setCategory(String catString)
    {
        category = catString;
            // Only the types property, role and association (case ignored) get a default; any
            // other type keeps the blank value passed in, which getPropertyDefiningText then
            // leaves out.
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
        if(!isNull(pService))
            service = "[[provides service::" + pService + "]]";
    }

    public void setDataType(String pType)
    {
         // Matching ignores case: "ENUM" gives ENUM_TYPE, while a blank or unknown name such as
         // "integer" falls back to STRING_TYPE, so dataType is never blank after this call.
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
        if(isNull(displayName)) {
            return name;
        }

        return displayName;
    }

    public String getPropertyDefiningText()
    {
        // Example: String type, no service and the default property category give two newlines,
        // the type annotation, two newlines, the category annotation and two newlines.
        String str = (isNull(dataType) ? "" : dataType + "\n\n");
        str += (isNull(service) ? "" : service + "\n\n");
        str += (isNull(category) ? "" : category + "\n\n");
        str += addtionalTextForDefinition;
        return (isNull(str) ? "" : "\n\n" + str);
    }

    public static String getDisplayPropertyName(String propName)
    {
       String name = propName;
       // The check is case-sensitive and needs a non-null name: "P90 FULL_SYN" becomes "Synonym",
       // while "full syn" is returned unchanged.
       if(propName.indexOf("FULL SYN") != -1 || propName.indexOf("FULL_SYN") != -1) {
           name = "Synonym";
       }

       return name;
    }
}
