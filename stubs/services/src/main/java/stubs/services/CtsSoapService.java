/*
 * Stand-in for the HL7 CTS SOAP vocabulary service: answers the calls of the org.hl7 binding stubs (one HTTP POST per
 * call, see org.hl7.CTSVAPI.HttpBindingStub) at /axis/services/VocabBrowserService and
 * /axis/services/VocabRuntimeService on 127.0.0.1, from the org.hl7 SQL replacement over the terminology database.
 * Started by scripts/services.sh.
 */
package stubs.services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import edu.fenmeno.mir.utility.parameter.IntParameter;
import org.hl7.CTSVAPI.BrowserOperations;
import org.hl7.CTSVAPI.HttpBindingStub;
import org.hl7.CTSVAPI.RuntimeOperations;
import org.hl7.CTSVAPI.UnexpectedError;
import org.hl7.utility.CTSConstants;

/**
 * Serves both CTS operation sets over plain HTTP on the loopback address, but each POST body and
 * its reply are Java serialized streams, not SOAP XML envelopes as a SOAP service exchanges. A
 * request holds the operation name, the result limit and the argument array. A reply holds a
 * success flag, then either the result or a fault's class name and message.
 */
public class CtsSoapService {

	/** Arguments: port, JDBC URL, user, password, JDBC driver class. */
	public static void main(String[] args) throws Exception {
		BrowserOperations browser = org.hl7.CTSVAPI.sql.refImpl.BrowserOperationsImpl._interface(args[2], args[3], args[1], args[4], false);
		RuntimeOperations runtime = org.hl7.CTSVAPI.sql.refImpl.RuntimeOperationsImpl._interface(args[2], args[3], args[1], args[4], false);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/axis/services/VocabBrowserService", exchange -> answer(exchange, BrowserOperations.class, browser));
		server.createContext("/axis/services/VocabRuntimeService", exchange -> answer(exchange, RuntimeOperations.class, runtime));
		server.start();
		System.out.println("CTS service listening on 127.0.0.1:" + args[0] + "/axis/services/");
	}

	/** Runs the operation of the contract that the request names; a CTS exception goes back as a fault. */
	private static void answer(HttpExchange exchange, Class<?> contract, Object service) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(buffer)) {
			Object result;
			try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
				in.setObjectInputFilter(HttpBindingStub.VALUES);
				String operation = in.readUTF();
				CTSConstants.SEARCH_RESULT_LIMIT = new IntParameter(in.readInt());
				Object[] args = (Object[]) in.readObject();
				result = operation(contract, operation).invoke(service, args);
			} catch (InvocationTargetException e) {
				result = e.getCause();
			} catch (Exception e) {
				result = new UnexpectedError(e.toString());
			}
			boolean fault = result instanceof Exception;
			out.writeBoolean(!fault);
			if (!fault) out.writeObject(result);
			else if (result.getClass().getPackage() == UnexpectedError.class.getPackage()) {
				out.writeObject(result.getClass().getSimpleName());
				out.writeObject(((Exception) result).getMessage());
			} else {
				out.writeObject("UnexpectedError");
				out.writeObject(result.toString());
			}
		}
		if (exchange.getRequestHeaders().getFirst("Cookie") == null)
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/axis");
		exchange.getResponseHeaders().add("Content-Type", HttpBindingStub.CONTENT_TYPE);
		exchange.sendResponseHeaders(200, buffer.size());
		exchange.getResponseBody().write(buffer.toByteArray());
		exchange.close();
	}

	private static Method operation(Class<?> contract, String name) throws NoSuchMethodException {
		for (Method m : contract.getMethods()) if (m.getName().equals(name)) return m;
		throw new NoSuchMethodException(contract.getSimpleName() + " has no operation " + name);
	}
}
