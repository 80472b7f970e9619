-- Data center model tables and sequences, as the DAOs of datacentermodel.oracle read and write them.
-- H2 in Oracle mode. The DAOs use columns named value, primary and key, so the connection URL must
-- carry NON_KEYWORDS=VALUE,PRIMARY,KEY (config/dcm.xml does). Booleans are Y/N in VARCHAR(1)
-- (SqlStatementTemplate.setBoolean), GUIDs 16 bytes (setGuid), ids come from the sequences.

-- Sequences read through DatabaseHelper.getNextId (SELECT seq.nextval FROM DUAL)
CREATE SEQUENCE sq_adt_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_ap_type START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_credentials START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_dc_fragment START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_dp_plan START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_entity_parameter START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_las_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_ldt_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_lglcluster_netw_iface_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_license_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_logical_cluster_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_module_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_netiface_template_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_oa_param_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_oa_paramvalue_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_oatype_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_object_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_report_table_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_requirement_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_routing_info_id START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_storage_fcswitch START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_storage_settings START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE sq_storage_volume START WITH 1000 INCREMENT BY 1;

CREATE TABLE access_rule (
    acl_id INTEGER,
    destination_first_port INTEGER,
    destination_last_port INTEGER,
    destination_subnet_id INTEGER,
    id INTEGER NOT NULL,
    options VARCHAR(4000),
    position INTEGER,
    protocol VARCHAR(4000),
    source_first_port INTEGER,
    source_last_port INTEGER,
    source_subnet_id INTEGER,
    target VARCHAR(4000),
    CONSTRAINT pk_access_rule PRIMARY KEY (id)
);

CREATE TABLE acl (
    acl_id INTEGER NOT NULL,
    CONSTRAINT pk_acl PRIMARY KEY (acl_id)
);

CREATE TABLE acl_network_interface (
    acl_id INTEGER NOT NULL,
    enabled VARCHAR(1),
    network_interface_id INTEGER NOT NULL,
    type INTEGER,
    CONSTRAINT pk_acl_network_interface PRIMARY KEY (acl_id, network_interface_id)
);

CREATE TABLE active_pep_connections (
    antecedent_pep_id INTEGER NOT NULL,
    dependent_pep_id INTEGER NOT NULL,
    CONSTRAINT pk_active_pep_connections PRIMARY KEY (antecedent_pep_id, dependent_pep_id)
);

CREATE TABLE address_space (
    address_space_id INTEGER NOT NULL,
    name VARCHAR(4000),
    CONSTRAINT pk_address_space PRIMARY KEY (address_space_id)
);

CREATE TABLE app_deployment_template (
    adt_id INTEGER NOT NULL,
    adt_name VARCHAR(4000),
    ldt_id INTEGER,
    ntt_id INTEGER,
    CONSTRAINT pk_app_deployment_template PRIMARY KEY (adt_id)
);

CREATE TABLE app_protocol (
    default_client_port INTEGER,
    default_host_port INTEGER,
    description VARCHAR(4000),
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    type_id INTEGER,
    CONSTRAINT pk_app_protocol PRIMARY KEY (id)
);

CREATE TABLE app_protocol_operation (
    app_protocol_id INTEGER NOT NULL,
    operation_type_id INTEGER NOT NULL,
    CONSTRAINT pk_app_protocol_operation PRIMARY KEY (app_protocol_id, operation_type_id)
);

CREATE TABLE application (
    application_id INTEGER NOT NULL,
    customer_id INTEGER,
    priority DOUBLE,
    CONSTRAINT pk_application PRIMARY KEY (application_id)
);

CREATE TABLE application_deployment (
    adt_id INTEGER,
    application_id INTEGER NOT NULL,
    deployment_plan CLOB,
    deployment_plan_byval CLOB,
    is_initialized VARCHAR(1),
    las_id INTEGER,
    CONSTRAINT pk_application_deployment PRIMARY KEY (application_id)
);

CREATE TABLE blade_admin_server (
    blade_admin_server_id INTEGER NOT NULL,
    CONSTRAINT pk_blade_admin_server PRIMARY KEY (blade_admin_server_id)
);

CREATE TABLE boot_server (
    boot_server_id INTEGER NOT NULL,
    CONSTRAINT pk_boot_server PRIMARY KEY (boot_server_id)
);

CREATE TABLE capability (
    capability_id INTEGER NOT NULL,
    module_id INTEGER,
    name_id INTEGER,
    value VARCHAR(4000),
    CONSTRAINT pk_capability PRIMARY KEY (capability_id)
);

CREATE TABLE cluster_admin (
    cluster_admin_id INTEGER NOT NULL,
    tcp_port INTEGER,
    CONSTRAINT pk_cluster_admin PRIMARY KEY (cluster_admin_id)
);

CREATE TABLE cluster_cluster_admin (
    cluster_admin_id INTEGER NOT NULL,
    cluster_id INTEGER NOT NULL,
    CONSTRAINT pk_cluster_cluster_admin PRIMARY KEY (cluster_id, cluster_admin_id)
);

CREATE TABLE cluster_of_servers (
    application_id INTEGER,
    cluster_id INTEGER NOT NULL,
    managed VARCHAR(1),
    max_servers INTEGER,
    min_servers INTEGER,
    pool_id INTEGER,
    tier INTEGER,
    vlan_id INTEGER,
    CONSTRAINT pk_cluster_of_servers PRIMARY KEY (cluster_id)
);

CREATE TABLE compatible_app_protocol (
    client_protocol_id INTEGER NOT NULL,
    host_protocol_id INTEGER NOT NULL,
    CONSTRAINT pk_compatible_app_protocol PRIMARY KEY (client_protocol_id, host_protocol_id)
);

CREATE TABLE config_drift (
    attribute_name VARCHAR(4000),
    attribute_type VARCHAR(4000),
    config_drift_id INTEGER NOT NULL,
    created TIMESTAMP,
    device_id INTEGER,
    discovery_id INTEGER,
    discovery_state INTEGER,
    drift_action INTEGER,
    last_updated TIMESTAMP,
    new_value VARCHAR(4000),
    object_id INTEGER,
    object_type VARCHAR(4000),
    parent_object_id INTEGER,
    CONSTRAINT pk_config_drift PRIMARY KEY (config_drift_id)
);

CREATE TABLE config_drift_audit_log (
    audit_log_id INTEGER NOT NULL,
    config_drift_id INTEGER,
    discovery_state INTEGER,
    drift_action INTEGER,
    time_stamp TIMESTAMP,
    CONSTRAINT pk_config_drift_audit_log PRIMARY KEY (audit_log_id)
);

CREATE TABLE configurable (
    id INTEGER NOT NULL,
    type_id INTEGER,
    CONSTRAINT pk_configurable PRIMARY KEY (id)
);

CREATE TABLE credentials_password (
    enable_password VARCHAR(4000),
    id INTEGER NOT NULL,
    key_fingerprint VARCHAR(4000),
    password VARCHAR(4000),
    user_name VARCHAR(4000),
    CONSTRAINT pk_credentials_password PRIMARY KEY (id)
);

CREATE TABLE credentials_pep (
    credentials_type_id INTEGER,
    id INTEGER NOT NULL,
    pep_id INTEGER,
    search_key VARCHAR(4000),
    CONSTRAINT pk_credentials_pep PRIMARY KEY (id)
);

