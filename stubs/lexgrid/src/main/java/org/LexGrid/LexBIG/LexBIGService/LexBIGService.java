// Stand-in for the org.LexGrid terminology service: the terminology service: the coding schemes it holds and ways into their content.
package org.LexGrid.LexBIG.LexBIGService;

import org.LexGrid.LexBIG.DataModel.Collections.CodingSchemeRenderingList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Extensions.Generic.LexBIGServiceConvenienceMethods;
import org.LexGrid.codingSchemes.CodingScheme;

/**
 * A coding scheme is named by its name, URI or id; a null version (or version tag) means the version the service
 * holds.
 */
public interface LexBIGService {
	/** One rendering per coding scheme; empty when the service has no configuration. */
	public CodingSchemeRenderingList getSupportedCodingSchemes() throws LBInvocationException;

	public CodingScheme resolveCodingScheme(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException;

	/** All concepts of the coding scheme. */
	public CodedNodeSet getCodingSchemeConcepts(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException;

	/** The entities of the coding scheme whose type is in entityTypes (null: all); every entity is a "concept". */
	public CodedNodeSet getNodeSet(String codingScheme, CodingSchemeVersionOrTag versionOrTag, LocalNameList entityTypes) throws LBException;

	/** The graph of the relations stored in the coding scheme. */
	public CodedNodeGraph getNodeGraph(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException;

	/** The extension of that name; known: "LexBIGServiceConvenienceMethods". */
	public LexBIGServiceConvenienceMethods getGenericExtension(String name) throws LBParameterException, LBInvocationException;
}
