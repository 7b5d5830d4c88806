-- Made-up sample rows: a stand-in for the contents of the real DICE database (not available).
-- Loaded after src/main/resources/schema.sql by the H2 URLs of database.properties.
-- Keys of ICBDICS are unique across all dictionaries; coded columns hold these keys.
INSERT INTO ICBDICS (DIC_ID, DICNAME, DESCR) VALUES
  (101, 'cladding', 'Aluminium'),
  (102, 'cladding', 'Stainless steel'),
  (103, 'cladding', 'Zircaloy'),
  (111, 'codename', 'MCNP'),
  (112, 'codename', 'APOLLO2'),
  (113, 'codename', 'KENO'),
  (121, 'core_geometry', 'Cylinder'),
  (122, 'core_geometry', 'Sphere'),
  (123, 'core_geometry', 'Slab'),
  (131, 'evaluator', 'J. Smith'),
  (132, 'evaluator', 'A. Martin'),
  (133, 'evaluator', 'K. Tanaka'),
  (141, 'facility', 'Los Alamos'),
  (142, 'facility', 'Valduc'),
  (143, 'facility', 'Oak Ridge'),
  (151, 'fuel_form', 'Metal'),
  (152, 'fuel_form', 'Oxide powder'),
  (153, 'fuel_form', 'Solution'),
  (161, 'geometry', 'Sphere'),
  (162, 'geometry', 'Cylinder'),
  (163, 'geometry', 'Lattice'),
  (171, 'isotope', 'U235'),
  (172, 'isotope', 'U238'),
  (173, 'isotope', 'PU239'),
  (181, 'library', 'ENDF/B-VII.1'),
  (182, 'library', 'JEFF-3.1'),
  (183, 'library', 'JENDL-4.0'),
  (191, 'main_diff', 'Lattice pitch'),
  (192, 'main_diff', 'Fissile concentration'),
  (193, 'main_diff', 'Reflector thickness'),
  (201, 'mat_mixed', 'MOX'),
  (202, 'mat_mixed', '(U,Pu) nitrate'),
  (211, 'mat_pu', 'Pu metal'),
  (212, 'mat_pu', 'Pu nitrate'),
  (221, 'mat_special', 'Thorium'),
  (222, 'mat_special', 'Americium'),
  (231, 'mat_u', 'HEU metal'),
  (232, 'mat_u', 'LEU oxide'),
  (233, 'mat_u', 'Uranyl nitrate'),
  (241, 'mod_rat_type', 'H/X'),
  (242, 'mod_rat_type', 'H/U'),
  (251, 'moderator', 'Water'),
  (252, 'moderator', 'Polyethylene'),
  (253, 'moderator', 'Graphite'),
  (261, 'nabs_liq', 'Soluble boron'),
  (262, 'nabs_liq', 'Soluble gadolinium'),
  (271, 'nabs_sol', 'Cadmium'),
  (272, 'nabs_sol', 'Boral'),
  (281, 'pitch', 'Square'),
  (282, 'pitch', 'Hexagonal'),
  (291, 'purpose', 'Critical benchmark'),
  (292, 'purpose', 'Subcritical benchmark'),
  (301, 'reflector', 'Water'),
  (302, 'reflector', 'Steel'),
  (303, 'reflector', 'Bare'),
  (311, 'separator', 'Aluminium plate'),
  (312, 'separator', 'Borated steel plate'),
  (321, 'alarms_evaluator', 'P. Durand'),
  (322, 'alarms_evaluator', 'R. Lopez'),
  (331, 'alarms_purpose', 'Alarm system response'),
  (332, 'alarms_purpose', 'Dose measurement'),
  (341, 'measurements_evaluator', 'S. Ivanov'),
  (342, 'measurements_evaluator', 'M. Chen'),
  (351, 'measurements_purpose', 'Cross section validation'),
  (352, 'measurements_purpose', 'Spectrum measurement'),
  (361, 'det_type', 'Fission chamber'),
  (362, 'det_type', 'He-3 counter'),
  (363, 'det_type', 'Scintillator'),
  (371, 'src_geometry', 'Point'),
  (372, 'src_geometry', 'Cylinder'),
  (381, 'src_particle', 'Neutron'),
  (382, 'src_particle', 'Gamma'),
  (391, 'src_time_dep', 'Steady state'),
  (392, 'src_time_dep', 'Pulsed'),
  (401, 'target', 'U-235 foil'),
  (402, 'target', 'Pu-239 foil'),
  (403, 'target', 'Beryllium block'),
  (411, 'laboratory', 'CEA Valduc'),
  (412, 'laboratory', 'LLNL'),
  (421, 'src_type', 'Cf-252 source'),
  (422, 'src_type', 'D-T generator');

