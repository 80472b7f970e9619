-- Workflow engine tables: compiled workflows, deployment requests, their execution state and logs.
-- H2 in Oracle mode; the URL needs ;NON_KEYWORDS=VALUE since the engine names columns VALUE. Flags are CHAR(1) 'Y'/'N' as SqlStatementTemplate.setBoolean writes them.

CREATE SEQUENCE request_id START WITH 1000;
CREATE SEQUENCE request_context_variable_id START WITH 1000;
CREATE SEQUENCE sq_workflow START WITH 1000;
CREATE SEQUENCE sq_formal_parameter START WITH 1000;
CREATE SEQUENCE sq_formal_parameter_permission START WITH 1000;
CREATE SEQUENCE sq_instruction START WITH 1000;
CREATE SEQUENCE sq_instruction_operand START WITH 1000;
CREATE SEQUENCE sq_exception_handler START WITH 1000;
CREATE SEQUENCE sq_java_plugin_parameter_id START WITH 1000;
CREATE SEQUENCE sq_tcdriver_file_id START WITH 1000;
CREATE SEQUENCE sq_workflow_execution_thread START WITH 1000;
CREATE SEQUENCE sq_stack_frame START WITH 1000;
CREATE SEQUENCE sq_local_variable START WITH 1000;
CREATE SEQUENCE sq_workflow_execution_log START WITH 1000;

CREATE TABLE WORKFLOW4 (
    workflow_id           NUMBER(19) NOT NULL PRIMARY KEY,
    workflow_name         VARCHAR2(255) NOT NULL,
    implements_ldo        VARCHAR2(255),
    legacy_workflow_id    VARCHAR2(255),
    tcdriver_id           NUMBER(10),
    source_code           CLOB,
    locale_sensitive      CHAR(1) DEFAULT 'N',
    is_editable           CHAR(1) DEFAULT 'Y',
    is_logical_operation  CHAR(1) DEFAULT 'N',
    deprecated            VARCHAR2(255),
    CONSTRAINT uq_workflow4_name UNIQUE (workflow_name)
);

CREATE TABLE FORMAL_PARAMETER (
    formal_parameter_id   NUMBER(19) NOT NULL PRIMARY KEY,
    workflow_id           NUMBER(19) NOT NULL,
    name                  VARCHAR2(255) NOT NULL,
    position              NUMBER(10),
    is_input              CHAR(1) DEFAULT 'N',
    is_output             CHAR(1) DEFAULT 'N',
    is_encrypted          CHAR(1) DEFAULT 'N',
    is_array              CHAR(1) DEFAULT 'N',
    default_value         VARCHAR2(4000)
);

CREATE TABLE FORMAL_PARAMETER_PERMISSION (
    formal_parameter_permission_id NUMBER(19) NOT NULL PRIMARY KEY,
    formal_parameter_id   NUMBER(19) NOT NULL,
    instance_permission_id NUMBER(10)
);

CREATE TABLE WORKFLOW_INSTRUCTION (
    instruction_id        NUMBER(19) NOT NULL PRIMARY KEY,
    workflow_id           NUMBER(19),
    opcode                VARCHAR2(64) NOT NULL,
    instruction_index     NUMBER(10) NOT NULL,
    is_xa                 CHAR(1) DEFAULT 'N',
    source_line           NUMBER(10),
    source_column         NUMBER(10)
);

CREATE TABLE WORKFLOW_INSTRUCTION_OPERAND (
    operand_id            NUMBER(19) NOT NULL PRIMARY KEY,
    instruction_id        NUMBER(19) NOT NULL,
    operand_name          VARCHAR2(255),
    operand_index         NUMBER(10),
    operand_type          VARCHAR2(64),
    source_line           NUMBER(10),
    source_column         NUMBER(10),
    integer_value         NUMBER(10),
    boolean_value         CHAR(1),
    string_value          VARCHAR2(4000),
    is_empty_string       CHAR(1) DEFAULT 'N',
    name_value            VARCHAR2(4000),
    clob_value            CLOB
);

CREATE TABLE EXCEPTION_HANDLER (
    exception_handler_id  NUMBER(19) NOT NULL PRIMARY KEY,
    exception_table_id    NUMBER(19) NOT NULL,
    handler_position      NUMBER(10),
    exception_type        VARCHAR2(255),
    first_instruction_index NUMBER(10),
    handler_type          VARCHAR2(32)
);

