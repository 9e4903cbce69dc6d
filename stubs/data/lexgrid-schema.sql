-- Stand-in for the terminology database that the Lucene Index Creator, the org.hl7 CTS replacement and the
-- org.LexGrid replacement read (database LexGrid). It is not this project's own schema: the real stores are the
-- terminology services' own. One small schema serves all three readers.
CREATE TABLE IF NOT EXISTS coding_scheme (
  scheme_id        VARCHAR(64)  NOT NULL PRIMARY KEY, -- OID-like id (CTS codeSystem_id)
  scheme_name      VARCHAR(100) NOT NULL UNIQUE,      -- local name (CTS codeSystem_name, LexGrid codingSchemeName)
  scheme_uri       VARCHAR(255) NOT NULL,
  formal_name      VARCHAR(255),
  version          VARCHAR(50),
  description      TEXT,
  copyright        TEXT,
  default_language VARCHAR(20),
  concept_count    INT
);
CREATE TABLE IF NOT EXISTS concept (
  scheme_id    VARCHAR(64)  NOT NULL,
  concept_code VARCHAR(100) NOT NULL,
  is_active    BOOLEAN      NOT NULL DEFAULT TRUE,
  PRIMARY KEY (scheme_id, concept_code)
);
CREATE TABLE IF NOT EXISTS designation (
  scheme_id     VARCHAR(64)   NOT NULL,
  concept_code  VARCHAR(100)  NOT NULL,
  designation   VARCHAR(2000) NOT NULL,
  language_code VARCHAR(20)   NOT NULL,
  is_preferred  BOOLEAN       NOT NULL DEFAULT FALSE,
  source        VARCHAR(100)
);
-- property_code 'definition' and 'comment' are the definitions and comments; any other code is a plain property.
CREATE TABLE IF NOT EXISTS property (
  scheme_id      VARCHAR(64)  NOT NULL,
  concept_code   VARCHAR(100) NOT NULL,
  property_code  VARCHAR(100) NOT NULL,
  property_value TEXT         NOT NULL,
  language_code  VARCHAR(20),
  source         VARCHAR(100)
);
-- Directed from source to target; the hierarchy is relationship_code 'hasSubtype', parent to child.
CREATE TABLE IF NOT EXISTS relationship (
  scheme_id         VARCHAR(64)  NOT NULL,
  source_code       VARCHAR(100) NOT NULL,
  relationship_code VARCHAR(100) NOT NULL,
  target_scheme_id  VARCHAR(64)  NOT NULL,
  target_code       VARCHAR(100) NOT NULL,
  PRIMARY KEY (scheme_id, source_code, relationship_code, target_scheme_id, target_code)
);