CREATE TABLE credentials_rsa (
    id INTEGER NOT NULL,
    pass_phrase VARCHAR(4000),
    private_key VARCHAR(4000),
    public_key VARCHAR(4000),
    user_name VARCHAR(4000),
    CONSTRAINT pk_credentials_rsa PRIMARY KEY (id)
);

CREATE TABLE credentials_snmp (
    community VARCHAR(4000),
    id INTEGER NOT NULL,
    CONSTRAINT pk_credentials_snmp PRIMARY KEY (id)
);

CREATE TABLE customer (
    customer_id INTEGER NOT NULL,
    CONSTRAINT pk_customer PRIMARY KEY (customer_id)
);

CREATE TABLE data_center_fragment (
    create_date TIMESTAMP,
    dcf_id INTEGER NOT NULL,
    description VARCHAR(4000),
    name VARCHAR(4000),
    CONSTRAINT pk_data_center_fragment PRIMARY KEY (dcf_id)
);

CREATE TABLE data_path (
    fa_lun INTEGER,
    fa_port_id INTEGER,
    fabric_id INTEGER,
    hba_port_id INTEGER,
    host_lun INTEGER,
    id INTEGER NOT NULL,
    server_id INTEGER,
    storage_volume_id INTEGER,
    zone_id INTEGER,
    CONSTRAINT pk_data_path PRIMARY KEY (id)
);

CREATE TABLE data_path_settings (
    fa_lun INTEGER,
    fa_template_id INTEGER,
    hba_template_id INTEGER,
    host_lun INTEGER,
    id INTEGER NOT NULL,
    multipath_settings_id INTEGER,
    zone_name VARCHAR(4000),
    CONSTRAINT pk_data_path_settings PRIMARY KEY (id)
);

CREATE TABLE dcf_dcm_assoc (
    dcf_id INTEGER NOT NULL,
    dcm_id INTEGER,
    CONSTRAINT pk_dcf_dcm_assoc PRIMARY KEY (dcf_id)
);

CREATE TABLE dcm_object (
    cmdb_cls_guid VARBINARY(16),
    cmdb_me_guid VARBINARY(16),
    device_model_id INTEGER,
    id INTEGER NOT NULL,
    locale VARCHAR(4000),
    locked_until BIGINT,
    name VARCHAR(4000),
    physical_container_id INTEGER,
    type_id INTEGER,
    CONSTRAINT pk_dcm_object PRIMARY KEY (id)
);

CREATE TABLE dcm_object_software_stack (
    dcm_object_id INTEGER,
    id INTEGER NOT NULL,
    stack_id INTEGER,
    CONSTRAINT pk_dcm_object_software_stack PRIMARY KEY (id)
);

CREATE TABLE dcm_object_workflow (
    dcm_object_id INTEGER NOT NULL,
    workflow_id VARCHAR(4000),
    CONSTRAINT pk_dcm_object_workflow PRIMARY KEY (dcm_object_id, workflow_id)
);

CREATE TABLE dcm_resource (
    group_name VARCHAR(4000),
    managed VARCHAR(1),
    partitionable VARCHAR(1),
    resource_id INTEGER NOT NULL,
    resource_type INTEGER,
    system_id INTEGER,
    CONSTRAINT pk_dcm_resource PRIMARY KEY (resource_id)
);

CREATE TABLE default_pep (
    default_pep_id INTEGER,
    managed_system_id INTEGER NOT NULL,
    operation_type_id INTEGER NOT NULL,
    CONSTRAINT pk_default_pep PRIMARY KEY (managed_system_id, operation_type_id)
);

CREATE TABLE dependency_type (
    type_id INTEGER NOT NULL,
    value VARCHAR(4000),
    CONSTRAINT pk_dependency_type PRIMARY KEY (type_id)
);

CREATE TABLE deployment_plan (
    id INTEGER NOT NULL,
    plan CLOB,
    CONSTRAINT pk_deployment_plan PRIMARY KEY (id)
);

CREATE TABLE device_model (
    category_id INTEGER,
    device_model_id INTEGER NOT NULL,
    tcdriver_id INTEGER,
    CONSTRAINT pk_device_model PRIMARY KEY (device_model_id)
);

CREATE TABLE device_model_category (
    description VARCHAR(4000),
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    parent_category_id INTEGER,
    CONSTRAINT pk_device_model_category PRIMARY KEY (id)
);

CREATE TABLE discoverable (
    id INTEGER NOT NULL,
    new_discovered VARCHAR(1),
    type_id INTEGER,
    CONSTRAINT pk_discoverable PRIMARY KEY (id)
);

CREATE TABLE discovery (
    description VARCHAR(4000),
    id INTEGER NOT NULL,
    CONSTRAINT pk_discovery PRIMARY KEY (id)
);

CREATE TABLE discovery_association (
    discovery_id INTEGER NOT NULL,
    managed_system_id INTEGER NOT NULL,
    CONSTRAINT pk_discovery_association PRIMARY KEY (discovery_id, managed_system_id)
);

CREATE TABLE discovery_execution (
    discovery_id INTEGER NOT NULL,
    last_drift_check TIMESTAMP,
    managed_system_id INTEGER NOT NULL,
    CONSTRAINT pk_discovery_execution PRIMARY KEY (discovery_id, managed_system_id)
);

CREATE TABLE disk_manager (
    id INTEGER NOT NULL,
    CONSTRAINT pk_disk_manager PRIMARY KEY (id)
);

CREATE TABLE disk_partition (
    bootable VARCHAR(1),
    id INTEGER NOT NULL,
    logical_volume_id INTEGER,
    os_partition VARCHAR(1),
    partition_size BIGINT,
    physical_volume_id INTEGER,
    "PRIMARY" VARCHAR(1),
    server_id INTEGER,
    CONSTRAINT pk_disk_partition PRIMARY KEY (id)
);

CREATE TABLE disk_partition_settings (
    bootable VARCHAR(1),
    id INTEGER NOT NULL,
    logical_volume_settings_id INTEGER,
    os_partition VARCHAR(1),
    partition_size INTEGER,
    physical_volume_settings_id INTEGER,
    policy_settings_id INTEGER,
    "PRIMARY" VARCHAR(1),
    CONSTRAINT pk_disk_partition_settings PRIMARY KEY (id)
);

CREATE TABLE endstation_in_vlan (
    endpoint_id INTEGER NOT NULL,
    vlan_id INTEGER NOT NULL,
    CONSTRAINT pk_endstation_in_vlan PRIMARY KEY (vlan_id, endpoint_id)
);

CREATE TABLE failable (
    failed VARCHAR(1),
    id INTEGER NOT NULL,
    type_id INTEGER,
    CONSTRAINT pk_failable PRIMARY KEY (id)
);

CREATE TABLE fc_port (
    link_technology VARCHAR(4000),
    pep_id INTEGER,
    permanent_address VARCHAR(4000),
    port_id INTEGER NOT NULL,
    CONSTRAINT pk_fc_port PRIMARY KEY (port_id)
);

CREATE TABLE fc_switch (
    admin_domain_id INTEGER,
    end_port_number INTEGER,
    id INTEGER NOT NULL,
    start_port_number INTEGER,
    switch_domain_id INTEGER,
    wwn VARCHAR(4000),
    CONSTRAINT pk_fc_switch PRIMARY KEY (id)
);

CREATE TABLE file_repository (
    file_repository_id INTEGER NOT NULL,
    ipaddress VARCHAR(4000),
    path VARCHAR(4000),
    CONSTRAINT pk_file_repository PRIMARY KEY (file_repository_id)
);

