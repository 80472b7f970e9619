-- Data migration check (ValidateDB): each query counts what must be there; a count of 0 fails.
SELECT COUNT(*) FROM USER_TABLES WHERE TABLE_NAME = 'DCM_OBJECT';
