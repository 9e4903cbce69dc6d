/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI reference implementations), written from its callers in
 * part 002: the CTS browser and runtime operations over a TerminologyStore. Answers are put in one order here, so
 * that every store (and the SOAP service built on one) answers alike. */
package org.hl7.CTSVAPI.store;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.hl7.CTSVAPI.BrowserOperations;
import org.hl7.CTSVAPI.CodeSystemIdAndVersions;
import org.hl7.CTSVAPI.CodeSystemInfo;
import org.hl7.CTSVAPI.CompleteCodedConceptDescription;
import org.hl7.CTSVAPI.ConceptDesignation;
import org.hl7.CTSVAPI.ConceptId;
import org.hl7.CTSVAPI.ConceptProperty;
import org.hl7.CTSVAPI.ConceptRelationship;
import org.hl7.CTSVAPI.RelatedCode;
import org.hl7.CTSVAPI.RuntimeOperations;
import org.hl7.CTSVAPI.TimeoutError;
import org.hl7.CTSVAPI.UnexpectedError;
import org.hl7.CTSVAPI.UnknownCodeSystem;
import org.hl7.CTSVAPI.UnknownConceptCode;
import org.hl7.CTSVAPI.UnknownLanguageCode;
import org.hl7.CTSVAPI.UnknownRelationshipCode;
import org.hl7.utility.CTSConstants;

public class StoreOperations implements BrowserOperations, RuntimeOperations {

	private static final String TEXTUAL_PRESENTATION = "textualPresentation";
	private static final Comparator<ConceptRelationship> RELATIONSHIP_ORDER = Comparator
			.comparing((ConceptRelationship r) -> r.getSourceConcept_id().getCodeSystem_id())
			.thenComparing(r -> r.getSourceConcept_id().getConcept_code()).thenComparing(r -> r.getRelationship_code())
			.thenComparing(r -> r.getTargetConcept_id().getCodeSystem_id()).thenComparing(r -> r.getTargetConcept_id().getConcept_code());

	private final TerminologyStore store_;

	public StoreOperations(TerminologyStore store) {
		store_ = store;
	}

	public CodeSystemIdAndVersions[] getSupportedCodeSystems(int timeLimitSeconds, int sizeLimit) throws TimeoutError, UnexpectedError {
		long start = System.currentTimeMillis();
		List<CodeSystemIdAndVersions> all = read(() -> store_.codeSystems());
		all.sort(Comparator.comparing(CodeSystemIdAndVersions::getCodeSystem_name));
		checkTime(start, timeLimitSeconds);
		return limit(all, sizeLimit).toArray(new CodeSystemIdAndVersions[0]);
	}

	public CodeSystemInfo lookupCodeSystemInfo(String codeSystemId, String codeSystemName) throws UnknownCodeSystem, UnexpectedError {
		String id = null;
		for (CodeSystemIdAndVersions cs : read(() -> store_.codeSystems()))
			if (cs.getCodeSystem_id().equals(codeSystemId) || id == null && cs.getCodeSystem_name().equals(codeSystemName))
				id = cs.getCodeSystem_id();
		return info(id == null ? codeSystemId : id);
	}

