/*
 * Keeps one connection to a terminology back end and routes lookups through it. connect picks the
 * back end by the node's runtime type. LDAP, SOAP and SQL nodes replace the shared runtime and
 * browser operation objects, while a local LexBIG install node uses the LexBIG simple interface
 * built in the constructor. refreshConnection reconnects only when the requested node differs from
 * the one last connected, and both coding-scheme queries connect first. The three lookup methods
 * read the shared operation objects directly, so a connect must come before them. Failures are
 * caught and turned into null results or message strings rather than thrown to the caller.
 */
package edu.fenmeno.informatics.LexBIGLayer;

import edu.fenmeno.informatics.LexBIGSimple.impl.LexBIGSimpleImpl;
import edu.fenmeno.informatics.LexBIGSimple.simpleInterface.LexBIGSimpleInterface;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConnNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGLDAPNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGLexBigInstallNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGSOAPNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGSQLNode;
import edu.fenmeno.mir.utility.parameter.IntParameter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Extensions.Generic.LexBIGServiceConvenienceMethods;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.hl7.CTSVAPI.BrowserOperations;
import org.hl7.CTSVAPI.BrowserOperationsService;
import org.hl7.CTSVAPI.BrowserOperationsServiceLocator;
import org.hl7.CTSVAPI.CodeSystemIdAndVersions;
import org.hl7.CTSVAPI.CodeSystemInfo;
import org.hl7.CTSVAPI.CompleteCodedConceptDescription;
import org.hl7.CTSVAPI.ConceptId;
import org.hl7.CTSVAPI.RelatedCode;
import org.hl7.CTSVAPI.RuntimeOperations;
import org.hl7.CTSVAPI.RuntimeOperationsService;
import org.hl7.CTSVAPI.RuntimeOperationsServiceLocator;
import org.hl7.CTSVAPI.UnexpectedError;
import org.hl7.CTSVAPI.VocabBrowserServiceSoapBindingStub;
import org.hl7.CTSVAPI.VocabRuntimeServiceSoapBindingStub;
import org.hl7.CTSVAPI.refImpl.BrowserOperationsImpl;
import org.hl7.CTSVAPI.refImpl.RuntimeOperationsImpl;
import org.hl7.utility.CTSConstants;

public class LGServiceManager {
	
