/*
 * Routes the completion of a stored deployment request to one follow-up callback on one of many
 * component proxies. The public dispatch method loads the request and resolves its logical
 * operation id through the request's workflow, all inside one connection, and closes that
 * connection before anything is dispatched. It then matches the id against fixed id lists to pick
 * one private dispatch method, passing the id on as the request type. That method builds a new
 * proxy of its kind, matches the same id again to pick one post method, and passes the request id
 * narrowed to int. Most dispatch methods make no call for a failed request, while the software and
 * host platform ones pass the success flag on to their proxy.
 */
package com.quasavio.ejb.dcm.interaction;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.quasavio.ejb.util.KanahaSessionBean;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

/**
 * Class PostDCMInteractionRequestBean dispatches callbacks when the DCM completes a data center request
 * 
 */
public class PostDCMInteractionRequestBean extends KanahaSessionBean implements SessionBean {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Instance logger, used only to report a SQL failure in dispatch before it is rethrown.
     */
    private Logger log = Logger.getLogger(PostDCMInteractionRequestBean.class.getName());
    
    /**
     * Dispatch a call to the correct Switch handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchSwitchComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // A failed request ends here with no callback, so the proxy is never even created for it;
        // dispatch calls this method with either flag value.
        if (!successfulRequest)
            return;
        // A new proxy is created on every call, so nothing carries over from one dispatched
        // request to the next.
        ISwitchComponentProxy switchComponentProxy = new SwitchComponentProxy();
        // Ids are compared ignoring case and the first matching branch wins; an id that matches no
        // branch returns without any call. For example, "1166000002" fails the first two tests and
        // calls postMovePortToVLAN. The switch proxy methods take only the request id, not the
        // success flag.
        if (requestTypeId.equalsIgnoreCase("1166000000")) {
            switchComponentProxy.postCreateVLAN(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000001")) {
            switchComponentProxy.postRemoveVLAN(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000002")) {
            switchComponentProxy.postMovePortToVLAN(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000004")) {
            switchComponentProxy.postTurnPortOff(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000003")) {
            switchComponentProxy.postTurnPortOn(requestId);
        } else if (requestTypeId.equalsIgnoreCase("8e7e3191-8e37-11d8-8804-00096b535086")) {
            switchComponentProxy.postCarryVLANThroughSwitchEndpoint(requestId);
        } else if (requestTypeId.equalsIgnoreCase("9bcfdd70-8e3d-11d8-8804-00096b535086")) {
            switchComponentProxy.postClearVLANFromSwitchEndpoint(requestId);
        } else if (requestTypeId.equalsIgnoreCase("3ce02a30-8e3e-11d8-8804-00096b535086")) {
            switchComponentProxy.postChangeSwitchEndpointAttributes(requestId);
        }
    }

    /**
     * Dispatch a call to the correct FCFabric handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchFCFabricComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Returns before building the proxy when the request failed, so fabric callbacks run only
        // for successful requests.
        if (!successfulRequest)
            return;
        FCFabricComponentProxy fcFabricComponentProxy = new FCFabricComponentProxy();
        // Because the guard above has already returned on false, the successfulRequest passed to
        // each of these four calls is always true. An id that matches none of them makes no call.
        if (requestTypeId.equalsIgnoreCase("f3ffa551-6c84-11d8-9c09-00d059be242c")) {
            fcFabricComponentProxy.postAddZoneMembers(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("38ec4c90-6c85-11d8-9c09-00d059be242c")) {
            fcFabricComponentProxy.postCreateZone(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("898785c0-6c85-11d8-9c09-00d059be242c")) {
            fcFabricComponentProxy.postRemoveZone(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("b6f8abb0-6c85-11d8-9c09-00d059be242c")) {
            fcFabricComponentProxy.postRemoveZoneMembers(requestId, successfulRequest);
        }
    }

    /**
     * Dispatch a call to the correct StoragePool handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchStoragePoolComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Failed requests are dropped here, so the storage pool proxy never sees a false flag.
        if (!successfulRequest)
            return;
        StoragePoolComponentProxy storagePoolComponentProxy = new StoragePoolComponentProxy();
        // Only two ids are handled; either call receives successfulRequest, which is true at this
        // point, and any other id returns with no call.
        if (requestTypeId.equalsIgnoreCase("7cc88b70-71fa-11d8-938e-000255203218")) {
            storagePoolComponentProxy.postCreateStorageVolume(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("aa96c580-71fa-11d8-938e-000255203218")) {
            storagePoolComponentProxy.postRemoveStorageVolume(requestId, successfulRequest);
        }
    }

    /**
     * Dispatch a call to the correct SANFrame handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchSANFrameComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Same success guard as the other storage dispatchers: no callback for a failed request.
        if (!successfulRequest)
            return;
        SANFrameComponentProxy sanFrameComponentProxy = new SANFrameComponentProxy();
        // Six ids map one to one onto six SAN frame callbacks. Two of those callbacks share names
        // with storage pool callbacks but are reached through different ids, so the id alone
        // decides which proxy handles a request.
        if (requestTypeId.equalsIgnoreCase("5f50f440-6dec-11d8-9264-00097cd18a31")) {
            sanFrameComponentProxy.postCreateStorageVolume(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("e9fe7340-6c9a-11d8-9037-00d059be242c")) {
            sanFrameComponentProxy.postLunMasking(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("2694b440-6c9b-11d8-9037-00d059be242c")) {
            sanFrameComponentProxy.postLunUnMasking(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("9894aa00-6c9b-11d8-9037-00d059be242c")) {
            sanFrameComponentProxy.postMapVolumeToFA(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("8cf7d030-6dec-11d8-9264-00097cd18a31")) {
            sanFrameComponentProxy.postRemoveStorageVolume(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("b10d5000-6c9b-11d8-9037-00d059be242c")) {
            sanFrameComponentProxy.postUnMapVolumeToFA(requestId, successfulRequest);
        }
    }

    /**
     * Dispatch a call to the correct StorageManager handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchStorageManagerComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // No storage manager callback runs for a failed request.
        if (!successfulRequest)
            return;
        StorageManagerComponentProxy storageManagerComponentProxy = new StorageManagerComponentProxy();
        // Fourteen ids map one to one onto fourteen callbacks, tested in order until one matches.
        // The flag passed to every call is true here because of the guard, and an id outside this
        // set makes no call.
        if (requestTypeId.equalsIgnoreCase("e8d7e960-63ee-11d8-a393-00097cd18a31")) {
            storageManagerComponentProxy.postAddPhysicalVolumeToLogicalVolume(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("480cbbf0-63ee-11d8-a393-00097cd18a31")) {
            storageManagerComponentProxy.postAddPhysicalVolumeToVolumeContainer(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("2cb9f1e1-72aa-11d8-acf1-00097cd18a31")) {
            storageManagerComponentProxy.postAddServerToVolumeContainer(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("113d11f1-779f-11d8-b98f-00097cd18a31")) {
            storageManagerComponentProxy.postAddStorageVolumeToHost(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("72c91990-6648-11d8-8448-00097cd18a31")) {
            storageManagerComponentProxy.postClone(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("932ca5e0-63ef-11d8-a393-00097cd18a31")) {
            storageManagerComponentProxy.postCreateFS(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("b9b89e40-63ee-11d8-a393-00097cd18a31")) {
            storageManagerComponentProxy.postCreateLogicalVolume(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("5d335b50-63ef-11d8-a393-00097cd18a31")) {
            storageManagerComponentProxy.postCreateMirrorVolume(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("75f9d330-63ef-11d8-a393-00097cd18a31")) {
            storageManagerComponentProxy.postCreateStripeVolume(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("c0b003d1-63b9-11d8-b858-00097cd18a31")) {
            storageManagerComponentProxy.postCreateVolumeContainer(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("b30bd3e0-63ef-11d8-a393-00097cd18a31")) {
            storageManagerComponentProxy.postRemoveFS(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("3eea84c0-63ef-11d8-a393-00097cd18a31")) {
            storageManagerComponentProxy.postRemoveLogicalVolume(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("6fdd1cf1-7ce0-11d8-9968-00097cd18a31")) {
            storageManagerComponentProxy.postRemoveStorageVolumeFromHost(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("00326301-6972-11d8-a7ff-00c045000002")) {
            storageManagerComponentProxy.postRemoveVolumeContainer(requestId, successfulRequest);
        }
    }

    /**
     * Dispatch a call to the correct Firewall handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchFirewallComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Failed requests are dropped before the firewall proxy is created.
        if (!successfulRequest)
            return;
        IFirewallComponentProxy firewallComponentProxy = new FirewallComponentProxy();
        // Each id appears in exactly one branch, so the order of the tests does not change which
        // callback runs. These firewall callbacks take only the request id.
        if (requestTypeId.equalsIgnoreCase("1166000012")) {
            firewallComponentProxy.postAddACL(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000013")) {
            firewallComponentProxy.postRemoveACL(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1436000001")) {
            firewallComponentProxy.postDisableACL(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000014")) {
            firewallComponentProxy.postEnableACL(requestId);
        }
    }

    /**
     * Dispatch a call to the correct LoadBalancer handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchLoadBalancerComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // No load balancer callback runs for a failed request.
        if (!successfulRequest)
            return;
        ILoadBalancerComponentProxy loadBalancerComponentProxy = new LoadBalancerComponentProxy();
        // Six ids, each leading to one callback that gets only the request id; for example
        // "17650001" reaches the last test and calls postRemoveRealIPFromVirtualIP.
        if (requestTypeId.equalsIgnoreCase("1166000005")) {
            loadBalancerComponentProxy.postCreateVirtualIP(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000006")) {
            loadBalancerComponentProxy.postRemoveVirtualIP(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000007")) {
            loadBalancerComponentProxy.postAddServer(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000008")) {
            loadBalancerComponentProxy.postRemoveServer(requestId);
        } else if (requestTypeId.equalsIgnoreCase("17650000")) {
            loadBalancerComponentProxy.postAddRealIPToVirtualIP(requestId);
        } else if (requestTypeId.equalsIgnoreCase("17650001")) {
            loadBalancerComponentProxy.postRemoveRealIPFromVirtualIP(requestId);
        }
    }

    /**
     * Dispatch a call to the correct IPSystem handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchIPSystemComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Failed requests stop here with no callback.
        if (!successfulRequest)
            return;
        IIPSystemComponentProxy ipSystemComponentProxy = new IPSystemComponentProxy();
        // Two ids map onto the add and remove address callbacks; any other id makes no call.
        if (requestTypeId.equalsIgnoreCase("1220000000")) {
            ipSystemComponentProxy.postAddIPAddress(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1220000001")) {
            ipSystemComponentProxy.postRemoveIPAddress(requestId);
        }
    }

    /**
     * Dispatch a call to the correct Router handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchRouterComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Same success guard as the other dispatchers, so a failed request never reaches the
        // router proxy.
        if (!successfulRequest)
            return;
        IRouterComponentProxy routerComponentProxy = new RouterComponentProxy();
        // One of two route callbacks is chosen by the id, and only the request id is passed on.
        if (requestTypeId.equalsIgnoreCase("1166000009")) {
            routerComponentProxy.postCreateRoute(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1166000010")) {
            routerComponentProxy.postRemoveRoute(requestId);
        }
    }

    /**
     * Dispatch a call to the correct Software handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchSoftwareComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Unlike most dispatchers this one has no success guard: the proxy is created and called
        // for failed requests as well.
        ISoftwareComponentProxy softwareProxy = new SoftwareComponentProxy();
        // The flag is passed as given, so on a failed request postInstall, postUninstall,
        // postStart or postStop is called with false. Any id matched by none of the four calls,
        // including the empty branch below, makes no call.
        if (requestTypeId.equalsIgnoreCase("1220000006")) {
            softwareProxy.postInstall(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("1220000007")) {
            softwareProxy.postUninstall(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("1220000008")) {
            softwareProxy.postStart(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("1220000009")) {
            softwareProxy.postStop(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("1220000010")) {
            // Nothing to do for this request type.
        }
    }

    /**
     * Chooses a software stack install or uninstall callback; like most dispatchers it drops
     * failed requests and passes only the request id.
     */
    private void dispatchSoftwareStackComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        if (!successfulRequest)
            return;
        ISoftwareStackComponentProxy softwareStack = new SoftwareStackComponentProxy();
        // "1738000001" leads to postInstall and "1738000002" to postUninstall; any other id makes
        // no call.
        if (requestTypeId.equalsIgnoreCase("1738000001")) {
            softwareStack.postInstall(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1738000002")) {
            softwareStack.postUninstall(requestId);
        }
    }