	/**
	 * This stub never reads sourceToTarget or directOnly: it always lists the direct targets of
	 * the relationship from the concept. The CTS API instead gives the sources when sourceToTarget
	 * is false, and also gives indirectly related codes when directOnly is false.
	 */
	public RelatedCode[] lookupCodeExpansion(ConceptId conceptId, String relationshipCode, boolean sourceToTarget,
			boolean directOnly, String languageCode, int timeLimitSeconds, int sizeLimit)
			throws UnknownRelationshipCode, UnknownConceptCode, UnknownLanguageCode, UnknownCodeSystem, TimeoutError, UnexpectedError {
		long start = System.currentTimeMillis();
		String csId = conceptId == null ? null : conceptId.getCodeSystem_id();
		String code = conceptId == null ? null : conceptId.getConcept_code();
		CodeSystemInfo info = info(csId);
		if (!Arrays.asList(info.getSupportedRelations()).contains(relationshipCode))
			throw new UnknownRelationshipCode("Unknown relationship code " + relationshipCode + " in code system " + csId);
		String[] languages = info.getSupportedLanguages();
		if (!isEmpty(languageCode) && !Arrays.asList(languages).contains(languageCode))
			throw new UnknownLanguageCode("Unknown language code " + languageCode + " in code system " + csId);
		List<String> codes;
		if (isEmpty(code)) codes = new ArrayList<>(new TreeSet<>(read(() -> store_.roots(csId, relationshipCode))));
		else {
			requireConcept(csId, code);
			codes = children(csId, code, relationshipCode);
		}
		codes = limit(codes, sizeLimit);
		String defaultLanguage = languages.length > 0 ? languages[0] : "";
		RelatedCode[] result = new RelatedCode[codes.size()];
		for (int i = 0; i < result.length; i++) {
			String child = codes.get(i);
			boolean canExpand = !children(csId, child, relationshipCode).isEmpty();
			String context = String.join("\t", csId, child, relationshipCode, languageCode == null ? "" : languageCode);
			result[i] = new RelatedCode(child, designation(csId, child, isEmpty(languageCode) ? defaultLanguage : languageCode, defaultLanguage),
					canExpand, canExpand ? Base64.getEncoder().encode(context.getBytes(StandardCharsets.UTF_8)) : null);
			checkTime(start, timeLimitSeconds);
		}
		return result;
	}

	public RelatedCode[] expandCodeExpansionContext(byte[] expansionContext)
			throws UnknownRelationshipCode, UnknownConceptCode, UnknownLanguageCode, UnknownCodeSystem, TimeoutError, UnexpectedError {
		String[] parts;
		try {
			parts = new String(Base64.getDecoder().decode(expansionContext), StandardCharsets.UTF_8).split("\t", -1);
		} catch (RuntimeException e) {
			parts = new String[0];
		}
		if (parts.length != 4 || parts[1].isEmpty()) throw new UnexpectedError("Malformed code expansion context");
		return lookupCodeExpansion(new ConceptId(parts[0], parts[1]), parts[2], true, true, parts[3], 0, 0);
	}

	public CompleteCodedConceptDescription lookupCompleteCodedConcept(ConceptId conceptId) throws UnknownConceptCode, UnknownCodeSystem, UnexpectedError {
		String csId = conceptId == null ? null : conceptId.getCodeSystem_id();
		String code = conceptId == null ? null : conceptId.getConcept_code();
		String[] languages = info(csId).getSupportedLanguages();
		String defaultLanguage = languages.length > 0 ? languages[0] : "";
		requireConcept(csId, code);
		int max = CTSConstants.SEARCH_RESULT_LIMIT.getValue();
		List<ConceptDesignation> designations = sortedDesignations(csId, code, defaultLanguage);
		List<ConceptProperty> properties = read(() -> store_.properties(csId, code));
		properties.sort(Comparator.comparing((ConceptProperty p) -> p.getProperty_code())
				.thenComparing(p -> key(p.getLanguage_code())).thenComparing(p -> p.getPropertyValue()));
		List<ConceptRelationship> sourceFor = read(() -> store_.relationships(csId, code, true));
		List<ConceptRelationship> targetOf = read(() -> store_.relationships(csId, code, false));
		sourceFor.sort(RELATIONSHIP_ORDER);
		targetOf.sort(RELATIONSHIP_ORDER);
		return new CompleteCodedConceptDescription(limit(designations, max).toArray(new ConceptDesignation[0]),
				limit(properties, max).toArray(new ConceptProperty[0]), limit(sourceFor, max).toArray(new ConceptRelationship[0]),
				limit(targetOf, max).toArray(new ConceptRelationship[0]));
	}

