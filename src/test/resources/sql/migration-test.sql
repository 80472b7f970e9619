-- the second statement fails with a code the error table ignores
CREATE TABLE MIGRATED (ID INTEGER, NAME VARCHAR(32));
DROP TABLE NOT_THERE;
INSERT INTO MIGRATED VALUES (1, 'web01');
