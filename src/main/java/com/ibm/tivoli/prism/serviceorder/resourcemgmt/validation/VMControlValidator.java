/*
 * Checks that a virtual server template asks for as many networks as the resource pool defines.
 * validate gathers the template's NIC primary-network values through getVSTNetworks and counts the
 * pool property keys that start with "PMRDP.Net." and end with "NetworkType". When the counts
 * differ, it logs and throws a ResourceProvisioningException. The nested ResourcePoolNetworks
 * turns pool properties whose keys end in _N into per-number subnet and alias records.
 * getValidResourcePoolNetworks fills that list from the pool's properties and drops incomplete
 * records.
 */
package com.ibm.tivoli.prism.serviceorder.resourcemgmt.validation;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.ResourceProvisioningCluster;
import com.quasavio.kanaha.datacentermodel.ResourceProvisioningNLSHelper;
import com.quasavio.kanaha.datacentermodel.ResourceType;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VMControlValidator implements ImageValidator {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-W78\n(C) Copyright IBM Corp. 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Resource bundle shared by the logger below.
	 */
	public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";

	/**
	 * The logger is named after ResourceProvisioningCluster's package, not this class's package.
	 */
	public static final Logger logger = Logger.getLogger(ResourceProvisioningCluster.class.getPackage().getName(), rbName);

	/**
	 * Built once at class load with the JVM default locale, so error texts use that locale.
	 */
	protected static final ResourceProvisioningNLSHelper rpnh = new ResourceProvisioningNLSHelper(Locale.getDefault());

	/**
	 * Holds one numbered pool network's raw subnet and alias values. ResourcePoolNetworks.update
	 * fills it in piecemeal, as matching properties arrive in any order.
	 */
	private static class ResourcePoolNetwork {
		private Integer networkNumber = null;
		private String subnets = null;
		private String aliases = null;

		public Integer getNetworkNumber() {
			return networkNumber;
		}

		public String getSubnets() {
			return subnets;
		}

		public String getAliases() {
			return aliases;
		}

		public void setNumber(final Integer number) {
			this.networkNumber = number;
		}

		public void setSubnets(final String subnets) {
			this.subnets = subnets;
		}

		public void setAliases(final String aliases) {
			this.aliases = aliases;
		}

		/**
		 * Valid only when both a subnet value and an alias value were recorded and the number is
		 * not negative.
		 */
		public boolean isValid() {
			boolean result = true;
			if (subnets == null || aliases == null || networkNumber < 0) {
				return false;
			}
			return result;
		}

		/*
		 * Returns all aliases of this network, parsed from the comma separated list
		 */
		public List<String> getNetworkNames() {
			return parseCSVList(aliases);
		}

		/**
		 * Splits on commas and trims each piece, and csvList must not be null. Empty middle pieces
		 * stay as empty strings, and String.split drops trailing empty pieces. For example, "a,
		 * b,,c" gives [a, b, "", c], and "a,b," gives [a, b].
		 */
		protected List<String> parseCSVList(final String csvList) {
			final List<String> entries = new ArrayList<String>();
			final String[] values = csvList.split(",");
			for (final String value : values) {
				entries.add(value.trim());
			}
			return entries;
		}

	}

	/**
	 * A list of networks that holds one record per number, as long as records are added only
	 * through getResourcePoolNetwork.
	 */
	private static class ResourcePoolNetworks extends ArrayList<ResourcePoolNetwork> {
		private static final long serialVersionUID = 8505642803536195266L;
		/**
		 * The greedy .* makes the group capture the digits after the final underscore. For
		 * example, "X_1_2" yields 2.
		 */
		private final Pattern netNumPropertyRegex = Pattern.compile("^.*_(\\d+)$");

		private static final int NOT_FOUND = -1;
		/**
		 * These prefixes decide which field a property fills. The two prefixes do not overlap, and
		 * keys with other prefixes are ignored.
		 */
		private static final String subnetPoolPrefix = "PMRDP.Net.SubnetPool_";
		private static final String subnetAliasesPoolPrefix = "PMRDP.Net.SubnetAliasesPool_";

		/**
		 * Linear search in insertion order; returns null when no record has this number.
		 */
		public ResourcePoolNetwork getByResourcePoolNetworkId(final Integer id) {
			for (final ResourcePoolNetwork rpn : this) {
				if (rpn.getNetworkNumber().intValue() == id.intValue()) {
					return rpn;
				}
			}
			return null;
		}

		/**
		 * Get-or-create, so subnet and alias properties with the same number land on one record
		 * whatever their order.
		 */
		public ResourcePoolNetwork getResourcePoolNetwork(final int id) {
			ResourcePoolNetwork resourcePoolNetwork = getByResourcePoolNetworkId(id);
			if (resourcePoolNetwork == null) {
				resourcePoolNetwork = new ResourcePoolNetwork();
				resourcePoolNetwork.setNumber(id);
				this.add(resourcePoolNetwork);
			}
			return resourcePoolNetwork;

		}

		public void addSubnets(final int id, final String subnetKey) {
			ResourcePoolNetwork rpn = getResourcePoolNetwork(id);
			rpn.setSubnets(subnetKey);
		}

		public void addAliases(final int id, final String aliasKey) {
			ResourcePoolNetwork rpn = getResourcePoolNetwork(id);
			rpn.setAliases(aliasKey);
		}

		/**
		 * Null or blank values are skipped, which leaves that network incomplete so it is dropped
		 * later. For example, "PMRDP.Net.SubnetAliasesPool_0" with value "netA,netB" sets the
		 * aliases of network 0. A second key with the same number overwrites the earlier value.
		 */
		public void update(final String key, final String value) {
			if (value == null || value.toString().trim().equals("")) {
				return;
			}

			if (key.startsWith(subnetPoolPrefix)) {
				int networkNumber;
				if ((networkNumber = getResourcePoolId(key)) != NOT_FOUND) {
					addSubnets(networkNumber, value);
				}
			} else if (key.startsWith(subnetAliasesPoolPrefix)) {
				int networkNumber;
				if ((networkNumber = getResourcePoolId(key)) != NOT_FOUND) {
					addAliases(networkNumber, value);
				}
			}

			return;

		}

		/*
		 * Converts a property key such as PMRDP.Net.SubnetPool_1 to integer.
		 */
		public int getResourcePoolId(final String key) {
			final Matcher matcher = netNumPropertyRegex.matcher(key);
			final boolean matches = matcher.matches();
			// matches() requires the whole key to fit the pattern. The pattern has exactly one
			// group.
			if (matches && matcher.groupCount() == 1) {
				try {
					// Digit runs beyond int range throw here and end as NOT_FOUND.
					final int result = Integer.parseInt(matcher.group(1));
					if (result < 0) {
						return NOT_FOUND;
					}
					return result;
				} catch (final NumberFormatException nfe) {
					// number too large for an int; treated as not found
				}
			}
			return NOT_FOUND;
		}

		/**
		 * Removes through the iterator, so dropping records mid-traversal does not throw
		 * ConcurrentModificationException.
		 */
		private void removeInvalidNetworks() {
			final Iterator<ResourcePoolNetwork> iterator = this.iterator();
			while (iterator.hasNext()) {
				final ResourcePoolNetwork resourcePoolNetwork = iterator.next();
				if (!resourcePoolNetwork.isValid()) {
					iterator.remove();
				}
			}
		}

		/**
		 * Sorts the numbers and requires them to run 0, 1, 2 and so on, stopping once index is
		 * reached. For example, {2,0,1} with index 1 checks 0 and 1, then returns true. {0,2} with
		 * index 1 fails at 2 and returns false. {0} with index 3 runs out of numbers and returns
		 * true.
		 */
		public boolean isNetworkNumberingCorrect(final int index) {
			final List<Integer> networkNumbers = new ArrayList<Integer>();
			for (final ResourcePoolNetwork resourcePoolNetwork : this) {
				networkNumbers.add(resourcePoolNetwork.getNetworkNumber());
			}
			Collections.sort(networkNumbers);

			int validIndex = 0;
			for (final Integer networkNumber : networkNumbers) {
				if (networkNumber.intValue() != validIndex) {
					return false;
				} else if (validIndex == index) {
					break;
				}
				validIndex++;
			}
			return true;

		}

		/**
		 * Returns the first record, in insertion order, whose trimmed alias list contains this
		 * exact, case-sensitive name, or null if none does.
		 */
		public ResourcePoolNetwork getResourcePoolNetworkByName(final String networkName) {
			for (final ResourcePoolNetwork resourcePoolNetwork : this) {
				if (resourcePoolNetwork.getNetworkNames().contains(networkName)) {
					return resourcePoolNetwork;
				}
			}
			return null;
		}

		/**
		 * A union of all aliases, so an alias shared by two networks appears once.
		 */
		public Set<String> getResourcePoolNetworksNames() {
			final Set<String> result = new HashSet<String>();
			for (final ResourcePoolNetwork resourcePoolNetwork : this) {
				result.addAll(resourcePoolNetwork.getNetworkNames());
			}
			return result;
		}
	}

	/**
	 * For each NIC requirement, takes the value of the first own property whose key ends with
	 * "primarynetwork.value". A NIC requirement without such a property adds nothing, and a null
	 * requirement collection gives an empty list.
	 */
	protected List<String> getVSTNetworks(final Connection connection, final int vstId) {
		final List<String> vstAliases = new ArrayList<String>();
		final Collection<ResourceRequirement> resourceRequirements = ResourceRequirement.findByVirtualServerTemplate(connection, vstId);
		if (resourceRequirements != null) {
			for (final ResourceRequirement resourceRequirement : resourceRequirements) {
				final int resourceId = resourceRequirement.getResourceType();
				if (resourceId == ResourceType.NIC.getId()) {
					final Collection<DcmObjectProperty> ownProperties = resourceRequirement.getOwnProperties(connection);
					for (final DcmObjectProperty property : ownProperties) {
						if (property.getKey().endsWith("primarynetwork.value")) {
							vstAliases.add(property.getValue());
							break;
						}
					}
				}
			}
		}
		return vstAliases;
	}

	/**
	 * A missing pool gives an empty list; incomplete records are removed in either case.
	 */
	protected ResourcePoolNetworks getValidResourcePoolNetworks(final Connection connection, final int poolId) {
		final ResourcePoolNetworks resourcePoolNetworks = new ResourcePoolNetworks();

		final DcmObject pool = DcmObject.findDcmObjectById(connection, poolId);
		if (pool != null) {
			final Collection<DcmObjectProperty> properties = pool.getProperties(connection);
			for (final DcmObjectProperty property : properties) {
				final String key = property.getKey();
				final String value = property.getValue();
				resourcePoolNetworks.update(key, value);
			}
		}
		resourcePoolNetworks.removeInvalidNetworks();

		return resourcePoolNetworks;

	}

	@Override
	public void validate(Connection connection, int poolId, int vstId, Hashtable<String, String> resourcePoolProperties) {
		// Tag passed to the logger to name the failing step.
		final String method = "validateRegisteredImage";

		final List<String> vstNetworks = getVSTNetworks(connection, vstId);
		int vstNetworkNumber = vstNetworks.size();
		int nicCount = 0;
		// Only the keys are examined, and Hashtable keys are unique, so each matching property
		// counts once.
		for (Iterator iterator = resourcePoolProperties.keySet().iterator(); iterator.hasNext();) {
			Object key = (String) iterator.next();
			if (key.toString().startsWith("PMRDP.Net.") && key.toString().endsWith("NetworkType")) {
				nicCount++;
			}
		}

		if (vstNetworkNumber != nicCount) {

			// The message gets the pool count first and the template count second.
			final String errorMessage = rpnh.getText("ERROR_NUMBER_OF_NETWORKS_IN_VST_AND_RESOURCE_POOL_DONT_MATCH", String.valueOf(nicCount), String.valueOf(vstNetworkNumber));
			logger.log(Level.ERROR, VMControlValidator.class, method, errorMessage);
			throw new ResourceProvisioningException(errorMessage);
		}

	}

}