CREATE TABLE file_system (
    file_system_size BIGINT,
    file_system_type_id INTEGER,
    id INTEGER NOT NULL,
    label VARCHAR(4000),
    logical_volume_id INTEGER,
    read_only VARCHAR(1),
    CONSTRAINT pk_file_system PRIMARY KEY (id)
);

CREATE TABLE file_system_mount (
    file_system_id INTEGER,
    id INTEGER NOT NULL,
    mount_point VARCHAR(4000),
    ref_point VARCHAR(4000),
    server_id INTEGER,
    CONSTRAINT pk_file_system_mount PRIMARY KEY (id)
);

CREATE TABLE file_system_mount_settings (
    file_system_settings_id INTEGER,
    id INTEGER NOT NULL,
    mount_point VARCHAR(4000),
    mount_system_id INTEGER,
    ref_server_id INTEGER,
    CONSTRAINT pk_file_system_mount_settings PRIMARY KEY (id)
);

CREATE TABLE file_system_settings (
    file_system_size BIGINT,
    file_system_type_id INTEGER,
    id INTEGER NOT NULL,
    label VARCHAR(4000),
    logical_volume_settings_id INTEGER,
    options VARCHAR(4000),
    policy_settings_id INTEGER,
    read_only VARCHAR(1),
    ref_point VARCHAR(4000),
    CONSTRAINT pk_file_system_settings PRIMARY KEY (id)
);

CREATE TABLE group_stats (
    avg DOUBLE,
    group_id INTEGER NOT NULL,
    max INTEGER,
    min INTEGER,
    time TIMESTAMP NOT NULL,
    CONSTRAINT pk_group_stats PRIMARY KEY (group_id, time)
);

CREATE TABLE host_platform (
    host_platform_id INTEGER NOT NULL,
    CONSTRAINT pk_host_platform PRIMARY KEY (host_platform_id)
);

CREATE TABLE interface_card (
    ic_id INTEGER NOT NULL,
    system_id INTEGER,
    CONSTRAINT pk_interface_card PRIMARY KEY (ic_id)
);

CREATE TABLE interface_card_port (
    enabled VARCHAR(1),
    ic_id INTEGER,
    port_id INTEGER NOT NULL,
    port_number INTEGER,
    port_type INTEGER,
    speed INTEGER,
    CONSTRAINT pk_interface_card_port PRIMARY KEY (port_id)
);

CREATE TABLE ipaddress_history (
    blocked_until TIMESTAMP,
    ipaddress VARCHAR(4000) NOT NULL,
    last_used TIMESTAMP,
    nic_id INTEGER NOT NULL,
    subnet_id INTEGER NOT NULL,
    CONSTRAINT pk_ipaddress_history PRIMARY KEY (subnet_id, nic_id, ipaddress)
);

CREATE TABLE ipaddress_range (
    from_address VARCHAR(4000),
    id INTEGER NOT NULL,
    subnetwork_id INTEGER,
    to_address VARCHAR(4000),
    CONSTRAINT pk_ipaddress_range PRIMARY KEY (id)
);

CREATE TABLE ldtnode_type (
    type_id INTEGER NOT NULL,
    value VARCHAR(4000),
    CONSTRAINT pk_ldtnode_type PRIMARY KEY (type_id)
);

CREATE TABLE lgl_cluster_netw_intf_tpl (
    id INTEGER NOT NULL,
    interface_template_id INTEGER,
    logical_cluster_id INTEGER,
    CONSTRAINT pk_lgl_cluster_netw_intf_tpl PRIMARY KEY (id)
);

CREATE TABLE license_allocation (
    broker_id INTEGER,
    end_datetime TIMESTAMP,
    license_allocation_id INTEGER NOT NULL,
    license_pool_id INTEGER,
    managed_system_id INTEGER,
    product_id INTEGER,
    start_datetime TIMESTAMP,
    CONSTRAINT pk_license_allocation PRIMARY KEY (license_allocation_id)
);

CREATE TABLE license_broker (
    broker_id INTEGER NOT NULL,
    description VARCHAR(4000),
    jndi_name VARCHAR(4000),
    license_pool_id INTEGER,
    CONSTRAINT pk_license_broker PRIMARY KEY (broker_id)
);

CREATE TABLE license_key (
    in_use VARCHAR(1),
    license_key_id INTEGER NOT NULL,
    license_pool_id INTEGER,
    CONSTRAINT pk_license_key PRIMARY KEY (license_key_id)
);

CREATE TABLE license_key_allocation (
    license_allocation_id INTEGER,
    license_key_id INTEGER NOT NULL,
    CONSTRAINT pk_license_key_allocation PRIMARY KEY (license_key_id)
);

CREATE TABLE license_pool (
    from_date TIMESTAMP,
    license_at_install VARCHAR(1),
    license_at_start VARCHAR(1),
    license_pool_id INTEGER NOT NULL,
    license_type INTEGER,
    owner VARCHAR(4000),
    software_prod_id INTEGER,
    to_date TIMESTAMP,
    unlimit VARCHAR(1),
    CONSTRAINT pk_license_pool PRIMARY KEY (license_pool_id)
);

CREATE TABLE load_balancer (
    lbalancer_id INTEGER NOT NULL,
    type_id INTEGER,
    CONSTRAINT pk_load_balancer PRIMARY KEY (lbalancer_id)
);

CREATE TABLE load_balancer_type (
    dae_driver_classname VARCHAR(4000),
    description VARCHAR(4000),
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    CONSTRAINT pk_load_balancer_type PRIMARY KEY (id)
);

CREATE TABLE locale_type (
    description VARCHAR(4000),
    name VARCHAR(4000) NOT NULL,
    CONSTRAINT pk_locale_type PRIMARY KEY (name)
);

CREATE TABLE logical_application_structure (
    las_id INTEGER NOT NULL,
    name VARCHAR(4000),
    xml CLOB,
    CONSTRAINT pk_logical_application_struct PRIMARY KEY (las_id)
);

CREATE TABLE logical_cluster (
    logical_cluster_id INTEGER NOT NULL,
    module_id INTEGER,
    vip_id INTEGER,
    CONSTRAINT pk_logical_cluster PRIMARY KEY (logical_cluster_id)
);

CREATE TABLE logical_deployment_template (
    ldt_id INTEGER NOT NULL,
    ldt_name VARCHAR(4000),
    xml CLOB,
    CONSTRAINT pk_logical_deployment_templat PRIMARY KEY (ldt_id)
);

CREATE TABLE logical_volume (
    id INTEGER NOT NULL,
    logical_volume_type_id INTEGER,
    name VARCHAR(4000),
    server_id INTEGER,
    storage_capabilities_id INTEGER,
    volume_container_id INTEGER,
    CONSTRAINT pk_logical_volume PRIMARY KEY (id)
);

CREATE TABLE logical_volume_settings (
    id INTEGER NOT NULL,
    logical_volume_cap_settings_id INTEGER,
    logical_volume_type_id INTEGER,
    lv_range VARCHAR(4000),
    name VARCHAR(4000),
    options VARCHAR(4000),
    policy_settings_id INTEGER,
    region VARCHAR(4000),
    stripe_size BIGINT,
    volume_container_settings_id INTEGER,
    CONSTRAINT pk_logical_volume_settings PRIMARY KEY (id)
);

