<%-- The servers with software or patches (/datacenter/software-patch-query.do, its "ok"): products, patches,
     customers, applications, clusters and pools chosen (-1 for all); the query built (save) or run (query); its SQL and
     the servers found (session softwarePatchQuery). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="java.util.*" %>
<%
    pageContext.setAttribute("products", tcContext.getDataCenter().findAllSoftwareProductsNotIncludingPatches());
    pageContext.setAttribute("patches", tcContext.getDataCenter().findAllSoftwarePatches());
    pageContext.setAttribute("customers", tcContext.getDataCenter().findAllCustomers());
    pageContext.setAttribute("applications", tcContext.getDataCenter().findAllApplications());
    pageContext.setAttribute("clusters", tcContext.getDataCenter().findAllClusters());
    pageContext.setAttribute("pools", tcContext.getDataCenter().findAllSparePools());
    Collection servers = (Collection) session.getAttribute("softwarePatchQuery");
%>
<h2><bean:message key="software-patch-query.title"/></h2>
<html:form action="/datacenter/software-patch-query">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="software-patch-query.productID"/></td><td><html:select property="productID" multiple="true" size="4">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="products" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="software-patch-query.patchID"/></td><td><html:select property="patchID" multiple="true" size="4">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="patches" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="software-patch-query.customerID"/></td><td><html:select property="customerID" multiple="true" size="4">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="customers" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="software-patch-query.appID"/></td><td><html:select property="appID" multiple="true" size="4">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="applications" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="software-patch-query.clusterID"/></td><td><html:select property="clusterID" multiple="true" size="4">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="clusters" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="software-patch-query.poolID"/></td><td><html:select property="poolID" multiple="true" size="4">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="pools" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="software-patch-query.sqlString"/></td><td><bean:write name="softwarePatchQueryForm" property="sqlString"/></td></tr>
  </table>
  <input type="submit" name="save" value="<bean:message key="dc.save"/>">
  <input type="submit" name="query" value="<bean:message key="dc.search"/>">
</html:form>
<% if (servers != null) { %>
<table class="object">
<% for (Iterator i = servers.iterator(); i.hasNext();) { %>
  <tr><td><%= location.toHTML(i.next()) %></td></tr>
<% } %>
</table>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
