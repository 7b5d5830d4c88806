-- Criticality tab extras (helper criticality), run after sample.sql (made-up data, stand-in for the real database).
-- ICBEVALS.SUBCRITICAL (1 = subcritical evaluation) is read by the "Subcritical measurements" criterion.
ALTER TABLE ICBEVALS ADD COLUMN IF NOT EXISTS SUBCRITICAL NUMERIC(10,0);
UPDATE ICBEVALS SET SUBCRITICAL = CASE WHEN PURPOSE = 292 THEN 1 ELSE 0 END;
-- The Confidence interval criterion is numeric: the column holds the interval in sigmas.
UPDATE ICBCASES SET CONFIDENCE_INTERVAL = SUBSTRING(CONFIDENCE_INTERVAL, 1, 1) WHERE CONFIDENCE_INTERVAL LIKE '_ sigma';