CREATE TABLE maintainable (
    id INTEGER NOT NULL,
    in_maintenance VARCHAR(1),
    type_id INTEGER,
    CONSTRAINT pk_maintainable PRIMARY KEY (id)
);

CREATE TABLE maintenance_total (
    entry_time TIMESTAMP,
    id INTEGER NOT NULL,
    total INTEGER,
    CONSTRAINT pk_maintenance_total PRIMARY KEY (id)
);

CREATE TABLE metric_snapshot (
    system_id INTEGER NOT NULL,
    time_stamp TIMESTAMP,
    value DOUBLE,
    CONSTRAINT pk_metric_snapshot PRIMARY KEY (system_id)
);

CREATE TABLE module_type (
    type_id INTEGER NOT NULL,
    value VARCHAR(4000),
    CONSTRAINT pk_module_type PRIMARY KEY (type_id)
);

CREATE TABLE mon_app_config_group_assoc (
    group_dcm_object_id INTEGER NOT NULL,
    mon_config_id INTEGER,
    monitor_app_id INTEGER NOT NULL,
    res_type_dcm_object_id INTEGER NOT NULL,
    CONSTRAINT pk_mon_app_config_group_assoc PRIMARY KEY (monitor_app_id, group_dcm_object_id, res_type_dcm_object_id)
);

CREATE TABLE mon_app_config_resource_assoc (
    deployed_mon_config_id INTEGER,
    monitor_app_id INTEGER NOT NULL,
    monitor_state_id INTEGER,
    resource_dcm_object_id INTEGER NOT NULL,
    CONSTRAINT pk_mon_app_config_resource_as PRIMARY KEY (monitor_app_id, resource_dcm_object_id)
);

CREATE TABLE mon_config_type_association (
    mon_config_id INTEGER NOT NULL,
    res_type_dcm_object_id INTEGER NOT NULL,
    CONSTRAINT pk_mon_config_type_associatio PRIMARY KEY (res_type_dcm_object_id, mon_config_id)
);

CREATE TABLE monitoring_application (
    app_host_server_id INTEGER,
    description VARCHAR(4000),
    monitor_app_id INTEGER NOT NULL,
    vendor VARCHAR(4000),
    version VARCHAR(4000),
    CONSTRAINT pk_monitoring_application PRIMARY KEY (monitor_app_id)
);

CREATE TABLE monitoring_configuration (
    description VARCHAR(4000),
    mon_config_id INTEGER NOT NULL,
    monitor_app_id INTEGER,
    CONSTRAINT pk_monitoring_configuration PRIMARY KEY (mon_config_id)
);

CREATE TABLE netw_topology_template_dcf (
    dcf_id INTEGER,
    id INTEGER NOT NULL,
    ntt_id INTEGER,
    CONSTRAINT pk_netw_topology_template_dcf PRIMARY KEY (id)
);

CREATE TABLE network_interface (
    iface_id INTEGER NOT NULL,
    iftype VARCHAR(4000),
    ipaddress VARCHAR(4000),
    managed VARCHAR(1),
    nic_id INTEGER,
    subnet_id INTEGER,
    system_id INTEGER,
    CONSTRAINT pk_network_interface PRIMARY KEY (iface_id)
);

CREATE TABLE network_interface_template (
    interface_template_id INTEGER NOT NULL,
    nic_template_id INTEGER,
    subnet_id INTEGER,
    CONSTRAINT pk_network_interface_template PRIMARY KEY (interface_template_id)
);

CREATE TABLE network_topology_template (
    id INTEGER NOT NULL,
    xml VARCHAR(4000),
    CONSTRAINT pk_network_topology_template PRIMARY KEY (id)
);

CREATE TABLE nic (
    macaddress VARCHAR(4000),
    netboot_enabled VARCHAR(1),
    nic_id INTEGER NOT NULL,
    system_id INTEGER,
    CONSTRAINT pk_nic PRIMARY KEY (nic_id)
);

CREATE TABLE nic_template (
    nic_template_id INTEGER NOT NULL,
    server_template_id INTEGER,
    vlan_id INTEGER,
    CONSTRAINT pk_nic_template PRIMARY KEY (nic_template_id)
);

CREATE TABLE nttnode_type (
    type_id INTEGER NOT NULL,
    value VARCHAR(4000),
    CONSTRAINT pk_nttnode_type PRIMARY KEY (type_id)
);

CREATE TABLE oa_instance (
    application_id INTEGER,
    approved_by_user VARCHAR(4000),
    created_by_user VARCHAR(4000),
    creation_datetime TIMESTAMP,
    end_datetime TIMESTAMP,
    id INTEGER NOT NULL,
    oa_status_id INTEGER,
    oa_type_id INTEGER,
    start_datetime TIMESTAMP,
    CONSTRAINT pk_oa_instance PRIMARY KEY (id)
);

CREATE TABLE oa_parameter (
    default_value_or_domain VARCHAR(4000),
    description VARCHAR(4000),
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    oa_type_id INTEGER,
    CONSTRAINT pk_oa_parameter PRIMARY KEY (id)
);

CREATE TABLE oa_parameter_value (
    id INTEGER NOT NULL,
    oa_instance_id INTEGER,
    oa_parameter_id INTEGER,
    value VARCHAR(4000),
    CONSTRAINT pk_oa_parameter_value PRIMARY KEY (id)
);

CREATE TABLE oa_type (
    description VARCHAR(4000),
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    oa_class_name VARCHAR(4000),
    CONSTRAINT pk_oa_type PRIMARY KEY (id)
);

CREATE TABLE odi_resource_rel (
    rel_type INTEGER,
    src_res_id VARCHAR(4000) NOT NULL,
    src_res_uri VARCHAR(4000) NOT NULL,
    tgt_res_id VARCHAR(4000) NOT NULL,
    tgt_res_uri VARCHAR(4000) NOT NULL,
    CONSTRAINT pk_odi_resource_rel PRIMARY KEY (src_res_uri, src_res_id, tgt_res_uri, tgt_res_id)
);

CREATE TABLE physical_volume (
    host_lun_number INTEGER,
    id INTEGER NOT NULL,
    server_id INTEGER,
    storage_volume_id INTEGER,
    total_size BIGINT,
    volume_container_id INTEGER,
    CONSTRAINT pk_physical_volume PRIMARY KEY (id)
);

CREATE TABLE physical_volume_settings (
    dasd_template_id INTEGER,
    diskname VARCHAR(4000),
    id INTEGER NOT NULL,
    policy_settings_id INTEGER,
    "PRIMARY" VARCHAR(1),
    san_storage_settings_id INTEGER,
    server_id INTEGER,
    volume_container_settings_id INTEGER,
    CONSTRAINT pk_physical_volume_settings PRIMARY KEY (id)
);

CREATE TABLE port_connection (
    connection_id INTEGER NOT NULL,
    port_id1 INTEGER,
    port_id2 INTEGER,
    CONSTRAINT pk_port_connection PRIMARY KEY (connection_id)
);

CREATE TABLE port_type (
    name VARCHAR(4000),
    port_type_id INTEGER NOT NULL,
    CONSTRAINT pk_port_type PRIMARY KEY (port_type_id)
);

CREATE TABLE power_outlet (
    device_id INTEGER,
    outlet_number VARCHAR(4000) NOT NULL,
    power_unit_id INTEGER NOT NULL,
    powered VARCHAR(1),
    CONSTRAINT pk_power_outlet PRIMARY KEY (power_unit_id, outlet_number)
);

