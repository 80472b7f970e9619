-- Data migration check (ValidateDB) on DB2: each query counts what must be there; a count of 0 fails.
SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABNAME = 'DCM_OBJECT';
