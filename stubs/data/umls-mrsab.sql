-- Stand-in for the UMLS 2005AA source table MRSAB that TestMe reads (a few columns and rows only).
CREATE TABLE IF NOT EXISTS MRSAB (
  RSAB VARCHAR(40) NOT NULL,
  SF   VARCHAR(40) NOT NULL,
  SON  VARCHAR(300)
);
DELETE FROM MRSAB;
INSERT INTO MRSAB VALUES
 ('RCD', 'RCD', 'Read Codes'),
 ('RXNORM', 'RXNORM', 'RxNorm Vocabulary'),
 ('RCDAE', 'RCD', 'Read Codes Am Engl'),
 ('MSH', 'MSH', 'Medical Subject Headings'),
 ('SNOMEDCT', 'SNOMEDCT', 'SNOMED Clinical Terms'),
 ('RAM', 'RAM', 'QMR clinically related terms');
