package edu.fenmeno.informatics.LexBIGSimple.simpleInterface;

import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;

import java.io.Serializable;

import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeSummary;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.codingSchemes.CodingScheme;

/**
 * Provides functions to gather all names or
 * concepts for a codingScheme.
 */
public interface LexBIGSimpleInterface extends Serializable {    
    /**
     * Get a list of all available coding schemes.
     * @return all available CodingSchemes
     */
    public String []getAvailableCodeSystems();    
    /**
     * Returns the fully qualified URI that matches the given name
     * @param codeSystemName for which the codingSchemeURI is desired.
     * @return fully qualified codingSchemeURI
     */
    public String getCodeSystemURI(String codeSystemName);    
    /**
     * Returns names of all concepts matching the given codingSchemeName.
     * @param codeSystemURIOrName for which all concept names are desired.
     * @return String []
     */
    public String []getAllConceptNames(String codeSystemURIOrName);    
    /**
     * Creates a CodedNodeSet to manipulate all the concepts 
     * related to the given codingSchemeName
     * @param codeSystemName for which the entire CodedNodeSet is desired
     * @return CodedNodeSet containing the entire CodingScheme
     */
    public CodedNodeSet getCodedNodeSet(String codeSystemName);
    /**
     * Creates a CodedNodeGraph to manipulate all the concepts
     * related to the given codingSchemeName
     * @param codeSystemName for which the entire CodedNodeGraph is desired
     * @return CodedNodeGraph for the entire CodingScheme
     */
    public CodedNodeGraph getCodedNodeGraph(String codeSystemName);
    
	/**
	 * Implementations inherit Serializable, so their fields must be serializable or transient. The
	 * first argument may be a URI or a name.
	 */
	public CodingScheme getCodingScheme(String uriOrName, String version);
	
	/**
	 * Returns the summary form of the scheme, looked up by the same URI-or-name and version pair
	 * as getCodingScheme.
	 */
	public CodingSchemeSummary getCodingSchemeSummary(String uriOrName, String version);
	
	/**
	 * Builds the simple concept from a coding scheme identifier and a concept code.
	 */
	public LexGridSimpleConcept createSimpleLexGridConcept(String codingScheme, String code);
	
	/**
	 * Builds the simple concept from a reference that has already been resolved.
	 */
	public LexGridSimpleConcept createSimpleLexGridConcept(ResolvedConceptReference resolved);
	
	/**
	 * Resolves, within the named code system, one concept code.
	 */
	public ResolvedConceptReference getResolvedConceptReference(String codeSystemName, String conceptCode);
	
}
