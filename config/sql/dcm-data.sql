-- The rows a new data center model starts with, which the program looks up by their fixed ids and
-- names: the whole system (DcmObjectId.KANAHA, object 0, whose properties are the global settings)
-- and the default address space ("DEFAULT", which the XML import takes when an element names none).
-- Run after dcm.sql and cmdb.sql, and before MSSGenerator.
INSERT INTO dcm_object (id, name, type_id) VALUES (0, 'KANAHA', 0);
INSERT INTO address_space (address_space_id, name) VALUES (0, 'DEFAULT');
