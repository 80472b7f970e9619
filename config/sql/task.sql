-- Tasks and scheduled tasks of the data centre model (TpmTask, TaskJob, TaskJobItem, TaskTarget,
-- TaskArgument, ScheduledTask, ScheduledTaskDeployment), scripts (Script) and instance
-- permissions (InstancePermission).

CREATE SEQUENCE sq_task_id START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE sq_task_target_id START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE sq_task_argument_id START WITH 1 INCREMENT BY 1;

CREATE TABLE scheduled_task (
    id                     NUMBER(10) NOT NULL PRIMARY KEY,
    task_name              VARCHAR2(256) NOT NULL,
    task_type              NUMBER(10) DEFAULT 0 NOT NULL,
    repeat_type            NUMBER(10) DEFAULT 0 NOT NULL,
    repeat_value           NUMBER(10) DEFAULT 0 NOT NULL,
    next_trigger_time      TIMESTAMP,
    last_trigger_time      TIMESTAMP,
    status                 NUMBER(10) NOT NULL,
    execute_even_expired   CHAR(1) DEFAULT 'N' NOT NULL,
    deployment_request_id  NUMBER(10)
);

CREATE TABLE scheduled_task_deployment (
    scheduled_task_id      NUMBER(10) NOT NULL REFERENCES scheduled_task (id),
    deployment_request_id  NUMBER(19) NOT NULL,
    trigger_time           TIMESTAMP NOT NULL
);

CREATE TABLE task_job (
    id                     NUMBER(10) NOT NULL PRIMARY KEY,
    name                   VARCHAR2(256)
);

CREATE TABLE task_job_item (
    id                     NUMBER(10) NOT NULL PRIMARY KEY,
    job_id                 NUMBER(10) NOT NULL REFERENCES task_job (id),
    position               NUMBER(10) DEFAULT 0 NOT NULL,
    workflow_name          VARCHAR2(256) NOT NULL,
    device_id_parameter_name VARCHAR2(256)
);

CREATE TABLE tpm_task (
    task_id                NUMBER(10) NOT NULL PRIMARY KEY,
    name                   VARCHAR2(256),
    locale                 VARCHAR2(64),
    locked_until           NUMBER(19),
    device_model_id        NUMBER(10),
    dms_job_id             VARCHAR2(256),
    scheduled_task_id      NUMBER(10) REFERENCES scheduled_task (id),
    created_by_user        VARCHAR2(256),
    last_updated_by_user   VARCHAR2(256),
    number_of_targets_in_parallel NUMBER(10) DEFAULT 1 NOT NULL,
    task_job_id            NUMBER(10),
    start_date             TIMESTAMP,
    status                 NUMBER(10) NOT NULL
);

CREATE TABLE task_target (
    target_id              NUMBER(10) NOT NULL PRIMARY KEY,
    task_id                NUMBER(10) NOT NULL REFERENCES tpm_task (task_id),
    device_id              NUMBER(10) NOT NULL
);

CREATE TABLE task_argument (
    id                     NUMBER(10) NOT NULL PRIMARY KEY,
    scheduled_task_id      NUMBER(10) REFERENCES scheduled_task (id),
    task_id                NUMBER(10) REFERENCES tpm_task (task_id),
    job_item_id            NUMBER(10) REFERENCES task_job_item (id),
    target_id              NUMBER(10) REFERENCES task_target (target_id),
    position               NUMBER(10) DEFAULT 0 NOT NULL,
    name                   VARCHAR2(256) NOT NULL,
    arg_value              VARCHAR2(4000),
    array_index            NUMBER(10) DEFAULT -1 NOT NULL,
    encrypted              CHAR(1) DEFAULT 'N' NOT NULL
);

CREATE TABLE script (
    id                     NUMBER(19) NOT NULL PRIMARY KEY,
    name                   VARCHAR2(256) NOT NULL,
    type                   VARCHAR2(32) NOT NULL,
    content                CLOB
);

CREATE TABLE instance_permission (
    instance_permission_id NUMBER(10) NOT NULL PRIMARY KEY,
    name                   VARCHAR2(256) NOT NULL UNIQUE
);

-- Who holds an instance permission on a DCM object (AccessControlManager): the principal's name.
CREATE TABLE instance_permission_grant (
    instance_permission_id NUMBER(10) NOT NULL REFERENCES instance_permission (instance_permission_id),
    dcm_object_id          NUMBER(10) NOT NULL,
    principal_name         VARCHAR2(256) NOT NULL,
    PRIMARY KEY (instance_permission_id, dcm_object_id, principal_name)
);
