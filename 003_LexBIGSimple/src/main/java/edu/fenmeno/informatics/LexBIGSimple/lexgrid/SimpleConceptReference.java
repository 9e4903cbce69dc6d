/*
 * Holds public fields describing a concept reference and turns its optional qualifier list into
 * strings. getQualifierList formats each qualifier as name(content), and the other two methods
 * build on it. Any qualifier containing "some" or "all" is collapsed to that bare word.
 */
package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridUtil;

import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Core.NameAndValue;

public class SimpleConceptReference {
    public String entityDescription = null;
    public String preferredName = null;
    public String conceptCode = null;
    public String codingSchemeName = null;
    public String codeNamespace = null;
    public String codingSchemeURN = null;
    public String version = null;
    public NameAndValueList referenceQualifiers = null;

    public String[] getQualifierList() {
        String[] values = null;
        if (referenceQualifiers != null) {
            NameAndValue []list = referenceQualifiers.getNameAndValue();
            if((list != null) && (list.length > 0)) {
                values = new String[list.length];
                for(int i = 0; i < list.length; i++) 
                    values[i] = list[i].getName() + "("+list[i].getContent()+")";
            }
        }
        // Returns null, not an empty array, when there are no qualifiers or the list is empty.
        return values;
    }

    public String getFirstQualifier() {
        String quals[] = getQualifierList();
        if((quals != null) && (quals.length> 0)) {
            // "some" is tested before "all", so a qualifier containing both yields "some".
            if(quals[0].indexOf("some") != -1)
                return "some";
            else if(quals[0].indexOf("all") != -1)
                return "all";
            else
                return quals[0];
        } else
            return null;
    }

    public String getAllQualifiersAsString() {
        String finalStr = "";
        String quals[] = getQualifierList();

        if((quals != null) && (quals.length > 0)) {
            for(int i = 0; i < quals.length; i++) {
                // "some" and "all" are appended with no separator, while other qualifiers get a
                // leading space unless LexGridUtil.isNull accepts the text built so far.
                if(quals[i].indexOf("some") != -1)
                    finalStr += "some";
                else if(quals[i].indexOf("all") != -1)
                    finalStr += "all";
                else
                    if(LexGridUtil.isNull(finalStr))
                        finalStr += quals[i];
                    else
                        finalStr += " "+quals[i];
            }
        }
        // A blank result, including the no-qualifier case, becomes null.
        if("".equals(finalStr.trim()))
            return null;
        else
            return finalStr;
    }
}