    /**
     * Dispatch a call to the BootServerComponentProxy handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchBootServerComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // No boot server callback runs for a failed request.
        if (!successfulRequest)
            return;
        IBootServerComponentProxy bootServerComponentProxy = new BootServerComponentProxy();
        // The upload id is tested before the install id; the two are distinct, so the order does
        // not change the result. Both callbacks take only the request id.
        if (requestTypeId.equalsIgnoreCase("1925000001")) {
            bootServerComponentProxy.postUploadImage(requestId);
        } else if (requestTypeId.equalsIgnoreCase("1925000000")) {
            bootServerComponentProxy.postInstallImage(requestId);
        }
    }

    /**
     * Dispatch a call to the clusterComponentProxy handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchClusterComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Failed requests end here before the cluster proxy is created.
        if (!successfulRequest)
            return;
        IClusterComponentProxy proxy = new ClusterComponentProxy();
        // Two different ids both lead to postAddServer, and the next pair both lead to
        // postRemoveServer, so each of these callbacks serves two request types. For example,
        // "10004" runs postAddServer and "10003" runs postRemoveServer.
        if (
            requestTypeId.equalsIgnoreCase("10001") ||
            requestTypeId.equalsIgnoreCase("10004")
        ) {
            proxy.postAddServer(requestId);
        } else if (
            requestTypeId.equalsIgnoreCase("10002") ||
            requestTypeId.equalsIgnoreCase("10003")
        ) {
            proxy.postRemoveServer(requestId);
        } else if (requestTypeId.equalsIgnoreCase("10350000")) {
            // The single remaining cluster id leads to postLiveUpgrade; any id outside these five
            // makes no call.
            proxy.postLiveUpgrade(requestId);
        }
    }

    /**
     * Dispatch a call to the DeviceComponentProxy handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchDeviceComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // No device callback runs for a failed request.
        if (!successfulRequest)
            return;
        IDeviceComponentProxy deviceComponentProxy = new DeviceComponentProxy();
        // The first two callbacks receive the flag, which is always true here, while the rebuild
        // and drift callbacks receive only the request id.
        if (requestTypeId.equalsIgnoreCase("3bdfce90-b7d1-11d7-a4bc-000255bf2598")) {
            deviceComponentProxy.postCreateServiceAccessPoint(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("b9883db0-b87f-11d7-a985-000255bf2598")) {
            deviceComponentProxy.postRemoveServiceAccessPoint(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("ea031bf0-30f6-11d8-a327-00096b6f2fac")) {
            deviceComponentProxy.postRebuild(requestId);
        } else if (requestTypeId.equalsIgnoreCase("9fa09920-30f6-11d8-a327-00096b6f2fac")) {
            deviceComponentProxy.postDiscoverDrift(requestId);
        }
    }

    /**
     * Dispatch a call to the ServiceAccessPointComponentProxy handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchServiceAccessPointComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Failed requests stop here, before the proxy is created.
        if (!successfulRequest)
            return;
        // The proxy is created even for the five ids below that lead to no call.
        IServiceAccessPointComponentProxy componentProxy = new ServiceAccessPointComponentProxy();
        if (
            requestTypeId.equalsIgnoreCase("23500000") ||
            requestTypeId.equalsIgnoreCase("10850001") ||
            requestTypeId.equalsIgnoreCase("11800005") ||
            requestTypeId.equalsIgnoreCase("11800007") ||
            requestTypeId.equalsIgnoreCase("11800010")
        ) {
          // Nothing to do for these request types.
        } else if (requestTypeId.equalsIgnoreCase("6fb25751-b92b-11d7-8cdb-000255bf2598")) {
            // Create and replace each have their own callback per credential kind, RSA, password
            // and SNMP, and the flag passed to all of them is true here.
            componentProxy.postCreateRSACredentials(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("19053430-b92c-11d7-8cdb-000255bf2598")) {
            componentProxy.postReplaceRSACredentials(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("c33aa8e0-b92c-11d7-8cdb-000255bf2598")) {
            // This and the two other remove ids further down all call the same
            // postRemoveCredentials, so one callback handles removal for all three credential
            // kinds.
            componentProxy.postRemoveCredentials(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("d11ce5e1-be1d-11d7-b808-000255bf2598")) {
            componentProxy.postCreatePasswordCredentials(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("f1aef3b0-be1e-11d7-b808-000255bf2598")) {
            componentProxy.postReplacePasswordCredentials(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("aa2c30e0-be21-11d7-b808-000255bf2598")) {
            componentProxy.postRemoveCredentials(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("dcfcfef0-bea8-11d7-b808-000255bf2598")) {
            componentProxy.postCreateSNMPCredentials(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("75910df0-bea9-11d7-b808-000255bf2598")) {
            componentProxy.postReplaceSNMPCredentials(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("39369611-beac-11d7-ae2c-000255bf2598")) {
            componentProxy.postRemoveCredentials(requestId, successfulRequest);
        }
    }

    /**
     * Dispatch a call to the DiscoveryComponentProxy handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchDiscoveryComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // No discovery callback runs for a failed request.
        if (!successfulRequest)
            return;
        IDiscoveryComponentProxy componentProxy = new DiscoveryComponentProxy();
        // Six ids map one to one onto six discovery callbacks, each taking only the request id;
        // any other id makes no call.
        if (requestTypeId.equalsIgnoreCase("b3eb4250-30f5-11d8-a327-00096b6f2fac")) {
            componentProxy.postCheckStatus(requestId);
        } else if (requestTypeId.equalsIgnoreCase("d1869ad0-30f5-11d8-a327-00096b6f2fac")) {
            componentProxy.postDiscover(requestId);
        } else if (requestTypeId.equalsIgnoreCase("f07e00e0-30f5-11d8-a327-00096b6f2fac")) {
            componentProxy.postDrift(requestId);
        } else if (requestTypeId.equalsIgnoreCase("c1ab2f71-30f2-11d8-8e1f-00096b6f2fac")) {
            componentProxy.postStart(requestId);
        } else if (requestTypeId.equalsIgnoreCase("a1593b11-30f5-11d8-a327-00096b6f2fac")) {
            componentProxy.postStop(requestId);
        } else if (requestTypeId.equalsIgnoreCase("009d0c50-30f6-11d8-a327-00096b6f2fac")) {
            componentProxy.postUpdate(requestId);
        }
    }

    /**
     * Dispatch a call to the MonitoringApplicationComponentProxy handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchMonitoringApplicationComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Failed requests end here with no monitoring callback.
        if (!successfulRequest)
            return;
        IMonitoringApplicationComponentProxy componentProxy = new MonitoringApplicationComponentProxy();
        // Four ids map onto four monitoring callbacks, each given the flag, which is true at this
        // point.
        if (requestTypeId.equalsIgnoreCase("2311b471-2c23-11d8-9c9d-000255bf2598")) {
            componentProxy.postStartMonitoring(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("af6f67b1-30b4-11d8-819a-00096b5343e7")) {
            componentProxy.postStopMonitoring(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("caed4520-30b9-11d8-af00-00096b5343e7")) {
            componentProxy.postRemoveMonitoring(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("1b5ee831-30b8-11d8-af00-00096b5343e7")) {
            componentProxy.postConfigureMonitoring(requestId, successfulRequest);
        }
    }

    /**
     * Dispatch a call to the HostPlatformComponentProxy handler.
     * @param requestId
     * @throws DcmInteractionException
     */
    private void dispatchHostPlatformComponent(
            int requestId,
            String requestTypeId,
            boolean successfulRequest
    ) throws DcmInteractionException {
        // Like the software dispatcher this one has no success guard, so host platform callbacks
        // also run for failed requests and receive false.
        IHostPlatformComponentProxy componentProxy = new HostPlatformComponentProxy();
        // Only these four ids lead to a call; dispatch also routes two other ids to this method,
        // and those match no branch here, so nothing is called for them.
        if (requestTypeId.equalsIgnoreCase("e6ad3c40-4133-11d8-aedb-00096b5343e7")) {
            componentProxy.postDestroyVirtualServer(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("b0d2b680-77a8-11d8-8001-00054e4037b1")) {
            componentProxy.postDeallocateVirtualResource(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("c7945db0-77a8-11d8-8001-00054e4037b1")) {
            componentProxy.postExpandResourceAllocation(requestId, successfulRequest);
        } else if (requestTypeId.equalsIgnoreCase("f1e90160-77a8-11d8-8001-00054e4037b1")) {
            componentProxy.postReduceResourceAllocation(requestId, successfulRequest);
        }
    }
    /**
     * Dispatch a INTERACTION Request to the right Callback handler.
     * @param deploymentRequestId
     * @throws DcmInteractionException
     */
    public void dispatch(long deploymentRequestId, boolean successfulRequest) throws DcmInteractionException {
        // The connection comes from the superclass and is closed in the finally block before any
        // proxy runs, so callbacks never use it.
        Connection conn = makeConnection();
        // Declared outside the try so it can be read after the finally; it is always assigned
        // there, because the catch block always throws.
        DeploymentRequest deploymentRequest;
        try {
            // Loads the stored request by its long primary key over the connection opened above.
            deploymentRequest = dtos.getDeploymentRequestDto().findByPrimaryKey(
                conn,
                deploymentRequestId
            );
            // The stored request keeps no logical operation id: it is the one the request's
            // workflow implements, found as the message translator finds it.
            Workflow workflow = dtos.getWorkflowDto().findByName(conn, deploymentRequest.getWorkflowName());
            // A missing workflow leaves ldo null instead of looking up a logical operation with no
            // name.
            LogicalOperationInfo ldo = (workflow == null) ? null
                : dtos.getLogicalOperationInfoDto().findByName(conn, workflow.getImplementsLogicalOperation());
            // When no logical operation is found, the id on the request is left as it was loaded,
            // and the null check below then decides whether anything is dispatched.
            if (ldo != null) {
                // The resolved id is set only on this in-memory object; no store call follows in
                // this method.
                deploymentRequest.setLogicalOperationInfoId(ldo.getId());
            }
        } catch (SQLException sqle) {
            // Logs with the stack trace, then wraps the checked SQLException in the unchecked
            // EJBException, so a database failure reaches the caller without being declared as
            // DcmInteractionException.
            log.error(sqle.getMessage(), sqle);
            throw new EJBException(sqle.getMessage(), sqle);
        } finally {
            // Runs on both success and failure, so the connection is released before the rethrow
            // and before any dispatching.
            closeConnection(conn);
        }
        String ldoId = deploymentRequest.getLogicalOperationInfoId();
        // A request with no resolvable logical operation is dropped with no callback and no log
        // entry.
        if (ldoId == null) {
            return;
        }
        // The proxies take an int, so the long id is narrowed by the cast, which keeps only its
        // low 32 bits; ids up to Integer.MAX_VALUE pass through unchanged.
        int requestId = (int) deploymentRequest.getId();
        // Nothing is dispatched for a logical operation id of "0".
        if (!ldoId.equalsIgnoreCase("0")) {
            // Each branch lists the ids routed to one dispatch method, which matches the same id
            // again to choose its callback. For example, "aa96c580-71fa-11d8-938e-000255203218"
            // matches this first test, goes to dispatchStoragePoolComponent and then to
            // postRemoveStorageVolume, or to no call at all if the request failed. An id in no
            // list gets no callback.
            if (
                ldoId.equalsIgnoreCase("7cc88b70-71fa-11d8-938e-000255203218") ||
                ldoId.equalsIgnoreCase("aa96c580-71fa-11d8-938e-000255203218")
            ) {
                dispatchStoragePoolComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("e8d7e960-63ee-11d8-a393-00097cd18a31") ||
                ldoId.equalsIgnoreCase("480cbbf0-63ee-11d8-a393-00097cd18a31") ||
                ldoId.equalsIgnoreCase("2cb9f1e1-72aa-11d8-acf1-00097cd18a31") ||
                ldoId.equalsIgnoreCase("113d11f1-779f-11d8-b98f-00097cd18a31") ||
                ldoId.equalsIgnoreCase("72c91990-6648-11d8-8448-00097cd18a31") ||
                ldoId.equalsIgnoreCase("932ca5e0-63ef-11d8-a393-00097cd18a31") ||
                ldoId.equalsIgnoreCase("b9b89e40-63ee-11d8-a393-00097cd18a31") ||
                ldoId.equalsIgnoreCase("5d335b50-63ef-11d8-a393-00097cd18a31") ||
                ldoId.equalsIgnoreCase("75f9d330-63ef-11d8-a393-00097cd18a31") ||
                ldoId.equalsIgnoreCase("c0b003d1-63b9-11d8-b858-00097cd18a31") ||
                ldoId.equalsIgnoreCase("b30bd3e0-63ef-11d8-a393-00097cd18a31") ||
                ldoId.equalsIgnoreCase("3eea84c0-63ef-11d8-a393-00097cd18a31") ||
                ldoId.equalsIgnoreCase("6fdd1cf1-7ce0-11d8-9968-00097cd18a31") ||
                ldoId.equalsIgnoreCase("00326301-6972-11d8-a7ff-00c045000002")
            ) {
                // Fourteen storage manager ids, the same fourteen that
                // dispatchStorageManagerComponent tests.
                dispatchStorageManagerComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("f3ffa551-6c84-11d8-9c09-00d059be242c") ||
                ldoId.equalsIgnoreCase("38ec4c90-6c85-11d8-9c09-00d059be242c") ||
                ldoId.equalsIgnoreCase("898785c0-6c85-11d8-9c09-00d059be242c") ||
                ldoId.equalsIgnoreCase("b6f8abb0-6c85-11d8-9c09-00d059be242c")
            ) {
                // Four fabric ids, each with its own callback in dispatchFCFabricComponent.
                dispatchFCFabricComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("e9fe7340-6c9a-11d8-9037-00d059be242c") ||
                ldoId.equalsIgnoreCase("5f50f440-6dec-11d8-9264-00097cd18a31") ||
                ldoId.equalsIgnoreCase("2694b440-6c9b-11d8-9037-00d059be242c") ||
                ldoId.equalsIgnoreCase("9894aa00-6c9b-11d8-9037-00d059be242c") ||
                ldoId.equalsIgnoreCase("8cf7d030-6dec-11d8-9264-00097cd18a31") ||
                ldoId.equalsIgnoreCase("b10d5000-6c9b-11d8-9037-00d059be242c")
            ) {
                // SAN frame ids; they are separate from the storage pool ids above, so the two
                // proxies never receive the same request.
                dispatchSANFrameComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("10001") ||
                ldoId.equalsIgnoreCase("10004") ||
                ldoId.equalsIgnoreCase("10002") ||
                ldoId.equalsIgnoreCase("10003") ||
                ldoId.equalsIgnoreCase("10350000")
            ) {
                // Five cluster ids, of which two lead to add server, two to remove server and one
                // to live upgrade.
                dispatchClusterComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("1166000000") ||
                ldoId.equalsIgnoreCase("1166000001") ||
                ldoId.equalsIgnoreCase("1166000002") ||
                ldoId.equalsIgnoreCase("1166000004") ||
                ldoId.equalsIgnoreCase("1166000003") ||
                ldoId.equalsIgnoreCase("8e7e3191-8e37-11d8-8804-00096b535086") ||
                ldoId.equalsIgnoreCase("9bcfdd70-8e3d-11d8-8804-00096b535086") ||
                ldoId.equalsIgnoreCase("3ce02a30-8e3e-11d8-8804-00096b535086")
            ) {
                // Numeric and UUID-shaped switch ids share one branch; the ignore-case compare
                // only matters for the letters in the UUID-shaped ones.
                dispatchSwitchComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("1166000012") ||
                ldoId.equalsIgnoreCase("1166000013") ||
                ldoId.equalsIgnoreCase("1436000001") ||
                ldoId.equalsIgnoreCase("1166000014")
            ) {
                // Four firewall ids, each passed on unchanged as the request type.
                dispatchFirewallComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("1166000005") ||
                ldoId.equalsIgnoreCase("1166000006") ||
                ldoId.equalsIgnoreCase("1166000007") ||
                ldoId.equalsIgnoreCase("1166000008") ||
                ldoId.equalsIgnoreCase("17650000") ||
                ldoId.equalsIgnoreCase("17650001")
            ) {
                // Six load balancer ids, including the two shorter numeric ones.
                dispatchLoadBalancerComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("1220000000") ||
                ldoId.equalsIgnoreCase("1220000001")
            ) {
                // Two IP system ids.
                dispatchIPSystemComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("1166000009") ||
                ldoId.equalsIgnoreCase("1166000010")
            ) {
                // Two router ids.
                dispatchRouterComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("1220000006") ||
                ldoId.equalsIgnoreCase("1220000007") ||
                ldoId.equalsIgnoreCase("1220000008") ||
                ldoId.equalsIgnoreCase("1220000009") ||
                ldoId.equalsIgnoreCase("1220000010")
            ) {
                // Failed requests also reach the software proxy, since that dispatch method has no
                // success guard; the last id listed here reaches its empty branch and makes no
                // call.
                dispatchSoftwareComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("1738000001") ||
                ldoId.equalsIgnoreCase("1738000002")
            ) {
                // Two software stack ids.
                dispatchSoftwareStackComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("1925000000") ||
                ldoId.equalsIgnoreCase("1925000001")
            ) {
                // Two boot server ids.
                dispatchBootServerComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("23500000") ||
                ldoId.equalsIgnoreCase("10850001") ||
                ldoId.equalsIgnoreCase("11800005") ||
                ldoId.equalsIgnoreCase("11800007") ||
                ldoId.equalsIgnoreCase("11800010") ||
                ldoId.equalsIgnoreCase("6fb25751-b92b-11d7-8cdb-000255bf2598") ||
                ldoId.equalsIgnoreCase("19053430-b92c-11d7-8cdb-000255bf2598") ||
                ldoId.equalsIgnoreCase("c33aa8e0-b92c-11d7-8cdb-000255bf2598") ||
                ldoId.equalsIgnoreCase("d11ce5e1-be1d-11d7-b808-000255bf2598") ||
                ldoId.equalsIgnoreCase("f1aef3b0-be1e-11d7-b808-000255bf2598") ||
                ldoId.equalsIgnoreCase("aa2c30e0-be21-11d7-b808-000255bf2598") ||
                ldoId.equalsIgnoreCase("dcfcfef0-bea8-11d7-b808-000255bf2598") ||
                ldoId.equalsIgnoreCase("75910df0-bea9-11d7-b808-000255bf2598") ||
                ldoId.equalsIgnoreCase("39369611-beac-11d7-ae2c-000255bf2598")
            ) {
                // The first five ids listed here lead to no call inside the dispatch method; the
                // other nine each reach a credential callback.
                dispatchServiceAccessPointComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("3bdfce90-b7d1-11d7-a4bc-000255bf2598") ||
                ldoId.equalsIgnoreCase("b9883db0-b87f-11d7-a985-000255bf2598") ||
                ldoId.equalsIgnoreCase("ea031bf0-30f6-11d8-a327-00096b6f2fac") ||
                ldoId.equalsIgnoreCase("9fa09920-30f6-11d8-a327-00096b6f2fac")
            ) {
                // Four device ids; two of their callbacks take the flag and two do not.
                dispatchDeviceComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("b3eb4250-30f5-11d8-a327-00096b6f2fac") ||
                ldoId.equalsIgnoreCase("d1869ad0-30f5-11d8-a327-00096b6f2fac") ||
                ldoId.equalsIgnoreCase("f07e00e0-30f5-11d8-a327-00096b6f2fac") ||
                ldoId.equalsIgnoreCase("c1ab2f71-30f2-11d8-8e1f-00096b6f2fac") ||
                ldoId.equalsIgnoreCase("a1593b11-30f5-11d8-a327-00096b6f2fac") ||
                ldoId.equalsIgnoreCase("009d0c50-30f6-11d8-a327-00096b6f2fac")
            ) {
                // Six discovery ids.
                dispatchDiscoveryComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("2311b471-2c23-11d8-9c9d-000255bf2598") ||
                ldoId.equalsIgnoreCase("af6f67b1-30b4-11d8-819a-00096b5343e7") ||
                ldoId.equalsIgnoreCase("caed4520-30b9-11d8-af00-00096b5343e7") ||
                ldoId.equalsIgnoreCase("1b5ee831-30b8-11d8-af00-00096b5343e7")
            ) {
                // Four monitoring ids.
                dispatchMonitoringApplicationComponent(requestId, ldoId, successfulRequest);
            } else if (
                ldoId.equalsIgnoreCase("84794ff1-4133-11d8-aedb-00096b5343e7") ||
                ldoId.equalsIgnoreCase("e6ad3c40-4133-11d8-aedb-00096b5343e7") ||
                ldoId.equalsIgnoreCase("74d0c641-77a8-11d8-8001-00054e4037b1") ||
                ldoId.equalsIgnoreCase("b0d2b680-77a8-11d8-8001-00054e4037b1") ||
                ldoId.equalsIgnoreCase("c7945db0-77a8-11d8-8001-00054e4037b1") ||
                ldoId.equalsIgnoreCase("f1e90160-77a8-11d8-8001-00054e4037b1")
            ) {
                // Host platform callbacks run for failed requests too; of the six ids listed here,
                // only four reach a callback inside the dispatch method.
                dispatchHostPlatformComponent(requestId, ldoId, successfulRequest);
            }
        }
    }
}
