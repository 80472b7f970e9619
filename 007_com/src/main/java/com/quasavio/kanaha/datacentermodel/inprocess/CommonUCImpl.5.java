package com.quasavio.kanaha.datacentermodel.inprocess;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwarePatch;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointEncapsulationType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointModeType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Wraps each data-access call in its own TransactionTemplate: reads go through select() and writes
 * through update(). Every Throwable is caught and handed to rethrow$, so checked and unchecked
 * failures leave by the same path.
 */
public class CommonUCImpl implements CommonUC, Serviceable {

	/**
	 * Every transaction body reaches the data-access objects through this factory, so it must be
	 * set before any finder or update method runs.
	 */
	protected DAOFactory daos;

	/**
	 * It checks two pairs and determine if the switch port(s) are in trunking
	 * mode. Values checked for these pairs:
	 *      1. mode values: ACCESS, TRUNK, DESIRABLE, AUTO, NONEGOTIATE
	 *      2. encapsulation values: ISL, DOT1Q, NEGOTIATE
	 * 
	 * Input param:
	 *     localMode - String
	 *     localEncapsulation - String
	 *     neighbourMode - String
	 *     neighbourEncapsulation - String
	 * Output param:
	 *     boolean
	 */
	public boolean isInTrunkingMode(String localMode, 
                                    String localEncapsulation,
	                                String neighbourMode, String neighbourEncapsulation) {

		// All four arguments must be non-null, because equalsIgnoreCase is called on each of them.
		// Matching ignores case, so "trunk" equals TRUNK. TRUNK and NONEGOTIATE trunk without
		// looking at the neighbour.
		if (localMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
		    || localMode.equalsIgnoreCase(SwitchEndpointModeType.NONEGOTIATE.getName())) {

			return true;

			// if local mode is ACCESS then it does not trunk
		} else if (localMode.equalsIgnoreCase(SwitchEndpointModeType.ACCESS.getName())) {

			// ACCESS never trunks, whatever the neighbour says.
			return false;

			// in AUTO mode trunking depends on the protocols
		} else if (localMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())) {

			// using ISL protocol to communicate with the neighbour
			if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())) {

				// neighbour mode TRUNK can trunk only if it can talk ISL protocol
				if (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())) {

					// Since && binds tighter than ||, every compound test below is a plain OR of
					// (mode AND encapsulation) pairs. The extra parentheses do not change the
					// grouping.
					return true;

					// neighbour mode DESIRABLE can either trunk with ISL or it can 
					// negotiate with you to determine the language
				} else if ((neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
					       && (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName()))
					       || (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
					        && (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName()))) {

					return true;
				}

				// An AUTO/ISL port never trunks with an AUTO neighbour or with any neighbour using
				// DOT1Q. Two AUTO sides never start trunking.
				return false;

				// using DOT1Q protocol to communicate with the neighbour
			} else if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())) {

				// neighbour mode TRUNK can trunk only if it can talk DOT1Q protocol
				if (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())) {

					return true;

					// neighbour mode DESIRABLE can either trunk with DOT1Q or it can 
					// negotiate with you to determine the language
				} else if (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
					&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName()))) {

					return true;
				}

				// For example, AUTO/DOT1Q against DESIRABLE/ISL gives false, because the
				// encapsulations differ and the neighbour does not negotiate.
				return false;

				// using NEGOTIATE protocol to communicate with the neighbour
			} else if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

				// neighbour TRUNK or DESIRABLE with ISL or DOT1Q
				if ((neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName())
					 && neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())
				    || (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
						&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())))
						|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName())
						&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
							&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName()))) {

					// With local NEGOTIATE, a TRUNK or DESIRABLE neighbour on either ISL or DOT1Q
					// is accepted. A TRUNK neighbour that itself negotiates is not accepted.
					return true;

					// neighbour DESIRABLE negotiating too
				} else if (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

					return true;
				} 

					// If the AUTO port's encapsulation is not ISL, DOT1Q or NEGOTIATE, no branch
					// matches and control drops to the final return false.
					return false;
			}		

			// DESIRABLE can trunk but needs the neighbour side to cooperate
		} else if (localMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())) {

			// DESIRABLE mode trunking using ISL protocol
			if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())) {

				// neighbour TRUNK, DESIRABLE or AUTO with ISL,
				// or DESIRABLE or AUTO negotiating
				if ((neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())
				    || (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
					&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())))
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName()))
					&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName()))
					|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())
					|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

					// Unlike AUTO, a DESIRABLE port also trunks with an AUTO neighbour, as long as
					// the encapsulations match or the neighbour negotiates.
					return true;
				}

				return false;

				// DESIRABLE mode trunking using DOT1Q protocol
			} else if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())) {

				// neighbour TRUNK, DESIRABLE or AUTO with DOT1Q,
				// or DESIRABLE or AUTO negotiating
				if ((neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName()))
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName()))
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())
							&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())))
					|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())
					|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

					return true;
				}

				return false;

				// DESIRABLE mode trunking using NEGOTIATE protocol
			} else if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

				// Only the neighbour mode is checked here. Any mode other than ACCESS gives true,
				// including an unrecognised mode string, and the neighbour encapsulation is
				// ignored.
				if (!neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.ACCESS.getName())) {

					return true;

				}

			}

			// This is reached for DESIRABLE/NEGOTIATE against an ACCESS neighbour, and for a
			// DESIRABLE port whose encapsulation is not recognised.
			return false;

		}

		// A local mode that matches none of the known names does not trunk.
		return false;
	}


	/**
	 * Find the default device model
	 */
	public DeviceModel findDefaultDeviceModel() {

		try {
			return (DeviceModel)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// The default device model is the row whose primary key is 1.
					this.value = daos.getDeviceModelDao().findByPrimaryKey(conn,1);
				}
			}.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}


	/**
	 * Find a device model by ID
	 * 
	 * @param deviceModelId int
	 */
	public DeviceModel findDeviceModel(final int deviceModelId) {

		try {
			return (DeviceModel)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					this.value = daos.getDeviceModelDao().findByPrimaryKey(conn,deviceModelId);
				}
			}.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}


	/**
	 * Find a device model by unique model name
	 * 
	 * @param deviceModelName String
	 * @return Device Model
	 */
	public DeviceModel findDeviceModelByName(final String deviceModelName) {

		try {
			return (DeviceModel)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					this.value = daos.getDeviceModelDao().findByName(conn,deviceModelName);
				}
			}.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}


	/**
	 * Update a device model.
	 */
	public void updateDeviceModel(final DeviceModel model) throws DataCenterException {

		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,DataCenterException {
					daos.getDeviceModelDao().update(conn,model);
				}
			}.update();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}


	/**
	 * Create a new device model.
	 * 
	 * @param model DeviceModel
	 * @return new ID
	 */
	public int createDeviceModel(final DeviceModel model) throws DataCenterException {

		try {
			return ((Integer)new TransactionTemplate() {
				protected void transaction() throws SQLException,DataCenterException {
					// The generated id is boxed because the template returns its result through
					// the Object-typed value field.
					this.value = new Integer(daos.getDeviceModelDao().insert(conn,model));
				}
			}.update()).intValue();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}


	/**
	 * Delete a device model.
	 * 
	 * @param modelId int
	 */
	public void deleteDeviceModel(final int modelId) throws DataCenterException {

		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,DataCenterException {
					daos.getDeviceModelDao().delete(conn,modelId);
				}
			}.update();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}


	/**
	 * Find a device model category by unique category name
	 * 
	 * @param categoryName String
	 * @return Device Model Category
	 */
	public DeviceModelCategory findDeviceModelCategoryByName(final String categoryName) {

		try {
			return (DeviceModelCategory)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					this.value = daos.getDeviceModelCategoryDao().findByName(conn,categoryName);
				}
			}.select();
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}


	/**
	 * Find an subnetwork by subnetwork primary key
	 * 
	 * @param subnetId The subnetwork's ID
	 */
	public final Subnetwork findSubnetwork(final int subnetId) {
            try {
                return (Subnetwork)new TransactionTemplate() {
                    protected void transaction() throws SQLException {
                        this.value = daos.getSubnetworkDao().findByPrimaryKey(conn,subnetId);
                    }
                }.select();
            } catch (Throwable t) {
                throw rethrow$(t);
            }
	}



	/**
	 * Locates the Subnetwork on which an IPAddress exists
	 * 
	 * @param addressSpace The address space to search on
	 * @param ipaddress The IP Address to search on
	 * @return The subnetwork found, or null if not found.
	 */
	public final Subnetwork findSubnetworkByIPAddress(final String addressSpace, final String ipaddress) {
            try {
                return (Subnetwork)new TransactionTemplate() {
                    protected void transaction() throws SQLException {
                        // An empty address space leaves value unset, which the documented contract
                        // reports as null.
                        Collection subnetworks = daos.getSubnetworkDao().findByAddressSpace(conn,addressSpace);
                        Iterator si = subnetworks.iterator();
                        while (si.hasNext()) {
                            Subnetwork subnetwork = (Subnetwork)si.next();
                            // Only the first matching subnetwork is returned, in the order the
                            // data-access object supplies them. Later overlapping subnets are
                            // never considered.
                            if (subnetwork.isIpaddressOnSubnetwork(ipaddress)) {
                                this.value = subnetwork;
                                break;
                            }
                        }
                    }
                }.select();
            } catch (Throwable t) {
                throw rethrow$(t);
            }
	}
	
	public final SoftwareProduct findSoftwareProduct(final int productId) {
            try {
                 return (SoftwareProduct)new TransactionTemplate() {
                                         protected void transaction() throws SQLException {
                                                 // This runs the same query as
                                                 // findSoftwareProductByProductId.
                                                 this.value = daos.getSoftwareProductDao().findByProductId(conn,productId);
                                         }
                                 }.select();
            } catch (Throwable t) {
                 throw rethrow$(t);
            }
	}

   public SoftwareProduct findSoftwareProductByProductId(final int productId) {

           try {
                   return (SoftwareProduct)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductDao().findByProductId(conn,productId);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public Collection findAllSoftwareProductsNotIncludingPatches() {

           try {
                   return (Collection)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductDao().findNotIncludingPatches(conn);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public Collection findAllSoftwareProducts() {

           try {
                   return (Collection)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductDao().findAll(conn);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }
    
   public Collection findAllProductsByParentStackId(int stackId, boolean removeDuplicates) {
        //find first level information
        Collection stackEntryList = findStackEntriesByParentStackId(stackId);
        ArrayList productList = new ArrayList();
        HashSet hsCheckDuplicate = new HashSet();
        // Passing null turns off duplicate checking. The set is allocated either way but is only
        // used when removeDuplicates is true.
        flattenProductList(stackEntryList, productList,
                removeDuplicates ? hsCheckDuplicate : null );
        return productList;
   }
    
    /**
     * This overload uses the caller's connection for both the stack-entry lookup and the
     * flattening, so no TransactionTemplate of its own is opened here.
     */
    public Collection findAllProductsByParentStackId(int stackId, boolean removeDuplicates, Connection conn) {
        //find first level information
        Collection stackEntryList = findStackEntriesByParentStackId(stackId, conn);
        ArrayList productList = new ArrayList();
        HashSet hsCheckDuplicate = new HashSet();
        flattenProductList(stackEntryList, productList,
                removeDuplicates ? hsCheckDuplicate : null, conn );
        return productList;
    }


   public final SoftwareProduct findSoftwareProductByName(final String productName) {

           try {
                   return (SoftwareProduct)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductDao().findByName(conn,productName);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public final SoftwareProductCategory findSoftwareProductCategoryByName(final String productCategoryName) {

           try {
                   return (SoftwareProductCategory)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductCategoryDao().findByName(conn,productCategoryName);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public final SoftwareProductCategory findSoftwareProductCategory(final int productCategoryId) {

           try {
                   return (SoftwareProductCategory)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductCategoryDao().findByPrimaryKey(conn,productCategoryId);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public final int createSoftwareProductCategory(final SoftwareProductCategory softwareProdCategory) throws DataCenterException {

           try {
                   return ((Integer)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = new Integer(daos.getSoftwareProductCategoryDao().insert(conn,softwareProdCategory));
                           }
                   }.update()).intValue();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public final Collection findAllSoftwareProductCategory() {

           try {
                   return (Collection)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductCategoryDao().findAll(conn);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }

   public int createSoftwareProduct(final SoftwareProduct product) throws DataCenterException {

           try {
                   return ((Integer)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = new Integer(daos.getSoftwareProductDao().insert(conn,product));
                           }
                   }.update()).intValue();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public void updateSoftwareProduct(final SoftwareProduct product) throws DataCenterException {

           try {
                   new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   daos.getSoftwareProductDao().update(conn,product);
                           }
                   }.update();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public void deleteSoftwareProduct(final int productId) throws DataCenterException {

           try {
                   new TransactionTemplate() {
                           protected void transaction() throws SQLException,DataCenterException {
                                   // Dependent rows go first: entity parameters, workflows, then
                                   // properties, with the product row last. All of this runs
                                   // inside a single update() call.
                                   deleteAllSoftwareEntityParametersByProductId(productId);
                                   deleteDcmObjectWorkflowsByObjectId(productId);
                                   daos.getPropertiesDao().delete(conn,productId);
                                   daos.getSoftwareProductDao().delete(conn,productId);
                           }
                   }.update();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public final SoftwarePatch findSoftwarePatch(final int patchId) {

           try {
                   return (SoftwarePatch)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   // This runs the same query as findSoftwarePatchByPatchId.
                                   this.value = daos.getSoftwarePatchDao().findByPatchId(conn,patchId);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public SoftwarePatch findSoftwarePatchByPatchId(final int patchId) {

           try {
                   return (SoftwarePatch)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwarePatchDao().findByPatchId(conn,patchId);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public Collection findAllSoftwarePatches() {

           try {
                   return (Collection)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwarePatchDao().findAll(conn);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public final SoftwarePatch findSoftwarePatchByName(final String productName) {

           try {
                   return (SoftwarePatch)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwarePatchDao().findByName(conn,productName);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public int createSoftwarePatch(final SoftwarePatch product) throws DataCenterException {

           try {
                   return ((Integer)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = new Integer(daos.getSoftwarePatchDao().insert(conn,product));
                           }
                   }.update()).intValue();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public void updateSoftwarePatch(final SoftwarePatch product) throws DataCenterException {

           try {
                   new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   daos.getSoftwarePatchDao().update(conn,product);
                           }
                   }.update();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }


   public void deleteSoftwarePatch(final int patchId) throws DataCenterException {

           try {
                   new TransactionTemplate() {
                           protected void transaction() throws SQLException,DataCenterException {
                                   // Both usage checks run before anything is deleted, so a
                                   // refused delete leaves the patch and its dependents untouched.
                                   Iterator assocsIterator = daos.getSoftwareAssociationDao().findByProductId(conn,patchId).iterator();

                                   if (assocsIterator.hasNext()) {
                                           SoftwarePatch patch = daos.getSoftwarePatchDao().findByPatchId(conn,patchId);
                                           // The patch is read only to fill the message. The
                                           // arguments are its name, its id, and the managed
                                           // system id of the first association found.
                                           throw new DataCenterException( ErrorCode.COPCOM055EdcmCantDeletePatchWhileInstalled
                                                                         ,new String[] {patch.getName(),String.valueOf(patch.getId()),String.valueOf(((SoftwareAssociation)assocsIterator.next()).getManagedSystemId())});
                                   }

                                   // Unlike the association lookup above, this data-access method
                                   // takes the id boxed as an Integer.
                                   Iterator entriesIterator = daos.getSoftwareStackEntryDao().findByProductId(conn,new Integer(patchId)).iterator();

                                   if (entriesIterator.hasNext()) {
                                           SoftwarePatch patch = daos.getSoftwarePatchDao().findByPatchId(conn,patchId);
                                           // The last message argument is the parent stack id of
                                           // the first stack entry that references the patch.
                                           throw new DataCenterException( ErrorCode.COPCOM054EdcmCantDeletePatchWhileInStack
                                                                         ,new String[] {patch.getName(),String.valueOf(patch.getId()),String.valueOf(((SoftwareStackEntry)entriesIterator.next()).getParentStackId())});
                                   }

                                   // The patch is neither installed nor used in any software stack
                                   deleteAllSoftwareEntityParametersByProductId(patchId);
                                   // These follow the same dependent-first order as
                                   // deleteSoftwareProduct, with the patch row deleted last.
                                   deleteDcmObjectWorkflowsByObjectId(patchId);
                                   daos.getPropertiesDao().delete(conn,patchId);
                                   daos.getSoftwarePatchDao().delete(conn,patchId);
                           }
                   }.update();
           } catch (Throwable t) {
                   throw rethrow$(t);
           }
   }
}
