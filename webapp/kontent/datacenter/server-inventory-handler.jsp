<%-- The server inventory (/datacenter/server-inventory-handler.do): servers by name prefix, cluster and resource pool
     (-1 for any), searched (save; pageId names the page, as the action makes no Location before its view); the servers
     found. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,java.util.*" %>
<%
    pageContext.setAttribute("clusters", tcContext.getDataCenter().findAllClusters());
    pageContext.setAttribute("pools", tcContext.getDataCenter().findAllSparePools());
    com.quasavio.kanaha.webui.datacenter.struts.ServerInventoryHandlerForm inventoryForm =
        (com.quasavio.kanaha.webui.datacenter.struts.ServerInventoryHandlerForm) request.getAttribute("ServerInventoryHandlerForm");
%>
<h2><bean:message key="server-inventory-handler.title"/></h2>
<html:form action="/datacenter/server-inventory-handler">
  <input type="hidden" name="pageId" value="datacenter-server-inventory-handler">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.clusterId"/></td><td><html:select property="clusterID">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="clusters" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.poolId"/></td><td><html:select property="poolID">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="pools" property="id" labelProperty="name"/>
    </html:select></td></tr>
  </table>
  <input type="submit" name="save" value="<bean:message key="dc.search"/>">
</html:form>
<% if (inventoryForm.getServers() != null) { %>
<table class="object">
<% for (Iterator i = inventoryForm.getServers().iterator(); i.hasNext();) { %>
  <tr><td><%= location.toHTML(i.next()) %></td></tr>
<% } %>
</table>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