CREATE TABLE power_unit (
    power_unit_id INTEGER NOT NULL,
    CONSTRAINT pk_power_unit PRIMARY KEY (power_unit_id)
);

CREATE TABLE processor_info (
    cluster_id INTEGER,
    id INTEGER NOT NULL,
    processor_id INTEGER,
    CONSTRAINT pk_processor_info PRIMARY KEY (id)
);

CREATE TABLE processor_template (
    processor_class VARCHAR(4000),
    processor_id INTEGER NOT NULL,
    CONSTRAINT pk_processor_template PRIMARY KEY (processor_id)
);

CREATE TABLE properties (
    component_id INTEGER,
    id INTEGER NOT NULL,
    key VARCHAR(4000),
    value VARCHAR(4000),
    CONSTRAINT pk_properties PRIMARY KEY (component_id, id, key)
);

CREATE TABLE protocol_end_point (
    app_protocol_id INTEGER,
    authentication VARCHAR(4000),
    context VARCHAR(4000),
    default_credentials_id INTEGER,
    domain VARCHAR(4000),
    host VARCHAR(4000),
    ic_port_id INTEGER,
    id INTEGER NOT NULL,
    managed_system_id INTEGER,
    other_type_description VARCHAR(4000),
    port INTEGER,
    protocol_type_id INTEGER,
    CONSTRAINT pk_protocol_end_point PRIMARY KEY (id)
);

CREATE TABLE raid (
    id INTEGER NOT NULL,
    CONSTRAINT pk_raid PRIMARY KEY (id)
);

CREATE TABLE raw_group_stats (
    group_id INTEGER,
    id INTEGER NOT NULL,
    time TIMESTAMP,
    total INTEGER,
    CONSTRAINT pk_raw_group_stats PRIMARY KEY (id)
);

CREATE TABLE real_ip (
    iface_id INTEGER,
    maxcon INTEGER,
    port INTEGER,
    protocol VARCHAR(4000),
    rip_id INTEGER NOT NULL,
    vip_id INTEGER,
    weight DOUBLE,
    CONSTRAINT pk_real_ip PRIMARY KEY (rip_id)
);

CREATE TABLE recommendation (
    approval_time TIMESTAMP,
    approved_by VARCHAR(4000),
    cluster_id INTEGER,
    completion_time TIMESTAMP,
    creation_time TIMESTAMP,
    description VARCHAR(4000),
    recommendation_id INTEGER NOT NULL,
    mode INTEGER,
    number_of_servers INTEGER,
    recommendation_type_id INTEGER,
    server_id INTEGER,
    status_id INTEGER,
    CONSTRAINT pk_recommendation PRIMARY KEY (recommendation_id)
);

CREATE TABLE recommendation_request (
    approved_by VARCHAR(4000),
    cluster_id INTEGER,
    description VARCHAR(4000),
    end_time TIMESTAMP,
    pool_id INTEGER,
    recommendation_id INTEGER,
    request_id INTEGER NOT NULL,
    server_id INTEGER,
    start_time TIMESTAMP,
    successful VARCHAR(1),
    CONSTRAINT pk_recommendation_request PRIMARY KEY (request_id)
);

CREATE TABLE recommendation_request_res (
    lock_key BIGINT,
    manager_id INTEGER,
    object_id INTEGER NOT NULL,
    request_id INTEGER NOT NULL,
    CONSTRAINT pk_recommendation_request_res PRIMARY KEY (request_id, object_id)
);

CREATE TABLE requirement (
    enforcement VARCHAR(4000),
    hosting VARCHAR(1),
    module_id INTEGER,
    name_id INTEGER,
    requirement_id INTEGER NOT NULL,
    satisfiedby VARCHAR(4000),
    type_id INTEGER,
    CONSTRAINT pk_requirement PRIMARY KEY (requirement_id)
);

CREATE TABLE requirement_name (
    name_id INTEGER NOT NULL,
    value VARCHAR(4000),
    CONSTRAINT pk_requirement_name PRIMARY KEY (name_id)
);

CREATE TABLE requirement_type (
    type_id INTEGER NOT NULL,
    value VARCHAR(4000),
    CONSTRAINT pk_requirement_type PRIMARY KEY (type_id)
);

CREATE TABLE requirement_value (
    requirement_id INTEGER,
    requirement_value_id INTEGER NOT NULL,
    value VARCHAR(4000),
    CONSTRAINT pk_requirement_value PRIMARY KEY (requirement_value_id)
);

CREATE TABLE resource_alloc_resource_assoc (
    resource_allocation_id INTEGER NOT NULL,
    resource_id INTEGER NOT NULL,
    CONSTRAINT pk_resource_alloc_resource_as PRIMARY KEY (resource_allocation_id, resource_id)
);

CREATE TABLE resource_allocation (
    group_name VARCHAR(4000),
    how_many INTEGER,
    resource_allocation_id INTEGER NOT NULL,
    resource_size DOUBLE,
    resource_type INTEGER,
    server_id INTEGER,
    shared VARCHAR(1),
    CONSTRAINT pk_resource_allocation PRIMARY KEY (resource_allocation_id)
);

CREATE TABLE resource_requirement (
    group_name VARCHAR(4000),
    how_many INTEGER,
    id INTEGER NOT NULL,
    req_size DOUBLE,
    resource_type INTEGER,
    server_template_id INTEGER,
    shared VARCHAR(1),
    CONSTRAINT pk_resource_requirement PRIMARY KEY (id)
);

CREATE TABLE route (
    gateway VARCHAR(4000),
    id INTEGER NOT NULL,
    interface_id INTEGER,
    subnet_id INTEGER,
    CONSTRAINT pk_route PRIMARY KEY (id)
);

CREATE TABLE route_template (
    gateway VARCHAR(4000),
    route_template_id INTEGER NOT NULL,
    server_template_id INTEGER,
    subnet_id INTEGER,
    CONSTRAINT pk_route_template PRIMARY KEY (route_template_id)
);

CREATE TABLE router (
    firewall VARCHAR(1),
    id INTEGER NOT NULL,
    CONSTRAINT pk_router PRIMARY KEY (id)
);

CREATE TABLE routing_info (
    gateway VARCHAR(4000),
    group_id INTEGER,
    ipaddress VARCHAR(4000),
    isdefault VARCHAR(1),
    routing_info_id INTEGER NOT NULL,
    subnet_id INTEGER,
    type_id INTEGER,
    CONSTRAINT pk_routing_info PRIMARY KEY (routing_info_id)
);

CREATE TABLE san (
    id INTEGER NOT NULL,
    CONSTRAINT pk_san PRIMARY KEY (id)
);

CREATE TABLE san_admin_domain (
    id INTEGER NOT NULL,
    san_id INTEGER,
    wwn VARCHAR(4000),
    CONSTRAINT pk_san_admin_domain PRIMARY KEY (id)
);

CREATE TABLE san_frame (
    ansi_t10_id VARCHAR(4000),
    id INTEGER NOT NULL,
    CONSTRAINT pk_san_frame PRIMARY KEY (id)
);

CREATE TABLE server (
    blade_admin_server_id INTEGER,
    blade_slot VARCHAR(4000),
    cluster_id INTEGER,
    owner_id INTEGER,
    owner_type_id INTEGER,
    server_id INTEGER NOT NULL,
    tcp_port INTEGER,
    CONSTRAINT pk_server PRIMARY KEY (server_id)
);

CREATE TABLE server_template (
    id INTEGER NOT NULL,
    owner_id INTEGER,
    CONSTRAINT pk_server_template PRIMARY KEY (id)
);