CREATE TABLE TCDRIVER_FILE (
    tcdriver_file_id      NUMBER(19) NOT NULL PRIMARY KEY,
    source                VARCHAR2(1024),
    destination           VARCHAR2(1024),
    tcdriver_id           NUMBER(19),
    type                  VARCHAR2(64)
);

CREATE TABLE DEPLOYMENT_REQUEST (
    deployment_request_id NUMBER(19) NOT NULL PRIMARY KEY,
    error_code            VARCHAR2(255),
    error_message         VARCHAR2(4000),
    error_detail          CLOB,
    is_in_progress        CHAR(1) DEFAULT 'N',
    is_successful         CHAR(1) DEFAULT 'N',
    is_cancelled          CHAR(1) DEFAULT 'N',
    create_datetime       TIMESTAMP,
    create_username       VARCHAR2(255),
    attempts              NUMBER(10) DEFAULT 0,
    workflow_name         VARCHAR2(255),
    pending_action        VARCHAR2(64)
);

CREATE TABLE REQUEST_CONTEXT_VARIABLE (
    request_context_variable_id NUMBER(19) NOT NULL PRIMARY KEY,
    deployment_request_id NUMBER(19) NOT NULL,
    name                  VARCHAR2(255),
    input_b               CHAR(1) DEFAULT 'N',
    output_b              CHAR(1) DEFAULT 'N',
    value                 VARCHAR2(4000),
    output_value          VARCHAR2(4000),
    encrypted_b           CHAR(1) DEFAULT 'N',
    array_index           NUMBER(10)
);

CREATE TABLE RESOURCE_REQUEST_LOCK_KEY (
    dcm_object_id         NUMBER(10) NOT NULL,
    deployment_request_id NUMBER(19) NOT NULL,
    lock_key              NUMBER(19),
    acquire_datetime      TIMESTAMP,
    PRIMARY KEY (dcm_object_id, deployment_request_id)
);

CREATE TABLE WORKFLOW_EXECUTION_THREAD (
    thread_id             NUMBER(19) NOT NULL PRIMARY KEY,
    instruction_id        NUMBER(19),
    deployment_request_id NUMBER(19) NOT NULL,
    last_log_position     NUMBER(10)
);

CREATE TABLE CALL_STACK_FRAME (
    stack_frame_id        NUMBER(19) NOT NULL PRIMARY KEY,
    workflow_id           NUMBER(19),
    thread_id             NUMBER(19) NOT NULL,
    parent_frame_id       NUMBER(19),
    next_frame_id         NUMBER(19),
    return_instruction_id NUMBER(19),
    exception_table_id    NUMBER(19),
    call_level            NUMBER(10)
);

CREATE TABLE LOCAL_VARIABLE (
    local_variable_id     NUMBER(19) NOT NULL PRIMARY KEY,
    stack_frame_id        NUMBER(19) NOT NULL,
    variable_name         VARCHAR2(255),
    string_value          VARCHAR2(4000),
    variable_index        NUMBER(10),
    is_encrypted          CHAR(1) DEFAULT 'N',
    is_internal           CHAR(1) DEFAULT 'N',
    is_empty_string       CHAR(1) DEFAULT 'N'
);

CREATE TABLE WORKFLOW_EXECUTION_LOG (
    log_id                NUMBER(19) NOT NULL PRIMARY KEY,
    deployment_request_id NUMBER(19) NOT NULL,
    datetime              TIMESTAMP,
    call_stack_level      NUMBER(10),
    text                  VARCHAR2(4000),
    position              NUMBER(10),
    workflow_name         VARCHAR2(255),
    log_level             VARCHAR2(32),
    record_type           VARCHAR2(64)
);

CREATE TABLE WORKFLOW_EXECUTION_LOG_DETAIL (
    log_id                NUMBER(19) NOT NULL,
    position              NUMBER(10) NOT NULL,
    name                  VARCHAR2(255),
    value                 VARCHAR2(4000),
    is_encrypted          CHAR(1) DEFAULT 'N',
    array_index           NUMBER(10) NOT NULL,
    PRIMARY KEY (log_id, position, array_index)
);
