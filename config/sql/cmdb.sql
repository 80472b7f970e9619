-- CMDB mirror tables (schema cdb) written by cmdb.CMDBHelper and cmdb.MSSGenerator.
-- H2 in Oracle mode. GUIDs are the 16 bytes of com.ibm.cdb.guid.Guid (SqlStatementTemplate.setGuid).

CREATE SCHEMA IF NOT EXISTS cdb;

CREATE TABLE cdb.mngd_element (
    me_guid        RAW(16)        NOT NULL,
    cls_guid       RAW(16)        NOT NULL,
    me_nm          VARCHAR2(1024),
    me_caption_nm  VARCHAR2(256),
    me_lbl_nm      VARCHAR2(256),
    me_desc        VARCHAR2(1024),
    me_create_ts   TIMESTAMP,
    me_modify_ts   TIMESTAMP,
    CONSTRAINT pk_mngd_element PRIMARY KEY (me_guid)
);

CREATE TABLE cdb.mgmt_sftw_sys (
    me_guid             RAW(16)   NOT NULL,
    mss_create_ts       TIMESTAMP,
    mss_modify_ts       TIMESTAMP,
    mss_admin_stat_num  NUMBER(10),
    mss_ownr_nm         VARCHAR2(256),
    mss_ownr_ctct_desc  VARCHAR2(1024),
    CONSTRAINT pk_mgmt_sftw_sys PRIMARY KEY (me_guid),
    CONSTRAINT fk_mss_me FOREIGN KEY (me_guid) REFERENCES cdb.mngd_element (me_guid)
);

CREATE TABLE cdb.mss_mngd_element (
    mss_guid       RAW(16)   NOT NULL,
    me_guid        RAW(16)   NOT NULL,
    mme_create_ts  TIMESTAMP,
    mme_modify_ts  TIMESTAMP,
    CONSTRAINT pk_mss_mngd_element PRIMARY KEY (mss_guid, me_guid),
    CONSTRAINT fk_mme_mss FOREIGN KEY (mss_guid) REFERENCES cdb.mgmt_sftw_sys (me_guid),
    CONSTRAINT fk_mme_me FOREIGN KEY (me_guid) REFERENCES cdb.mngd_element (me_guid)
);

CREATE TABLE cdb.relationship (
    rel_guid           RAW(16)   NOT NULL,
    me_src_guid        RAW(16)   NOT NULL,
    me_trg_guid        RAW(16)   NOT NULL,
    rel_from_cls_guid  RAW(16),
    rel_to_cls_guid    RAW(16),
    rt_guid            RAW(16),
    rel_create_ts      TIMESTAMP,
    CONSTRAINT pk_relationship PRIMARY KEY (rel_guid),
    CONSTRAINT fk_rel_src FOREIGN KEY (me_src_guid) REFERENCES cdb.mngd_element (me_guid),
    CONSTRAINT fk_rel_trg FOREIGN KEY (me_trg_guid) REFERENCES cdb.mngd_element (me_guid)
);

CREATE TABLE cdb.mss_relationship (
    mss_guid      RAW(16)   NOT NULL,
    rel_guid      RAW(16)   NOT NULL,
    mr_create_ts  TIMESTAMP,
    CONSTRAINT pk_mss_relationship PRIMARY KEY (mss_guid, rel_guid),
    CONSTRAINT fk_mr_mss FOREIGN KEY (mss_guid) REFERENCES cdb.mgmt_sftw_sys (me_guid),
    CONSTRAINT fk_mr_rel FOREIGN KEY (rel_guid) REFERENCES cdb.relationship (rel_guid)
);
