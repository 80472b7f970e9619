package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * SoftwarePatchQueryAction
 */
// handling of multiselect parms:
// - the formbean uses arrays to support multivalued multiselect dropdowns
// - "All" is selected when an element is -1 - the code checks
//   if any element is -1 - if it is, it simply leaves out any where clause
//   for this parameter
// - the code, if it is building an "IN" query, just iterates thru the values
//   and builds the query string from a buffer
//
public class SoftwarePatchQueryAction extends Action {

    /**
     * The copyright notice.
     */
    public static final String        IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Builds a server query from the multiselect filters when "save" or "query" is sent, and
     * otherwise stores the unfiltered SQL. It always forwards to "ok".
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {       
        SoftwarePatchQueryForm myForm = (SoftwarePatchQueryForm)form;
        Location location = Location.get(request);
        UserInterfaceUC uiUC = location.getContext().getDataCenter();

        String sqlString = null;
 
        // TODO - get order bys from somewhere
        String orderBy = "DcmObject.name";   
        
        // Either button rebuilds the SQL, but only "query" runs it further down.
        if (request.getParameter("save") != null || request.getParameter("query") != null) {
            // Clears the previous result list before it is rebuilt.
            request.setAttribute("serverList", null);

            // variables indicating where to buld main part of from clause (fromTable1) and
            // where clause (whereClause) plus flags for approrpriate connectors
            StringBuffer fromTable1 = new StringBuffer();
            // The two blank flags track whether a separator (", " or " AND ") is needed before the
            // next fragment.
            StringBuffer whereClause = new StringBuffer();
            boolean fromT1Blank = true;
            boolean whereClauseBlank = true;
            
            /*
             * Start by seeing if we need to join the "assoc" table
             */
            boolean doAssoc = true;
            
            // products
            int[] prod = myForm.getProductID();
            boolean allProducts = false;
            // allProducts will be true if "All" was selected in this dropdown 
            allProducts = isAllSelected(prod);
            // A product filter joins software_association. Clearing doAssoc stops the patch block
            // from adding the same "assoc" alias a second time.
            if ( (prod != null) && (allProducts == false) ) {
                // at least 1 entry for this param
                if (prod.length > 0) {
                    // add software association table to the from and where clauses
                    // and indicate that the patches do not need to join it again
                    fromTable1.append(" software_association assoc");
                    whereClause.append(" assoc.managed_system_id = DcmObject.id");
                    
                    whereClauseBlank = false;
                    fromT1Blank = false;
                    doAssoc = false;
                }
            }

            // patches
            int[] patch = myForm.getPatchID();
            boolean allPatches = false;
            // allPatches will be true if "All" was selected in this dropdown
            allPatches = isAllSelected(patch);
            if ( (patch != null) && (allPatches == false) ) {
                // at least 1 entry for this param
                if (patch.length > 0) {
                    // The patch filter joins software_association only when the product block did
                    // not already join it.
                    if (doAssoc == true) {
                        // build from clause 
                        if (fromT1Blank) {
                            fromTable1 = new StringBuffer().append(" software_association assoc");
                        } else {
                            fromTable1.append(", software_association assoc");
                        }        
                        fromT1Blank = false;

                        // build where clause
                        if (!whereClauseBlank) {
                            whereClause.append(" AND ");
                        }
                        whereClause.append(" assoc.managed_system_id = DcmObject.id");
                        whereClauseBlank = false;
                    }
                }    
            }
  
            /*
             * Now go join the clusters and apps if appropriate
             */
            // clusters
            int[] cluster = myForm.getClusterID();
            boolean allClusters = false;
            // allClusters will be true if "All" was selected in this dropdown
            allClusters = isAllSelected(cluster);
            // are we already joining clusters?
            boolean doingClusters = false;
            
            // apps
            int[] app = myForm.getAppID();
            boolean allApps = false;
            // allApps will be true if "All" was selected in this dropdown
            allApps = isAllSelected(app);
            // set to true if we join to application
            boolean doingApps = false;

            // check appID and customerID
            if ( (app != null) && (allApps == false) ) {
                // there are elements in this array for this param. Even though
                // we do not need to join to apps table, we do need to join to clusters
                if (app.length > 0) { 
                    // The application filter compares clust.application_id, so it needs the
                    // cluster table joined but not the application table.
                    doingClusters = true;
                }
            }
            
            // customer
            int[] customer = myForm.getCustomerID();
            boolean allCustomers = false;
            // allCustomers will be true if "All" was selected in this dropdown
            allCustomers = isAllSelected(customer);
            if ( (customer != null) && (allCustomers == false) ) {
                // at least 1 entry for this param
                if (customer.length > 0) {
                    // we will join both tables
                    doingClusters = true;
                    // The customer filter compares app.customer_id, and app is joined through
                    // clust, so both tables are needed.
                    doingApps = true;
                }
            }
            // at this point, doingClusters is false only if we've got All selected
            // for Application (appID) and All selected for Customer (customerID)
            if (doingClusters == true) {
                // This must come before the application join below, because that join's condition
                // refers to clust.
                if (fromT1Blank) {
                    fromTable1 = new StringBuffer().append(" cluster_of_servers clust");
                } else {
                    fromTable1.append(", cluster_of_servers clust");
                }        
                fromT1Blank = false;                

                if (!whereClauseBlank) {
                    whereClause.append(" AND ");
                }
                whereClause.append(" clust.cluster_id = server.cluster_id");
                whereClauseBlank = false;
                
            }
            
            // doingApps is only set together with doingClusters, so clust is always already in the
            // FROM list here.
            if (doingApps == true) {
                if (fromT1Blank) {
                    fromTable1 = new StringBuffer().append(" application app");
                } else {
                    fromTable1.append(", application app");
                }        
                fromT1Blank = false;                
                
                if (!whereClauseBlank) {
                    whereClause.append(" AND ");
                }
                whereClause.append(" app.application_id = clust.application_id");
                whereClauseBlank = false;
            }
            
            // if either product or patch are non-null, then we're joining
            // to software association
            // products
            // check productID
            StringBuffer products = null;
            int i;
            // Joins the IDs with commas, e.g. {3, 7} gives " assoc.product_id IN (3,7)". The first
            // element starts the buffer with no leading comma.
            if ( (prod != null) && (allProducts == false) ) {
                // at least 1 entry for this param
                for (i = 0; i< prod.length; i++) {
                    if (products == null) {
                        products = new StringBuffer().append(prod[i]);
                    } else {
                        products.append(',').append(prod[i]);
                    }
                }
                
                // the join itself was added to the from clause above
                if (products != null) {
                    // This is always true when products is non-null, because the product block set
                    // whereClauseBlank to false. The "(" opened here is closed after the patch
                    // condition.
                    if (!whereClauseBlank) {
                        whereClause.append(" AND (");
                    }
                    whereClause.append(" assoc.product_id IN (").append(products.toString()).append(")");
                }
                         
            }    

            // check patchID
            StringBuffer patches = null;
            if ( (patch != null) && (allPatches == false) ) {
                // at least 1 entry for this param
                for (i = 0; i < patch.length; i++) {
                    if (patches == null) {
                        patches = new StringBuffer().append(patch[i]);
                    } else {
                        patches.append(',').append(patch[i]);
                    }
                }
                if (patches != null) {
                    if (products != null) {
                        whereClause.append(" OR ");
                    } else if (!whereClauseBlank) {
                        whereClause.append(" AND ");
                    }
                    // Patch IDs are also matched against assoc.product_id. When products is
                    // non-null, this condition falls inside the open parenthesis.
                    whereClause.append(" assoc.product_id IN (").append(patches.toString()).append(")");
                }
            }    

            // close the paren opened before the product condition
            if (products != null) {
                // Closes the parenthesis that was always opened when products is non-null.
                whereClause.append(" ) ");
            }
            /*
             * Now go deal with the cluster parameters
             */
            // check clusterID
            StringBuffer clusters = null;
            // Cluster and pool filters use server columns directly, so they need no extra join.
            // For example, {4, 9} gives "4,9".
            if ( (cluster != null) && (allClusters == false) ) {
                // at least 1 entry for this param
                for (i = 0; i < cluster.length; i++) {
                    if (clusters == null) {
                        clusters = new StringBuffer();
                    } else {
                        clusters.append(',');
                    }
                    clusters.append(cluster[i]);
                }
            }       
            
            // check poolID
            StringBuffer pools = null;
            int[] pool = myForm.getPoolID();
            boolean allPools = false;
            // allPools will be true if "All" was selected in this dropdown
            allPools = isAllSelected(pool);            
            if ( (pool != null) && (allPools == false) ) {
                // there are elements in this array for this param
                for (i = 0; i< pool.length; i++) {
                    if (pools == null) {
                        pools = new StringBuffer();
                    } else {
                        pools.append(',');
                    }
                    pools.append(pool[i]);
                }                
            }
            
            /*
             * Now go deal with the application parameters
             */
            // check appID
            StringBuffer apps = null;
            if ( (app != null) && (allApps == false) ) {
                // at least 1 entry for this param
                for (i = 0; i< app.length; i++) {
                    if (apps == null) {
                        apps = new StringBuffer();
                    } else {
                        apps.append(',');
                    }
                    apps.append(app[i]);
                }
            }    
            
            // check customerID
            StringBuffer customers = null;
            if ( (customer != null) && (allCustomers == false) ) {
                // at least 1 entry for this param
                for (i = 0; i< customer.length; i++) {
                    if (customers == null) {
                        customers = new StringBuffer();
                    } else {
                        customers.append(',');
                    }
                    customers.append(customer[i]);
                }
            }               

            // now we have to deal with the 4 clust or app parms
            if ( (clusters != null) || (pools != null) || (customers != null) || (apps != null) ) {
                // at lest one of the 4 did not have "All" selected so we
                // do at least part of the where clause
                boolean condAdded = false;
                boolean needParen = false;
                
                // The parentheses keep the OR group from binding with the preceding AND terms.
                // When nothing precedes it, the group stands alone.
                if (!whereClauseBlank) {
                    whereClause.append(" AND (");  
                    needParen = true;
                } 
                    if (clusters != null) {
                        if (condAdded) {
                            whereClause.append(" OR ");
                        }
                        whereClause.append("server.cluster_id IN (").append(clusters).append(')');
                        condAdded = true;

                    }
                    if (pools != null) {
                        if (condAdded) {
                            whereClause.append(" OR ");                            
                        }
                        // Pool IDs are matched against server.owner_id.
                        whereClause.append("server.owner_id IN (").append(pools).append(')');
                        condAdded = true;
                    }
                    if (customers != null) {
                        if (condAdded) {
                            whereClause.append(" OR ");
                        }
                        // This relies on the app join, which was added whenever customers is
                        // non-null.
                        whereClause.append("app.customer_id IN (").append(customers).append(')');
                        condAdded = true;
                    }
                    if (apps != null) {
                        if (condAdded) {
                            whereClause.append(" OR ");
                        }
                        whereClause.append("clust.application_id IN (").append(apps).append(')');
                        condAdded = true;
                    }  
                    if (needParen) {
                        // close the paren that we opened
                        whereClause.append(')');
                    }
            } 
         
            // When every dropdown is on All or empty, both the FROM and WHERE strings are empty.
            sqlString = uiUC.buildServerSQL( (fromTable1 == null ? null : fromTable1.toString()), whereClause.toString(), orderBy);

            // The SQL is stored on the form so that "save" keeps it without running it.
            myForm.setSqlString(sqlString);

            // only run the query when asked to; saving just keeps the SQL string
            if (request.getParameter("query") != null) {
                // Retrieve and return list
                String query = myForm.getSqlString();  
                Collection filteredList = uiUC.findServersUsingSQL(query);
                // The result is stored in the session, so it outlives this request.
                request.getSession().setAttribute("softwarePatchQuery", filteredList);  
            }
        } else {
            // With neither button pressed, the SQL has no extra tables or conditions.
            sqlString = uiUC.buildServerSQL(null, null, orderBy);
            myForm.setSqlString(sqlString);            
        }

        return mapping.findForward("ok");
    }
    
    // helper method to tell if "All" is list for multiselect par,
    // All is indicated with -1 and if it is present, return true else return
    // false
    private boolean isAllSelected(int[] col) {
        // A null or empty array gives false. A -1 anywhere gives true, even if real IDs are
        // selected too.
        boolean result = false;
        
        if (col == null) {
            return result;
        }
        
        for (int j = 0; j < col.length; j++) {
            if (col[j] == -1) {
                result = true;
                break;
            }
        }        
        
        return result;
    }
    
}
