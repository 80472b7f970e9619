<%-- A cluster's page of the cluster action (/datacenter/cluster.do): add (insert, under its application) or edit
     (update) it; an existing cluster's virtual IP links (vipAssociations). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("pools", tcContext.getDataCenter().findAllSparePools());
    pageContext.setAttribute("vlans", tcContext.getDataCenter().findAllVlans());
    pageContext.setAttribute("vips", tcContext.getDataCenter().findAllVirtualIps());
    com.quasavio.kanaha.webui.datacenter.struts.ClusterForm clusterForm =
        (com.quasavio.kanaha.webui.datacenter.struts.ClusterForm) request.getAttribute("clusterForm");
%>
<h2><bean:message key="cluster.title"/></h2>
<html:form action="/datacenter/cluster">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="applicationId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.tier"/></td><td><html:text property="tier" size="10"/></td></tr>
    <tr><td><bean:message key="dc.managed"/></td><td><html:checkbox property="managed"/></td></tr>
    <tr><td><bean:message key="dc.minServers"/></td><td><html:text property="minServers" size="10"/></td></tr>
    <tr><td><bean:message key="dc.maxServers"/></td><td><html:text property="maxServers" size="10"/></td></tr>
    <tr><td><bean:message key="dc.poolId"/></td><td><html:select property="poolId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="pools" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.vlanId"/></td><td><html:select property="vlanId">
      <html:options collection="vlans" property="id" labelProperty="vlanNumber"/>
    </html:select></td></tr>
<% if (!clusterForm.isNew()) { %>
    <tr><td><bean:message key="dc.virtualIpId"/></td><td><html:select property="virtualIpId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="vips" property="id" labelProperty="name"/>
    </html:select></td></tr>
<% } %>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!clusterForm.isNew()) { %>
<html:form action="/datacenter/cluster">
  <input type="hidden" name="actionId" value="vipAssociations">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="objectId" value="<%= clusterForm.getId() %>">
  <bean:message key="dc.virtualIpId"/> <html:select property="virtualIpId">
    <html:options collection="vips" property="id" labelProperty="name"/>
  </html:select>
  <button type="submit" name="action" value="addVirtualIPLink"><bean:message key="cluster.addVirtualIPLink"/></button>
  <button type="submit" name="action" value="removeVirtualIPlink"><bean:message key="cluster.removeVirtualIPlink"/></button>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
