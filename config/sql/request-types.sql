-- The request types the services file by id (the 017 component beans' createDeploymentRequest): each
-- one the old model's request type (a COMMAND of type 3 named <LogicalDevice>.<Operation>, described by
-- the bean method that files it, its REQUEST_DOMAIN naming that method's proxy, and its parameters, the
-- request properties that method passes, in the method's argument order; a required one is an input, a
-- published one an output the post-request step reads back or writes), as the message translator, the
-- web UI's interactions and the workflow migration read them. The workflow compiler checks a workflow's
-- "implements <name>" against the logical operation of that name: the last statements make each request
-- type that logical operation, its parameters its formal parameters.
-- Run after de.sql and de-model.sql.

-- Cluster.AddServer: ClusterID, inout ServerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10001', 3, 'Cluster.AddServer', 'ClusterComponentBean.addServer (ADD_SERVER_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10001', 'com.quasavio.ejb.dcm.interaction.ClusterComponentProxy', 'addServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10001.ClusterID', '10001', 0, 'ClusterID', 'I', 'Y', 'N'),
    ('10001.ServerID', '10001', 1, 'ServerID', 'I', 'Y', 'Y');

-- Cluster.AddRepairedServer: ClusterID, inout ServerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10004', 3, 'Cluster.AddRepairedServer', 'ClusterComponentBean.addRepairedServer (ADD_REPAIRED_SERVER_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10004', 'com.quasavio.ejb.dcm.interaction.ClusterComponentProxy', 'addRepairedServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10004.ClusterID', '10004', 0, 'ClusterID', 'I', 'Y', 'N'),
    ('10004.ServerID', '10004', 1, 'ServerID', 'I', 'Y', 'Y');

-- Cluster.RemoveServer: ClusterID, inout ServerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10002', 3, 'Cluster.RemoveServer', 'ClusterComponentBean.removeServer (REMOVE_SERVER_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10002', 'com.quasavio.ejb.dcm.interaction.ClusterComponentProxy', 'removeServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10002.ClusterID', '10002', 0, 'ClusterID', 'I', 'Y', 'N'),
    ('10002.ServerID', '10002', 1, 'ServerID', 'I', 'Y', 'Y');

-- Cluster.RemoveFailedServer: ClusterID, inout ServerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10003', 3, 'Cluster.RemoveFailedServer', 'ClusterComponentBean.removeFailedServer (REMOVE_FAILED_SERVER_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10003', 'com.quasavio.ejb.dcm.interaction.ClusterComponentProxy', 'removeFailedServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10003.ClusterID', '10003', 0, 'ClusterID', 'I', 'Y', 'N'),
    ('10003.ServerID', '10003', 1, 'ServerID', 'I', 'Y', 'Y');

-- Cluster.LiveUpgrade: ClusterID, PatchID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10350000', 3, 'Cluster.LiveUpgrade', 'ClusterComponentBean.liveUpgrade (LIVE_UPGRADE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10350000', 'com.quasavio.ejb.dcm.interaction.ClusterComponentProxy', 'liveUpgrade');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10350000.ClusterID', '10350000', 0, 'ClusterID', 'I', 'Y', 'N'),
    ('10350000.PatchID', '10350000', 1, 'PatchID', 'I', 'Y', 'N');

-- Cluster.RollingUpgrade: ClusterID, PatchID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10350001', 3, 'Cluster.RollingUpgrade', 'ClusterComponentBean.rollingUpgrade (ROLLING_UPGRADE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10350001', 'com.quasavio.ejb.dcm.interaction.ClusterComponentProxy', 'rollingUpgrade');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10350001.ClusterID', '10350001', 0, 'ClusterID', 'I', 'Y', 'N'),
    ('10350001.PatchID', '10350001', 1, 'PatchID', 'I', 'Y', 'N');

-- SparePool.InitializeServer: SparePoolID, ServerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1219000000', 3, 'SparePool.InitializeServer', 'SparePoolComponentBean.initializeServer (INIT_SERVER_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1219000000', 'com.quasavio.ejb.dcm.interaction.SparePoolComponentProxy', 'initializeServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1219000000.SparePoolID', '1219000000', 0, 'SparePoolID', 'I', 'Y', 'N'),
    ('1219000000.ServerID', '1219000000', 1, 'ServerID', 'I', 'Y', 'N');

-- SparePool.CleanupServer: SparePoolID, ServerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1219000001', 3, 'SparePool.CleanupServer', 'SparePoolComponentBean.cleanupServer (CLEANUP_SERVER_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1219000001', 'com.quasavio.ejb.dcm.interaction.SparePoolComponentProxy', 'cleanupServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1219000001.SparePoolID', '1219000001', 0, 'SparePoolID', 'I', 'Y', 'N'),
    ('1219000001.ServerID', '1219000001', 1, 'ServerID', 'I', 'Y', 'N');

-- Device.Initialize: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1194000000', 3, 'Device.Initialize', 'DeviceComponentBean.initialize (INITIALIZE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1194000000', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'initialize');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1194000000.DeviceID', '1194000000', 0, 'DeviceID', 'I', 'Y', 'N');

-- Device.Reboot: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('26850001', 3, 'Device.Reboot', 'DeviceComponentBean.reboot (REBOOT_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('26850001', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'reboot');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('26850001.DeviceID', '26850001', 0, 'DeviceID', 'I', 'Y', 'N');

-- Device.HardwareReboot: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1557000000', 3, 'Device.HardwareReboot', 'DeviceComponentBean.hardwareReboot (HARDWARE_REBOOT_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1557000000', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'hardwareReboot');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1557000000.DeviceID', '1557000000', 0, 'DeviceID', 'I', 'Y', 'N');

-- Device.SoftwareRebootSync: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1557000001', 3, 'Device.SoftwareRebootSync', 'DeviceComponentBean.softwareRebootSync (SOFTWARE_REBOOT_SYNC_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1557000001', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'softwareRebootSync');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1557000001.DeviceID', '1557000001', 0, 'DeviceID', 'I', 'Y', 'N');

-- Device.SoftwareRebootAsync: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('11950001', 3, 'Device.SoftwareRebootAsync', 'DeviceComponentBean.softwareRebootAsync (SOFTWARE_REBOOT_ASYNC_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('11950001', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'softwareRebootAsync');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('11950001.DeviceID', '11950001', 0, 'DeviceID', 'I', 'Y', 'N');

-- Device.PowerOff: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('2092000000', 3, 'Device.PowerOff', 'DeviceComponentBean.powerOff (POWER_OFF_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('2092000000', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'powerOff');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('2092000000.DeviceID', '2092000000', 0, 'DeviceID', 'I', 'Y', 'N');

-- Device.PowerOn: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('2092000001', 3, 'Device.PowerOn', 'DeviceComponentBean.powerOn (POWER_ON_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('2092000001', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'powerOn');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('2092000001.DeviceID', '2092000001', 0, 'DeviceID', 'I', 'Y', 'N');

-- Device.ExecuteCommand: DeviceID, ExecuteCommand, WorkingDirectory, CredentialsKey, TimeoutInSeconds, TreatTimeoutAs
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('4450000', 3, 'Device.ExecuteCommand', 'DeviceComponentBean.executeCommand (EXECUTE_COMMAND_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('4450000', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'executeCommand');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('4450000.DeviceID', '4450000', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('4450000.ExecuteCommand', '4450000', 1, 'ExecuteCommand', 'S', 'Y', 'N'),
    ('4450000.WorkingDirectory', '4450000', 2, 'WorkingDirectory', 'S', 'Y', 'N'),
    ('4450000.CredentialsKey', '4450000', 3, 'CredentialsKey', 'S', 'Y', 'N'),
    ('4450000.TimeoutInSeconds', '4450000', 4, 'TimeoutInSeconds', 'I', 'Y', 'N'),
    ('4450000.TreatTimeoutAs', '4450000', 5, 'TreatTimeoutAs', 'S', 'Y', 'N');

-- Device.GetAttribute: DeviceID, AttributeName, CredentialsKey
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('4450003', 3, 'Device.GetAttribute', 'DeviceComponentBean.getAttribute (GET_ATTRIBUTE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('4450003', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'getAttribute');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('4450003.DeviceID', '4450003', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('4450003.AttributeName', '4450003', 1, 'AttributeName', 'S', 'Y', 'N'),
    ('4450003.CredentialsKey', '4450003', 2, 'CredentialsKey', 'S', 'Y', 'N');

-- Device.SetAttribute: DeviceID, AttributeName, AttributeValue, AttributeType, CredentialsKey
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('4450004', 3, 'Device.SetAttribute', 'DeviceComponentBean.setAttribute (SET_ATTRIBUTE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('4450004', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'setAttribute');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('4450004.DeviceID', '4450004', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('4450004.AttributeName', '4450004', 1, 'AttributeName', 'S', 'Y', 'N'),
    ('4450004.AttributeValue', '4450004', 2, 'AttributeValue', 'S', 'Y', 'N'),
    ('4450004.AttributeType', '4450004', 3, 'AttributeType', 'S', 'Y', 'N'),
    ('4450004.CredentialsKey', '4450004', 4, 'CredentialsKey', 'S', 'Y', 'N');

-- Device.Ping: DeviceID, IPAddress, Timeout, CredentialsKey
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('4450005', 3, 'Device.Ping', 'DeviceComponentBean.ping (PING_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('4450005', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'ping');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('4450005.DeviceID', '4450005', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('4450005.IPAddress', '4450005', 1, 'IPAddress', 'S', 'Y', 'N'),
    ('4450005.Timeout', '4450005', 2, 'Timeout', 'I', 'Y', 'N'),
    ('4450005.CredentialsKey', '4450005', 3, 'CredentialsKey', 'S', 'Y', 'N');

-- Device.CopyFile: SourceDeviceID, SourcePath, SourceFile, DestinationDeviceID, DestinationPath, DestinationFile, HostCredentialsKey, ClientCredentialsKey, TimeoutInSeconds
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('20700000', 3, 'Device.CopyFile', 'DeviceComponentBean.copyFile (COPY_FILE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('20700000', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'copyFile');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('20700000.SourceDeviceID', '20700000', 0, 'SourceDeviceID', 'I', 'Y', 'N'),
    ('20700000.SourcePath', '20700000', 1, 'SourcePath', 'S', 'Y', 'N'),
    ('20700000.SourceFile', '20700000', 2, 'SourceFile', 'S', 'Y', 'N'),
    ('20700000.DestinationDeviceID', '20700000', 3, 'DestinationDeviceID', 'I', 'Y', 'N'),
    ('20700000.DestinationPath', '20700000', 4, 'DestinationPath', 'S', 'Y', 'N'),
    ('20700000.DestinationFile', '20700000', 5, 'DestinationFile', 'S', 'Y', 'N'),
    ('20700000.HostCredentialsKey', '20700000', 6, 'HostCredentialsKey', 'S', 'Y', 'N'),
    ('20700000.ClientCredentialsKey', '20700000', 7, 'ClientCredentialsKey', 'S', 'Y', 'N'),
    ('20700000.TimeoutInSeconds', '20700000', 8, 'TimeoutInSeconds', 'I', 'Y', 'N');

-- Device.CreateServiceAccessPoint: DeviceID, Name, ProtocolTypeID, AppProtocolID, UsesAuthentication, PortNumber, Domain, Context, OtherTypeDescription, DefaultCredentialsID, IsHost, Locale
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('3bdfce90-b7d1-11d7-a4bc-000255bf2598', 3, 'Device.CreateServiceAccessPoint', 'DeviceComponentBean.createServiceAccessPoint (CREATE_SAP_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('3bdfce90-b7d1-11d7-a4bc-000255bf2598', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'createServiceAccessPoint');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.DeviceID', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.Name', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 1, 'Name', 'S', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.ProtocolTypeID', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 2, 'ProtocolTypeID', 'I', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.AppProtocolID', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 3, 'AppProtocolID', 'I', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.UsesAuthentication', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 4, 'UsesAuthentication', 'B', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.PortNumber', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 5, 'PortNumber', 'I', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.Domain', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 6, 'Domain', 'S', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.Context', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 7, 'Context', 'S', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.OtherTypeDescription', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 8, 'OtherTypeDescription', 'S', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.DefaultCredentialsID', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 9, 'DefaultCredentialsID', 'I', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.IsHost', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 10, 'IsHost', 'B', 'Y', 'N'),
    ('3bdfce90-b7d1-11d7-a4bc-000255bf2598.Locale', '3bdfce90-b7d1-11d7-a4bc-000255bf2598', 11, 'Locale', 'S', 'Y', 'N');

-- Device.RemoveServiceAccessPoint: DeviceID, ServiceAccessPointID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('b9883db0-b87f-11d7-a985-000255bf2598', 3, 'Device.RemoveServiceAccessPoint', 'DeviceComponentBean.removeServiceAccessPoint (REMOVE_SAP_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('b9883db0-b87f-11d7-a985-000255bf2598', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'removeServiceAccessPoint');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('b9883db0-b87f-11d7-a985-000255bf2598.DeviceID', 'b9883db0-b87f-11d7-a985-000255bf2598', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('b9883db0-b87f-11d7-a985-000255bf2598.ServiceAccessPointID', 'b9883db0-b87f-11d7-a985-000255bf2598', 1, 'ServiceAccessPointID', 'I', 'Y', 'N');

-- Device.DiscoverDrift: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('9fa09920-30f6-11d8-a327-00096b6f2fac', 3, 'Device.DiscoverDrift', 'DeviceComponentBean.discoverDrift (DISCOVER_DRIFT_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('9fa09920-30f6-11d8-a327-00096b6f2fac', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'discoverDrift');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('9fa09920-30f6-11d8-a327-00096b6f2fac.DeviceID', '9fa09920-30f6-11d8-a327-00096b6f2fac', 0, 'DeviceID', 'I', 'Y', 'N');

-- Device.Rebuild: DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('ea031bf0-30f6-11d8-a327-00096b6f2fac', 3, 'Device.Rebuild', 'DeviceComponentBean.rebuild (REBUILD_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('ea031bf0-30f6-11d8-a327-00096b6f2fac', 'com.quasavio.ejb.dcm.interaction.DeviceComponentProxy', 'rebuild');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('ea031bf0-30f6-11d8-a327-00096b6f2fac.DeviceID', 'ea031bf0-30f6-11d8-a327-00096b6f2fac', 0, 'DeviceID', 'I', 'Y', 'N');

-- Switch.MovePortToVLAN: SwitchID, SourceVLANID, DestinationVLANID, PortModule, PortNumber
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000002', 3, 'Switch.MovePortToVLAN', 'SwitchComponentBean.movePortToVLAN (MOVE_PORT_TO_VLAN_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000002', 'com.quasavio.ejb.dcm.interaction.SwitchComponentProxy', 'movePortToVLAN');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000002.SwitchID', '1166000002', 0, 'SwitchID', 'I', 'Y', 'N'),
    ('1166000002.SourceVLANID', '1166000002', 1, 'SourceVLANID', 'I', 'Y', 'N'),
    ('1166000002.DestinationVLANID', '1166000002', 2, 'DestinationVLANID', 'I', 'Y', 'N'),
    ('1166000002.PortModule', '1166000002', 3, 'PortModule', 'S', 'Y', 'N'),
    ('1166000002.PortNumber', '1166000002', 4, 'PortNumber', 'I', 'Y', 'N');

-- Switch.CreateVLAN: SwitchID, VLANName, VLANNumber, SubnetworkID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000000', 3, 'Switch.CreateVLAN', 'SwitchComponentBean.createVLAN (CREATE_VLAN_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000000', 'com.quasavio.ejb.dcm.interaction.SwitchComponentProxy', 'createVLAN');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000000.SwitchID', '1166000000', 0, 'SwitchID', 'I', 'Y', 'N'),
    ('1166000000.VLANName', '1166000000', 1, 'VLANName', 'S', 'Y', 'N'),
    ('1166000000.VLANNumber', '1166000000', 2, 'VLANNumber', 'I', 'Y', 'N'),
    ('1166000000.SubnetworkID', '1166000000', 3, 'SubnetworkID', 'I', 'Y', 'N');

-- Switch.RemoveVLAN: SwitchID, VLANID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000001', 3, 'Switch.RemoveVLAN', 'SwitchComponentBean.removeVLAN (REMOVE_VLAN_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000001', 'com.quasavio.ejb.dcm.interaction.SwitchComponentProxy', 'removeVLAN');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000001.SwitchID', '1166000001', 0, 'SwitchID', 'I', 'Y', 'N'),
    ('1166000001.VLANID', '1166000001', 1, 'VLANID', 'I', 'Y', 'N');

-- Switch.TurnPortOff: SwitchID, PortModule, PortNumber
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000004', 3, 'Switch.TurnPortOff', 'SwitchComponentBean.turnPortOff (TURN_PORT_OFF_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000004', 'com.quasavio.ejb.dcm.interaction.SwitchComponentProxy', 'turnPortOff');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000004.SwitchID', '1166000004', 0, 'SwitchID', 'I', 'Y', 'N'),
    ('1166000004.PortModule', '1166000004', 1, 'PortModule', 'S', 'Y', 'N'),
    ('1166000004.PortNumber', '1166000004', 2, 'PortNumber', 'I', 'Y', 'N');

-- Switch.TurnPortOn: SwitchID, PortModule, PortNumber
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000003', 3, 'Switch.TurnPortOn', 'SwitchComponentBean.turnPortOn (TURN_PORT_ON_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000003', 'com.quasavio.ejb.dcm.interaction.SwitchComponentProxy', 'turnPortOn');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000003.SwitchID', '1166000003', 0, 'SwitchID', 'I', 'Y', 'N'),
    ('1166000003.PortModule', '1166000003', 1, 'PortModule', 'S', 'Y', 'N'),
    ('1166000003.PortNumber', '1166000003', 2, 'PortNumber', 'I', 'Y', 'N');

-- Switch.CarryVLANThroughSwitchEndpoint: EndpointID, VLANID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('8e7e3191-8e37-11d8-8804-00096b535086', 3, 'Switch.CarryVLANThroughSwitchEndpoint', 'SwitchComponentBean.carryVLANThroughSwitchEndpoint (CARRY_VLAN_THROUGH_SWITCH_ENDPOINT_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('8e7e3191-8e37-11d8-8804-00096b535086', 'com.quasavio.ejb.dcm.interaction.SwitchComponentProxy', 'carryVLANThroughSwitchEndpoint');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('8e7e3191-8e37-11d8-8804-00096b535086.EndpointID', '8e7e3191-8e37-11d8-8804-00096b535086', 0, 'EndpointID', 'I', 'Y', 'N'),
    ('8e7e3191-8e37-11d8-8804-00096b535086.VLANID', '8e7e3191-8e37-11d8-8804-00096b535086', 1, 'VLANID', 'I', 'Y', 'N');

-- Switch.ClearVLANFromSwitchEndpoint: EndpointID, VLANID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('9bcfdd70-8e3d-11d8-8804-00096b535086', 3, 'Switch.ClearVLANFromSwitchEndpoint', 'SwitchComponentBean.clearVLANFromSwitchEndpoint (CLEAR_VLAN_FROM_SWITCH_ENDPOINT_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('9bcfdd70-8e3d-11d8-8804-00096b535086', 'com.quasavio.ejb.dcm.interaction.SwitchComponentProxy', 'clearVLANFromSwitchEndpoint');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('9bcfdd70-8e3d-11d8-8804-00096b535086.EndpointID', '9bcfdd70-8e3d-11d8-8804-00096b535086', 0, 'EndpointID', 'I', 'Y', 'N'),
    ('9bcfdd70-8e3d-11d8-8804-00096b535086.VLANID', '9bcfdd70-8e3d-11d8-8804-00096b535086', 1, 'VLANID', 'I', 'Y', 'N');

-- Switch.ChangeSwitchEndpointAttributes: EndpointID, Mode, Encapsulation
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('3ce02a30-8e3e-11d8-8804-00096b535086', 3, 'Switch.ChangeSwitchEndpointAttributes', 'SwitchComponentBean.changeSwitchEndpointAttributes (CHANGE_SWITCH_ENDPOINT_ATTRIBUTES_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('3ce02a30-8e3e-11d8-8804-00096b535086', 'com.quasavio.ejb.dcm.interaction.SwitchComponentProxy', 'changeSwitchEndpointAttributes');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('3ce02a30-8e3e-11d8-8804-00096b535086.EndpointID', '3ce02a30-8e3e-11d8-8804-00096b535086', 0, 'EndpointID', 'I', 'Y', 'N'),
    ('3ce02a30-8e3e-11d8-8804-00096b535086.Mode', '3ce02a30-8e3e-11d8-8804-00096b535086', 1, 'Mode', 'S', 'Y', 'N'),
    ('3ce02a30-8e3e-11d8-8804-00096b535086.Encapsulation', '3ce02a30-8e3e-11d8-8804-00096b535086', 2, 'Encapsulation', 'S', 'Y', 'N');

-- LoadBalancer.AddServer: LOAD_BALANCER_ID_PARAM_NAME, SERVER_ID_PARAM_NAME, DEST_VIP_ID_PARAM_NAME, PORT_PARAM_NAME, PROTOCOL_PARAM_NAME, WEIGHT_PARAM_NAME, MAX_CONNECTIONS_PARAM_NAME
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000007', 3, 'LoadBalancer.AddServer', 'LoadBalancerComponentBean.addServer (ADD_SERVER_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000007', 'com.quasavio.ejb.dcm.interaction.LoadBalancerComponentProxy', 'addServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000007.LOAD_BALANCER_ID_PARAM_NAME', '1166000007', 0, 'LOAD_BALANCER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000007.SERVER_ID_PARAM_NAME', '1166000007', 1, 'SERVER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000007.DEST_VIP_ID_PARAM_NAME', '1166000007', 2, 'DEST_VIP_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000007.PORT_PARAM_NAME', '1166000007', 3, 'PORT_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000007.PROTOCOL_PARAM_NAME', '1166000007', 4, 'PROTOCOL_PARAM_NAME', 'S', 'Y', 'N'),
    ('1166000007.WEIGHT_PARAM_NAME', '1166000007', 5, 'WEIGHT_PARAM_NAME', 'D', 'Y', 'N'),
    ('1166000007.MAX_CONNECTIONS_PARAM_NAME', '1166000007', 6, 'MAX_CONNECTIONS_PARAM_NAME', 'I', 'Y', 'N');

-- LoadBalancer.AddRealIPToVirtualIP: LOAD_BALANCER_ID_PARAM_NAME, NETITF_ID_PARAM_NAME, PORT_PARAM_NAME, PROTOCOL_PARAM_NAME, WEIGHT_PARAM_NAME, MAX_CONNECTIONS_PARAM_NAME, DEST_VIP_ID_PARAM_NAME
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('17650000', 3, 'LoadBalancer.AddRealIPToVirtualIP', 'LoadBalancerComponentBean.addRealIPToVirtualIP (ADD_RIP_TO_VIP_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('17650000', 'com.quasavio.ejb.dcm.interaction.LoadBalancerComponentProxy', 'addRealIPToVirtualIP');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('17650000.LOAD_BALANCER_ID_PARAM_NAME', '17650000', 0, 'LOAD_BALANCER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('17650000.NETITF_ID_PARAM_NAME', '17650000', 1, 'NETITF_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('17650000.PORT_PARAM_NAME', '17650000', 2, 'PORT_PARAM_NAME', 'I', 'Y', 'N'),
    ('17650000.PROTOCOL_PARAM_NAME', '17650000', 3, 'PROTOCOL_PARAM_NAME', 'S', 'Y', 'N'),
    ('17650000.WEIGHT_PARAM_NAME', '17650000', 4, 'WEIGHT_PARAM_NAME', 'D', 'Y', 'N'),
    ('17650000.MAX_CONNECTIONS_PARAM_NAME', '17650000', 5, 'MAX_CONNECTIONS_PARAM_NAME', 'I', 'Y', 'N'),
    ('17650000.DEST_VIP_ID_PARAM_NAME', '17650000', 6, 'DEST_VIP_ID_PARAM_NAME', 'I', 'Y', 'N');

-- LoadBalancer.RemoveServer: LOAD_BALANCER_ID_PARAM_NAME, SERVER_ID_PARAM_NAME, SOURCE_VIP_ID_PARAM_NAME
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000008', 3, 'LoadBalancer.RemoveServer', 'LoadBalancerComponentBean.removeServer (REMOVE_SERVER_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000008', 'com.quasavio.ejb.dcm.interaction.LoadBalancerComponentProxy', 'removeServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000008.LOAD_BALANCER_ID_PARAM_NAME', '1166000008', 0, 'LOAD_BALANCER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000008.SERVER_ID_PARAM_NAME', '1166000008', 1, 'SERVER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000008.SOURCE_VIP_ID_PARAM_NAME', '1166000008', 2, 'SOURCE_VIP_ID_PARAM_NAME', 'I', 'Y', 'N');

-- LoadBalancer.RemoveRealIPFromVirtualIP: LOAD_BALANCER_ID_PARAM_NAME, RIP_ID_PARAM_NAME
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('17650001', 3, 'LoadBalancer.RemoveRealIPFromVirtualIP', 'LoadBalancerComponentBean.removeRealIPFromVirtualIP (REMOVE_RIP_FROM_VIP_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('17650001', 'com.quasavio.ejb.dcm.interaction.LoadBalancerComponentProxy', 'removeRealIPFromVirtualIP');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('17650001.LOAD_BALANCER_ID_PARAM_NAME', '17650001', 0, 'LOAD_BALANCER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('17650001.RIP_ID_PARAM_NAME', '17650001', 1, 'RIP_ID_PARAM_NAME', 'I', 'Y', 'N');

-- LoadBalancer.CreateVirtualIP: LOAD_BALANCER_ID_PARAM_NAME, CLUSTER_ID_PARAM_NAME, VIP_NAME_PARAM_NAME, VIP_PARAM_NAME, IN_PORT_FIRST_PARAM_NAME, IN_PORT_LAST_PARAM_NAME, OUT_PORT_PARAM_NAME, ALGORITHM_PARAM_NAME
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000005', 3, 'LoadBalancer.CreateVirtualIP', 'LoadBalancerComponentBean.createVirtualIP (CREATE_VIP_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000005', 'com.quasavio.ejb.dcm.interaction.LoadBalancerComponentProxy', 'createVirtualIP');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000005.LOAD_BALANCER_ID_PARAM_NAME', '1166000005', 0, 'LOAD_BALANCER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000005.CLUSTER_ID_PARAM_NAME', '1166000005', 1, 'CLUSTER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000005.VIP_NAME_PARAM_NAME', '1166000005', 2, 'VIP_NAME_PARAM_NAME', 'S', 'Y', 'N'),
    ('1166000005.VIP_PARAM_NAME', '1166000005', 3, 'VIP_PARAM_NAME', 'S', 'Y', 'N'),
    ('1166000005.IN_PORT_FIRST_PARAM_NAME', '1166000005', 4, 'IN_PORT_FIRST_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000005.IN_PORT_LAST_PARAM_NAME', '1166000005', 5, 'IN_PORT_LAST_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000005.OUT_PORT_PARAM_NAME', '1166000005', 6, 'OUT_PORT_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000005.ALGORITHM_PARAM_NAME', '1166000005', 7, 'ALGORITHM_PARAM_NAME', 'S', 'Y', 'N');

-- LoadBalancer.RemoveVirtualIP: LOAD_BALANCER_ID_PARAM_NAME, VIP_ID_PARAM_NAME
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000006', 3, 'LoadBalancer.RemoveVirtualIP', 'LoadBalancerComponentBean.removeVirtualIP (REMOVE_VIP_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000006', 'com.quasavio.ejb.dcm.interaction.LoadBalancerComponentProxy', 'removeVirtualIP');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000006.LOAD_BALANCER_ID_PARAM_NAME', '1166000006', 0, 'LOAD_BALANCER_ID_PARAM_NAME', 'I', 'Y', 'N'),
    ('1166000006.VIP_ID_PARAM_NAME', '1166000006', 1, 'VIP_ID_PARAM_NAME', 'I', 'Y', 'N');

-- Router.CreateRoute: RouterID, NetworkInterfaceID, SubnetworkID, Gateway
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000009', 3, 'Router.CreateRoute', 'RouterComponentBean.createRoute (CREATE_ROUTE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000009', 'com.quasavio.ejb.dcm.interaction.RouterComponentProxy', 'createRoute');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000009.RouterID', '1166000009', 0, 'RouterID', 'I', 'Y', 'N'),
    ('1166000009.NetworkInterfaceID', '1166000009', 1, 'NetworkInterfaceID', 'I', 'Y', 'N'),
    ('1166000009.SubnetworkID', '1166000009', 2, 'SubnetworkID', 'I', 'Y', 'N'),
    ('1166000009.Gateway', '1166000009', 3, 'Gateway', 'S', 'Y', 'N');

-- Router.RemoveRoute: RouterID, RouteID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000010', 3, 'Router.RemoveRoute', 'RouterComponentBean.removeRoute (REMOVE_ROUTE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000010', 'com.quasavio.ejb.dcm.interaction.RouterComponentProxy', 'removeRoute');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000010.RouterID', '1166000010', 0, 'RouterID', 'I', 'Y', 'N'),
    ('1166000010.RouteID', '1166000010', 1, 'RouteID', 'I', 'Y', 'N');

-- Firewall.AddACL: FirewallID, ACLID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000012', 3, 'Firewall.AddACL', 'FirewallComponentBean.addACL (ADD_ACL_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000012', 'com.quasavio.ejb.dcm.interaction.FirewallComponentProxy', 'addACL');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000012.FirewallID', '1166000012', 0, 'FirewallID', 'I', 'Y', 'N'),
    ('1166000012.ACLID', '1166000012', 1, 'ACLID', 'I', 'Y', 'N');

-- Firewall.RemoveACL: FirewallID, ACLID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000013', 3, 'Firewall.RemoveACL', 'FirewallComponentBean.removeACL (REMOVE_ACL_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000013', 'com.quasavio.ejb.dcm.interaction.FirewallComponentProxy', 'removeACL');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000013.FirewallID', '1166000013', 0, 'FirewallID', 'I', 'Y', 'N'),
    ('1166000013.ACLID', '1166000013', 1, 'ACLID', 'I', 'Y', 'N');

-- Firewall.EnableACL: FirewallID, DestinationNetworkInterfaceID, ACLID, ACLType
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1166000014', 3, 'Firewall.EnableACL', 'FirewallComponentBean.enableACL (ENABLE_ACL_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1166000014', 'com.quasavio.ejb.dcm.interaction.FirewallComponentProxy', 'enableACL');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1166000014.FirewallID', '1166000014', 0, 'FirewallID', 'I', 'Y', 'N'),
    ('1166000014.DestinationNetworkInterfaceID', '1166000014', 1, 'DestinationNetworkInterfaceID', 'I', 'Y', 'N'),
    ('1166000014.ACLID', '1166000014', 2, 'ACLID', 'I', 'Y', 'N'),
    ('1166000014.ACLType', '1166000014', 3, 'ACLType', 'I', 'Y', 'N');

-- Firewall.DisableACL: FirewallID, DestinationNetworkInterfaceID, ACLID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1436000001', 3, 'Firewall.DisableACL', 'FirewallComponentBean.disableACL (DISABLE_ACL_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1436000001', 'com.quasavio.ejb.dcm.interaction.FirewallComponentProxy', 'disableACL');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1436000001.FirewallID', '1436000001', 0, 'FirewallID', 'I', 'Y', 'N'),
    ('1436000001.DestinationNetworkInterfaceID', '1436000001', 1, 'DestinationNetworkInterfaceID', 'I', 'Y', 'N'),
    ('1436000001.ACLID', '1436000001', 2, 'ACLID', 'I', 'Y', 'N');

-- Software.Install: SoftwareID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1220000006', 3, 'Software.Install', 'SoftwareComponentBean.install (INSTALL_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1220000006', 'com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy', 'install');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1220000006.SoftwareID', '1220000006', 0, 'SoftwareID', 'I', 'Y', 'N'),
    ('1220000006.DeviceID', '1220000006', 1, 'DeviceID', 'I', 'Y', 'N');

-- Software.Uninstall: SoftwareID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1220000007', 3, 'Software.Uninstall', 'SoftwareComponentBean.uninstall (UNINSTALL_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1220000007', 'com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy', 'uninstall');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1220000007.SoftwareID', '1220000007', 0, 'SoftwareID', 'I', 'Y', 'N'),
    ('1220000007.DeviceID', '1220000007', 1, 'DeviceID', 'I', 'Y', 'N');

-- Software.Start: SoftwareID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1220000008', 3, 'Software.Start', 'SoftwareComponentBean.start (START_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1220000008', 'com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy', 'start');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1220000008.SoftwareID', '1220000008', 0, 'SoftwareID', 'I', 'Y', 'N'),
    ('1220000008.DeviceID', '1220000008', 1, 'DeviceID', 'I', 'Y', 'N');

-- Software.Stop: SoftwareID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1220000009', 3, 'Software.Stop', 'SoftwareComponentBean.stop (STOP_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1220000009', 'com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy', 'stop');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1220000009.SoftwareID', '1220000009', 0, 'SoftwareID', 'I', 'Y', 'N'),
    ('1220000009.DeviceID', '1220000009', 1, 'DeviceID', 'I', 'Y', 'N');

-- Software.CheckStatus: SoftwareID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1220000010', 3, 'Software.CheckStatus', 'SoftwareComponentBean.checkStatus (CHECK_STATUS_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1220000010', 'com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy', 'checkStatus');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1220000010.SoftwareID', '1220000010', 0, 'SoftwareID', 'I', 'Y', 'N'),
    ('1220000010.DeviceID', '1220000010', 1, 'DeviceID', 'I', 'Y', 'N');

-- IPSystem.AddIPAddress: DeviceID, NICID, DestinationSubnetworkID, inout NetworkInterfaceName, IPAddress, DefaultGateway, IsManaged
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1220000000', 3, 'IPSystem.AddIPAddress', 'IPSystemComponentBean.addIPAddress (ADD_IP_ADDRESS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1220000000', 'com.quasavio.ejb.dcm.interaction.IPSystemComponentProxy', 'addIPAddress');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1220000000.DeviceID', '1220000000', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('1220000000.NICID', '1220000000', 1, 'NICID', 'I', 'Y', 'N'),
    ('1220000000.DestinationSubnetworkID', '1220000000', 2, 'DestinationSubnetworkID', 'I', 'Y', 'N'),
    ('1220000000.NetworkInterfaceName', '1220000000', 3, 'NetworkInterfaceName', 'S', 'Y', 'Y'),
    ('1220000000.IPAddress', '1220000000', 4, 'IPAddress', 'S', 'Y', 'N'),
    ('1220000000.DefaultGateway', '1220000000', 5, 'DefaultGateway', 'S', 'Y', 'N'),
    ('1220000000.IsManaged', '1220000000', 6, 'IsManaged', 'B', 'Y', 'N');

-- IPSystem.RemoveIPAddress: DeviceID, DestinationSubnetworkID, IPAddress
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1220000001', 3, 'IPSystem.RemoveIPAddress', 'IPSystemComponentBean.removeIPAddress (REMOVE_IP_ADDRESS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1220000001', 'com.quasavio.ejb.dcm.interaction.IPSystemComponentProxy', 'removeIPAddress');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1220000001.DeviceID', '1220000001', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('1220000001.DestinationSubnetworkID', '1220000001', 1, 'DestinationSubnetworkID', 'I', 'Y', 'N'),
    ('1220000001.IPAddress', '1220000001', 2, 'IPAddress', 'S', 'Y', 'N');

-- IPSystem.ApplyRoutingTable: DeviceID, RoutingTableId, NetworkInterfaceId, RemoveExistingRoutes
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1797000005', 3, 'IPSystem.ApplyRoutingTable', 'IPSystemComponentBean.applyRoutingTable (APPLY_ROUTING_TABLE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1797000005', 'com.quasavio.ejb.dcm.interaction.IPSystemComponentProxy', 'applyRoutingTable');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1797000005.DeviceID', '1797000005', 0, 'DeviceID', 'I', 'Y', 'N'),
    ('1797000005.RoutingTableId', '1797000005', 1, 'RoutingTableId', 'I', 'Y', 'N'),
    ('1797000005.NetworkInterfaceId', '1797000005', 2, 'NetworkInterfaceId', 'I', 'Y', 'N'),
    ('1797000005.RemoveExistingRoutes', '1797000005', 3, 'RemoveExistingRoutes', 'B', 'Y', 'N');

-- BootServer.InstallImage: BootServerID, SoftwareStackImageID, DestinationDeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1925000000', 3, 'BootServer.InstallImage', 'BootServerComponentBean.installImage (INSTALL_REQUEST_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1925000000', 'com.quasavio.ejb.dcm.interaction.BootServerComponentProxy', 'installImage');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1925000000.BootServerID', '1925000000', 0, 'BootServerID', 'I', 'Y', 'N'),
    ('1925000000.SoftwareStackImageID', '1925000000', 1, 'SoftwareStackImageID', 'I', 'Y', 'N'),
    ('1925000000.DestinationDeviceID', '1925000000', 2, 'DestinationDeviceID', 'I', 'Y', 'N');

-- BootServer.UploadImage: BootServerID, SoftwareStackImageID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1925000001', 3, 'BootServer.UploadImage', 'BootServerComponentBean.uploadImage (UPLOAD_REQUEST_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1925000001', 'com.quasavio.ejb.dcm.interaction.BootServerComponentProxy', 'uploadImage');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1925000001.BootServerID', '1925000001', 0, 'BootServerID', 'I', 'Y', 'N'),
    ('1925000001.SoftwareStackImageID', '1925000001', 1, 'SoftwareStackImageID', 'I', 'Y', 'N');

-- Application.NonDisruptiveUpgrade: ApplicationID, PatchID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10350004', 3, 'Application.NonDisruptiveUpgrade', 'ApplicationComponentBean.nonDisruptiveUpgrade (NON_DISRUPTIVE_UPGRADE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10350004', 'com.quasavio.ejb.dcm.interaction.ApplicationComponentProxy', 'nonDisruptiveUpgrade');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10350004.ApplicationID', '10350004', 0, 'ApplicationID', 'I', 'Y', 'N'),
    ('10350004.PatchID', '10350004', 1, 'PatchID', 'I', 'Y', 'N');

-- Application.DisruptiveUpgrade: ApplicationID, PatchID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10350003', 3, 'Application.DisruptiveUpgrade', 'ApplicationComponentBean.disruptiveUpgrade (DISRUPTIVE_UPGRADE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10350003', 'com.quasavio.ejb.dcm.interaction.ApplicationComponentProxy', 'disruptiveUpgrade');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10350003.ApplicationID', '10350003', 0, 'ApplicationID', 'I', 'Y', 'N'),
    ('10350003.PatchID', '10350003', 1, 'PatchID', 'I', 'Y', 'N');

-- Application.Deploy: ApplicationID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('e38b0410-81b2-11d8-85e3-00028a4d8202', 3, 'Application.Deploy', 'ApplicationComponentBean.deploy (DEPLOY_APPLICATION_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('e38b0410-81b2-11d8-85e3-00028a4d8202', 'com.quasavio.ejb.dcm.interaction.ApplicationComponentProxy', 'deploy');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('e38b0410-81b2-11d8-85e3-00028a4d8202.ApplicationID', 'e38b0410-81b2-11d8-85e3-00028a4d8202', 0, 'ApplicationID', 'I', 'Y', 'N');

-- Application.UnDeploy: ApplicationID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('8a146b30-8278-11d8-8f97-00096bbab03c', 3, 'Application.UnDeploy', 'ApplicationComponentBean.unDeploy (UNDEPLOY_APPLICATION_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('8a146b30-8278-11d8-8f97-00096bbab03c', 'com.quasavio.ejb.dcm.interaction.ApplicationComponentProxy', 'unDeploy');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('8a146b30-8278-11d8-8f97-00096bbab03c.ApplicationID', '8a146b30-8278-11d8-8f97-00096bbab03c', 0, 'ApplicationID', 'I', 'Y', 'N');

-- FileRepository.GetFile: FileRepositoryID, SourcePath, SourceFileName, DestinationId, DestinationPath, DestinationFileName
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1323000000', 3, 'FileRepository.GetFile', 'FileRepositoryComponentBean.getFile (GET_FILE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1323000000', 'com.quasavio.ejb.dcm.interaction.FileRepositoryComponentProxy', 'getFile');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1323000000.FileRepositoryID', '1323000000', 0, 'FileRepositoryID', 'I', 'Y', 'N'),
    ('1323000000.SourcePath', '1323000000', 1, 'SourcePath', 'S', 'Y', 'N'),
    ('1323000000.SourceFileName', '1323000000', 2, 'SourceFileName', 'S', 'Y', 'N'),
    ('1323000000.DestinationId', '1323000000', 3, 'DestinationId', 'I', 'Y', 'N'),
    ('1323000000.DestinationPath', '1323000000', 4, 'DestinationPath', 'S', 'Y', 'N'),
    ('1323000000.DestinationFileName', '1323000000', 5, 'DestinationFileName', 'S', 'Y', 'N');

-- FileRepository.PutFile: FileRepositoryID, SourceId, SourcePath, SourceFileName, DestinationPath, DestinationFileName
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10005', 3, 'FileRepository.PutFile', 'FileRepositoryComponentBean.putFile (PUT_FILE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10005', 'com.quasavio.ejb.dcm.interaction.FileRepositoryComponentProxy', 'putFile');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10005.FileRepositoryID', '10005', 0, 'FileRepositoryID', 'I', 'Y', 'N'),
    ('10005.SourceId', '10005', 1, 'SourceId', 'I', 'Y', 'N'),
    ('10005.SourcePath', '10005', 2, 'SourcePath', 'S', 'Y', 'N'),
    ('10005.SourceFileName', '10005', 3, 'SourceFileName', 'S', 'Y', 'N'),
    ('10005.DestinationPath', '10005', 4, 'DestinationPath', 'S', 'Y', 'N'),
    ('10005.DestinationFileName', '10005', 5, 'DestinationFileName', 'S', 'Y', 'N');

-- FileRepository.RemoveFile: FileRepositoryID, Path, FileName
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1323000002', 3, 'FileRepository.RemoveFile', 'FileRepositoryComponentBean.removeFile (REMOVE_FILE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1323000002', 'com.quasavio.ejb.dcm.interaction.FileRepositoryComponentProxy', 'removeFile');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1323000002.FileRepositoryID', '1323000002', 0, 'FileRepositoryID', 'I', 'Y', 'N'),
    ('1323000002.Path', '1323000002', 1, 'Path', 'S', 'Y', 'N'),
    ('1323000002.FileName', '1323000002', 2, 'FileName', 'S', 'Y', 'N');

-- PowerUnit.TurnOutletOff: PowerUnitID, Outlet
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1551000001', 3, 'PowerUnit.TurnOutletOff', 'PowerUnitComponentBean.turnOutletOff (TURN_OUTLET_OFF_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1551000001', 'com.quasavio.ejb.dcm.interaction.PowerUnitComponentProxy', 'turnOutletOff');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1551000001.PowerUnitID', '1551000001', 0, 'PowerUnitID', 'I', 'Y', 'N'),
    ('1551000001.Outlet', '1551000001', 1, 'Outlet', 'S', 'Y', 'N');

-- PowerUnit.TurnOutletOn: PowerUnitID, Outlet
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1551000000', 3, 'PowerUnit.TurnOutletOn', 'PowerUnitComponentBean.turnOutletOn (TURN_OUTLET_ON_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1551000000', 'com.quasavio.ejb.dcm.interaction.PowerUnitComponentProxy', 'turnOutletOn');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1551000000.PowerUnitID', '1551000000', 0, 'PowerUnitID', 'I', 'Y', 'N'),
    ('1551000000.Outlet', '1551000000', 1, 'Outlet', 'S', 'Y', 'N');

-- PowerUnit.CycleOutlet: PowerUnitID, Outlet, DelayBetweenOffOn
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('9550004', 3, 'PowerUnit.CycleOutlet', 'PowerUnitComponentBean.cycleOutlet (CYCLE_OUTLET_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('9550004', 'com.quasavio.ejb.dcm.interaction.PowerUnitComponentProxy', 'cycleOutlet');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('9550004.PowerUnitID', '9550004', 0, 'PowerUnitID', 'I', 'Y', 'N'),
    ('9550004.Outlet', '9550004', 1, 'Outlet', 'S', 'Y', 'N'),
    ('9550004.DelayBetweenOffOn', '9550004', 2, 'DelayBetweenOffOn', 'I', 'Y', 'N');

-- ServiceAccessPoint.ExecuteCommand: ServiceAccessPointID, ExecuteCommand, WorkingDirectory, CredentialsKey, TimeoutInSeconds, TreatTimeoutAs
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('10850001', 3, 'ServiceAccessPoint.ExecuteCommand', 'ServiceAccessPointComponentBean.executeCommand (EXECUTE_COMMAND_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('10850001', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'executeCommand');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('10850001.ServiceAccessPointID', '10850001', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('10850001.ExecuteCommand', '10850001', 1, 'ExecuteCommand', 'S', 'Y', 'N'),
    ('10850001.WorkingDirectory', '10850001', 2, 'WorkingDirectory', 'S', 'Y', 'N'),
    ('10850001.CredentialsKey', '10850001', 3, 'CredentialsKey', 'S', 'Y', 'N'),
    ('10850001.TimeoutInSeconds', '10850001', 4, 'TimeoutInSeconds', 'I', 'Y', 'N'),
    ('10850001.TreatTimeoutAs', '10850001', 5, 'TreatTimeoutAs', 'S', 'Y', 'N');

-- ServiceAccessPoint.GetAttribute: ServiceAccessPointID, AttributeName, CredentialsKey
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('11800005', 3, 'ServiceAccessPoint.GetAttribute', 'ServiceAccessPointComponentBean.getAttribute (GET_ATTRIBUTE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('11800005', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'getAttribute');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('11800005.ServiceAccessPointID', '11800005', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('11800005.AttributeName', '11800005', 1, 'AttributeName', 'S', 'Y', 'N'),
    ('11800005.CredentialsKey', '11800005', 2, 'CredentialsKey', 'S', 'Y', 'N');

-- ServiceAccessPoint.SetAttribute: ServiceAccessPointID, AttributeName, AttributeValue, AttributeType, CredentialsKey
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('11800007', 3, 'ServiceAccessPoint.SetAttribute', 'ServiceAccessPointComponentBean.setAttribute (SET_ATTRIBUTE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('11800007', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'setAttribute');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('11800007.ServiceAccessPointID', '11800007', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('11800007.AttributeName', '11800007', 1, 'AttributeName', 'S', 'Y', 'N'),
    ('11800007.AttributeValue', '11800007', 2, 'AttributeValue', 'S', 'Y', 'N'),
    ('11800007.AttributeType', '11800007', 3, 'AttributeType', 'S', 'Y', 'N'),
    ('11800007.CredentialsKey', '11800007', 4, 'CredentialsKey', 'S', 'Y', 'N');

-- ServiceAccessPoint.PingIPAddress: ServiceAccessPointID, IPAddress, Timeout, CredentialsKey
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('11800010', 3, 'ServiceAccessPoint.PingIPAddress', 'ServiceAccessPointComponentBean.pingIPAddress (PING_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('11800010', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'pingIPAddress');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('11800010.ServiceAccessPointID', '11800010', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('11800010.IPAddress', '11800010', 1, 'IPAddress', 'S', 'Y', 'N'),
    ('11800010.Timeout', '11800010', 2, 'Timeout', 'I', 'Y', 'N'),
    ('11800010.CredentialsKey', '11800010', 3, 'CredentialsKey', 'S', 'Y', 'N');

-- ServiceAccessPoint.CopyFile: CopyHostSAPID, CopyCredentialsKey, ExecuteHostSAPID, ExecuteCredentialsKey, SourcePath, SourceName, DestinationPath, DestinationName, ClientIsSource, TimeoutInSeconds
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('23500000', 3, 'ServiceAccessPoint.CopyFile', 'ServiceAccessPointComponentBean.copyFile (COPY_FILE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('23500000', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'copyFile');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('23500000.CopyHostSAPID', '23500000', 0, 'CopyHostSAPID', 'I', 'Y', 'N'),
    ('23500000.CopyCredentialsKey', '23500000', 1, 'CopyCredentialsKey', 'S', 'Y', 'N'),
    ('23500000.ExecuteHostSAPID', '23500000', 2, 'ExecuteHostSAPID', 'I', 'Y', 'N'),
    ('23500000.ExecuteCredentialsKey', '23500000', 3, 'ExecuteCredentialsKey', 'S', 'Y', 'N'),
    ('23500000.SourcePath', '23500000', 4, 'SourcePath', 'S', 'Y', 'N'),
    ('23500000.SourceName', '23500000', 5, 'SourceName', 'S', 'Y', 'N'),
    ('23500000.DestinationPath', '23500000', 6, 'DestinationPath', 'S', 'Y', 'N'),
    ('23500000.DestinationName', '23500000', 7, 'DestinationName', 'S', 'Y', 'N'),
    ('23500000.ClientIsSource', '23500000', 8, 'ClientIsSource', 'B', 'Y', 'N'),
    ('23500000.TimeoutInSeconds', '23500000', 9, 'TimeoutInSeconds', 'I', 'Y', 'N');

-- ServiceAccessPoint.CreateRSACredentials: ServiceAccessPointID, UserName, SearchKey, PassPhrase, PublicKey, PrivateKey, AreDefaultCredentials
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('6fb25751-b92b-11d7-8cdb-000255bf2598', 3, 'ServiceAccessPoint.CreateRSACredentials', 'ServiceAccessPointComponentBean.createRSACredentials (CREATE_RSA_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('6fb25751-b92b-11d7-8cdb-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'createRSACredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('6fb25751-b92b-11d7-8cdb-000255bf2598.ServiceAccessPointID', '6fb25751-b92b-11d7-8cdb-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('6fb25751-b92b-11d7-8cdb-000255bf2598.UserName', '6fb25751-b92b-11d7-8cdb-000255bf2598', 1, 'UserName', 'S', 'Y', 'N'),
    ('6fb25751-b92b-11d7-8cdb-000255bf2598.SearchKey', '6fb25751-b92b-11d7-8cdb-000255bf2598', 2, 'SearchKey', 'S', 'Y', 'N'),
    ('6fb25751-b92b-11d7-8cdb-000255bf2598.PassPhrase', '6fb25751-b92b-11d7-8cdb-000255bf2598', 3, 'PassPhrase', 'S', 'Y', 'N'),
    ('6fb25751-b92b-11d7-8cdb-000255bf2598.PublicKey', '6fb25751-b92b-11d7-8cdb-000255bf2598', 4, 'PublicKey', 'S', 'Y', 'N'),
    ('6fb25751-b92b-11d7-8cdb-000255bf2598.PrivateKey', '6fb25751-b92b-11d7-8cdb-000255bf2598', 5, 'PrivateKey', 'S', 'Y', 'N'),
    ('6fb25751-b92b-11d7-8cdb-000255bf2598.AreDefaultCredentials', '6fb25751-b92b-11d7-8cdb-000255bf2598', 6, 'AreDefaultCredentials', 'B', 'Y', 'N');

-- ServiceAccessPoint.ReplaceRSACredentials: ServiceAccessPointID, CredentialsID, UserName, SearchKey, PassPhrase, PublicKey, PrivateKey, AreDefaultCredentials
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('19053430-b92c-11d7-8cdb-000255bf2598', 3, 'ServiceAccessPoint.ReplaceRSACredentials', 'ServiceAccessPointComponentBean.replaceRSACredentials (REPLACE_RSA_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('19053430-b92c-11d7-8cdb-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'replaceRSACredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('19053430-b92c-11d7-8cdb-000255bf2598.ServiceAccessPointID', '19053430-b92c-11d7-8cdb-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('19053430-b92c-11d7-8cdb-000255bf2598.CredentialsID', '19053430-b92c-11d7-8cdb-000255bf2598', 1, 'CredentialsID', 'I', 'Y', 'N'),
    ('19053430-b92c-11d7-8cdb-000255bf2598.UserName', '19053430-b92c-11d7-8cdb-000255bf2598', 2, 'UserName', 'S', 'Y', 'N'),
    ('19053430-b92c-11d7-8cdb-000255bf2598.SearchKey', '19053430-b92c-11d7-8cdb-000255bf2598', 3, 'SearchKey', 'S', 'Y', 'N'),
    ('19053430-b92c-11d7-8cdb-000255bf2598.PassPhrase', '19053430-b92c-11d7-8cdb-000255bf2598', 4, 'PassPhrase', 'S', 'Y', 'N'),
    ('19053430-b92c-11d7-8cdb-000255bf2598.PublicKey', '19053430-b92c-11d7-8cdb-000255bf2598', 5, 'PublicKey', 'S', 'Y', 'N'),
    ('19053430-b92c-11d7-8cdb-000255bf2598.PrivateKey', '19053430-b92c-11d7-8cdb-000255bf2598', 6, 'PrivateKey', 'S', 'Y', 'N'),
    ('19053430-b92c-11d7-8cdb-000255bf2598.AreDefaultCredentials', '19053430-b92c-11d7-8cdb-000255bf2598', 7, 'AreDefaultCredentials', 'B', 'Y', 'N');

-- ServiceAccessPoint.RemoveRSACredentials: ServiceAccessPointID, CredentialsID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('c33aa8e0-b92c-11d7-8cdb-000255bf2598', 3, 'ServiceAccessPoint.RemoveRSACredentials', 'ServiceAccessPointComponentBean.removeRSACredentials (REMOVE_RSA_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('c33aa8e0-b92c-11d7-8cdb-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'removeRSACredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('c33aa8e0-b92c-11d7-8cdb-000255bf2598.ServiceAccessPointID', 'c33aa8e0-b92c-11d7-8cdb-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('c33aa8e0-b92c-11d7-8cdb-000255bf2598.CredentialsID', 'c33aa8e0-b92c-11d7-8cdb-000255bf2598', 1, 'CredentialsID', 'I', 'Y', 'N');

-- ServiceAccessPoint.CreatePasswordCredentials: ServiceAccessPointID, UserName, SearchKey, Password, EnablePassword, KeyFingerPrint, AreDefaultCredentials
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('d11ce5e1-be1d-11d7-b808-000255bf2598', 3, 'ServiceAccessPoint.CreatePasswordCredentials', 'ServiceAccessPointComponentBean.createPasswordCredentials (CREATE_PASSWORD_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('d11ce5e1-be1d-11d7-b808-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'createPasswordCredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('d11ce5e1-be1d-11d7-b808-000255bf2598.ServiceAccessPointID', 'd11ce5e1-be1d-11d7-b808-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('d11ce5e1-be1d-11d7-b808-000255bf2598.UserName', 'd11ce5e1-be1d-11d7-b808-000255bf2598', 1, 'UserName', 'S', 'Y', 'N'),
    ('d11ce5e1-be1d-11d7-b808-000255bf2598.SearchKey', 'd11ce5e1-be1d-11d7-b808-000255bf2598', 2, 'SearchKey', 'S', 'Y', 'N'),
    ('d11ce5e1-be1d-11d7-b808-000255bf2598.Password', 'd11ce5e1-be1d-11d7-b808-000255bf2598', 3, 'Password', 'S', 'Y', 'N'),
    ('d11ce5e1-be1d-11d7-b808-000255bf2598.EnablePassword', 'd11ce5e1-be1d-11d7-b808-000255bf2598', 4, 'EnablePassword', 'S', 'Y', 'N'),
    ('d11ce5e1-be1d-11d7-b808-000255bf2598.KeyFingerPrint', 'd11ce5e1-be1d-11d7-b808-000255bf2598', 5, 'KeyFingerPrint', 'S', 'Y', 'N'),
    ('d11ce5e1-be1d-11d7-b808-000255bf2598.AreDefaultCredentials', 'd11ce5e1-be1d-11d7-b808-000255bf2598', 6, 'AreDefaultCredentials', 'B', 'Y', 'N');

-- ServiceAccessPoint.ReplacePasswordCredentials: ServiceAccessPointID, CredentialsID, UserName, SearchKey, Password, EnablePassword, KeyFingerPrint, AreDefaultCredentials
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('f1aef3b0-be1e-11d7-b808-000255bf2598', 3, 'ServiceAccessPoint.ReplacePasswordCredentials', 'ServiceAccessPointComponentBean.replacePasswordCredentials (REPLACE_PASSWORD_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('f1aef3b0-be1e-11d7-b808-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'replacePasswordCredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('f1aef3b0-be1e-11d7-b808-000255bf2598.ServiceAccessPointID', 'f1aef3b0-be1e-11d7-b808-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('f1aef3b0-be1e-11d7-b808-000255bf2598.CredentialsID', 'f1aef3b0-be1e-11d7-b808-000255bf2598', 1, 'CredentialsID', 'I', 'Y', 'N'),
    ('f1aef3b0-be1e-11d7-b808-000255bf2598.UserName', 'f1aef3b0-be1e-11d7-b808-000255bf2598', 2, 'UserName', 'S', 'Y', 'N'),
    ('f1aef3b0-be1e-11d7-b808-000255bf2598.SearchKey', 'f1aef3b0-be1e-11d7-b808-000255bf2598', 3, 'SearchKey', 'S', 'Y', 'N'),
    ('f1aef3b0-be1e-11d7-b808-000255bf2598.Password', 'f1aef3b0-be1e-11d7-b808-000255bf2598', 4, 'Password', 'S', 'Y', 'N'),
    ('f1aef3b0-be1e-11d7-b808-000255bf2598.EnablePassword', 'f1aef3b0-be1e-11d7-b808-000255bf2598', 5, 'EnablePassword', 'S', 'Y', 'N'),
    ('f1aef3b0-be1e-11d7-b808-000255bf2598.KeyFingerPrint', 'f1aef3b0-be1e-11d7-b808-000255bf2598', 6, 'KeyFingerPrint', 'S', 'Y', 'N'),
    ('f1aef3b0-be1e-11d7-b808-000255bf2598.AreDefaultCredentials', 'f1aef3b0-be1e-11d7-b808-000255bf2598', 7, 'AreDefaultCredentials', 'B', 'Y', 'N');

-- ServiceAccessPoint.RemovePasswordCredentials: ServiceAccessPointID, CredentialsID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('aa2c30e0-be21-11d7-b808-000255bf2598', 3, 'ServiceAccessPoint.RemovePasswordCredentials', 'ServiceAccessPointComponentBean.removePasswordCredentials (REMOVE_PASSWORD_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('aa2c30e0-be21-11d7-b808-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'removePasswordCredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('aa2c30e0-be21-11d7-b808-000255bf2598.ServiceAccessPointID', 'aa2c30e0-be21-11d7-b808-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('aa2c30e0-be21-11d7-b808-000255bf2598.CredentialsID', 'aa2c30e0-be21-11d7-b808-000255bf2598', 1, 'CredentialsID', 'I', 'Y', 'N');

-- ServiceAccessPoint.CreateSNMPCredentials: ServiceAccessPointID, Community, SearchKey, AreDefaultCredentials
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('dcfcfef0-bea8-11d7-b808-000255bf2598', 3, 'ServiceAccessPoint.CreateSNMPCredentials', 'ServiceAccessPointComponentBean.createSNMPCredentials (CREATE_SNMP_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('dcfcfef0-bea8-11d7-b808-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'createSNMPCredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('dcfcfef0-bea8-11d7-b808-000255bf2598.ServiceAccessPointID', 'dcfcfef0-bea8-11d7-b808-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('dcfcfef0-bea8-11d7-b808-000255bf2598.Community', 'dcfcfef0-bea8-11d7-b808-000255bf2598', 1, 'Community', 'S', 'Y', 'N'),
    ('dcfcfef0-bea8-11d7-b808-000255bf2598.SearchKey', 'dcfcfef0-bea8-11d7-b808-000255bf2598', 2, 'SearchKey', 'S', 'Y', 'N'),
    ('dcfcfef0-bea8-11d7-b808-000255bf2598.AreDefaultCredentials', 'dcfcfef0-bea8-11d7-b808-000255bf2598', 3, 'AreDefaultCredentials', 'B', 'Y', 'N');

-- ServiceAccessPoint.ReplaceSNMPCredentials: ServiceAccessPointID, CredentialsID, Community, SearchKey, AreDefaultCredentials
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('75910df0-bea9-11d7-b808-000255bf2598', 3, 'ServiceAccessPoint.ReplaceSNMPCredentials', 'ServiceAccessPointComponentBean.replaceSNMPCredentials (REPLACE_SNMP_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('75910df0-bea9-11d7-b808-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'replaceSNMPCredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('75910df0-bea9-11d7-b808-000255bf2598.ServiceAccessPointID', '75910df0-bea9-11d7-b808-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('75910df0-bea9-11d7-b808-000255bf2598.CredentialsID', '75910df0-bea9-11d7-b808-000255bf2598', 1, 'CredentialsID', 'I', 'Y', 'N'),
    ('75910df0-bea9-11d7-b808-000255bf2598.Community', '75910df0-bea9-11d7-b808-000255bf2598', 2, 'Community', 'S', 'Y', 'N'),
    ('75910df0-bea9-11d7-b808-000255bf2598.SearchKey', '75910df0-bea9-11d7-b808-000255bf2598', 3, 'SearchKey', 'S', 'Y', 'N'),
    ('75910df0-bea9-11d7-b808-000255bf2598.AreDefaultCredentials', '75910df0-bea9-11d7-b808-000255bf2598', 4, 'AreDefaultCredentials', 'B', 'Y', 'N');

-- ServiceAccessPoint.RemoveSNMPCredentials: ServiceAccessPointID, CredentialsID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('39369611-beac-11d7-ae2c-000255bf2598', 3, 'ServiceAccessPoint.RemoveSNMPCredentials', 'ServiceAccessPointComponentBean.removeSNMPCredentials (REMOVE_SNMP_CREDENTIALS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('39369611-beac-11d7-ae2c-000255bf2598', 'com.quasavio.ejb.dcm.interaction.ServiceAccessPointComponentProxy', 'removeSNMPCredentials');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('39369611-beac-11d7-ae2c-000255bf2598.ServiceAccessPointID', '39369611-beac-11d7-ae2c-000255bf2598', 0, 'ServiceAccessPointID', 'I', 'Y', 'N'),
    ('39369611-beac-11d7-ae2c-000255bf2598.CredentialsID', '39369611-beac-11d7-ae2c-000255bf2598', 1, 'CredentialsID', 'I', 'Y', 'N');

-- SoftwareStack.Install: SoftwareStackID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1738000001', 3, 'SoftwareStack.Install', 'SoftwareStackComponentBean.install (INSTALL_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1738000001', 'com.quasavio.ejb.dcm.interaction.SoftwareStackComponentProxy', 'install');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1738000001.SoftwareStackID', '1738000001', 0, 'SoftwareStackID', 'I', 'Y', 'N'),
    ('1738000001.DeviceID', '1738000001', 1, 'DeviceID', 'I', 'Y', 'N');

-- SoftwareStack.Uninstall: SoftwareStackID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1738000002', 3, 'SoftwareStack.Uninstall', 'SoftwareStackComponentBean.uninstall (UNINSTALL_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1738000002', 'com.quasavio.ejb.dcm.interaction.SoftwareStackComponentProxy', 'uninstall');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1738000002.SoftwareStackID', '1738000002', 0, 'SoftwareStackID', 'I', 'Y', 'N'),
    ('1738000002.DeviceID', '1738000002', 1, 'DeviceID', 'I', 'Y', 'N');

-- Discovery.Start: DiscoveryID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('c1ab2f71-30f2-11d8-8e1f-00096b6f2fac', 3, 'Discovery.Start', 'DiscoveryComponentBean.start (START_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('c1ab2f71-30f2-11d8-8e1f-00096b6f2fac', 'com.quasavio.ejb.dcm.interaction.DiscoveryComponentProxy', 'start');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('c1ab2f71-30f2-11d8-8e1f-00096b6f2fac.DiscoveryID', 'c1ab2f71-30f2-11d8-8e1f-00096b6f2fac', 0, 'DiscoveryID', 'I', 'Y', 'N');

-- Discovery.Stop: DiscoveryID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('a1593b11-30f5-11d8-a327-00096b6f2fac', 3, 'Discovery.Stop', 'DiscoveryComponentBean.stop (STOP_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('a1593b11-30f5-11d8-a327-00096b6f2fac', 'com.quasavio.ejb.dcm.interaction.DiscoveryComponentProxy', 'stop');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('a1593b11-30f5-11d8-a327-00096b6f2fac.DiscoveryID', 'a1593b11-30f5-11d8-a327-00096b6f2fac', 0, 'DiscoveryID', 'I', 'Y', 'N');

-- Discovery.Discover: DiscoveryID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('d1869ad0-30f5-11d8-a327-00096b6f2fac', 3, 'Discovery.Discover', 'DiscoveryComponentBean.discover (DISCOVER_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('d1869ad0-30f5-11d8-a327-00096b6f2fac', 'com.quasavio.ejb.dcm.interaction.DiscoveryComponentProxy', 'discover');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('d1869ad0-30f5-11d8-a327-00096b6f2fac.DiscoveryID', 'd1869ad0-30f5-11d8-a327-00096b6f2fac', 0, 'DiscoveryID', 'I', 'Y', 'N');

-- Discovery.CheckStatus: DiscoveryID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('b3eb4250-30f5-11d8-a327-00096b6f2fac', 3, 'Discovery.CheckStatus', 'DiscoveryComponentBean.checkStatus (CHECK_STATUS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('b3eb4250-30f5-11d8-a327-00096b6f2fac', 'com.quasavio.ejb.dcm.interaction.DiscoveryComponentProxy', 'checkStatus');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('b3eb4250-30f5-11d8-a327-00096b6f2fac.DiscoveryID', 'b3eb4250-30f5-11d8-a327-00096b6f2fac', 0, 'DiscoveryID', 'I', 'Y', 'N');

-- Discovery.Drift: DiscoveryID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('f07e00e0-30f5-11d8-a327-00096b6f2fac', 3, 'Discovery.Drift', 'DiscoveryComponentBean.drift (DRIFT_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('f07e00e0-30f5-11d8-a327-00096b6f2fac', 'com.quasavio.ejb.dcm.interaction.DiscoveryComponentProxy', 'drift');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('f07e00e0-30f5-11d8-a327-00096b6f2fac.DiscoveryID', 'f07e00e0-30f5-11d8-a327-00096b6f2fac', 0, 'DiscoveryID', 'I', 'Y', 'N'),
    ('f07e00e0-30f5-11d8-a327-00096b6f2fac.DeviceID', 'f07e00e0-30f5-11d8-a327-00096b6f2fac', 1, 'DeviceID', 'I', 'Y', 'N');

-- Discovery.Update: DiscoveryID, DeviceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('009d0c50-30f6-11d8-a327-00096b6f2fac', 3, 'Discovery.Update', 'DiscoveryComponentBean.update (UPDATE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('009d0c50-30f6-11d8-a327-00096b6f2fac', 'com.quasavio.ejb.dcm.interaction.DiscoveryComponentProxy', 'update');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('009d0c50-30f6-11d8-a327-00096b6f2fac.DiscoveryID', '009d0c50-30f6-11d8-a327-00096b6f2fac', 0, 'DiscoveryID', 'I', 'Y', 'N'),
    ('009d0c50-30f6-11d8-a327-00096b6f2fac.DeviceID', '009d0c50-30f6-11d8-a327-00096b6f2fac', 1, 'DeviceID', 'I', 'Y', 'N');

-- FCFabric.CreateZone: SANFabricID, ZoneName, SANPortIDs, out NewZoneID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('38ec4c90-6c85-11d8-9c09-00d059be242c', 3, 'FCFabric.CreateZone', 'FCFabricComponentBean.createZone (CREATE_ZONE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('38ec4c90-6c85-11d8-9c09-00d059be242c', 'com.quasavio.ejb.dcm.interaction.FCFabricComponentProxy', 'createZone');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('38ec4c90-6c85-11d8-9c09-00d059be242c.SANFabricID', '38ec4c90-6c85-11d8-9c09-00d059be242c', 0, 'SANFabricID', 'I', 'Y', 'N'),
    ('38ec4c90-6c85-11d8-9c09-00d059be242c.ZoneName', '38ec4c90-6c85-11d8-9c09-00d059be242c', 1, 'ZoneName', 'S', 'Y', 'N'),
    ('38ec4c90-6c85-11d8-9c09-00d059be242c.SANPortIDs', '38ec4c90-6c85-11d8-9c09-00d059be242c', 2, 'SANPortIDs', 'S', 'Y', 'N'),
    ('38ec4c90-6c85-11d8-9c09-00d059be242c.NewZoneID', '38ec4c90-6c85-11d8-9c09-00d059be242c', 3, 'NewZoneID', 'I', 'N', 'Y');

-- FCFabric.AddZoneMembers: SANFabricID, ZoneID, SANPortIDs
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('f3ffa551-6c84-11d8-9c09-00d059be242c', 3, 'FCFabric.AddZoneMembers', 'FCFabricComponentBean.addZoneMembers (ADD_ZONE_MEMBERS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('f3ffa551-6c84-11d8-9c09-00d059be242c', 'com.quasavio.ejb.dcm.interaction.FCFabricComponentProxy', 'addZoneMembers');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('f3ffa551-6c84-11d8-9c09-00d059be242c.SANFabricID', 'f3ffa551-6c84-11d8-9c09-00d059be242c', 0, 'SANFabricID', 'I', 'Y', 'N'),
    ('f3ffa551-6c84-11d8-9c09-00d059be242c.ZoneID', 'f3ffa551-6c84-11d8-9c09-00d059be242c', 1, 'ZoneID', 'I', 'Y', 'N'),
    ('f3ffa551-6c84-11d8-9c09-00d059be242c.SANPortIDs', 'f3ffa551-6c84-11d8-9c09-00d059be242c', 2, 'SANPortIDs', 'S', 'Y', 'N');

-- FCFabric.RemoveZoneMembers: SANFabricID, ZoneID, SANPortIDs
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('b6f8abb0-6c85-11d8-9c09-00d059be242c', 3, 'FCFabric.RemoveZoneMembers', 'FCFabricComponentBean.removeZoneMembers (REMOVE_ZONE_MEMBERS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('b6f8abb0-6c85-11d8-9c09-00d059be242c', 'com.quasavio.ejb.dcm.interaction.FCFabricComponentProxy', 'removeZoneMembers');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('b6f8abb0-6c85-11d8-9c09-00d059be242c.SANFabricID', 'b6f8abb0-6c85-11d8-9c09-00d059be242c', 0, 'SANFabricID', 'I', 'Y', 'N'),
    ('b6f8abb0-6c85-11d8-9c09-00d059be242c.ZoneID', 'b6f8abb0-6c85-11d8-9c09-00d059be242c', 1, 'ZoneID', 'I', 'Y', 'N'),
    ('b6f8abb0-6c85-11d8-9c09-00d059be242c.SANPortIDs', 'b6f8abb0-6c85-11d8-9c09-00d059be242c', 2, 'SANPortIDs', 'S', 'Y', 'N');

-- FCFabric.RemoveZone: SANFabricID, ZoneID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('898785c0-6c85-11d8-9c09-00d059be242c', 3, 'FCFabric.RemoveZone', 'FCFabricComponentBean.removeZone (REMOVE_ZONE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('898785c0-6c85-11d8-9c09-00d059be242c', 'com.quasavio.ejb.dcm.interaction.FCFabricComponentProxy', 'removeZone');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('898785c0-6c85-11d8-9c09-00d059be242c.SANFabricID', '898785c0-6c85-11d8-9c09-00d059be242c', 0, 'SANFabricID', 'I', 'Y', 'N'),
    ('898785c0-6c85-11d8-9c09-00d059be242c.ZoneID', '898785c0-6c85-11d8-9c09-00d059be242c', 1, 'ZoneID', 'I', 'Y', 'N');

-- HostPlatform.CreateVirtualServer: HostPlatformID, ServerTemplateID, Name
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('84794ff1-4133-11d8-aedb-00096b5343e7', 3, 'HostPlatform.CreateVirtualServer', 'HostPlatformComponentBean.createVirtualServer (CREATE_VIRTUAL_SERVER_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('84794ff1-4133-11d8-aedb-00096b5343e7', 'com.quasavio.ejb.dcm.interaction.HostPlatformComponentProxy', 'createVirtualServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('84794ff1-4133-11d8-aedb-00096b5343e7.HostPlatformID', '84794ff1-4133-11d8-aedb-00096b5343e7', 0, 'HostPlatformID', 'I', 'Y', 'N'),
    ('84794ff1-4133-11d8-aedb-00096b5343e7.ServerTemplateID', '84794ff1-4133-11d8-aedb-00096b5343e7', 1, 'ServerTemplateID', 'I', 'Y', 'N'),
    ('84794ff1-4133-11d8-aedb-00096b5343e7.Name', '84794ff1-4133-11d8-aedb-00096b5343e7', 2, 'Name', 'S', 'Y', 'N');

-- HostPlatform.DestroyVirtualServer: HostPlatformID, ServerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('e6ad3c40-4133-11d8-aedb-00096b5343e7', 3, 'HostPlatform.DestroyVirtualServer', 'HostPlatformComponentBean.destroyVirtualServer (DESTROY_VIRTUAL_SERVER_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('e6ad3c40-4133-11d8-aedb-00096b5343e7', 'com.quasavio.ejb.dcm.interaction.HostPlatformComponentProxy', 'destroyVirtualServer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('e6ad3c40-4133-11d8-aedb-00096b5343e7.HostPlatformID', 'e6ad3c40-4133-11d8-aedb-00096b5343e7', 0, 'HostPlatformID', 'I', 'Y', 'N'),
    ('e6ad3c40-4133-11d8-aedb-00096b5343e7.ServerID', 'e6ad3c40-4133-11d8-aedb-00096b5343e7', 1, 'ServerID', 'I', 'Y', 'N');

-- HostPlatform.AllocateVirtualResource: HostPlatformID, ServerID, ResourceRequirementID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('74d0c641-77a8-11d8-8001-00054e4037b1', 3, 'HostPlatform.AllocateVirtualResource', 'HostPlatformComponentBean.allocateVirtualResource (ALLOCATE_VIRTUAL_RESOURCE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('74d0c641-77a8-11d8-8001-00054e4037b1', 'com.quasavio.ejb.dcm.interaction.HostPlatformComponentProxy', 'allocateVirtualResource');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('74d0c641-77a8-11d8-8001-00054e4037b1.HostPlatformID', '74d0c641-77a8-11d8-8001-00054e4037b1', 0, 'HostPlatformID', 'I', 'Y', 'N'),
    ('74d0c641-77a8-11d8-8001-00054e4037b1.ServerID', '74d0c641-77a8-11d8-8001-00054e4037b1', 1, 'ServerID', 'I', 'Y', 'N'),
    ('74d0c641-77a8-11d8-8001-00054e4037b1.ResourceRequirementID', '74d0c641-77a8-11d8-8001-00054e4037b1', 2, 'ResourceRequirementID', 'I', 'Y', 'N');

-- HostPlatform.DeallocateVirtualResource: HostPlatformID, ResourceAllocationID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('b0d2b680-77a8-11d8-8001-00054e4037b1', 3, 'HostPlatform.DeallocateVirtualResource', 'HostPlatformComponentBean.deallocateVirtualResource (DEALLOCATE_VIRTUAL_RESOURCE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('b0d2b680-77a8-11d8-8001-00054e4037b1', 'com.quasavio.ejb.dcm.interaction.HostPlatformComponentProxy', 'deallocateVirtualResource');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('b0d2b680-77a8-11d8-8001-00054e4037b1.HostPlatformID', 'b0d2b680-77a8-11d8-8001-00054e4037b1', 0, 'HostPlatformID', 'I', 'Y', 'N'),
    ('b0d2b680-77a8-11d8-8001-00054e4037b1.ResourceAllocationID', 'b0d2b680-77a8-11d8-8001-00054e4037b1', 1, 'ResourceAllocationID', 'I', 'Y', 'N');

-- HostPlatform.ExpandResourceAllocation: HostPlatformID, ResourceAllocationID, HowMany, Size
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('c7945db0-77a8-11d8-8001-00054e4037b1', 3, 'HostPlatform.ExpandResourceAllocation', 'HostPlatformComponentBean.expandResourceAllocation (EXPAND_RESOURCE_ALLOCATION_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('c7945db0-77a8-11d8-8001-00054e4037b1', 'com.quasavio.ejb.dcm.interaction.HostPlatformComponentProxy', 'expandResourceAllocation');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('c7945db0-77a8-11d8-8001-00054e4037b1.HostPlatformID', 'c7945db0-77a8-11d8-8001-00054e4037b1', 0, 'HostPlatformID', 'I', 'Y', 'N'),
    ('c7945db0-77a8-11d8-8001-00054e4037b1.ResourceAllocationID', 'c7945db0-77a8-11d8-8001-00054e4037b1', 1, 'ResourceAllocationID', 'I', 'Y', 'N'),
    ('c7945db0-77a8-11d8-8001-00054e4037b1.HowMany', 'c7945db0-77a8-11d8-8001-00054e4037b1', 2, 'HowMany', 'I', 'Y', 'N'),
    ('c7945db0-77a8-11d8-8001-00054e4037b1.Size', 'c7945db0-77a8-11d8-8001-00054e4037b1', 3, 'Size', 'D', 'Y', 'N');

-- HostPlatform.ReduceResourceAllocation: HostPlatformID, ResourceAllocationID, HowMany, Size
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('f1e90160-77a8-11d8-8001-00054e4037b1', 3, 'HostPlatform.ReduceResourceAllocation', 'HostPlatformComponentBean.reduceResourceAllocation (REDUCE_RESOURCE_ALLOCATION_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('f1e90160-77a8-11d8-8001-00054e4037b1', 'com.quasavio.ejb.dcm.interaction.HostPlatformComponentProxy', 'reduceResourceAllocation');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('f1e90160-77a8-11d8-8001-00054e4037b1.HostPlatformID', 'f1e90160-77a8-11d8-8001-00054e4037b1', 0, 'HostPlatformID', 'I', 'Y', 'N'),
    ('f1e90160-77a8-11d8-8001-00054e4037b1.ResourceAllocationID', 'f1e90160-77a8-11d8-8001-00054e4037b1', 1, 'ResourceAllocationID', 'I', 'Y', 'N'),
    ('f1e90160-77a8-11d8-8001-00054e4037b1.HowMany', 'f1e90160-77a8-11d8-8001-00054e4037b1', 2, 'HowMany', 'I', 'Y', 'N'),
    ('f1e90160-77a8-11d8-8001-00054e4037b1.Size', 'f1e90160-77a8-11d8-8001-00054e4037b1', 3, 'Size', 'D', 'Y', 'N');

-- MonitoringApplication.StartMonitoring: MonitoringApplicationID, ResourceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('2311b471-2c23-11d8-9c9d-000255bf2598', 3, 'MonitoringApplication.StartMonitoring', 'MonitoringApplicationComponentBean.startMonitoring (START_MONITORING_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('2311b471-2c23-11d8-9c9d-000255bf2598', 'com.quasavio.ejb.dcm.interaction.MonitoringApplicationComponentProxy', 'startMonitoring');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('2311b471-2c23-11d8-9c9d-000255bf2598.MonitoringApplicationID', '2311b471-2c23-11d8-9c9d-000255bf2598', 0, 'MonitoringApplicationID', 'I', 'Y', 'N'),
    ('2311b471-2c23-11d8-9c9d-000255bf2598.ResourceID', '2311b471-2c23-11d8-9c9d-000255bf2598', 1, 'ResourceID', 'I', 'Y', 'N');

-- MonitoringApplication.StopMonitoring: MonitoringApplicationID, ResourceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('af6f67b1-30b4-11d8-819a-00096b5343e7', 3, 'MonitoringApplication.StopMonitoring', 'MonitoringApplicationComponentBean.stopMonitoring (STOP_MONITORING_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('af6f67b1-30b4-11d8-819a-00096b5343e7', 'com.quasavio.ejb.dcm.interaction.MonitoringApplicationComponentProxy', 'stopMonitoring');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('af6f67b1-30b4-11d8-819a-00096b5343e7.MonitoringApplicationID', 'af6f67b1-30b4-11d8-819a-00096b5343e7', 0, 'MonitoringApplicationID', 'I', 'Y', 'N'),
    ('af6f67b1-30b4-11d8-819a-00096b5343e7.ResourceID', 'af6f67b1-30b4-11d8-819a-00096b5343e7', 1, 'ResourceID', 'I', 'Y', 'N');

-- MonitoringApplication.RemoveMonitoring: MonitoringApplicationID, ResourceID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('caed4520-30b9-11d8-af00-00096b5343e7', 3, 'MonitoringApplication.RemoveMonitoring', 'MonitoringApplicationComponentBean.removeMonitoring (REMOVE_MONITORING_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('caed4520-30b9-11d8-af00-00096b5343e7', 'com.quasavio.ejb.dcm.interaction.MonitoringApplicationComponentProxy', 'removeMonitoring');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('caed4520-30b9-11d8-af00-00096b5343e7.MonitoringApplicationID', 'caed4520-30b9-11d8-af00-00096b5343e7', 0, 'MonitoringApplicationID', 'I', 'Y', 'N'),
    ('caed4520-30b9-11d8-af00-00096b5343e7.ResourceID', 'caed4520-30b9-11d8-af00-00096b5343e7', 1, 'ResourceID', 'I', 'Y', 'N');

-- MonitoringApplication.ConfigureMonitoring: MonitoringApplicationID, ResourceID, MonitoringConfigID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('1b5ee831-30b8-11d8-af00-00096b5343e7', 3, 'MonitoringApplication.ConfigureMonitoring', 'MonitoringApplicationComponentBean.configureMonitoring (CONFIGURE_MONITORING_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('1b5ee831-30b8-11d8-af00-00096b5343e7', 'com.quasavio.ejb.dcm.interaction.MonitoringApplicationComponentProxy', 'configureMonitoring');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('1b5ee831-30b8-11d8-af00-00096b5343e7.MonitoringApplicationID', '1b5ee831-30b8-11d8-af00-00096b5343e7', 0, 'MonitoringApplicationID', 'I', 'Y', 'N'),
    ('1b5ee831-30b8-11d8-af00-00096b5343e7.ResourceID', '1b5ee831-30b8-11d8-af00-00096b5343e7', 1, 'ResourceID', 'I', 'Y', 'N'),
    ('1b5ee831-30b8-11d8-af00-00096b5343e7.MonitoringConfigID', '1b5ee831-30b8-11d8-af00-00096b5343e7', 2, 'MonitoringConfigID', 'I', 'Y', 'N');

-- NetworkTopologyTemplate.ConfigureServerByTemplate: NetworkTopologyTemplateID, ServerID, TemplateID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('3fa642f0-81a4-11d8-85e3-00028a4d8202', 3, 'NetworkTopologyTemplate.ConfigureServerByTemplate', 'NetworkTopologyTemplateComponentBean.configureServerByTemplate (CONFIGURE_SERVER_BY_TEMPLATE_REQUEST_TYPE_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('3fa642f0-81a4-11d8-85e3-00028a4d8202', 'com.quasavio.ejb.dcm.interaction.NetworkTopologyTemplateComponentProxy', 'configureServerByTemplate');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('3fa642f0-81a4-11d8-85e3-00028a4d8202.NetworkTopologyTemplateID', '3fa642f0-81a4-11d8-85e3-00028a4d8202', 0, 'NetworkTopologyTemplateID', 'I', 'Y', 'N'),
    ('3fa642f0-81a4-11d8-85e3-00028a4d8202.ServerID', '3fa642f0-81a4-11d8-85e3-00028a4d8202', 1, 'ServerID', 'I', 'Y', 'N'),
    ('3fa642f0-81a4-11d8-85e3-00028a4d8202.TemplateID', '3fa642f0-81a4-11d8-85e3-00028a4d8202', 2, 'TemplateID', 'I', 'Y', 'N');

-- SANFrame.LunMasking: StorageSubsystemID, StorageVolumeID, SANPortID, LUN
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('e9fe7340-6c9a-11d8-9037-00d059be242c', 3, 'SANFrame.LunMasking', 'SANFrameComponentBean.lunMasking (LUN_MASKING_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('e9fe7340-6c9a-11d8-9037-00d059be242c', 'com.quasavio.ejb.dcm.interaction.SANFrameComponentProxy', 'lunMasking');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('e9fe7340-6c9a-11d8-9037-00d059be242c.StorageSubsystemID', 'e9fe7340-6c9a-11d8-9037-00d059be242c', 0, 'StorageSubsystemID', 'I', 'Y', 'N'),
    ('e9fe7340-6c9a-11d8-9037-00d059be242c.StorageVolumeID', 'e9fe7340-6c9a-11d8-9037-00d059be242c', 1, 'StorageVolumeID', 'I', 'Y', 'N'),
    ('e9fe7340-6c9a-11d8-9037-00d059be242c.SANPortID', 'e9fe7340-6c9a-11d8-9037-00d059be242c', 2, 'SANPortID', 'I', 'Y', 'N'),
    ('e9fe7340-6c9a-11d8-9037-00d059be242c.LUN', 'e9fe7340-6c9a-11d8-9037-00d059be242c', 3, 'LUN', 'I', 'Y', 'N');

-- SANFrame.LunUnMasking: StorageSubsystemID, StorageVolumeID, SANPortID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('2694b440-6c9b-11d8-9037-00d059be242c', 3, 'SANFrame.LunUnMasking', 'SANFrameComponentBean.lunUnMasking (LUN_UNMASKING_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('2694b440-6c9b-11d8-9037-00d059be242c', 'com.quasavio.ejb.dcm.interaction.SANFrameComponentProxy', 'lunUnMasking');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('2694b440-6c9b-11d8-9037-00d059be242c.StorageSubsystemID', '2694b440-6c9b-11d8-9037-00d059be242c', 0, 'StorageSubsystemID', 'I', 'Y', 'N'),
    ('2694b440-6c9b-11d8-9037-00d059be242c.StorageVolumeID', '2694b440-6c9b-11d8-9037-00d059be242c', 1, 'StorageVolumeID', 'I', 'Y', 'N'),
    ('2694b440-6c9b-11d8-9037-00d059be242c.SANPortID', '2694b440-6c9b-11d8-9037-00d059be242c', 2, 'SANPortID', 'I', 'Y', 'N');

-- SANFrame.GetStorageVolumes: StorageSubsystemID, StorageCapabilitiesRequirementIDs
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('6643f510-6c9b-11d8-9037-00d059be242c', 3, 'SANFrame.GetStorageVolumes', 'SANFrameComponentBean.getStorageVolumes (GET_STORAGE_VOLUMES_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('6643f510-6c9b-11d8-9037-00d059be242c', 'com.quasavio.ejb.dcm.interaction.SANFrameComponentProxy', 'getStorageVolumes');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('6643f510-6c9b-11d8-9037-00d059be242c.StorageSubsystemID', '6643f510-6c9b-11d8-9037-00d059be242c', 0, 'StorageSubsystemID', 'I', 'Y', 'N'),
    ('6643f510-6c9b-11d8-9037-00d059be242c.StorageCapabilitiesRequirementIDs', '6643f510-6c9b-11d8-9037-00d059be242c', 1, 'StorageCapabilitiesRequirementIDs', 'S', 'Y', 'N');

-- SANFrame.MapVolumeToFA: StorageSubsystemID, StorageVolumeID, SANPortID, LUN, out AssignedLUN
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('9894aa00-6c9b-11d8-9037-00d059be242c', 3, 'SANFrame.MapVolumeToFA', 'SANFrameComponentBean.mapVolumeToFA (MAP_VOLIME_TO_FA_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('9894aa00-6c9b-11d8-9037-00d059be242c', 'com.quasavio.ejb.dcm.interaction.SANFrameComponentProxy', 'mapVolumeToFA');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('9894aa00-6c9b-11d8-9037-00d059be242c.StorageSubsystemID', '9894aa00-6c9b-11d8-9037-00d059be242c', 0, 'StorageSubsystemID', 'I', 'Y', 'N'),
    ('9894aa00-6c9b-11d8-9037-00d059be242c.StorageVolumeID', '9894aa00-6c9b-11d8-9037-00d059be242c', 1, 'StorageVolumeID', 'I', 'Y', 'N'),
    ('9894aa00-6c9b-11d8-9037-00d059be242c.SANPortID', '9894aa00-6c9b-11d8-9037-00d059be242c', 2, 'SANPortID', 'I', 'Y', 'N'),
    ('9894aa00-6c9b-11d8-9037-00d059be242c.LUN', '9894aa00-6c9b-11d8-9037-00d059be242c', 3, 'LUN', 'I', 'Y', 'N'),
    ('9894aa00-6c9b-11d8-9037-00d059be242c.AssignedLUN', '9894aa00-6c9b-11d8-9037-00d059be242c', 4, 'AssignedLUN', 'I', 'N', 'Y');

-- SANFrame.UnMapVolumeToFA: StorageSubsystemID, StorageVolumeID, SANPortID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('b10d5000-6c9b-11d8-9037-00d059be242c', 3, 'SANFrame.UnMapVolumeToFA', 'SANFrameComponentBean.unMapVolumeToFA (UNMAP_VOLIME_TO_FA_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('b10d5000-6c9b-11d8-9037-00d059be242c', 'com.quasavio.ejb.dcm.interaction.SANFrameComponentProxy', 'unMapVolumeToFA');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('b10d5000-6c9b-11d8-9037-00d059be242c.StorageSubsystemID', 'b10d5000-6c9b-11d8-9037-00d059be242c', 0, 'StorageSubsystemID', 'I', 'Y', 'N'),
    ('b10d5000-6c9b-11d8-9037-00d059be242c.StorageVolumeID', 'b10d5000-6c9b-11d8-9037-00d059be242c', 1, 'StorageVolumeID', 'I', 'Y', 'N'),
    ('b10d5000-6c9b-11d8-9037-00d059be242c.SANPortID', 'b10d5000-6c9b-11d8-9037-00d059be242c', 2, 'SANPortID', 'I', 'Y', 'N');

-- SANFrame.CreateStorageVolume: StorageSubsystemID, StorageCapabilitiesRequirementID, inout VolumeID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('5f50f440-6dec-11d8-9264-00097cd18a31', 3, 'SANFrame.CreateStorageVolume', 'SANFrameComponentBean.createStorageVolume (CREATE_STORAGE_VOLUME_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('5f50f440-6dec-11d8-9264-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.SANFrameComponentProxy', 'createStorageVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('5f50f440-6dec-11d8-9264-00097cd18a31.StorageSubsystemID', '5f50f440-6dec-11d8-9264-00097cd18a31', 0, 'StorageSubsystemID', 'I', 'Y', 'N'),
    ('5f50f440-6dec-11d8-9264-00097cd18a31.StorageCapabilitiesRequirementID', '5f50f440-6dec-11d8-9264-00097cd18a31', 1, 'StorageCapabilitiesRequirementID', 'I', 'Y', 'N'),
    ('5f50f440-6dec-11d8-9264-00097cd18a31.VolumeID', '5f50f440-6dec-11d8-9264-00097cd18a31', 2, 'VolumeID', 'S', 'Y', 'Y');

-- SANFrame.RemoveStorageVolume: StorageSubsystemID, StorageVolumeID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('8cf7d030-6dec-11d8-9264-00097cd18a31', 3, 'SANFrame.RemoveStorageVolume', 'SANFrameComponentBean.removeStorageVolume (REMOVE_STORAGE_VOLUME_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('8cf7d030-6dec-11d8-9264-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.SANFrameComponentProxy', 'removeStorageVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('8cf7d030-6dec-11d8-9264-00097cd18a31.StorageSubsystemID', '8cf7d030-6dec-11d8-9264-00097cd18a31', 0, 'StorageSubsystemID', 'I', 'Y', 'N'),
    ('8cf7d030-6dec-11d8-9264-00097cd18a31.StorageVolumeID', '8cf7d030-6dec-11d8-9264-00097cd18a31', 1, 'StorageVolumeID', 'I', 'Y', 'N');

-- StorageManager.CreateVolumeContainer: StorageManagerID, VolumeContainerSettingsID, out NewVolumeContainerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('c0b003d1-63b9-11d8-b858-00097cd18a31', 3, 'StorageManager.CreateVolumeContainer', 'StorageManagerComponentBean.createVolumeContainer (CREATE_VOLUME_CONTAINER_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('c0b003d1-63b9-11d8-b858-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'createVolumeContainer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('c0b003d1-63b9-11d8-b858-00097cd18a31.StorageManagerID', 'c0b003d1-63b9-11d8-b858-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('c0b003d1-63b9-11d8-b858-00097cd18a31.VolumeContainerSettingsID', 'c0b003d1-63b9-11d8-b858-00097cd18a31', 1, 'VolumeContainerSettingsID', 'I', 'Y', 'N'),
    ('c0b003d1-63b9-11d8-b858-00097cd18a31.NewVolumeContainerID', 'c0b003d1-63b9-11d8-b858-00097cd18a31', 2, 'NewVolumeContainerID', 'I', 'N', 'Y');

-- StorageManager.AddPhysicalVolumeToVolumeContainer: StorageManagerID, PhysicalVolumeID, VolumeContainerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('480cbbf0-63ee-11d8-a393-00097cd18a31', 3, 'StorageManager.AddPhysicalVolumeToVolumeContainer', 'StorageManagerComponentBean.addPhysicalVolumeToVolumeContainer (ADD_PHYSICAL_VOLUME_TO_VOLUME_CONTAINER_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('480cbbf0-63ee-11d8-a393-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'addPhysicalVolumeToVolumeContainer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('480cbbf0-63ee-11d8-a393-00097cd18a31.StorageManagerID', '480cbbf0-63ee-11d8-a393-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('480cbbf0-63ee-11d8-a393-00097cd18a31.PhysicalVolumeID', '480cbbf0-63ee-11d8-a393-00097cd18a31', 1, 'PhysicalVolumeID', 'I', 'Y', 'N'),
    ('480cbbf0-63ee-11d8-a393-00097cd18a31.VolumeContainerID', '480cbbf0-63ee-11d8-a393-00097cd18a31', 2, 'VolumeContainerID', 'I', 'Y', 'N');

-- StorageManager.AddServerToVolumeContainer: StorageManagerID, ServerID, VolumeContainerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('2cb9f1e1-72aa-11d8-acf1-00097cd18a31', 3, 'StorageManager.AddServerToVolumeContainer', 'StorageManagerComponentBean.addServerToVolumeContainer (ADD_SERVER_TO_VOLUME_CONTAINER_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('2cb9f1e1-72aa-11d8-acf1-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'addServerToVolumeContainer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('2cb9f1e1-72aa-11d8-acf1-00097cd18a31.StorageManagerID', '2cb9f1e1-72aa-11d8-acf1-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('2cb9f1e1-72aa-11d8-acf1-00097cd18a31.ServerID', '2cb9f1e1-72aa-11d8-acf1-00097cd18a31', 1, 'ServerID', 'I', 'Y', 'N'),
    ('2cb9f1e1-72aa-11d8-acf1-00097cd18a31.VolumeContainerID', '2cb9f1e1-72aa-11d8-acf1-00097cd18a31', 2, 'VolumeContainerID', 'I', 'Y', 'N');

-- StorageManager.CreateLogicalVolume: StorageManagerID, VolumeContainerID, LogicalVolumeSettingsID, ServerID, out OutputLogicalVolumeId
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('b9b89e40-63ee-11d8-a393-00097cd18a31', 3, 'StorageManager.CreateLogicalVolume', 'StorageManagerComponentBean.createLogicalVolume (CREATE_LOGICAL_VOLUME_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('b9b89e40-63ee-11d8-a393-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'createLogicalVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('b9b89e40-63ee-11d8-a393-00097cd18a31.StorageManagerID', 'b9b89e40-63ee-11d8-a393-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('b9b89e40-63ee-11d8-a393-00097cd18a31.VolumeContainerID', 'b9b89e40-63ee-11d8-a393-00097cd18a31', 1, 'VolumeContainerID', 'I', 'Y', 'N'),
    ('b9b89e40-63ee-11d8-a393-00097cd18a31.LogicalVolumeSettingsID', 'b9b89e40-63ee-11d8-a393-00097cd18a31', 2, 'LogicalVolumeSettingsID', 'I', 'Y', 'N'),
    ('b9b89e40-63ee-11d8-a393-00097cd18a31.ServerID', 'b9b89e40-63ee-11d8-a393-00097cd18a31', 3, 'ServerID', 'I', 'Y', 'N'),
    ('b9b89e40-63ee-11d8-a393-00097cd18a31.OutputLogicalVolumeId', 'b9b89e40-63ee-11d8-a393-00097cd18a31', 4, 'OutputLogicalVolumeId', 'I', 'N', 'Y');

-- StorageManager.AddPhysicalVolumeToLogicalVolume: StorageManagerID, PhysicalVolumeID, LogicalVolumeId, LogicalVolumeSettingsID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('e8d7e960-63ee-11d8-a393-00097cd18a31', 3, 'StorageManager.AddPhysicalVolumeToLogicalVolume', 'StorageManagerComponentBean.addPhysicalVolumeToLogicalVolume (ADD_PHYSICAL_VOLUME_TO_LOGICAL_VOLUME_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('e8d7e960-63ee-11d8-a393-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'addPhysicalVolumeToLogicalVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('e8d7e960-63ee-11d8-a393-00097cd18a31.StorageManagerID', 'e8d7e960-63ee-11d8-a393-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('e8d7e960-63ee-11d8-a393-00097cd18a31.PhysicalVolumeID', 'e8d7e960-63ee-11d8-a393-00097cd18a31', 1, 'PhysicalVolumeID', 'I', 'Y', 'N'),
    ('e8d7e960-63ee-11d8-a393-00097cd18a31.LogicalVolumeId', 'e8d7e960-63ee-11d8-a393-00097cd18a31', 2, 'LogicalVolumeId', 'I', 'Y', 'N'),
    ('e8d7e960-63ee-11d8-a393-00097cd18a31.LogicalVolumeSettingsID', 'e8d7e960-63ee-11d8-a393-00097cd18a31', 3, 'LogicalVolumeSettingsID', 'I', 'Y', 'N');

-- StorageManager.RemoveVolumeContainer: StorageManagerID, VolumeContainerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('00326301-6972-11d8-a7ff-00c045000002', 3, 'StorageManager.RemoveVolumeContainer', 'StorageManagerComponentBean.removeVolumeContainer (REMOVE_VOLUME_CONTAINER_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('00326301-6972-11d8-a7ff-00c045000002', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'removeVolumeContainer');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('00326301-6972-11d8-a7ff-00c045000002.StorageManagerID', '00326301-6972-11d8-a7ff-00c045000002', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('00326301-6972-11d8-a7ff-00c045000002.VolumeContainerID', '00326301-6972-11d8-a7ff-00c045000002', 1, 'VolumeContainerID', 'I', 'Y', 'N');

-- StorageManager.RemoveLogicalVolume: StorageManagerID, LogicalVolumeId
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('3eea84c0-63ef-11d8-a393-00097cd18a31', 3, 'StorageManager.RemoveLogicalVolume', 'StorageManagerComponentBean.removeLogicalVolume (REMOVE_LOGICAL_VOLUME_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('3eea84c0-63ef-11d8-a393-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'removeLogicalVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('3eea84c0-63ef-11d8-a393-00097cd18a31.StorageManagerID', '3eea84c0-63ef-11d8-a393-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('3eea84c0-63ef-11d8-a393-00097cd18a31.LogicalVolumeId', '3eea84c0-63ef-11d8-a393-00097cd18a31', 1, 'LogicalVolumeId', 'I', 'Y', 'N');

-- StorageManager.CreateMirrorVolume: StorageManagerID, VolumeContainerID, LogicalVolumeSettingsID, PhysicalVolumeIDs, LogicalVolumeId, out OutputLogicalVolumeId
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('5d335b50-63ef-11d8-a393-00097cd18a31', 3, 'StorageManager.CreateMirrorVolume', 'StorageManagerComponentBean.createMirrorVolume (CREATE_MIRROR_VOLUME_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('5d335b50-63ef-11d8-a393-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'createMirrorVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('5d335b50-63ef-11d8-a393-00097cd18a31.StorageManagerID', '5d335b50-63ef-11d8-a393-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('5d335b50-63ef-11d8-a393-00097cd18a31.VolumeContainerID', '5d335b50-63ef-11d8-a393-00097cd18a31', 1, 'VolumeContainerID', 'I', 'Y', 'N'),
    ('5d335b50-63ef-11d8-a393-00097cd18a31.LogicalVolumeSettingsID', '5d335b50-63ef-11d8-a393-00097cd18a31', 2, 'LogicalVolumeSettingsID', 'I', 'Y', 'N'),
    ('5d335b50-63ef-11d8-a393-00097cd18a31.PhysicalVolumeIDs', '5d335b50-63ef-11d8-a393-00097cd18a31', 3, 'PhysicalVolumeIDs', 'S', 'Y', 'N'),
    ('5d335b50-63ef-11d8-a393-00097cd18a31.LogicalVolumeId', '5d335b50-63ef-11d8-a393-00097cd18a31', 4, 'LogicalVolumeId', 'I', 'Y', 'N'),
    ('5d335b50-63ef-11d8-a393-00097cd18a31.OutputLogicalVolumeId', '5d335b50-63ef-11d8-a393-00097cd18a31', 5, 'OutputLogicalVolumeId', 'I', 'N', 'Y');

-- StorageManager.CreateStripeVolume: StorageManagerID, VolumeContainerID, LogicalVolumeSettingsID, PhysicalVolumeIDs, LogicalVolumeId, out OutputLogicalVolumeId
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('75f9d330-63ef-11d8-a393-00097cd18a31', 3, 'StorageManager.CreateStripeVolume', 'StorageManagerComponentBean.createStripeVolume (CREATE_STRIPE_VOLUME_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('75f9d330-63ef-11d8-a393-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'createStripeVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('75f9d330-63ef-11d8-a393-00097cd18a31.StorageManagerID', '75f9d330-63ef-11d8-a393-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('75f9d330-63ef-11d8-a393-00097cd18a31.VolumeContainerID', '75f9d330-63ef-11d8-a393-00097cd18a31', 1, 'VolumeContainerID', 'I', 'Y', 'N'),
    ('75f9d330-63ef-11d8-a393-00097cd18a31.LogicalVolumeSettingsID', '75f9d330-63ef-11d8-a393-00097cd18a31', 2, 'LogicalVolumeSettingsID', 'I', 'Y', 'N'),
    ('75f9d330-63ef-11d8-a393-00097cd18a31.PhysicalVolumeIDs', '75f9d330-63ef-11d8-a393-00097cd18a31', 3, 'PhysicalVolumeIDs', 'S', 'Y', 'N'),
    ('75f9d330-63ef-11d8-a393-00097cd18a31.LogicalVolumeId', '75f9d330-63ef-11d8-a393-00097cd18a31', 4, 'LogicalVolumeId', 'I', 'Y', 'N'),
    ('75f9d330-63ef-11d8-a393-00097cd18a31.OutputLogicalVolumeId', '75f9d330-63ef-11d8-a393-00097cd18a31', 5, 'OutputLogicalVolumeId', 'I', 'N', 'Y');

-- StorageManager.CreateFS: StorageManagerID, LogicalVolumeId, FileSystemSettingsID, out FileSystemObjectID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('932ca5e0-63ef-11d8-a393-00097cd18a31', 3, 'StorageManager.CreateFS', 'StorageManagerComponentBean.createFS (CREATE_FS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('932ca5e0-63ef-11d8-a393-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'createFS');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('932ca5e0-63ef-11d8-a393-00097cd18a31.StorageManagerID', '932ca5e0-63ef-11d8-a393-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('932ca5e0-63ef-11d8-a393-00097cd18a31.LogicalVolumeId', '932ca5e0-63ef-11d8-a393-00097cd18a31', 1, 'LogicalVolumeId', 'I', 'Y', 'N'),
    ('932ca5e0-63ef-11d8-a393-00097cd18a31.FileSystemSettingsID', '932ca5e0-63ef-11d8-a393-00097cd18a31', 2, 'FileSystemSettingsID', 'I', 'Y', 'N'),
    ('932ca5e0-63ef-11d8-a393-00097cd18a31.FileSystemObjectID', '932ca5e0-63ef-11d8-a393-00097cd18a31', 3, 'FileSystemObjectID', 'I', 'N', 'Y');

-- StorageManager.RemoveFS: StorageManagerID, LogicalVolumeId
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('b30bd3e0-63ef-11d8-a393-00097cd18a31', 3, 'StorageManager.RemoveFS', 'StorageManagerComponentBean.removeFS (REMOVE_FS_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('b30bd3e0-63ef-11d8-a393-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'removeFS');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('b30bd3e0-63ef-11d8-a393-00097cd18a31.StorageManagerID', 'b30bd3e0-63ef-11d8-a393-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('b30bd3e0-63ef-11d8-a393-00097cd18a31.LogicalVolumeId', 'b30bd3e0-63ef-11d8-a393-00097cd18a31', 1, 'LogicalVolumeId', 'I', 'Y', 'N');

-- StorageManager.Clone: StorageManagerID, VolumeContainerID, ServerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('72c91990-6648-11d8-8448-00097cd18a31', 3, 'StorageManager.Clone', 'StorageManagerComponentBean.clone (CLONE_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('72c91990-6648-11d8-8448-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'clone');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('72c91990-6648-11d8-8448-00097cd18a31.StorageManagerID', '72c91990-6648-11d8-8448-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('72c91990-6648-11d8-8448-00097cd18a31.VolumeContainerID', '72c91990-6648-11d8-8448-00097cd18a31', 1, 'VolumeContainerID', 'I', 'Y', 'N'),
    ('72c91990-6648-11d8-8448-00097cd18a31.ServerID', '72c91990-6648-11d8-8448-00097cd18a31', 2, 'ServerID', 'I', 'Y', 'N');

-- StorageManager.AddStorageVolumeToHost: StorageManagerID, ServerID, StorageVolumeID, MultiPathSettingsId
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('113d11f1-779f-11d8-b98f-00097cd18a31', 3, 'StorageManager.AddStorageVolumeToHost', 'StorageManagerComponentBean.addStorageVolumeToHost (ADD_STORAGE_VOLUME_TO_HOST_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('113d11f1-779f-11d8-b98f-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'addStorageVolumeToHost');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('113d11f1-779f-11d8-b98f-00097cd18a31.StorageManagerID', '113d11f1-779f-11d8-b98f-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('113d11f1-779f-11d8-b98f-00097cd18a31.ServerID', '113d11f1-779f-11d8-b98f-00097cd18a31', 1, 'ServerID', 'I', 'Y', 'N'),
    ('113d11f1-779f-11d8-b98f-00097cd18a31.StorageVolumeID', '113d11f1-779f-11d8-b98f-00097cd18a31', 2, 'StorageVolumeID', 'I', 'Y', 'N'),
    ('113d11f1-779f-11d8-b98f-00097cd18a31.MultiPathSettingsId', '113d11f1-779f-11d8-b98f-00097cd18a31', 3, 'MultiPathSettingsId', 'I', 'Y', 'N');

-- StorageManager.RemoveStorageVolumeFromHost: StorageManagerID, ServerID, StorageVolumeID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('6fdd1cf1-7ce0-11d8-9968-00097cd18a31', 3, 'StorageManager.RemoveStorageVolumeFromHost', 'StorageManagerComponentBean.removeStorageVolumeFromHost (REMOVE_STORAGE_VOLUME_FROM_HOST_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('6fdd1cf1-7ce0-11d8-9968-00097cd18a31', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'removeStorageVolumeFromHost');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('6fdd1cf1-7ce0-11d8-9968-00097cd18a31.StorageManagerID', '6fdd1cf1-7ce0-11d8-9968-00097cd18a31', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('6fdd1cf1-7ce0-11d8-9968-00097cd18a31.ServerID', '6fdd1cf1-7ce0-11d8-9968-00097cd18a31', 1, 'ServerID', 'I', 'Y', 'N'),
    ('6fdd1cf1-7ce0-11d8-9968-00097cd18a31.StorageVolumeID', '6fdd1cf1-7ce0-11d8-9968-00097cd18a31', 2, 'StorageVolumeID', 'I', 'Y', 'N');

-- StorageManager.AddStorageToHost: StorageManagerID, ServerID, VolumeContainerSettingsID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('4a354301-81c3-11d8-aac3-00c045000002', 3, 'StorageManager.AddStorageToHost', 'StorageManagerComponentBean.addStorageToHost (ADD_STORAGE_TO_HOST_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('4a354301-81c3-11d8-aac3-00c045000002', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'addStorageToHost');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('4a354301-81c3-11d8-aac3-00c045000002.StorageManagerID', '4a354301-81c3-11d8-aac3-00c045000002', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('4a354301-81c3-11d8-aac3-00c045000002.ServerID', '4a354301-81c3-11d8-aac3-00c045000002', 1, 'ServerID', 'I', 'Y', 'N'),
    ('4a354301-81c3-11d8-aac3-00c045000002.VolumeContainerSettingsID', '4a354301-81c3-11d8-aac3-00c045000002', 2, 'VolumeContainerSettingsID', 'I', 'Y', 'N');

-- StorageManager.RemoveStorageFromHost: StorageManagerID, ServerID, VolumeContainerID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('66072620-81c3-11d8-aac3-00c045000002', 3, 'StorageManager.RemoveStorageFromHost', 'StorageManagerComponentBean.removeStorageFromHost (REMOVE_STORAGE_FROM_HOST_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('66072620-81c3-11d8-aac3-00c045000002', 'com.quasavio.ejb.dcm.interaction.StorageManagerComponentProxy', 'removeStorageFromHost');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('66072620-81c3-11d8-aac3-00c045000002.StorageManagerID', '66072620-81c3-11d8-aac3-00c045000002', 0, 'StorageManagerID', 'I', 'Y', 'N'),
    ('66072620-81c3-11d8-aac3-00c045000002.ServerID', '66072620-81c3-11d8-aac3-00c045000002', 1, 'ServerID', 'I', 'Y', 'N'),
    ('66072620-81c3-11d8-aac3-00c045000002.VolumeContainerID', '66072620-81c3-11d8-aac3-00c045000002', 2, 'VolumeContainerID', 'I', 'Y', 'N');

-- StoragePool.GetStorageVolumes: StoragePoolID, StorageCapabilitiesRequirementIDs
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('d81af0b1-6d38-11d8-bedb-00d059be242c', 3, 'StoragePool.GetStorageVolumes', 'StoragePoolComponentBean.getStorageVolumes (GET_STORAGE_VOLUMES_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('d81af0b1-6d38-11d8-bedb-00d059be242c', 'com.quasavio.ejb.dcm.interaction.StoragePoolComponentProxy', 'getStorageVolumes');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('d81af0b1-6d38-11d8-bedb-00d059be242c.StoragePoolID', 'd81af0b1-6d38-11d8-bedb-00d059be242c', 0, 'StoragePoolID', 'I', 'Y', 'N'),
    ('d81af0b1-6d38-11d8-bedb-00d059be242c.StorageCapabilitiesRequirementIDs', 'd81af0b1-6d38-11d8-bedb-00d059be242c', 1, 'StorageCapabilitiesRequirementIDs', 'S', 'Y', 'N');

-- StoragePool.RemoveStorageVolume: StoragePoolID, StorageVolumeID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('aa96c580-71fa-11d8-938e-000255203218', 3, 'StoragePool.RemoveStorageVolume', 'StoragePoolComponentBean.removeStorageVolume (REMOVE_STORAGE_VOLUMES_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('aa96c580-71fa-11d8-938e-000255203218', 'com.quasavio.ejb.dcm.interaction.StoragePoolComponentProxy', 'removeStorageVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('aa96c580-71fa-11d8-938e-000255203218.StoragePoolID', 'aa96c580-71fa-11d8-938e-000255203218', 0, 'StoragePoolID', 'I', 'Y', 'N'),
    ('aa96c580-71fa-11d8-938e-000255203218.StorageVolumeID', 'aa96c580-71fa-11d8-938e-000255203218', 1, 'StorageVolumeID', 'I', 'Y', 'N');

-- StoragePool.CreateStorageVolume: StoragePoolID, StorageCapabilitiesRequirementID, inout VolumeID, out StorageVolumeID
INSERT INTO command (command_id, command_type_id, name, description) VALUES ('7cc88b70-71fa-11d8-938e-000255203218', 3, 'StoragePool.CreateStorageVolume', 'StoragePoolComponentBean.createStorageVolume (CREATE_STORAGE_VOLUME_LDO_ID)');
INSERT INTO request_domain (request_domain_id, ejb_interaction_proxy, ejb_interaction_method) VALUES ('7cc88b70-71fa-11d8-938e-000255203218', 'com.quasavio.ejb.dcm.interaction.StoragePoolComponentProxy', 'createStorageVolume');
INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, argument_position, variable_name, argument_type, required_b, published_b) VALUES
    ('7cc88b70-71fa-11d8-938e-000255203218.StoragePoolID', '7cc88b70-71fa-11d8-938e-000255203218', 0, 'StoragePoolID', 'I', 'Y', 'N'),
    ('7cc88b70-71fa-11d8-938e-000255203218.StorageCapabilitiesRequirementID', '7cc88b70-71fa-11d8-938e-000255203218', 1, 'StorageCapabilitiesRequirementID', 'I', 'Y', 'N'),
    ('7cc88b70-71fa-11d8-938e-000255203218.VolumeID', '7cc88b70-71fa-11d8-938e-000255203218', 2, 'VolumeID', 'S', 'Y', 'Y'),
    ('7cc88b70-71fa-11d8-938e-000255203218.StorageVolumeID', '7cc88b70-71fa-11d8-938e-000255203218', 3, 'StorageVolumeID', 'I', 'N', 'Y');

-- Each parameter's variable descriptor, none encrypted (the post-request steps read the values as stored).
INSERT INTO variable_descriptor (variable_descriptor_id, variable_descriptor_type_id, encrypted_b)
    SELECT command_variable_descriptor_id, 1, 'N' FROM command_variable_descriptor;

-- Each request type the logical operation of its name, its parameters the formal parameters.
INSERT INTO workflow4 (workflow_id, workflow_name, legacy_workflow_id, is_logical_operation)
    SELECT sq_workflow.NEXTVAL, c.name, c.command_id, 'Y' FROM command c, request_domain rd
    WHERE rd.request_domain_id = c.command_id;
INSERT INTO formal_parameter (formal_parameter_id, workflow_id, name, position, is_input, is_output, is_encrypted)
    SELECT sq_formal_parameter.NEXTVAL, w.workflow_id, cvd.variable_name, cvd.argument_position, cvd.required_b, cvd.published_b, vd.encrypted_b
    FROM workflow4 w, command_variable_descriptor cvd, variable_descriptor vd
    WHERE w.is_logical_operation = 'Y' AND cvd.command_id = w.legacy_workflow_id
    AND vd.variable_descriptor_id = cvd.command_variable_descriptor_id;