CREATE TABLE server_template_sw_module (
    id INTEGER NOT NULL,
    server_template_id INTEGER,
    software_module_id INTEGER,
    sw_order INTEGER,
    CONSTRAINT pk_server_template_sw_module PRIMARY KEY (id)
);

CREATE TABLE service_level_agreement (
    application_id INTEGER,
    sla_id INTEGER NOT NULL,
    CONSTRAINT pk_service_level_agreement PRIMARY KEY (sla_id)
);

CREATE TABLE service_level_objective (
    cluster_id INTEGER,
    id INTEGER NOT NULL,
    internal VARCHAR(1),
    sla_id INTEGER,
    type_id INTEGER,
    type_name VARCHAR(4000),
    value DOUBLE,
    CONSTRAINT pk_service_level_objective PRIMARY KEY (id)
);

CREATE TABLE signal_descriptor (
    application_id INTEGER,
    best_period_end TIMESTAMP,
    best_period_start TIMESTAMP,
    id INTEGER NOT NULL,
    last_trained TIMESTAMP,
    signal_type_id INTEGER,
    CONSTRAINT pk_signal_descriptor PRIMARY KEY (id)
);

CREATE TABLE signal_history (
    sample VARCHAR(4000),
    sample_timestamp TIMESTAMP,
    signal_id INTEGER NOT NULL,
    CONSTRAINT pk_signal_history PRIMARY KEY (signal_id)
);

CREATE TABLE signal_template (
    cluster_aggregation VARCHAR(4000),
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    output_idx VARCHAR(4000),
    processor_id INTEGER,
    server_aggregation VARCHAR(4000),
    signal_type_id INTEGER,
    CONSTRAINT pk_signal_template PRIMARY KEY (id)
);

CREATE TABLE slo_type (
    id INTEGER NOT NULL,
    internal VARCHAR(1),
    name VARCHAR(4000),
    CONSTRAINT pk_slo_type PRIMARY KEY (id)
);

CREATE TABLE software_association (
    id INTEGER NOT NULL,
    managed_system_id INTEGER,
    product_id INTEGER,
    state INTEGER,
    CONSTRAINT pk_software_association PRIMARY KEY (id)
);

CREATE TABLE software_entity_parameter (
    entry_id INTEGER,
    name VARCHAR(4000),
    parameter_id INTEGER NOT NULL,
    product_id INTEGER,
    value VARCHAR(4000),
    CONSTRAINT pk_software_entity_parameter PRIMARY KEY (parameter_id)
);

CREATE TABLE software_module (
    module_id INTEGER NOT NULL,
    product_id INTEGER,
    stack_id INTEGER,
    CONSTRAINT pk_software_module PRIMARY KEY (module_id)
);

CREATE TABLE software_patch (
    approved VARCHAR(1),
    coexist VARCHAR(1),
    id INTEGER NOT NULL,
    reboot VARCHAR(1),
    restart VARCHAR(1),
    CONSTRAINT pk_software_patch PRIMARY KEY (id)
);

CREATE TABLE software_product (
    category_id INTEGER,
    configuration_data VARCHAR(4000),
    description VARCHAR(4000),
    install_dir VARCHAR(4000),
    licence_file VARCHAR(4000),
    package VARCHAR(4000),
    product_id INTEGER NOT NULL,
    service VARCHAR(1),
    software_type_id INTEGER,
    version VARCHAR(4000),
    CONSTRAINT pk_software_product PRIMARY KEY (product_id)
);

CREATE TABLE software_product_category (
    description VARCHAR(4000),
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    parent_category_id INTEGER,
    CONSTRAINT pk_software_product_category PRIMARY KEY (id)
);

CREATE TABLE software_stack (
    boot_server_id INTEGER,
    description VARCHAR(4000),
    imagestack VARCHAR(1),
    stack_id INTEGER NOT NULL,
    stack_type_id INTEGER,
    CONSTRAINT pk_software_stack PRIMARY KEY (stack_id)
);

CREATE TABLE software_stack_entry (
    broker_id INTEGER,
    child_stack_id INTEGER,
    entry_id INTEGER NOT NULL,
    expected_state INTEGER,
    parent_stack_id INTEGER,
    position INTEGER,
    product_id INTEGER,
    CONSTRAINT pk_software_stack_entry PRIMARY KEY (entry_id)
);

CREATE TABLE software_state (
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    CONSTRAINT pk_software_state PRIMARY KEY (id)
);

CREATE TABLE spare_pool (
    pool_id INTEGER NOT NULL,
    vlan_id INTEGER,
    CONSTRAINT pk_spare_pool PRIMARY KEY (pool_id)
);

CREATE TABLE storage_allocation_pool (
    ansi_t10_id INTEGER,
    disk_manager_id INTEGER,
    id INTEGER NOT NULL,
    pool_type_id INTEGER,
    CONSTRAINT pk_storage_allocation_pool PRIMARY KEY (id)
);

CREATE TABLE storage_dasd_template (
    dasd_name VARCHAR(4000),
    id INTEGER NOT NULL,
    CONSTRAINT pk_storage_dasd_template PRIMARY KEY (id)
);

CREATE TABLE storage_fa_template (
    fa_name VARCHAR(4000),
    id INTEGER NOT NULL,
    CONSTRAINT pk_storage_fa_template PRIMARY KEY (id)
);

CREATE TABLE storage_hba_template (
    hba_name VARCHAR(4000),
    id INTEGER NOT NULL,
    CONSTRAINT pk_storage_hba_template PRIMARY KEY (id)
);

CREATE TABLE storage_manager (
    id INTEGER NOT NULL,
    manage_remote VARCHAR(1),
    server_id INTEGER,
    CONSTRAINT pk_storage_manager PRIMARY KEY (id)
);

CREATE TABLE storage_manager_template (
    id INTEGER NOT NULL,
    manager_name VARCHAR(4000),
    CONSTRAINT pk_storage_manager_template PRIMARY KEY (id)
);

CREATE TABLE storage_multipath_settings (
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    physical_volume_settings_id INTEGER,
    pool_template_id INTEGER,
    software_product_id INTEGER,
    subsystem_template_id INTEGER,
    CONSTRAINT pk_storage_multipath_settings PRIMARY KEY (id)
);

CREATE TABLE storage_policy_settings (
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    CONSTRAINT pk_storage_policy_settings PRIMARY KEY (id)
);

CREATE TABLE storage_pool_template (
    id INTEGER NOT NULL,
    pool_name VARCHAR(4000),
    CONSTRAINT pk_storage_pool_template PRIMARY KEY (id)
);

CREATE TABLE storage_subsystem_template (
    id INTEGER NOT NULL,
    subsystem_name VARCHAR(4000),
    CONSTRAINT pk_storage_subsystem_template PRIMARY KEY (id)
);

CREATE TABLE storage_volume (
    id INTEGER NOT NULL,
    logical_volume_type_id INTEGER,
    name VARCHAR(4000),
    san_frame_id INTEGER,
    state INTEGER,
    storage_capabilities_id INTEGER,
    storage_pool_id INTEGER,
    volume_id VARCHAR(4000),
    CONSTRAINT pk_storage_volume PRIMARY KEY (id)
);

CREATE TABLE storage_volume_on_port (
    id INTEGER NOT NULL,
    lun_number INTEGER,
    managed VARCHAR(1),
    port_id INTEGER,
    storage_volume_id INTEGER,
    CONSTRAINT pk_storage_volume_on_port PRIMARY KEY (id)
);

