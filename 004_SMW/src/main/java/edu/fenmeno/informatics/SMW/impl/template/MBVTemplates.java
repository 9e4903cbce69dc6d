/*
 * Specializes LexWikiTemplates: getTitle and getInverseAssociation return null, and getAssociation
 * forwards to the parent's seven-argument form.
 */
package edu.fenmeno.informatics.SMW.impl.template;

import edu.fenmeno.informatics.SMW.xchange.SMWiki;

public class MBVTemplates extends LexWikiTemplates
{
	public MBVTemplates(String templateName, SMWiki smwiki) {
		super(templateName, smwiki);
		initialize();
	}

	@Override
	public String getTitle(String title) {
		return null;
	}


	@Override
	public String getInverseAssociation(String inverseRelationshipCode,
    										String targetCode, String qualifier)
	{
	   return null;
   }


    public String getAssociation(String relationshipCode,
    										String targetCode, String qualifier,
    										String def, boolean isInferred)
    {
       // The def argument is replaced by null, true is passed, and targetCode goes in twice.
       return super.getAssociation(relationshipCode, targetCode, qualifier, null,  isInferred, true, targetCode);
   }

}