	/**
	 * Node of the last connect that finished its branch. It is cleared at the start of each
	 * connect, so it is null after any failed attempt and refreshConnection then retries.
	 */
	private LGConnNode currentNode_ = null;
	public LexBIGServiceImpl lbs_ = null;
	/**
	 * Browser-side operations used by the three lookup methods. Each LDAP, SOAP or SQL connect
	 * replaces it, and a LexBIG install connect leaves it as it was.
	 */
	private BrowserOperations broi_ = null;
	/**
	 * Runtime-side operations used for code system listing and lookupCodeSystemInfo. They are
	 * replaced alongside broi_ under the same rules.
	 */
	private RuntimeOperations rtoi_ = null;
	public LexBIGSimpleInterface lbsimple_ = null;
	/**
	 * Stays null if the extension cannot be obtained, since both exceptions in the constructor are
	 * only printed.
	 */
	public LexBIGServiceConvenienceMethods lbscm_ = null;
	
	
	/**
	 * Builds the local LexBIG simple interface and the default LexBIG service. It then asks the
	 * service for its convenience-methods extension by name and casts the result.
	 */
	public LGServiceManager(){
		if (lbsimple_==null){
			lbsimple_ = new LexBIGSimpleImpl();
			lbs_ = (LexBIGServiceImpl)LexBIGServiceImpl.defaultInstance();
		    try {
				lbscm_ = (LexBIGServiceConvenienceMethods) lbs_.getGenericExtension("LexBIGServiceConvenienceMethods");
			} catch (LBParameterException e) {
				e.printStackTrace();
			} catch (LBInvocationException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** retrieves the names of the coding schemes available through the given connection
	 *   
	 * @param node the connection details
	 * @return an array of coding scheme names, or an error message (possibly null) on failure
	 */
	public Object getCodingSchemesWithUserCredentials(LGConnNode node)
	{
		// The result is either a String[] of names or a String (possibly null), so callers must
		// check its runtime type.
		String message = null;
		String[] list = null;
		
		LGLog.debug("Trying to find coding schemes for:\n" + node + "\n");

		try {
			// A null node returns null, not an error message.
			if (node == null) return message;
			
			// connect with user credentials
			message = this.connect(node);
			// A connect message is rethrown so the generic catch logs it; message still holds that
			// text, and it is what gets returned.
			if (message != null) throw new Exception(message);

			// Local installs answer from the simple interface, and every other node type needs
			// rtoi_ set by connect.
			if (node instanceof LGLexBigInstallNode){
				list = lbsimple_.getAvailableCodeSystems();
			} else {
			    // the break point for failed connection
				if (rtoi_ == null){			
					LGLog.warn("Runtime Operation object is null!");
					// Thrown with no text while message is still null, so the caller gets null
					// back.
					throw new Exception();
				}			
				CodeSystemIdAndVersions [] codingSchemes = rtoi_.getSupportedCodeSystems(0, 0);
				// Example: three entries give cscount 3 and a three-name list. A null or empty
				// array leaves list null, which falls into the not-found branch below.
				int cscount = codingSchemes == null ? 0 : codingSchemes.length;
				LGLog.debug("Success! codingSchemes_="+cscount);
				if (codingSchemes != null && cscount > 0) {
					// copy to strings
					list = new String[cscount];
					for( int f = 0; f < cscount; f++ )
					  list[f] = codingSchemes[f].getCodeSystem_name();
				}
			}

			if (list == null){
				// Setting message before throwing makes this text the return value, not just a log
				// entry.
				message = "No Coding Scheme found in the repository! Either load some or use correct configuration.";
				LGLog.warn(message);throw new Exception(message);
			}
			
			return list;

		} catch(UnexpectedError ue){
			LGLog.warn("UnexpectedError:Failed to connect to server!\n"+ue.getPossible_cause());
		} catch(Exception ex){
			LGLog.warn("Failed to get Code Systems; User credentials may be invalid!\n"+ex.getMessage());
		}
		
		return message;

	}
	
	/** retrieves the code systems supported by the server of the given connection
	 *   
	 * @param node the connection details
	 * @return the supported code systems, or null on failure
	 */
	public CodeSystemIdAndVersions [] getSupportedCodeSystems(LGConnNode node)
	{
		CodeSystemIdAndVersions[] codeSystems = null;
		
		LGLog.debug("Trying to find code Systems for:\n" + node + "\n");

		try {
			if (node == null) return codeSystems;
			// Reuses the current connection when the node matches it, so repeated calls with the
			// same node do not reconnect.
			if (!this.refreshConnection(node)) throw new Exception(); // connect 
	
			if (rtoi_ == null){
				LGLog.warn("Runtime Operation object is null!");
				throw new Exception();
			}
			
			CodeSystemIdAndVersions [] codingSchemes = rtoi_.getSupportedCodeSystems(0, 0);
			// A null answer and any failure both return null, while a non-null empty array is
			// returned as it is.
			if (codingSchemes == null) {LGLog.warn("No CodeSystem Found.");return codeSystems;}
		    LGLog.debug("Success! Code Systems found="+codingSchemes.length);
			return codingSchemes;

		} catch(UnexpectedError ue){
			LGLog.warn("UnexpectedError:Failed to connect to server!\n"+ue.getPossible_cause());
		} catch(Exception ex){
			LGLog.warn("User credentials may be invalid!\n"+ex.getMessage());
		}
		
		return codeSystems;
	}
	
	
	/** Reconnect if the node differs from the current connection
	 * 
	 * @param tempNode the connection details
	 * @return true if the connection is usable
	 */
	public boolean refreshConnection(LGConnNode tempNode)
	{
		// connect returns null only on success, so the result is true exactly when a reconnect
		// succeeded or none was needed.
		if (currentNode_ == null) return (this.connect(tempNode) == null);
		else if (!currentNode_.equals(tempNode)) return (this.connect(tempNode) == null);
		else return true;
				
	}
	
	/** the method connects to the CTS database; however, it does not protect against having malformed node details
	 * 
	 * @param node the connection details
	 * @return null on success, otherwise an error message
	 */
	public String connect(LGConnNode node)
	{
		
		// message doubles as the result. It stays null only if one of the supported branches
		// completes without throwing.
		String message = null;
		try {
			if (node == null) 
			{	
				message = "Reconnect failed as connection details are null.";
			    // Thrown as UnexpectedError so the first catch handles it; that catch replaces
			    // message with its own text built from getPossible_cause.
			    throw new UnexpectedError(message);
			}
			
			// currentNode_ is cleared first and assigned last in each branch. A failed connection
			// therefore leaves no node recorded, and the next refreshConnection tries again.
			currentNode_ = null;
			if (node instanceof LGLDAPNode) {
				LGLDAPNode cnode = (LGLDAPNode)node;
				LGLog.debug("Connecting to LDAP Server...");			    	
				// Initialize the Service
			    String address = "ldap://" + cnode.hostName_ + ":" + cnode.portNum_ + "/"; 
			    // Both implementations get the same user, password, address and service name. If
			    // the first call throws, broi_ keeps its previous value.
			    rtoi_ = RuntimeOperationsImpl._interface(cnode.user_, cnode.password_, address, cnode.service_,false);					
			    broi_ = BrowserOperationsImpl._interface(cnode.user_, cnode.password_, address, cnode.service_,false);
			    LGLog.debug("LDAP Connection DONE!");
			    currentNode_ = node;
			}
			else if (node instanceof LGSOAPNode) {
				
			     LGSOAPNode cnode = (LGSOAPNode)node;
			     LGLog.debug("Connecting to SOAP Server...");
			     //VocabBrowser Service
			     BrowserOperationsService mbs = new BrowserOperationsServiceLocator();
			     LGLog.debug("Browser Location=" + cnode.browserLocation_);
			     // A malformed location throws MalformedURLException, which the generic catch
			     // reports as a credentials message. The cast that follows expects the locator to
			     // return the Axis stub class, and maintaining the session keeps the server
			     // session across calls.
			     broi_ = mbs.getVocabBrowserService(new URL(cnode.browserLocation_));
			     ( (VocabBrowserServiceSoapBindingStub) broi_).setMaintainSession(true);
			     //VocabRuntime Service
			     LGLog.debug("Runtime Location=" + cnode.runTimeLocation_);
			     RuntimeOperationsService mrs = new RuntimeOperationsServiceLocator();
			     rtoi_ = mrs.getVocabRuntimeService(new URL(cnode.runTimeLocation_));
			     ( (VocabRuntimeServiceSoapBindingStub) rtoi_).setMaintainSession(true);
			     LGLog.debug("SOAP Connection DONE!");     
			     currentNode_ = node;
			}
		   
			else if (node instanceof LGSQLNode) {
				
				LGSQLNode snode = (LGSQLNode)node;
				System.out.println("Connection SQL with:"+snode.getServer()+"\n"+snode.user_+"\n");
				// The SQL variants of the operation classes take the server string and the node's
				// driver name instead of an address and service name.
				broi_ = org.hl7.CTSVAPI.sql.refImpl.BrowserOperationsImpl._interface(snode.user_, snode.password_, snode.getServer(), snode.driver_, false);
				rtoi_ = org.hl7.CTSVAPI.sql.refImpl.RuntimeOperationsImpl._interface(snode.user_, snode.password_, snode.getServer(), snode.driver_, false);
				LGLog.debug("SQL Connection DONE!");
				currentNode_ = node;
			}
			else if (node instanceof LGLexBigInstallNode) {
				
				// This branch leaves broi_ and rtoi_ from any earlier connection in place.
				if (lbsimple_ == null) lbsimple_ = new LexBIGSimpleImpl();
				currentNode_ = node;
			}
			else
			{
				message = "Unexpected Node Type. Only SOAP, LDAP, SQL and local LexBIG install types are supported.";
			    throw new UnexpectedError(message);
			}
		 
		} catch(UnexpectedError ue){
			message = "UnexpectedError:Failed to connect to server!\n"+ ue.getPossible_cause();
			LGLog.warn(message);
		} catch(Exception ex){
			message = "User credentials may be invalid!\n"+ ex.getMessage();
			LGLog.warn(message);
		}

		return message;
	}
	
	
	/** executes a query to get back all the available services that are registered with the specified ldap server
	 * 
	 * @param hostName the ldap server host
	 * @param portNum the ldap server port
	 * @return a sorted array of service names, or an error message
	 */
	public Object getAvailableLdapServices(String hostName, int portNum){
		// Holds either a sorted String[] or a String message, so callers must test its type.
		Object services = null;
		DirContext ctx = null;

		String address = "ldap://" + hostName + ":" + portNum + "/";
		LGLog.debug("Trying to get available services from address:\n"+address+"\n");

		try {
		
		    String searchBase = "";
		    // An empty base with object scope reads only the server's root entry, and only its
		    // namingContexts attribute, which lists the directory trees the server holds.
		    String searchFilter = "(objectclass=*)";
		    SearchControls ctrl = new SearchControls();
		    ctrl.setSearchScope(SearchControls.OBJECT_SCOPE);
		    String[] attribs = {"namingContexts"};
		    ctrl.setReturningAttributes(attribs);
		       
		    Hashtable env = new Hashtable( 5 );
		    env.put( Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory" );
		    env.put( Context.PROVIDER_URL, address );
		    // The connect timeout is in milliseconds, so an unreachable host fails after about ten
		    // seconds.
		    env.put( "com.sun.jndi.ldap.connect.timeout", "10000" );
		
		    ctx = new InitialDirContext(env);
		
		    NamingEnumeration results = ctx.search( searchBase, searchFilter, ctrl );
		
		    // Only the first result is read. An empty result throws NoSuchElementException, which
		    // the catch turns into a message.
		    SearchResult nextEntry = (SearchResult)results.next();
		    Attributes attrSet = nextEntry.getAttributes();
		
		    ArrayList namingContexts = new ArrayList();
		    if( attrSet != null )
		    {
		      NamingEnumeration attrs = attrSet.getAll();
		      while( attrs.hasMoreElements() )
		      {
		        Attribute attr = (Attribute)attrs.next();
		        NamingEnumeration values = attr.getAll();
		        while( values.hasMoreElements() )
		        {
		          namingContexts.add((String)values.nextElement() );
		        }
		      }
		    }
		
		    results.close();
		    // ArrayList.remove drops only the first matching entry.
		    String toSkip = "dc=org";
		    if( namingContexts.contains(toSkip) )
		    {
		      namingContexts.remove(toSkip);
		    }
		    
		    String[] contextNames = (String[])namingContexts.toArray(new String[namingContexts.size()]);

		    // Sorting ignores case, so "dc=B" comes after "dc=a".
		    Arrays.sort(contextNames, new LGStringComparator());
		    
		    // An empty list is reported as a message string rather than an empty array.
		    if (contextNames.length ==0) {
		    	services = "No Services were found.";
		    }
		    else services = contextNames;
		}
		catch (Exception ex){
			LGLog.error("Could not make a connection to the ldap server.\nMore details:" + ex.toString());
			services = "Could not make a connection to the ldap server:\n:" + ex.toString();
		}
		finally {
			// Closing runs on success and failure alike, and a failed close is ignored so the
			// computed result is still returned.
			try {
				if (ctx != null) ctx.close();
			} catch (Exception ex) {
				// already closed or never connected
			}
		}
	    
		return services;
		
	}
	
 	/**
 	 * The lookupCodeSystemInfo() method
     *  
 	 * @param csId the csid value
 	 * @param csName the csname value
 	 */
 	public CodeSystemInfo lookupCodeSystemInfo(String csId, String csName)
 	{
		CodeSystemInfo csInfo = null;
		
 		// Returns null without any call when no connection has set rtoi_.
 		if (rtoi_ != null){
	 		try {
	 			LGLog.debug("Calling lookupCodeSystemInfo() with csId=" + csId + " and csName=" + csName);
	 			csInfo = rtoi_.lookupCodeSystemInfo(csId, csName);
	 		} catch (Exception expt) {
	 			LGLog.warn("Failed in lookupCodeSystemInfo()[csid="+csId+"][csname="+csName+"]"); 
	 			LGLog.warn(expt.getMessage());
	 		}
 		}
 		
		return csInfo;
 	}

 	
 	/**
 	 * The lookupCodeExpansion() method
     * 
 	 * @param cpid the conceptid value
 	 * @param relation the relation value
 	 * @param langCode the language value
 	 */
 	public RelatedCode[] lookupCodeExpansion(ConceptId cpid, String relation, String langCode)
 	{
 		// Each CTS exception type is caught separately only to log a distinct message, and every
 		// failure returns null. The two boolean flags and the two numeric arguments are the same
 		// on every call.
 		RelatedCode[] rcds = null;
 		try {

 			// the languageCode parameter
 			rcds = broi_.lookupCodeExpansion(cpid, relation, true, true, langCode , 0, 0);
 		} catch (org.hl7.CTSVAPI.UnknownRelationshipCode urc) {
            LGLog.warn("Failed in lookupCodeExpansion(); Exception:UnknownRelationshipCode for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(urc.getMessage());
		} 
		catch (org.hl7.CTSVAPI.UnknownConceptCode ucc) {
 			LGLog.warn("Failed in lookupCodeExpansion(); Exception:UnknownConceptCode for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(ucc.getMessage());
 		} catch (org.hl7.CTSVAPI.UnknownLanguageCode ulc){
 			LGLog.warn("Failed in lookupCodeExpansion(); UnknownLanguageCode for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(ulc.getMessage());
 		} catch (org.hl7.CTSVAPI.UnknownCodeSystem ucs){
 			LGLog.warn("Failed in lookupCodeExpansion(); UnknownCodeSystem for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(ucs.getMessage());
 		} catch (org.hl7.CTSVAPI.TimeoutError toe){
 			LGLog.warn("Failed in lookupCodeExpansion(); TimeoutError for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(toe.getMessage()); 			
 		} catch (org.hl7.CTSVAPI.UnexpectedError ue){
 			LGLog.warn("Failed in lookupCodeExpansion(); UnexpectedError for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(ue.getMessage());
 		} catch (java.rmi.RemoteException re){
 			LGLog.warn("Failed in lookupCodeExpansion(); RemoteException for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(re.getMessage()); 			
 		} catch (Exception e){
 			LGLog.warn("Failed in lookupCodeExpansion(); Exception for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(e.getMessage());
 		}
 		return rcds;
 	}
 	
 	
 	/**
 	 * The lookupCompleteCodedConcept() method
    *  
 	 * @param cpid the conceptid value
 	 */

 	public CompleteCodedConceptDescription lookupCompleteCodedConcept(ConceptId cpid)
 	{
 		CompleteCodedConceptDescription cccd = null;
 		try {
 			
 			// The assignment replaces the shared static limit for every caller in the process, not
 			// only for this lookup.
 			CTSConstants.SEARCH_RESULT_LIMIT = new IntParameter(20000); 
 			// An unknown concept code returns null with nothing logged, unlike the other failures.
 			cccd = broi_.lookupCompleteCodedConcept(cpid);
 		} catch ( org.hl7.CTSVAPI.UnknownConceptCode code) {

 		}
 		catch (org.hl7.CTSVAPI.UnknownCodeSystem ucs){
 			LGLog.warn("Failed in lookupCompleteCodedConcept(); UnknownCodeSystem for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(ucs.getMessage());
 		}
 		catch (org.hl7.CTSVAPI.UnexpectedError ue){
 			LGLog.warn("Failed in lookupCompleteCodedConcept(); UnexpectedError for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(ue.getMessage());
 		}
 		catch (java.rmi.RemoteException re){
 			LGLog.warn("Failed in lookupCompleteCodedConcept(); RemoteException for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(re.getMessage()); 			
 		}
 		catch (Exception e){
 			LGLog.warn("Failed in lookupCompleteCodedConcept(); Exception for codesystemId="+cpid.getCodeSystem_id());
 			LGLog.warn(e.getMessage());
 		}
 		
 		return cccd;
 	}
 	/**
 	 * The expandCodeexpansionContext() method
     * 
 	 * @param ctx the byte context
 	 */
 	public RelatedCode[] expandCodeExpansionContext(byte[] ctx)
 	{
 		RelatedCode[] rcds = null;
 		try {
 			// The context bytes are passed straight to broi_, and any failure returns null.
 			rcds = broi_.expandCodeExpansionContext(ctx);
 		}
		catch (org.hl7.CTSVAPI.UnknownConceptCode ucc) {
 			LGLog.warn("Failed in expandCodeExpansionContext(); Exception:UnknownConceptCode");
 			LGLog.warn(ucc.getMessage());
 		} catch (org.hl7.CTSVAPI.UnknownCodeSystem ucs){
 			LGLog.warn("Failed in expandCodeExpansionContext(); UnknownCodeSystem");
 			LGLog.warn(ucs.getMessage());
 		}catch (org.hl7.CTSVAPI.UnexpectedError ue){
 			LGLog.warn("Failed in expandCodeExpansionContext(); UnexpectedError");
 			LGLog.warn(ue.getMessage());
 		}catch (java.rmi.RemoteException re){
 			LGLog.warn("Failed in expandCodeExpansionContext(); RemoteException");
 			LGLog.warn(re.getMessage()); 			
 		} catch (Exception e){
 			LGLog.warn("Failed in expandCodeExpansionContext(); Exception");
 			LGLog.warn(e.getMessage());
 		}
 		
 		return rcds;
 	}

}