CREATE TABLE subnetwork (
    address_space_id INTEGER,
    ipaddress VARCHAR(4000),
    netmask VARCHAR(4000),
    subnet_id INTEGER NOT NULL,
    CONSTRAINT pk_subnetwork PRIMARY KEY (subnet_id)
);

CREATE TABLE supported_requirement_type (
    module_id INTEGER,
    type_id INTEGER NOT NULL,
    value VARCHAR(4000),
    CONSTRAINT pk_supported_requirement_type PRIMARY KEY (type_id)
);

CREATE TABLE switch (
    id INTEGER NOT NULL,
    number_of_ports INTEGER,
    switch_fabric_id INTEGER,
    CONSTRAINT pk_switch PRIMARY KEY (id)
);

CREATE TABLE switch_endpoint_in_vlan (
    endpoint_id INTEGER NOT NULL,
    vlan_id INTEGER,
    CONSTRAINT pk_switch_endpoint_in_vlan PRIMARY KEY (endpoint_id)
);

CREATE TABLE switch_fabric (
    switch_fabric_id INTEGER NOT NULL,
    CONSTRAINT pk_switch_fabric PRIMARY KEY (switch_fabric_id)
);

CREATE TABLE switch_port (
    l1_iface_type_id INTEGER,
    module_name VARCHAR(4000),
    nic_id INTEGER,
    port_enabled VARCHAR(1),
    port_id INTEGER NOT NULL,
    port_number INTEGER,
    vlan_id INTEGER,
    CONSTRAINT pk_switch_port PRIMARY KEY (port_id)
);

CREATE TABLE switch_vlan (
    switch_id INTEGER NOT NULL,
    vlan_id INTEGER NOT NULL,
    CONSTRAINT pk_switch_vlan PRIMARY KEY (switch_id, vlan_id)
);

CREATE TABLE system_storage_cap_settings (
    consume_size_min BIGINT,
    data_redundancy_max DOUBLE,
    data_redundancy_min DOUBLE,
    function_type_id INTEGER,
    id INTEGER NOT NULL,
    CONSTRAINT pk_system_storage_cap_setting PRIMARY KEY (id)
);

CREATE TABLE system_storage_capabilities (
    consumable_size BIGINT,
    data_redundancy_max DOUBLE,
    data_redundancy_min DOUBLE,
    function_type_id INTEGER,
    id INTEGER NOT NULL,
    CONSTRAINT pk_system_storage_capabilitie PRIMARY KEY (id)
);

CREATE TABLE tcdriver (
    tcdriver_id INTEGER NOT NULL,
    CONSTRAINT pk_tcdriver PRIMARY KEY (tcdriver_id)
);

CREATE TABLE terminal_server (
    id INTEGER NOT NULL,
    CONSTRAINT pk_terminal_server PRIMARY KEY (id)
);

CREATE TABLE virtual_ip (
    balancing_algorithm VARCHAR(4000),
    cluster_id INTEGER,
    default_output_tcp_port INTEGER,
    in_tcp_port_first INTEGER,
    in_tcp_port_last INTEGER,
    lbalancer_id INTEGER,
    vip_id INTEGER NOT NULL,
    virtual_ipaddress VARCHAR(4000),
    CONSTRAINT pk_virtual_ip PRIMARY KEY (vip_id)
);

CREATE TABLE virtual_server_template (
    server_template_id INTEGER NOT NULL,
    CONSTRAINT pk_virtual_server_template PRIMARY KEY (server_template_id)
);

CREATE TABLE vlan (
    subnet_id INTEGER,
    switch_fabric_id INTEGER,
    vlan_id INTEGER NOT NULL,
    vlan_number INTEGER,
    CONSTRAINT pk_vlan PRIMARY KEY (vlan_id)
);

CREATE TABLE vlan_endstation_endpoint (
    endpoint_id INTEGER NOT NULL,
    vlan_aware VARCHAR(1),
    CONSTRAINT pk_vlan_endstation_endpoint PRIMARY KEY (endpoint_id)
);

CREATE TABLE vlan_link (
    object_type_id INTEGER,
    source_vlan_id INTEGER NOT NULL,
    system_id INTEGER NOT NULL,
    target_vlan_id INTEGER NOT NULL,
    CONSTRAINT pk_vlan_link PRIMARY KEY (system_id, source_vlan_id, target_vlan_id)
);

CREATE TABLE vlan_switch_endpoint (
    encapsulation_type_id INTEGER,
    endpoint_id INTEGER NOT NULL,
    mode_type_id INTEGER,
    CONSTRAINT pk_vlan_switch_endpoint PRIMARY KEY (endpoint_id)
);

CREATE TABLE vlans_in_trunk (
    endpoint_id INTEGER NOT NULL,
    vlan_id INTEGER NOT NULL,
    CONSTRAINT pk_vlans_in_trunk PRIMARY KEY (vlan_id, endpoint_id)
);

CREATE TABLE volume_container (
    id INTEGER NOT NULL,
    volume_manager_id INTEGER,
    CONSTRAINT pk_volume_container PRIMARY KEY (id)
);

CREATE TABLE volume_container_acc_settings (
    id INTEGER NOT NULL,
    server_id INTEGER,
    volume_container_settings_id INTEGER,
    CONSTRAINT pk_volume_container_acc_setti PRIMARY KEY (id)
);

CREATE TABLE volume_container_access (
    id INTEGER NOT NULL,
    server_id INTEGER,
    volume_container_id INTEGER,
    CONSTRAINT pk_volume_container_access PRIMARY KEY (id)
);

CREATE TABLE volume_container_settings (
    id INTEGER NOT NULL,
    options VARCHAR(4000),
    physical_partition_size BIGINT,
    policy_settings_id INTEGER,
    storage_manager_template_id INTEGER,
    system_id INTEGER,
    CONSTRAINT pk_volume_container_settings PRIMARY KEY (id)
);

CREATE TABLE workload_class (
    cluster_id INTEGER,
    workload_class_id INTEGER NOT NULL,
    CONSTRAINT pk_workload_class PRIMARY KEY (workload_class_id)
);

CREATE TABLE zone (
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    zone_set_id INTEGER,
    CONSTRAINT pk_zone PRIMARY KEY (id)
);

CREATE TABLE zone_membership_data (
    connect_member_type_id INTEGER,
    connect_member_value VARCHAR(4000),
    id INTEGER NOT NULL,
    port_id INTEGER,
    zone_id INTEGER,
    CONSTRAINT pk_zone_membership_data PRIMARY KEY (id)
);

CREATE TABLE zone_set (
    active VARCHAR(1),
    id INTEGER NOT NULL,
    name VARCHAR(4000),
    san_admin_domain_id INTEGER,
    CONSTRAINT pk_zone_set PRIMARY KEY (id)
);

