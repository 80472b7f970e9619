-- The rows a new data center model starts with, which the program looks up by their fixed ids and
-- names: the whole system (DcmObjectId.KANAHA, object 0, whose properties are the global settings)
-- and the default address space ("DEFAULT", which the XML import takes when an element names none).
-- Run after dcm.sql and cmdb.sql, and before MSSGenerator.
INSERT INTO dcm_object (id, name, type_id) VALUES (0, 'KANAHA', 0);
INSERT INTO address_space (address_space_id, name) VALUES (0, 'DEFAULT');

-- Oracle's dictionary view of the user's own tables, which H2 lacks: the data migration's check
-- (DataMigration with its default configuration runs ValidateDB on sql/validateDB.sql) reads it.
CREATE VIEW user_tables AS SELECT table_name FROM information_schema.tables
    WHERE table_schema = CURRENT_SCHEMA AND table_type = 'BASE TABLE';
