package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LicenseAllocation;
import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.LicenseKey;
import com.quasavio.kanaha.datacentermodel.LicenseKeyAllocation;
import com.quasavio.kanaha.datacentermodel.LicensePool;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Each public method runs one unit of work through a TransactionTemplate: select() for reads and
 * update() for writes. The anonymous subclass stores its result in the inherited value field, and
 * the template returns it as an Object, which is why every caller casts.
 */
public class UserInterfaceUCImpl extends CommonUCImpl implements UserInterfaceUC {

    public Collection findAllLicensePools() {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicensePoolDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared$) {
            // Every Throwable goes through rethrow$ and the result is thrown, so the compiler
            // needs no return statement after the catch block.
            throw rethrow$(undeclared$);
        }
    }

    public Collection findLicensePoolsBySoftwareProductId(final int softwareProductId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // This DAO finder takes an Integer, so the int argument is boxed here.
                    value = daos.getLicensePoolDao().findByProductId(conn, new Integer(softwareProductId));
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public LicensePool findLicensePool(final int licensePoolId) {
        try {
            return (LicensePool)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicensePoolDao().findByPoolId(conn, licensePoolId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findKeysByLicensePoolId(final int licensePoolId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findByLicensePoolId(conn, new Integer(licensePoolId));
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findKeysInUseByLicensePoolId(final int licensePoolId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // true asks for in-use keys. findKeysAvailableByLicensePoolId passes false to
                    // the same finder.
                    value = daos.getLicenseKeyDao().findByLicensePoolIdAndInUse(conn, new Integer(licensePoolId), true);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findKeysAvailableByLicensePoolId(final int licensePoolId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findByLicensePoolIdAndInUse(conn, new Integer(licensePoolId), false);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public LicenseKey findLicenseKey(final int keyId) {
        try {
            return (LicenseKey)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findByKeyId(conn, keyId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findKeysInUse() {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // The flag selects in-use keys; findKeysAvailable passes false instead.
                    value = daos.getLicenseKeyDao().findInUse(conn, true);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findKeysAvailable() {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findInUse(conn, false);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public LicenseAllocation findLicenseAllocationByProductIdAndManagedSystemId(final int productId, final int managedSystemId) {
        try {
            return (LicenseAllocation)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseAllocationDao().findByProductIdAndManagedSystemIdAndNullEndDateTime(
                            conn, new Integer(managedSystemId), new Integer(productId));
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public LicenseAllocation findLicenseAllocation(final int allocationId) {
        try {
            return (LicenseAllocation)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseAllocationDao().findByAllocationId(conn, allocationId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public LicenseBroker findLicenseBrokerByPoolId(final int licensePoolId) {
        try {
            return (LicenseBroker)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseBrokerDao().findByLicensePoolId(conn, new Integer(licensePoolId));
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public LicenseBroker findLicenseBroker(final int brokerId) {
        try {
            return (LicenseBroker)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseBrokerDao().findByBrokerId(conn, brokerId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public int createLicenseBroker(final LicenseBroker licenseBroker) throws DataCenterException {
        try {
            // insert returns the new id as an int. It is boxed so it can travel through value and
            // unboxed again, so an insert returning 42 makes this method return 42.
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getLicenseBrokerDao().insert(conn, licenseBroker));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void updateLicenseBroker(final LicenseBroker licenseBroker) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseBrokerDao().update(conn, licenseBroker);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void deleteLicenseBroker(final int licenseBrokerId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseBrokerDao().delete(conn, licenseBrokerId);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findLicenseKeyAllocationByKeyId(final int keyId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyAllocationDao().findByLicenseKeyId(conn, keyId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findLicenseKeyAllocationsByLicenseAllocationId(final int licenseAllocationId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyAllocationDao().findByLicenseAllocationId(conn, licenseAllocationId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findLicenseAllocationsByLicensePoolId(
            final int licensePoolId
            ) throws DataCenterException
    {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseAllocationDao().findByLicensePoolI(conn, licensePoolId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // ========================================================================================
    // Manage LicensePool
    // ========================================================================================
    public int createLicensePool(
            final LicensePool licensePool
            ) throws DataCenterException
    {
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getLicensePoolDao().insert(conn, licensePool));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void updateLicensePool(final LicensePool licensePool) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicensePoolDao().update(conn, licensePool);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * delete a license pool.
     * Note: needs to delete up the object tree: that is delete the license_key_allocation's, license_allocation's,
     * license_key's, license_broker's, and finally license_pool's.
     */
    public void deleteLicensePool(final int licensePoolId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // The work is passed to the private overload on the same connection, so the
                    // whole cascade belongs to this single update() call.
                    deleteLicensePool(conn, licensePoolId);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // will throw DataCenterException when there's an attempt to delete an in-use license pool.
    private void deleteLicensePool(Connection conn, int licensePoolId) throws SQLException, DataCenterException {
        // if keys are in-use or license pool is in-use, we cannot delete, so need to delete in a top-down
        // manner.

        LicensePool licensePool = daos.getLicensePoolDao().findByPoolId(conn, licensePoolId);
        // An unknown id is reported as COPCOM136 with the id as the message text, before anything
        // is deleted.
        if (licensePool == null) {
            throw new DataCenterException(ErrorCode.COPCOM136EuiObjectNotFound, "" + licensePoolId);
        }

        // first, delete the pool's keys; an in-use key aborts the deletion.

        Collection keys = daos.getLicenseKeyDao().findByLicensePoolId(conn, new Integer(licensePoolId));
        Iterator keysIterator = keys.iterator();
        while (keysIterator.hasNext()) {
            LicenseKey key = (LicenseKey)keysIterator.next();
            // The private key delete is used so each key gets the not-found and in-use checks and
            // has its properties and key allocations removed. The first in-use key throws
            // COPCOM126 and ends the pool delete.
            deleteLicenseKey(conn, key.getId());
        }

        Collection allocations = daos.getLicenseAllocationDao().findByLicensePoolI(conn, licensePoolId);
        Iterator iter = allocations.iterator();
        while (iter.hasNext()) {
            LicenseAllocation la = (LicenseAllocation)iter.next();
            // The allocation row is removed first, and its broker is then looked up by the broker
            // id the allocation carried.
            daos.getLicenseAllocationDao().delete(conn, la.getLicenseAllocationId());
            // need to delete the underlying broker as well, unless a software stack entry still uses it
            LicenseBroker licenseBroker = daos.getLicenseBrokerDao().findByBrokerId(conn, la.getBrokerId());
            // An allocation whose broker no longer exists is simply skipped.
            if (licenseBroker != null) {
                // A broker may be deleted only when no software stack entry refers to it.
                // Otherwise the whole pool delete fails with COPCOM127.
                if (daos.getSoftwareStackEntryDao().findByLicenseBrokerId(conn, new Integer(licenseBroker.getBrokerId())).isEmpty()) {
                    daos.getLicenseBrokerDao().delete(conn, licenseBroker.getBrokerId());
                } else {
                    throw new DataCenterException(
                            ErrorCode.COPCOM127EuiCannotDeleteInUseLicensePool, "" + licensePoolId
                            );
                }
            }
        }

        // These are the brokers still attached to the pool after the allocation loop, and the same
        // software-stack rule applies to each of them.
        Collection brokers = daos.getLicenseBrokerDao().findByLicensePoolId(conn, new Integer(licensePoolId));
        Iterator ibrokers = brokers.iterator();
        while (ibrokers.hasNext()) {
            LicenseBroker lb = (LicenseBroker)ibrokers.next();
            if (daos.getSoftwareStackEntryDao().findByLicenseBrokerId(conn, new Integer(lb.getBrokerId())).isEmpty()) {
                daos.getLicenseBrokerDao().delete(conn, lb.getBrokerId());
                daos.getLicenseBrokerDao().delete(conn, lb.getBrokerId());
            } else {
                throw new DataCenterException(
                        ErrorCode.COPCOM127EuiCannotDeleteInUseLicensePool, "" + licensePoolId
                        );
            }
        }
        // Properties are deleted using the pool id.
        daos.getPropertiesDao().delete(conn, licensePoolId);

        // The pool row goes last, after everything found to depend on it.
        daos.getLicensePoolDao().delete(conn, licensePoolId);
    }

    // ========================================================================================
    // Manage LicenseKey
    // ========================================================================================
    public int createLicenseKey(final LicenseKey licenseKey) throws DataCenterException {
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getLicenseKeyDao().insert(conn, licenseKey));
                }
            }.update()).intValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void updateLicenseKey(final LicenseKey licenseKey) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseKeyDao().update(conn, licenseKey);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void deleteLicenseKey(final int licenseKeyId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteLicenseKey(conn, licenseKeyId);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // will throw DataCenterException when there's an attempt to delete an in-use license key.
    private void deleteLicenseKey(Connection conn, int licenseKeyId) throws SQLException, DataCenterException {
        LicenseKey key = daos.getLicenseKeyDao().findByKeyId(conn, licenseKeyId);

        if (key == null) {
            throw new DataCenterException(ErrorCode.COPCOM136EuiObjectNotFound, "" + licenseKeyId);
        }

        // next check if in-use.

        if (key.isInUse()) {
            throw new DataCenterException(ErrorCode.COPCOM126EuiCannotDeleteInUseLicenseKey, "" + licenseKeyId);
        }

        // first, delete any/all properties
        daos.getPropertiesDao().delete(conn, licenseKeyId);

        // next, delete any/all allocations
        Collection allocations = daos.getLicenseKeyAllocationDao().findByLicenseKeyId(conn, licenseKeyId);
        // Each key allocation row is removed by its pair of allocation id and key id.
        Iterator iter = allocations.iterator();
        while (iter.hasNext()) {
            LicenseKeyAllocation lka = (LicenseKeyAllocation)iter.next();
            daos.getLicenseKeyAllocationDao().delete(conn, lka.getLicenseAllocationId(), licenseKeyId);
        }

        // The key row is removed only after its properties and key allocations are gone.
        daos.getLicenseKeyDao().delete(conn, licenseKeyId);
    }

    // ========================================================================================
    // Manage LicenseAllocation
    // ========================================================================================
    /**
     * create a license allocation.
     */
    public void createLicenseAllocation(final LicenseAllocation licenseAllocation) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseAllocationDao().insert(conn, licenseAllocation);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void updateLicenseAllocation(final LicenseAllocation licenseAllocation) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseAllocationDao().update(conn, licenseAllocation);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * delete a specific license allocation.
     */
    public void deleteLicenseAllocation(final int licenseKeyAllocation) throws DataCenterException
    {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseAllocationDao().delete(conn, licenseKeyAllocation);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // ========================================================================================
    // Manage LicenseKeyAllocation
    // ========================================================================================
    public void createLicenseKeyAllocation(final LicenseKeyAllocation licenseKeyAllocation) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseKeyAllocationDao().insert(conn, licenseKeyAllocation);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void updateLicenseKeyAllocation(final LicenseKeyAllocation licenseKeyAllocation) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseKeyAllocationDao().update(conn, licenseKeyAllocation);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * A key allocation is addressed by two ids, the allocation id and the key id. deleteLicenseKey
     * passes the same pair for each row.
     */
    public void deleteLicenseKeyAllocation(
            final int licenseKeyAllocation, final int licenseKeyId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseKeyAllocationDao().delete(conn, licenseKeyAllocation, licenseKeyId);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // given a license key that may or may not be in-use (currently),
    // find all the managed systems that have an open allocation
    // using that license key.
    public Collection findLicenseKeyAllocationsByLicenseKeyId(final int licenseKeyId) throws DataCenterException {
        // The result holds managed systems, not key allocation objects. If no allocation
        // qualifies, the list is empty.
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    ArrayList systems = new ArrayList();
                    for (Iterator licenseKeyAllocationsIter = daos.getLicenseKeyAllocationDao().findByLicenseKeyId(
                            conn, licenseKeyId).iterator(); licenseKeyAllocationsIter.hasNext(); ) {
                        LicenseKeyAllocation licenseKeyAllocation = (LicenseKeyAllocation)licenseKeyAllocationsIter.next();
                        LicenseAllocation licenseAllocation = daos.getLicenseAllocationDao().findByAllocationId(
                                conn, licenseKeyAllocation.getLicenseAllocationId());
                        // Only allocations that name a managed system and have no end time are
                        // counted. A system reached through several such allocations is added once
                        // per allocation, because the ArrayList does not remove duplicates.
                        if (licenseAllocation.getManagedSystemId() != null && licenseAllocation.getEndDateTime() == null) {
                            systems.add(daos.getManagedSystemDao().findByPrimaryKey(
                                    conn, licenseAllocation.getManagedSystemId().intValue()));
                        }
                    }
                    value = systems;
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // ========================================================================================
    // Manage Software Product Category
    // ========================================================================================
    public Collection findTopSoftwareProductCategories() {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Top-level categories are the ones with a null parent.
                    value = daos.getSoftwareProductCategoryDao().findByNullParent(conn);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findSoftwareProductCategoriesByParentId(final int id) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSoftwareProductCategoryDao().findByParentCategoryId(
                            conn, new Integer(id));
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Collection findSoftwareProductsByCategoryId(final int categoryId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSoftwareProductDao().findByCategoryId(conn, categoryId);
                }
            }.select();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * @param id The id of the software product category to be deleted
     */
    public void deleteSoftwareProductCategory(final int id) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // Unlike the pool and key deletes, nothing here checks or removes dependent
                    // rows first.
                    daos.getSoftwareProductCategoryDao().delete(conn, id);
                }
            }.update();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }



}