-- Every object row of a sub-type table is a dcm_object: the DAOs insert the dcm_object row first
-- and delete it last, with the same id.
ALTER TABLE acl ADD CONSTRAINT fk_acl_dcm FOREIGN KEY (acl_id) REFERENCES dcm_object (id);
ALTER TABLE application ADD CONSTRAINT fk_application_dcm FOREIGN KEY (application_id) REFERENCES dcm_object (id);
ALTER TABLE blade_admin_server ADD CONSTRAINT fk_blade_admin_server_dcm FOREIGN KEY (blade_admin_server_id) REFERENCES dcm_object (id);
ALTER TABLE boot_server ADD CONSTRAINT fk_boot_server_dcm FOREIGN KEY (boot_server_id) REFERENCES dcm_object (id);
ALTER TABLE cluster_admin ADD CONSTRAINT fk_cluster_admin_dcm FOREIGN KEY (cluster_admin_id) REFERENCES dcm_object (id);
ALTER TABLE cluster_of_servers ADD CONSTRAINT fk_cluster_of_servers_dcm FOREIGN KEY (cluster_id) REFERENCES dcm_object (id);
ALTER TABLE configurable ADD CONSTRAINT fk_configurable_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE customer ADD CONSTRAINT fk_customer_dcm FOREIGN KEY (customer_id) REFERENCES dcm_object (id);
ALTER TABLE dcm_resource ADD CONSTRAINT fk_dcm_resource_dcm FOREIGN KEY (resource_id) REFERENCES dcm_object (id);
ALTER TABLE device_model ADD CONSTRAINT fk_device_model_dcm FOREIGN KEY (device_model_id) REFERENCES dcm_object (id);
ALTER TABLE discovery ADD CONSTRAINT fk_discovery_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE failable ADD CONSTRAINT fk_failable_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE fc_port ADD CONSTRAINT fk_fc_port_dcm FOREIGN KEY (port_id) REFERENCES dcm_object (id);
ALTER TABLE fc_switch ADD CONSTRAINT fk_fc_switch_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE file_repository ADD CONSTRAINT fk_file_repository_dcm FOREIGN KEY (file_repository_id) REFERENCES dcm_object (id);
ALTER TABLE interface_card ADD CONSTRAINT fk_interface_card_dcm FOREIGN KEY (ic_id) REFERENCES dcm_object (id);
ALTER TABLE interface_card_port ADD CONSTRAINT fk_interface_card_port_dcm FOREIGN KEY (port_id) REFERENCES dcm_object (id);
ALTER TABLE license_key ADD CONSTRAINT fk_license_key_dcm FOREIGN KEY (license_key_id) REFERENCES dcm_object (id);
ALTER TABLE license_pool ADD CONSTRAINT fk_license_pool_dcm FOREIGN KEY (license_pool_id) REFERENCES dcm_object (id);
ALTER TABLE load_balancer ADD CONSTRAINT fk_load_balancer_dcm FOREIGN KEY (lbalancer_id) REFERENCES dcm_object (id);
ALTER TABLE maintainable ADD CONSTRAINT fk_maintainable_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE monitoring_application ADD CONSTRAINT fk_monitoring_application_dcm FOREIGN KEY (monitor_app_id) REFERENCES dcm_object (id);
ALTER TABLE monitoring_configuration ADD CONSTRAINT fk_monitoring_configurati_dcm FOREIGN KEY (mon_config_id) REFERENCES dcm_object (id);
ALTER TABLE network_interface ADD CONSTRAINT fk_network_interface_dcm FOREIGN KEY (iface_id) REFERENCES dcm_object (id);
ALTER TABLE network_topology_template ADD CONSTRAINT fk_network_topology_templ_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE nic ADD CONSTRAINT fk_nic_dcm FOREIGN KEY (nic_id) REFERENCES dcm_object (id);
ALTER TABLE oa_instance ADD CONSTRAINT fk_oa_instance_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE physical_volume ADD CONSTRAINT fk_physical_volume_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE power_unit ADD CONSTRAINT fk_power_unit_dcm FOREIGN KEY (power_unit_id) REFERENCES dcm_object (id);
ALTER TABLE protocol_end_point ADD CONSTRAINT fk_protocol_end_point_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE raid ADD CONSTRAINT fk_raid_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE real_ip ADD CONSTRAINT fk_real_ip_dcm FOREIGN KEY (rip_id) REFERENCES dcm_object (id);
ALTER TABLE resource_allocation ADD CONSTRAINT fk_resource_allocation_dcm FOREIGN KEY (resource_allocation_id) REFERENCES dcm_object (id);
ALTER TABLE resource_requirement ADD CONSTRAINT fk_resource_requirement_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE router ADD CONSTRAINT fk_router_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE san ADD CONSTRAINT fk_san_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE san_admin_domain ADD CONSTRAINT fk_san_admin_domain_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE san_frame ADD CONSTRAINT fk_san_frame_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE server ADD CONSTRAINT fk_server_dcm FOREIGN KEY (server_id) REFERENCES dcm_object (id);
ALTER TABLE server_template ADD CONSTRAINT fk_server_template_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE software_association ADD CONSTRAINT fk_software_association_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE software_patch ADD CONSTRAINT fk_software_patch_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE software_product ADD CONSTRAINT fk_software_product_dcm FOREIGN KEY (product_id) REFERENCES dcm_object (id);
ALTER TABLE software_stack ADD CONSTRAINT fk_software_stack_dcm FOREIGN KEY (stack_id) REFERENCES dcm_object (id);
ALTER TABLE spare_pool ADD CONSTRAINT fk_spare_pool_dcm FOREIGN KEY (pool_id) REFERENCES dcm_object (id);
ALTER TABLE storage_allocation_pool ADD CONSTRAINT fk_storage_allocation_poo_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE storage_dasd_template ADD CONSTRAINT fk_storage_dasd_template_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE storage_fa_template ADD CONSTRAINT fk_storage_fa_template_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE storage_hba_template ADD CONSTRAINT fk_storage_hba_template_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE storage_manager ADD CONSTRAINT fk_storage_manager_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE storage_manager_template ADD CONSTRAINT fk_storage_manager_templa_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE storage_pool_template ADD CONSTRAINT fk_storage_pool_template_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE storage_subsystem_template ADD CONSTRAINT fk_storage_subsystem_temp_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE subnetwork ADD CONSTRAINT fk_subnetwork_dcm FOREIGN KEY (subnet_id) REFERENCES dcm_object (id);
ALTER TABLE switch ADD CONSTRAINT fk_switch_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE switch_fabric ADD CONSTRAINT fk_switch_fabric_dcm FOREIGN KEY (switch_fabric_id) REFERENCES dcm_object (id);
ALTER TABLE switch_port ADD CONSTRAINT fk_switch_port_dcm FOREIGN KEY (port_id) REFERENCES dcm_object (id);
ALTER TABLE tcdriver ADD CONSTRAINT fk_tcdriver_dcm FOREIGN KEY (tcdriver_id) REFERENCES dcm_object (id);
ALTER TABLE terminal_server ADD CONSTRAINT fk_terminal_server_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE virtual_ip ADD CONSTRAINT fk_virtual_ip_dcm FOREIGN KEY (vip_id) REFERENCES dcm_object (id);
ALTER TABLE virtual_server_template ADD CONSTRAINT fk_virtual_server_templat_dcm FOREIGN KEY (server_template_id) REFERENCES dcm_object (id);
ALTER TABLE vlan ADD CONSTRAINT fk_vlan_dcm FOREIGN KEY (vlan_id) REFERENCES dcm_object (id);
ALTER TABLE volume_container ADD CONSTRAINT fk_volume_container_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE volume_container_settings ADD CONSTRAINT fk_volume_container_setti_dcm FOREIGN KEY (id) REFERENCES dcm_object (id);
ALTER TABLE workload_class ADD CONSTRAINT fk_workload_class_dcm FOREIGN KEY (workload_class_id) REFERENCES dcm_object (id);
