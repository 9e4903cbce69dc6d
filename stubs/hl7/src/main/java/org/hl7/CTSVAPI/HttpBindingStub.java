/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: what the two SOAP
 * binding stubs share, a client of a CTS service at one URL. A plain stand-in of the SOAP exchange: each call is one
 * HTTP POST of Java-serialized values (operation name, CTSConstants.SEARCH_RESULT_LIMIT, arguments), answered by the
 * result or by a fault (the name and message of one of the six CTS exceptions). The stand-in service is
 * stubs.services.CtsSoapService. */
package org.hl7.CTSVAPI;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;

import org.hl7.utility.CTSConstants;

public abstract class HttpBindingStub {

	public static final String CONTENT_TYPE = "application/x-java-serialized-object";
	/** What a request or an answer may hold: the CTS beans, strings, boxed numbers and arrays of these. */
	public static final ObjectInputFilter VALUES = ObjectInputFilter.Config.createFilter(
			"maxdepth=8;org.hl7.CTSVAPI.*;java.lang.String;java.lang.Object;java.lang.Number;java.lang.Integer;java.lang.Boolean;!*");

	private final String endpoint_;
	private boolean maintainSession_;
	private String cookie_;

	/** The endpoint is the URL without its query (a "?wsdl" suffix is ignored). */
	protected HttpBindingStub(URL url) {
		endpoint_ = url.toString().replaceFirst("[?#].*$", "");
	}

	/** Whether the session cookie the service sets is sent back on later calls. */
	public void setMaintainSession(boolean maintainSession) {
		maintainSession_ = maintainSession;
	}

	/** Calls the operation; transport failures are RemoteExceptions, service faults the CTS exceptions. */
	protected Object call(String operation, Object... args) throws UnknownRelationshipCode, UnknownConceptCode,
			UnknownLanguageCode, UnknownCodeSystem, TimeoutError, UnexpectedError, RemoteException {
		String fault, message;
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(endpoint_).openConnection();
			http.setConnectTimeout(10000);
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", CONTENT_TYPE);
			if (maintainSession_ && cookie_ != null) http.setRequestProperty("Cookie", cookie_);
			try (ObjectOutputStream out = new ObjectOutputStream(http.getOutputStream())) {
				out.writeUTF(operation);
				out.writeInt(CTSConstants.SEARCH_RESULT_LIMIT.getValue());
				out.writeObject(args);
			}
			if (http.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new RemoteException("CTS service " + endpoint_ + " answered " + http.getResponseCode() + " " + http.getResponseMessage());
			String cookie = http.getHeaderField("Set-Cookie");
			if (maintainSession_ && cookie != null) cookie_ = cookie.split(";", 2)[0];
			try (ObjectInputStream in = new ObjectInputStream(http.getInputStream())) {
				in.setObjectInputFilter(VALUES);
				if (in.readBoolean()) return in.readObject();
				fault = (String) in.readObject();
				message = (String) in.readObject();
			}
		} catch (RemoteException e) {
			throw e;
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			throw new RemoteException("CTS service " + endpoint_ + " failed in " + operation, e);
		}
		switch (fault) {
		case "UnknownRelationshipCode": throw new UnknownRelationshipCode(message);
		case "UnknownConceptCode": throw new UnknownConceptCode(message);
		case "UnknownLanguageCode": throw new UnknownLanguageCode(message);
		case "UnknownCodeSystem": throw new UnknownCodeSystem(message);
		case "TimeoutError": throw new TimeoutError(message);
		default: throw new UnexpectedError(message);
		}
	}

	/** A fault that the operation does not declare, as an UnexpectedError. */
	protected static UnexpectedError undeclared(Exception fault) {
		return new UnexpectedError(fault.getMessage());
	}
}
