-- Sample terminology (two coding schemes) for the stand-in terminology database; see lexgrid-schema.sql.
DELETE FROM relationship; DELETE FROM property; DELETE FROM designation; DELETE FROM concept; DELETE FROM coding_scheme;
INSERT INTO coding_scheme VALUES
 ('2.16.840.1.113883.19.5.99', 'TinyAnatomy', 'urn:oid:2.16.840.1.113883.19.5.99', 'Tiny Anatomy Sample', '1.0',
  'A small anatomy terminology for tests', 'Sample data, free to use', 'en', 5),
 ('2.16.840.1.113883.19.5.100', 'TinyDisease', 'urn:oid:2.16.840.1.113883.19.5.100', 'Tiny Disease Sample', '2.0',
  'A small disease terminology for tests', 'Sample data, free to use', 'en', 3);
INSERT INTO concept (scheme_id, concept_code) VALUES
 ('2.16.840.1.113883.19.5.99', 'A0'), ('2.16.840.1.113883.19.5.99', 'A1'), ('2.16.840.1.113883.19.5.99', 'A2'),
 ('2.16.840.1.113883.19.5.99', 'A3'), ('2.16.840.1.113883.19.5.99', 'A4'),
 ('2.16.840.1.113883.19.5.100', 'D0'), ('2.16.840.1.113883.19.5.100', 'D1'), ('2.16.840.1.113883.19.5.100', 'D2');
INSERT INTO designation VALUES
 ('2.16.840.1.113883.19.5.99', 'A0', 'Anatomical structure', 'en', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A0', 'Structura anatomica', 'la', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A1', 'Heart', 'en', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A1', 'Cardiac organ', 'en', FALSE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A1', 'Cor', 'la', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A2', 'Left ventricle', 'en', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A2', 'Ventriculus sinister', 'la', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A3', 'Right ventricle', 'en', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A3', 'Ventriculus dexter', 'la', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A4', 'Lung', 'en', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A4', 'Pulmo', 'la', TRUE, 'TA'),
 ('2.16.840.1.113883.19.5.100', 'D0', 'Disease', 'en', TRUE, 'TD'),
 ('2.16.840.1.113883.19.5.100', 'D1', 'Heart disease', 'en', TRUE, 'TD'),
 ('2.16.840.1.113883.19.5.100', 'D1', 'Cardiopathy', 'en', FALSE, 'TD'),
 ('2.16.840.1.113883.19.5.100', 'D2', 'Myocarditis', 'en', TRUE, 'TD');
INSERT INTO property VALUES
 ('2.16.840.1.113883.19.5.99', 'A1', 'definition', 'Hollow muscular organ that pumps the blood.', 'en', 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A1', 'anatomicalSystem', 'Cardiovascular system', 'en', 'TA'),
 ('2.16.840.1.113883.19.5.99', 'A2', 'comment', 'Thickest wall of the heart chambers.', 'en', 'TA'),
 ('2.16.840.1.113883.19.5.100', 'D1', 'definition', 'Any disease of the heart.', 'en', 'TD'),
 ('2.16.840.1.113883.19.5.100', 'D2', 'comment', 'Often viral.', 'en', 'TD');
INSERT INTO relationship VALUES
 ('2.16.840.1.113883.19.5.99', 'A0', 'hasSubtype', '2.16.840.1.113883.19.5.99', 'A1'),
 ('2.16.840.1.113883.19.5.99', 'A0', 'hasSubtype', '2.16.840.1.113883.19.5.99', 'A4'),
 ('2.16.840.1.113883.19.5.99', 'A1', 'hasSubtype', '2.16.840.1.113883.19.5.99', 'A2'),
 ('2.16.840.1.113883.19.5.99', 'A1', 'hasSubtype', '2.16.840.1.113883.19.5.99', 'A3'),
 ('2.16.840.1.113883.19.5.99', 'A2', 'partOf', '2.16.840.1.113883.19.5.99', 'A1'),
 ('2.16.840.1.113883.19.5.99', 'A3', 'partOf', '2.16.840.1.113883.19.5.99', 'A1'),
 ('2.16.840.1.113883.19.5.100', 'D0', 'hasSubtype', '2.16.840.1.113883.19.5.100', 'D1'),
 ('2.16.840.1.113883.19.5.100', 'D1', 'hasSubtype', '2.16.840.1.113883.19.5.100', 'D2'),
 ('2.16.840.1.113883.19.5.100', 'D2', 'findingSite', '2.16.840.1.113883.19.5.99', 'A1'),
 ('2.16.840.1.113883.19.5.100', 'D1', 'hasSubtype', '2.16.840.1.113883.19.5.99', 'A1');