-- Criticality tab
INSERT INTO ICBEVALS (EVAL_ID, TITLE, FACILITY, PURPOSE, MAT_U, MAT_PU, MAT_MIXED, MAT_SPECIAL, DATE_APPROVED, DATE_REVISED, NUMBER_CASES, COMPLETE, SUBCRITICAL) VALUES
  ('HEU-MET-FAST-001', 'Bare sphere of highly enriched uranium metal', 141, 291, 231, NULL, NULL, NULL, DATE '1995-09-30', DATE '2004-09-30', 2, 1, 0),
  ('LEU-COMP-THERM-011', 'Water-moderated lattices of low enriched uranium oxide rods', 142, 291, 232, NULL, NULL, 221, DATE '1997-09-30', NULL, 4, 1, 0),
  ('PU-SOL-THERM-004', 'Plutonium nitrate solutions in spheres', 143, 292, NULL, 212, 202, NULL, DATE '1999-09-30', DATE '2006-09-30', 2, 0, 1);
INSERT INTO ICBCASES (EXP_KEY, EVAL_ID, CASE_NUMBER, CASE_LABEL, EXP_YEARS, EXP_YEARS_END, KEFF, UNCERTAINTY, CONFIDENCE_INTERVAL, PU_U_RATIO, MOD_FISSILE_RATIO, MOD_FUEL_RATIO, MOD_RAT, MOD_RAT_TYPE, NABS_LIQ, NABS_SOL, NABS_LIQ_CONC, REFLECTOR, EALF, AFGE, PROD_ABS_RATIO, TEMPERATURE, FUEL_CONC, FISSILE_UNITS, FUEL_FORM, GEOMETRY, PITCH_TYPE, PITCH_SIZE, FUEL_RADIUS, CLAD_RADIUS, CLAD_RADIUS_OUT, FUEL_THICK, CLAD_THICK, EDGE_DIST, CORE_TYPE, ASSM_TYPE) VALUES
  ('HEU-MET-FAST-001-001', 'HEU-MET-FAST-001', 1, 'Godiva-type bare sphere', '1951', '1958', 1, 0.001, 1, 0, 0, 0, 0, NULL, NULL, NULL, 0, 303, 1.5e+06, 1.2e+06, 2.5, 293, 94.7, 1, 151, 161, NULL, NULL, 8.7, NULL, NULL, NULL, NULL, NULL, 'Fast', 'Single sphere'),
  ('HEU-MET-FAST-001-002', 'HEU-MET-FAST-001', 2, 'Sphere with steel reflector', '1958', '1962', 0.9995, 0.0012, 1, 0, 0, 0, 0, NULL, NULL, NULL, 0, 302, 1.1e+06, 900000, 2.48, 293, 93.5, 1, 151, 161, NULL, NULL, 8.2, NULL, NULL, NULL, NULL, NULL, 'Fast', 'Single sphere'),
  ('LEU-COMP-THERM-011-001', 'LEU-COMP-THERM-011', 1, 'Square lattice, pitch 1.26 cm', '1978', NULL, 0.9998, 0.0031, 1, 0, 250, 1.8, 1.8, 241, NULL, 271, 0, 301, 0.11, 0.09, 1.9, 293, 4.3, 1, 152, 163, 281, 1.26, 0.41, 0.42, 0.475, NULL, 0.055, 2.5, 'Thermal', 'Lattice'),
  ('LEU-COMP-THERM-011-002', 'LEU-COMP-THERM-011', 2, 'Square lattice with soluble boron', '1978', '1979', 1.0002, 0.0029, 1, 0, 300, 2.1, 2.1, 241, 261, NULL, 0.0015, 301, 0.13, 0.1, 1.85, 293, 4.3, 1, 152, 163, 281, 1.4, 0.41, 0.42, 0.475, NULL, 0.055, 2.8, 'Thermal', 'Lattice'),
  ('LEU-COMP-THERM-011-002a', 'LEU-COMP-THERM-011', 2, 'Same lattice, borated steel separators', '1979', NULL, 0.9991, 0.0033, 1, 0, 300, 2.1, 2.1, 241, 261, 272, 0.0015, 302, 0.14, 0.1, 1.84, 293, 4.3, 1, 152, 163, 281, 1.4, 0.41, 0.42, 0.475, NULL, 0.055, 2.8, 'Thermal', 'Lattice'),
  ('LEU-COMP-THERM-011-003', 'LEU-COMP-THERM-011', 3, 'Hexagonal lattice', '1980', '1981', 0.9985, 0.0035, 2, 0, 420, 2.9, 2.9, 242, NULL, NULL, 0, 301, 0.09, 0.07, 1.8, 300, 4.3, 1, 152, 163, 282, 1.6, 0.41, 0.42, 0.475, NULL, 0.055, 3.1, 'Thermal', 'Lattice'),
  ('PU-SOL-THERM-004-001', 'PU-SOL-THERM-004', 1, 'Sphere, 20 g Pu/l', '1965', NULL, 1, 0.0047, 1, NULL, 1300, NULL, NULL, 241, NULL, NULL, 0, 303, 0.05, 0.04, 2, 298, 20, 1, 153, 161, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Thermal', 'Single vessel'),
  ('PU-SOL-THERM-004-002', 'PU-SOL-THERM-004', 2, 'Sphere, 35 g Pu/l', '1966', '1967', 1.0015, 0.0052, 1, 0.12, 800, NULL, NULL, 241, NULL, NULL, 0, 301, 0.07, 0.05, 2.01, 298, 35, 1, 153, 161, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Intermediate', 'Single vessel');
INSERT INTO ICBCALCS (EXP_KEY, CODENAME, LIBRARY, CODE_KEFF, CODE_DKEFF) VALUES
  ('HEU-MET-FAST-001-001', 111, 181, 0.999, 0.0003),
  ('HEU-MET-FAST-001-001', 112, 182, 1.001, 0.0005),
  ('HEU-MET-FAST-001-002', 111, 181, 0.9994, 0.0003),
  ('LEU-COMP-THERM-011-001', 111, 181, 0.9998, 0.0003),
  ('LEU-COMP-THERM-011-001', 112, 182, 1.0004, 0.0005),
  ('LEU-COMP-THERM-011-002', 111, 181, 1.0002, 0.0003),
  ('LEU-COMP-THERM-011-003', 111, 181, 1.0006, 0.0003),
  ('LEU-COMP-THERM-011-003', 112, 182, 0.9998, 0.0005),
  ('PU-SOL-THERM-004-001', 111, 181, 1.001, 0.0003),
  ('PU-SOL-THERM-004-002', 111, 181, 1.0014, 0.0003),
  ('PU-SOL-THERM-004-002', 112, 182, 0.9992, 0.0005);
INSERT INTO ICBISO (ISOTOPE, WEIGHT, FISSILE_FLAG, FUEL_FLAG) VALUES
  ('U235', 235.044, 'F', 'F'),
  ('U238', 238.051, 'N', 'F'),
  ('Pu239', 239.052, 'F', 'F'),
  ('Pu240', 240.054, 'N', 'F'),
  ('H1', 1.008, 'N', 'N'),
  ('O16', 15.995, 'N', 'N');
INSERT INTO ICBCOMPS (EXP_KEY, ISOTOPE, PERCENT, FISSIONS, CAPTURES, WEIGHTPC) VALUES
  ('HEU-MET-FAST-001-001', 'U235', 0.045, 0.98, 0.05, 93.7),
  ('HEU-MET-FAST-001-001', 'U238', 0.0025, 0.02, 0.06, 6.3),
  ('HEU-MET-FAST-001-002', 'U235', 0.045, 0.98, 0.05, 93.7),
  ('HEU-MET-FAST-001-002', 'U238', 0.0025, 0.02, 0.06, 6.3),
  ('LEU-COMP-THERM-011-001', 'U235', 0.001, 0.93, 0.08, 4.3),
  ('LEU-COMP-THERM-011-001', 'U238', 0.022, 0.07, 0.45, 95.7),
  ('LEU-COMP-THERM-011-001', 'H1', 0.066, 0, 0.4, 0),
  ('LEU-COMP-THERM-011-001', 'O16', 0.047, 0, 0.01, 0),
  ('LEU-COMP-THERM-011-002', 'U235', 0.001, 0.93, 0.08, 4.3),
  ('LEU-COMP-THERM-011-002', 'U238', 0.022, 0.07, 0.45, 95.7),
  ('LEU-COMP-THERM-011-002', 'H1', 0.066, 0, 0.4, 0),
  ('LEU-COMP-THERM-011-002', 'O16', 0.047, 0, 0.01, 0),
  ('LEU-COMP-THERM-011-002a', 'U235', 0.001, 0.93, 0.08, 4.3),
  ('LEU-COMP-THERM-011-002a', 'U238', 0.022, 0.07, 0.45, 95.7),
  ('LEU-COMP-THERM-011-002a', 'H1', 0.066, 0, 0.4, 0),
  ('LEU-COMP-THERM-011-002a', 'O16', 0.047, 0, 0.01, 0),
  ('LEU-COMP-THERM-011-003', 'U235', 0.001, 0.93, 0.08, 4.3),
  ('LEU-COMP-THERM-011-003', 'U238', 0.022, 0.07, 0.45, 95.7),
  ('LEU-COMP-THERM-011-003', 'H1', 0.066, 0, 0.4, 0),
  ('LEU-COMP-THERM-011-003', 'O16', 0.047, 0, 0.01, 0),
  ('PU-SOL-THERM-004-001', 'PU239', 5e-05, 0.97, 0.3, 95),
  ('PU-SOL-THERM-004-001', 'PU240', 3e-06, 0.03, 0.1, 5),
  ('PU-SOL-THERM-004-001', 'H1', 0.064, 0, 0.55, 0),
  ('PU-SOL-THERM-004-002', 'PU239', 5e-05, 0.97, 0.3, 95),
  ('PU-SOL-THERM-004-002', 'PU240', 3e-06, 0.03, 0.1, 5),
  ('PU-SOL-THERM-004-002', 'H1', 0.064, 0, 0.55, 0);
INSERT INTO ICBG3 (EXP_KEY, FLUX_G31, FLUX_G32, FLUX_G33, FISSION_G31, FISSION_G32, FISSION_G33, CAPTURE_G31, CAPTURE_G32, CAPTURE_G33) VALUES
  ('HEU-MET-FAST-001-001', 0.6, 0.38, 0.02, 0.7, 0.29, 0.01, 0.55, 0.4, 0.05),
  ('HEU-MET-FAST-001-002', 0.6, 0.38, 0.02, 0.7, 0.29, 0.01, 0.55, 0.4, 0.05),
  ('LEU-COMP-THERM-011-001', 0.05, 0.15, 0.8, 0.1, 0.2, 0.7, 0.05, 0.25, 0.7),
  ('LEU-COMP-THERM-011-002', 0.05, 0.15, 0.8, 0.1, 0.2, 0.7, 0.05, 0.25, 0.7),
  ('LEU-COMP-THERM-011-003', 0.05, 0.15, 0.8, 0.1, 0.2, 0.7, 0.05, 0.25, 0.7),
  ('PU-SOL-THERM-004-001', 0.05, 0.15, 0.8, 0.1, 0.2, 0.7, 0.05, 0.25, 0.7),
  ('PU-SOL-THERM-004-002', 0.05, 0.15, 0.8, 0.1, 0.2, 0.7, 0.05, 0.25, 0.7);
INSERT INTO ICBMODMAT (EXP_KEY, MODERATOR) VALUES
  ('LEU-COMP-THERM-011-001', 251),
  ('LEU-COMP-THERM-011-002', 251),
  ('LEU-COMP-THERM-011-002a', 251),
  ('LEU-COMP-THERM-011-003', 251),
  ('PU-SOL-THERM-004-001', 251),
  ('PU-SOL-THERM-004-002', 251),
  ('LEU-COMP-THERM-011-003', 252),
  ('HEU-MET-FAST-001-002', 253);
INSERT INTO ICBSEPMAT (EXP_KEY, SEPARATOR) VALUES
  ('LEU-COMP-THERM-011-002', 312),
  ('LEU-COMP-THERM-011-003', 311);
INSERT INTO ICBCLADMAT (EXP_KEY, CLADDING) VALUES
  ('LEU-COMP-THERM-011-001', 101),
  ('LEU-COMP-THERM-011-002', 101),
  ('LEU-COMP-THERM-011-002a', 101),
  ('LEU-COMP-THERM-011-003', 103),
  ('PU-SOL-THERM-004-001', 102),
  ('PU-SOL-THERM-004-002', 102);

-- Alarms tab
INSERT INTO IABEVALS (EVAL_ID, TITLE, FACILITY, ALARMS_PURPOSE, PURPOSE, NUMBER_CASES) VALUES
  ('REAC-CONC-DOSE-001', 'Reactor pulses behind concrete walls', 142, 331, 291, 3),
  ('ACC-AIR-SPEC-001', 'Accelerator source in air, spectrum at alarm detectors', 141, 332, 292, 2);
INSERT INTO IABCASES (EXP_KEY, EVAL_ID, CASE_NUMBER, CASE_LABEL, EXP_YEARS, EXP_YEARS_END, DETECTOR, COMMT) VALUES
  ('REAC-CONC-DOSE-001-001', 'REAC-CONC-DOSE-001', 1, 'Wall 50 cm', '1984', NULL, 'He-3 counter', 'Detector 5 m behind the wall'),
  ('REAC-CONC-DOSE-001-002', 'REAC-CONC-DOSE-001', 2, 'Wall 100 cm', '1984', '1985', 'He-3 counter', 'Detector 10 m behind the wall'),
  ('REAC-CONC-DOSE-001-002a', 'REAC-CONC-DOSE-001', 2, 'Wall 100 cm, second pulse', '1985', NULL, 'He-3 counter', 'Repeat of case 2'),
  ('ACC-AIR-SPEC-001-001', 'ACC-AIR-SPEC-001', 1, 'Source at 2 m', '1992', NULL, 'Scintillator', 'Open air'),
  ('ACC-AIR-SPEC-001-002', 'ACC-AIR-SPEC-001', 2, 'Source at 8 m', '1992', '1993', 'Scintillator', 'Open air, ground scatter');
INSERT INTO IABSOURCES (EXP_KEY, SRC_NO, SRC_TYPE, SRC_PARTICLE, SRC_TIME_DEP, SRC_FREQUENCY, SRC_STRENGTH_N, SRC_STRENGTH_G, SRC_GEOMETRY) VALUES
  ('REAC-CONC-DOSE-001-001', 1, 421, 381, 392, 0.5, 1e+17, 3e+16, 372),
  ('REAC-CONC-DOSE-001-002', 1, 421, 381, 392, 0.5, 2e+17, 5e+16, 372),
  ('REAC-CONC-DOSE-001-002a', 1, 421, 382, 392, 0.5, 2e+17, 5e+16, 372),
  ('ACC-AIR-SPEC-001-001', 1, 422, 381, 391, 0, 1e+10, 0, 371),
  ('ACC-AIR-SPEC-001-002', 1, 422, 382, 391, 0, 1e+10, 2e+09, 371);
INSERT INTO IABDETECTORS (EXP_KEY, DET_NO, DET_TYPE, DET_SIZE, DET_EFFICIENCY) VALUES
  ('REAC-CONC-DOSE-001-001', 1, 362, 5, 0.3),
  ('REAC-CONC-DOSE-001-002', 1, 362, 5, 0.3),
  ('REAC-CONC-DOSE-001-002', 2, 361, 2.5, 0.01),
  ('REAC-CONC-DOSE-001-002a', 1, 362, 5, 0.3),
  ('ACC-AIR-SPEC-001-001', 1, 363, 10, 0.55),
  ('ACC-AIR-SPEC-001-002', 1, 363, 10, 0.55);

-- Physics measurements tab
INSERT INTO ICBEVALS_FUND (EVAL_ID, TITLE, MEASUREMENTS_PURPOSE, NUMBER_CASES, DATE_APPROVED, DATE_REVISED) VALUES
  ('NIST-CF-U235-FISS-001', 'U-235 fission rates in a Cf-252 spontaneous fission field', 351, 3, DATE '2003-06-30', NULL),
  ('LLNL-DT-BE-NTOF-001', 'Neutron time-of-flight through beryllium with a D-T source', 352, 2, DATE '2005-06-30', DATE '2008-06-30');
INSERT INTO ICBCASES_FUND (EXP_KEY, EVAL_ID, CASE_LABEL, EXP_YEARS, EXP_YEARS_END, COMMT, DETECTOR) VALUES
  ('NIST-CF-U235-FISS-001-001', 'NIST-CF-U235-FISS-001', 'Bare source', '1986', NULL, 'Foil at 10 cm', 'Fission chamber'),
  ('NIST-CF-U235-FISS-001-002', 'NIST-CF-U235-FISS-001', 'Source in iron shell', '1986', '1987', 'Foil at 10 cm', 'Fission chamber'),
  ('NIST-CF-U235-FISS-001-002a', 'NIST-CF-U235-FISS-001', 'Source in iron shell, second foil', '1987', NULL, 'Foil at 20 cm', 'Fission chamber'),
  ('LLNL-DT-BE-NTOF-001-001', 'LLNL-DT-BE-NTOF-001', 'Beryllium 5 cm', '1990', NULL, 'Flight path 9 m', 'Scintillator'),
  ('LLNL-DT-BE-NTOF-001-002', 'LLNL-DT-BE-NTOF-001', 'Beryllium 15 cm', '1990', '1991', 'Flight path 9 m', 'Scintillator');
INSERT INTO ICBSOURCES (EXP_KEY, SRC_NO, SRC_TYPE, SRC_PARTICLE, SRC_TIME_DEP, SRC_FREQUENCY, SRC_STRENGTH_N, SRC_STRENGTH_G, SRC_GEOMETRY) VALUES
  ('NIST-CF-U235-FISS-001-001', 1, 421, 381, 391, 0, 2.3e+09, 0, 371),
  ('NIST-CF-U235-FISS-001-002', 1, 421, 381, 391, 0, 2.3e+09, 1e+09, 371),
  ('LLNL-DT-BE-NTOF-001-001', 1, 422, 381, 392, 1e+06, 1e+10, 0, 372),
  ('LLNL-DT-BE-NTOF-001-002', 1, 422, 381, 392, 1e+06, 1e+10, 0, 372),
  ('LLNL-DT-BE-NTOF-001-002', 2, 422, 382, 392, 1e+06, 0, 4e+08, 372);
INSERT INTO ICBDETECTORS (EXP_KEY, DET_NO, DET_TYPE, DET_SIZE, DET_EFFICIENCY) VALUES
  ('NIST-CF-U235-FISS-001-001', 1, 361, 1.2, 0.02),
  ('NIST-CF-U235-FISS-001-002', 1, 361, 1.2, 0.02),
  ('LLNL-DT-BE-NTOF-001-001', 1, 363, 12.7, 0.45),
  ('LLNL-DT-BE-NTOF-001-002', 1, 363, 12.7, 0.45),
  ('LLNL-DT-BE-NTOF-001-002', 2, 362, 2.5, 0.25);
INSERT INTO ICBTRGTMAT (EXP_KEY, TARGET) VALUES
  ('NIST-CF-U235-FISS-001-001', 401),
  ('NIST-CF-U235-FISS-001-002', 401),
  ('NIST-CF-U235-FISS-001-002a', 402),
  ('LLNL-DT-BE-NTOF-001-001', 403),
  ('LLNL-DT-BE-NTOF-001-002', 403);

-- Evaluators, main differences and references of all three tabs
INSERT INTO ICBEVALUATORS (EVAL_ID, EVALUATOR) VALUES
  ('HEU-MET-FAST-001', 131),
  ('LEU-COMP-THERM-011', 132),
  ('LEU-COMP-THERM-011', 133),
  ('PU-SOL-THERM-004', 131),
  ('REAC-CONC-DOSE-001', 321),
  ('ACC-AIR-SPEC-001', 322),
  ('NIST-CF-U235-FISS-001', 341),
  ('LLNL-DT-BE-NTOF-001', 342);
INSERT INTO ICBMAIN_DIFF (EVAL_ID, MAIN_DIFF) VALUES
  ('HEU-MET-FAST-001', 193),
  ('LEU-COMP-THERM-011', 191),
  ('LEU-COMP-THERM-011', 192),
  ('PU-SOL-THERM-004', 192);
INSERT INTO ICBREFERENCES (EVAL_ID, LINE_NO, REFERENCE) VALUES
  ('HEU-MET-FAST-001', 1, 'Bare HEU metal sphere critical experiments, laboratory report (made-up)'),
  ('LEU-COMP-THERM-011', 1, 'Critical experiments with 4.3 wt% enriched UO2 rods, laboratory report (made-up)'),
  ('LEU-COMP-THERM-011', 2, 'Supplementary lattice data, internal report (made-up)'),
  ('PU-SOL-THERM-004', 1, 'Plutonium solution critical experiments, laboratory report (made-up)'),
  ('REAC-CONC-DOSE-001', 1, 'Reactor pulse measurements behind concrete, report (made-up)'),
  ('ACC-AIR-SPEC-001', 1, 'Accelerator source measurements in air, report (made-up)'),
  ('NIST-CF-U235-FISS-001', 1, 'Fission rate measurements in a Cf-252 field, journal article (made-up)'),
  ('LLNL-DT-BE-NTOF-001', 1, 'Beryllium time-of-flight measurements, journal article (made-up)');

-- Extra rows of the tabs' helpers (paths relative to the project root, as in database.properties)
RUNSCRIPT FROM 'stubs/data/sample-alarms.sql';