	/** The code system's info with its lists put in order: the default language first, then the other languages
	 * sorted; textualPresentation first, then the other properties sorted; the relations sorted. */
	private CodeSystemInfo info(String csId) throws UnknownCodeSystem, UnexpectedError {
		CodeSystemInfo info = isEmpty(csId) ? null : read(() -> store_.codeSystemInfo(csId));
		if (info == null) throw new UnknownCodeSystem("Unknown code system " + csId);
		String[] languages = info.getSupportedLanguages();
		return new CodeSystemInfo(info.getFullName(), info.getCodeSystemDescription(),
				ordered(languages, languages.length > 0 ? languages[0] : null), ordered(info.getSupportedProperties(), TEXTUAL_PRESENTATION),
				ordered(info.getSupportedRelations(), null));
	}

	private static String[] ordered(String[] values, String first) {
		TreeSet<String> set = new TreeSet<>();
		for (String v : values) if (!isEmpty(v)) set.add(v);
		List<String> list = new ArrayList<>();
		if (first != null && set.remove(first)) list.add(first);
		list.addAll(set);
		return list.toArray(new String[0]);
	}

	private void requireConcept(String csId, String code) throws UnknownConceptCode, UnexpectedError {
		if (isEmpty(code) || !read(() -> store_.hasConcept(csId, code)))
			throw new UnknownConceptCode("Unknown concept code " + code + " in code system " + csId);
	}

	/** The sorted codes that the concept reaches by the relationship inside its own code system. */
	private List<String> children(String csId, String code, String relationshipCode) throws UnexpectedError {
		TreeSet<String> codes = new TreeSet<>();
		for (ConceptRelationship r : read(() -> store_.relationships(csId, code, true)))
			if (r.getRelationship_code().equals(relationshipCode) && csId.equals(r.getTargetConcept_id().getCodeSystem_id()))
				codes.add(r.getTargetConcept_id().getConcept_code());
		return new ArrayList<>(codes);
	}

	/** Designations in the default language first, preferred ones first, then by language and text. */
	private List<ConceptDesignation> sortedDesignations(String csId, String code, String defaultLanguage) throws UnexpectedError {
		List<ConceptDesignation> designations = read(() -> store_.designations(csId, code));
		designations.sort(Comparator.comparing((ConceptDesignation d) -> !defaultLanguage.equals(d.getLanguage_code()))
				.thenComparing(d -> !d.isPreferredForLanguage()).thenComparing(d -> key(d.getLanguage_code())).thenComparing(d -> d.getDesignation()));
		return designations;
	}

	/** The preferred designation in the language, else in the default language, else any preferred one, else any. */
	private String designation(String csId, String code, String language, String defaultLanguage) throws UnexpectedError {
		ConceptDesignation best = null;
		int bestRank = 4;
		for (ConceptDesignation d : sortedDesignations(csId, code, defaultLanguage)) {
			int rank = !d.isPreferredForLanguage() ? 3 : language.equals(d.getLanguage_code()) ? 0 : defaultLanguage.equals(d.getLanguage_code()) ? 1 : 2;
			if (rank < bestRank) {
				best = d;
				bestRank = rank;
			}
		}
		return best == null ? null : best.getDesignation();
	}

	private static <T> List<T> limit(List<T> list, int max) {
		return max > 0 && list.size() > max ? list.subList(0, max) : list;
	}

	private static void checkTime(long start, int seconds) throws TimeoutError {
		if (seconds > 0 && System.currentTimeMillis() - start > seconds * 1000L)
			throw new TimeoutError("Time limit of " + seconds + " s exceeded");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static String key(String s) {
		return s == null ? "" : s;
	}

	private interface Read<T> {
		T get() throws Exception;
	}

	/** A store read; its failure is an UnexpectedError. */
	private static <T> T read(Read<T> read) throws UnexpectedError {
		try {
			return read.get();
		} catch (Exception e) {
			throw new UnexpectedError(e.toString());
		}
	}
}
