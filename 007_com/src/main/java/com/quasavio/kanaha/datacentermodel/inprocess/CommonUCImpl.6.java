package com.quasavio.kanaha.datacentermodel.inprocess;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Use-case layer for software stacks, their entries and entity parameters, with every data access
 * going through daos. Methods without a Connection argument wrap their DAO calls in a
 * TransactionTemplate whose select() or update() returns whatever transaction() stored in value.
 * The overloads taking a Connection use the caller's connection and wrap SQLException in the
 * unchecked DataCenterSystemException.
 */
public class CommonUCImpl implements CommonUC, Serviceable {

    protected DAOFactory daos;

    /**
     * Removes a stack and everything that refers to it. Rows that point at the stack go first and
     * the stack row itself last: links to DCM objects, the stack's own entries, entries in other
     * stacks that use it as a child, workflows, then properties.
     */
    public void deleteSoftwareStack(final int stackId) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                Collection col = findDcmObjectStackByStackId(stackId);
                // Get all DcmStackIds associated with the stack
                if (col != null) {
                    Iterator dcmStackIter = col.iterator();
                    while (dcmStackIter.hasNext()) {
                        DcmObjectSoftwareStack dcmStack = (DcmObjectSoftwareStack) dcmStackIter.next();
                        deleteDcmObjectSoftwareStack(dcmStack.getId());
                    }
                }
                deleteAllSoftwareStackEntriesByStackId(stackId);
                // These are entries owned by other stacks that include this one. Each entry is
                // removed through deleteSoftwareStackEntry, which also drops the parameters keyed
                // by its entry id.
                col = findStackEntriesByChildStackId(stackId);
                if (col != null) {
                    Iterator entryIter = col.iterator();
                    while (entryIter.hasNext()) {
                        SoftwareStackEntry entry = (SoftwareStackEntry) entryIter.next();
                        if (entry.getProductId() != null) {
                            deleteAllSoftwareEntityParametersByProductId(entry.getProductId().intValue());
                        } else if (entry.getChildStackId() != null) {
                            deleteAllSoftwareEntityParametersByEntryId(entry.getChildStackId().intValue());
                        }
                        deleteSoftwareStackEntry(entry.getEntryId());
                    }
                }
                deleteDcmObjectWorkflowsByObjectId(stackId);
                daos.getPropertiesDao().delete(conn, stackId);
                daos.getSoftwareStackDao().delete(conn, stackId);
            }
        }.update();
    }

    public final SoftwareStack findSoftwareStack(final int softwareStackId) {
        return (SoftwareStack) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findByStackId(conn, softwareStackId);
            }
        }.select();
    }

    /**
     * Deletes only entries that carry a product id or a child stack id. Entries with neither are
     * left in place. Parameters attached to the deleted entries are not removed here.
     */
    public void deleteAllSoftwareStackEntriesByStackId(final int stackId) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                Collection col = findStackEntriesByParentStackId(stackId);
                if (col != null) {
                    Iterator iter = col.iterator();
                    while (iter.hasNext()) {
                        SoftwareStackEntry entry = (SoftwareStackEntry) iter.next();
                        if (entry.getProductId() != null) {
                            daos.getSoftwareStackEntryDao().delete(conn, entry.getEntryId());
                        }
                        if (entry.getChildStackId() != null) {
                            daos.getSoftwareStackEntryDao().delete(conn, entry.getEntryId());
                        }
                    }
                }
            }
        }.update();
    }

    public Collection findAllSoftwareStacks() {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findAll(conn);
            }
        }.select();
    }

    public Collection findAllDeclaredSoftwareStacks() {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findByStackType(conn, SoftwareStackType.DECLARED.getId());
            }
        }.select();
    }


    public final Collection findAllSoftwareStacksByBootServerId(final int serverId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findByBootServerId(conn, new Integer(serverId));
            }
        }.select();
    }

    public final Collection findAllSoftwareStacksByType(final int stackType) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findByStackType(conn, stackType);
            }
        }.select();
    }

    /**
     * Returns every stack below stackId, not just direct children, in depth-first order with each
     * child listed before its own descendants. A stack with no entries gives an empty list. With
     * removeDuplicates false, a stack reachable by two paths is listed once per path.
     */
    public Collection findChildStacksByParentStackId(int stackId, boolean removeDuplicates) {
        Collection childEntries = findStackEntriesByParentStackId(stackId);
        ArrayList flattenList = new ArrayList();
        HashSet hsCheckDuplicate = new HashSet();
        // Passing null instead of the set turns off duplicate suppression. The set only filters
        // the output: recursion into a child happens either way, so the walk relies on the stack
        // graph being acyclic.
        flattenStackList(childEntries, flattenList, removeDuplicates ? hsCheckDuplicate : null);
        return flattenList;
    }

    /**
     * Same walk on the caller's connection, so it sees rows the caller has written but not yet
     * committed.
     */
    public Collection findChildStacksByParentStackId(int stackId, boolean removeDuplicates, Connection conn)
    throws SQLException {
        Collection childEntries = findStackEntriesByParentStackId(stackId, conn);
        ArrayList flattenList = new ArrayList();
        HashSet hsCheckDuplicate = new HashSet();
        flattenStackList(childEntries, flattenList, removeDuplicates ? hsCheckDuplicate : null, conn);
        return flattenList;
    }

    public int createSoftwareStack(final SoftwareStack stack) throws DataCenterException {
        return ((Integer) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = new Integer(daos.getSoftwareStackDao().insert(conn, stack));
            }
        }.update()).intValue();
    }

    /**
     * Copies the stack's fields, properties, entries and entry parameters under newStackName and
     * returns the new id. Child stacks are referenced, not copied, so the clone points at the same
     * child stacks as the source. Fails before creating anything if the source stack does not
     * exist.
     */
    public int cloneSoftwareStack(int sourceStackId, String newStackName) throws DataCenterException {
        SoftwareStack srcStack = findSoftwareStack(sourceStackId);
        if (srcStack == null) {
            throw new DataCenterException(ErrorCode.COPCOM014EcannotFindSoftwareStack, String.valueOf(sourceStackId));
        }
        SoftwareStack newStack = new SoftwareStack(-1, newStackName, srcStack.getStackType(), srcStack
                .isImageStack());
        newStack.setDescription(srcStack.getDescription());
        newStack.setLocale(srcStack.getLocale());
        int newStackId = createSoftwareStack(newStack);

        // Copy properties
        Collection stackProps = getProperties(new DcmObjectId(DcmObjectType.SOFTWARE_STACK, sourceStackId));
        Iterator iterProps = stackProps.iterator();
        while (iterProps.hasNext()) {
            DcmObjectProperty dcmProp = (DcmObjectProperty) iterProps.next();
            setProperty(new DcmObjectId(DcmObjectType.SOFTWARE_STACK, newStackId), dcmProp.getComponent().getId(),
                    dcmProp.getKey(), dcmProp.getValue());
        }

        // Copy Entries
        Collection stackEntries = findStackEntriesByParentStackId(sourceStackId);
        Iterator iterEntries = stackEntries.iterator();
        while (iterEntries.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntries.next();

            // Kept before the entry is rewritten, because the source parameters are looked up by
            // the old entry id after the copy is inserted.
            int oldEntryId = stackEntry.getEntryId();

            // The same entry object is rewritten and re-inserted under the new parent. The id
            // returned by createSoftwareStackEntry is the one used afterwards.
            stackEntry.setEntryId(-1);
            stackEntry.setParentStackId(newStackId);
            // Create clone SoftwareStackEntry
            int newEntryId = createSoftwareStackEntry(stackEntry);

            //    Copy SoftwareEntityParameter's for each associated Entry
            Collection oldParams = findSoftwareEntityParameterByEntryId(oldEntryId);
            Iterator iterParams = oldParams.iterator();
            while (iterParams.hasNext()) {
                SoftwareEntityParameter entityParam = (SoftwareEntityParameter) iterParams.next();
                // Each parameter is re-pointed at the copied entry, so the source entry keeps its
                // own parameters.
                entityParam.setParameterId(-1);
                entityParam.setEntryId(new Integer(newEntryId));
                createSoftwareEntityParameter(entityParam);
            }
        }

        return newStackId;
    }

    public Collection findStackEntriesByParentStackId(final int stackId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByParentStackId(conn, stackId);
            }
        }.select();
    }

    public Collection findStackEntriesByParentStackId(final int stackId, Connection conn) {
        try {
            return daos.getSoftwareStackEntryDao().findByParentStackId(conn, stackId);
        } catch (SQLException exc) {
            throw new DataCenterSystemException(exc);
        }
    }

    public Collection findStackEntriesByProductId(final int productId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByProductId(conn, new Integer(productId));
            }
        }.select();
    }

    public Collection findStackEntriesByChildStackId(final int stackId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByChildStackId(conn, new Integer(stackId));
            }
        }.select();
    }

    /**
     * Child stack entries are checked so that the stack graph stays acyclic. A stack cannot
     * contain itself, and the child may not already have the parent somewhere beneath it. Example:
     * if stack 1 contains stack 2, adding child 1 to parent 2 finds 2 among 1's descendants and is
     * rejected. Product entries are inserted without checks.
     */
    public int createSoftwareStackEntry(final SoftwareStackEntry entry) throws DataCenterException {
        return ((Integer) new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                int childId = -1;
                if (entry.getChildStackId() != null) {
                    childId = entry.getChildStackId().intValue();
                    if (childId == entry.getParentStackId()) {
                        throw new DataCenterException(ErrorCode.COPCOM137EuiStackAddError);
                    }

                    // removeDuplicates is true because only membership matters here.
                    Collection entries = findChildStacksByParentStackId(childId, true);
                    if (entries != null) {
                        // Reject the entry if the parent already appears below the child stack
                        Iterator entryIter = entries.iterator();
                        while (entryIter.hasNext()) {
                            SoftwareStack myStack = (SoftwareStack) entryIter.next();
                            if (myStack.getId() == entry.getParentStackId()) {
                                throw new DataCenterException(ErrorCode.COPCOM137EuiStackAddError);
                            }
                        }
                    }
                }
                value = new Integer(daos.getSoftwareStackEntryDao().insert(conn, entry));
            }
        }.update()).intValue();
    }

    /**
     * Same checks as the transactional overload, but on the caller's connection. The caller owns
     * commit and rollback, so a rejected entry leaves the caller's transaction open.
     */
    public int createSoftwareStackEntry(SoftwareStackEntry entry, Connection conn) throws DataCenterException {
        int value = -1;
        int childId = -1;
        try {
            if (entry.getChildStackId() != null) {
                childId = entry.getChildStackId().intValue();
                if (childId == entry.getParentStackId()) {
                    throw new DataCenterException(ErrorCode.COPCOM137EuiStackAddError);
                }

                Collection entries = findChildStacksByParentStackId(childId, true, conn);
                if (entries != null) {
                    // Reject the entry if the parent already appears below the child stack
                    Iterator entryIter = entries.iterator();
                    while (entryIter.hasNext()) {
                        SoftwareStack myStack = (SoftwareStack) entryIter.next();
                        if (myStack.getId() == entry.getParentStackId()) {
                            throw new DataCenterException(ErrorCode.COPCOM137EuiStackAddError);
                        }
                    }
                }
            }
            value = daos.getSoftwareStackEntryDao().insert(conn, entry);
        } catch (SQLException exc) {
            throw new DataCenterSystemException(exc);
        }
        return value;
    }

    /**
     * Parameters are deleted before the entry so that none are left referring to a removed entry.
     */
    public void deleteSoftwareStackEntry(final int entryId) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                deleteAllSoftwareEntityParametersByEntryId(entryId);
                daos.getSoftwareStackEntryDao().delete(conn, entryId);
            }
        }.update();
    }

    public SoftwareStackEntry findStackEntryByStackIds(final int parentStackId, final int childStackId)
    throws DataCenterException {
        return (SoftwareStackEntry) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByParentAndChildStackId(conn,
                        parentStackId,
                        new Integer(childStackId));
            }
        }.select();
    }

    public SoftwareStackEntry findStackEntryByParentStackIdAndProductId(final int parentStackId,
                    final int productId)
    throws DataCenterException {
        return (SoftwareStackEntry) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByParentStackIdAndProductId(conn,
                        parentStackId,
                        new Integer(productId));
            }
        }.select();
    }

    /**
     * Collects the products of the whole tree, descending into child stacks; the child stack rows
     * themselves are not added. With a set, a product used in several sub-stacks is added only the
     * first time it is met.
     */
    private void flattenProductList(Collection treeProductList,
                    Collection resultantProductList,
                    HashSet hsCheckDuplicate) {
        Iterator iterEntry = treeProductList.iterator();
        while (iterEntry.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntry.next();
            if (stackEntry.getChildStackId() != null) {
                flattenProductList(findStackEntriesByParentStackId(stackEntry.getChildStackId().intValue()),
                        resultantProductList,
                        hsCheckDuplicate);
            } else if (stackEntry.getProductId() != null) {
                int productId = stackEntry.getProductId().intValue();
                if (hsCheckDuplicate != null && hsCheckDuplicate.contains(new Integer(productId))) {
                    continue;
                }
                if (hsCheckDuplicate != null) {
                    hsCheckDuplicate.add(new Integer(productId));
                }
                resultantProductList.add(findSoftwareProductByProductId(stackEntry.getProductId().intValue()));
            }
        }
    }

    private void flattenProductList(Collection treeProductList,
                    Collection resultantProductList,
                    HashSet hsCheckDuplicate, Connection conn) {
        Iterator iterEntry = treeProductList.iterator();
        while (iterEntry.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntry.next();
            if (stackEntry.getChildStackId() != null) {
                flattenProductList(findStackEntriesByParentStackId(stackEntry.getChildStackId().intValue()),
                        resultantProductList,
                        hsCheckDuplicate, conn);
            } else if (stackEntry.getProductId() != null) {
                int productId = stackEntry.getProductId().intValue();
                if (hsCheckDuplicate != null && hsCheckDuplicate.contains(new Integer(productId))) {
                    continue;
                }
                if (hsCheckDuplicate != null) {
                    hsCheckDuplicate.add(new Integer(productId));
                }
                try {
                    SoftwareProduct softwareProd = daos.getSoftwareProductDao().findByProductId(conn,
                            stackEntry.getProductId().intValue());
                    resultantProductList.add(softwareProd);
                } catch (SQLException exc) {
                    throw new DataCenterSystemException(exc);
                }
            }
        }
    }

    /**
     * Collects stacks only; product entries are skipped. Example: A has children B and D, and B
     * has child C. Flattening A's entries gives B, C, D.
     */
    private void flattenStackList(Collection treeStackList,
                    Collection resultantStackList,
                    HashSet hsCheckDuplicate) {
        Iterator iterEntry = treeStackList.iterator();
        while (iterEntry.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntry.next();
            if (stackEntry.getChildStackId() != null) {
                if (hsCheckDuplicate == null || !hsCheckDuplicate.contains(stackEntry.getChildStackId())) {
                    if (hsCheckDuplicate != null) {
                        hsCheckDuplicate.add(stackEntry.getChildStackId());
                    }
                    resultantStackList.add(findSoftwareStack((stackEntry.getChildStackId().intValue())));
                }
                flattenStackList(findStackEntriesByParentStackId(stackEntry.getChildStackId().intValue()),
                        resultantStackList,
                        hsCheckDuplicate);
            }
        }
    }

    private void flattenStackList(Collection treeStackList,
                    Collection resultantStackList,
                    HashSet hsCheckDuplicate, Connection conn) {
        Iterator iterEntry = treeStackList.iterator();
        while (iterEntry.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntry.next();
            if (stackEntry.getChildStackId() != null) {
                if (hsCheckDuplicate == null || !hsCheckDuplicate.contains(stackEntry.getChildStackId())) {
                    if (hsCheckDuplicate != null) {
                        hsCheckDuplicate.add(stackEntry.getChildStackId());
                    }
                    try {
                        SoftwareStack child = daos.getSoftwareStackDao().findByStackId(conn,
                                stackEntry.getChildStackId().intValue());
                        resultantStackList.add(child);
                    } catch (SQLException exc) {
                        throw new DataCenterSystemException(exc);
                    }
                }
                flattenStackList(findStackEntriesByParentStackId(stackEntry.getChildStackId().intValue(), conn),
                        resultantStackList,
                        hsCheckDuplicate, conn);
            }
        }
    }

    /**
     * Walks upward from stackId through the entries that use it as a child, adding each parent and
     * then that parent's own parents.
     */
    private void getImmediateDependentStacks(int stackId,
                        Collection resultantStacks,
                        HashSet existStacks, int searchLevel, int maxSearchLevel) {
        // Ensure searches don't go beyond the number of levels requested
        // A maxSearchLevel of 0 means no limit on the search depth
        if (maxSearchLevel != 0 && ((searchLevel + 1) > maxSearchLevel)) {
            return;
        }

        // Root nodes have no parents and leaf nodes have no children
        Collection immediateEntries = findStackEntriesByChildStackId(stackId);

        Iterator iterEntries = immediateEntries.iterator();
        while (iterEntries.hasNext()) {
            SoftwareStackEntry entry = (SoftwareStackEntry) iterEntries.next();

            // Cyclic stacks are not allowed in the database, but an infinite loop
            // can occur if an entry of (1,2) is followed by (2,1) in an entry
            // table.  Ignore elements that exist in the stack list to avoid
            // this.
            if (!existStacks.contains(new Integer(entry.getParentStackId()))) {
                existStacks.add(new Integer(entry.getParentStackId()));
                SoftwareStack parentStack = findSoftwareStack(entry.getParentStackId());
                resultantStacks.add(parentStack);
                getImmediateDependentStacks(entry.getParentStackId(),
                        resultantStacks,
                        existStacks,
                        searchLevel + 1,
                        maxSearchLevel);
            }
        }
    }

    /**
     * Returns every stack that includes stackId directly or through intermediate stacks, in
     * discovery order, limited to maxSearchLevel levels (0 means no limit). The starting stack
     * itself is not added.
     */
    public Collection findStacksDependentOnStack(int stackId, int maxSearchLevel)
    throws DataCenterException {
        HashSet hsExists = new HashSet();
        Collection resultStacks = new LinkedList();
        getImmediateDependentStacks(stackId, resultStacks, hsExists, 0, maxSearchLevel);
        return resultStacks;
    }

    /**
     * Adds to the given collection and returns that same instance, so col must accept add(). A
     * missing stack raises COPCOM014 and leaves col unchanged.
     */
    public Collection addStackToListOfStacks(int stackId, Collection col)
    throws DataCenterException {
        Collection newCol = col;
        SoftwareStack stack = findSoftwareStack(stackId);
        if (stack != null) {
            newCol.add(stack);
        } else {
            throw new DataCenterException(ErrorCode.COPCOM014EcannotFindSoftwareStack, String.valueOf(stackId));
        }

        return newCol;
    }

    /**
     * Concatenates the DCM object links of every stack in stackList, in list order. A stack with
     * no links adds nothing.
     */
    public Collection findDcmObjectDependentOnStack(Collection stackList) throws DataCenterException {
        Collection resultStacks = new LinkedList();
        Iterator iterStacks = stackList.iterator();
        while (iterStacks.hasNext()) {
            SoftwareStack stack = (SoftwareStack) iterStacks.next();
            Collection dcmstacks = findDcmObjectStackByStackId(stack.getId());
            Iterator iterDcmStacks = dcmstacks.iterator();
            while (iterDcmStacks.hasNext()) {
                DcmObjectSoftwareStack dcmStack = (DcmObjectSoftwareStack) iterDcmStacks.next();
                resultStacks.add(dcmStack);
            }
        }
        return resultStacks;
    }

    public void createSoftwareEntityParameter(final SoftwareEntityParameter parameter)
    throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daos.getSoftwareEntityParameterDao().insert(conn, parameter);
            }
        }.update();
    }

    public void updateSoftwareEntityParameter(final SoftwareEntityParameter param) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daos.getSoftwareEntityParameterDao().update(conn, param);
            }
        }.update();
    }

    public void deleteSoftwareEntityParameter(final int parameterId) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daos.getSoftwareEntityParameterDao().delete(conn, parameterId);
            }
        }.update();
    }

}
