<%-- A load balancer's virtual IPs and their servers (/datacenter/vip.do, its "servers-list"; loadBalancerId kept in the
     session): the servers filtered by cluster and pool (filterServers, request serverList), the checked ones added to
     a virtual IP (addServerToLB, vipId); a virtual IP created (addVip) or removed (removeVIP). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,java.util.*" %>
<%
    pageContext.setAttribute("clusters", tcContext.getDataCenter().findAllClusters());
    pageContext.setAttribute("pools", tcContext.getDataCenter().findAllSparePools());
    pageContext.setAttribute("vips", tcContext.getDataCenter().findAllVirtualIps());
    Collection servers = (Collection) request.getAttribute("serverList");
%>
<h2><bean:message key="vip.title"/></h2>
<html:form action="/datacenter/vip">
  <input type="hidden" name="action" value="filterServers">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="loadBalancerId"/>
  <bean:message key="dc.clusterId"/> <html:select property="filterClusterId">
    <html:option value="-1"><bean:message key="dc.any"/></html:option>
    <html:options collection="clusters" property="id" labelProperty="name"/>
  </html:select>
  <bean:message key="dc.poolId"/> <html:select property="poolID">
    <html:option value="-1"><bean:message key="dc.any"/></html:option>
    <html:options collection="pools" property="id" labelProperty="name"/>
  </html:select>
  <html:submit><bean:message key="dc.search"/></html:submit>
</html:form>
<% if (servers != null) { %>
<html:form action="/datacenter/vip">
  <input type="hidden" name="action" value="addServerToLB">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="loadBalancerId"/>
  <table class="object">
<% for (Iterator i = servers.iterator(); i.hasNext();) { Server server = (Server) i.next(); %>
    <tr><td><input type="checkbox" name="checkbox" value="<%= server.getId() %>"></td><td><%= location.toHTML(server) %></td></tr>
<% } %>
  </table>
  <bean:message key="dc.virtualIpId"/> <select name="vipId"><logic:iterate id="vip" name="vips" type="com.quasavio.kanaha.datacentermodel.VirtualIp">
    <option value="<%= vip.getId() %>"><%= JavaScriptHelper.htmlEscape(vip.getName()) %></option></logic:iterate></select>
  <html:submit><bean:message key="vip.addServerToLB"/></html:submit>
</html:form>
<% } %>
<h3><bean:message key="vip.addVip"/></h3>
<html:form action="/datacenter/vip">
  <input type="hidden" name="action" value="addVip">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="loadBalancerId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="vipName" size="40"/></td></tr>
    <tr><td><bean:message key="dc.ipAddress"/></td><td><html:text property="virtualIpAddress" size="20"/></td></tr>
    <tr><td><bean:message key="dc.clusterId"/></td><td><html:select property="clusterId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="clusters" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.inTcpPortFirst"/></td><td><html:text property="inTcpPortFirst" size="10"/></td></tr>
    <tr><td><bean:message key="dc.inTcpPortLast"/></td><td><html:text property="inTcpPortLast" size="10"/></td></tr>
    <tr><td><bean:message key="dc.defaultOutputTcpPort"/></td><td><html:text property="defaultOutputTcpPort" size="10"/></td></tr>
    <tr><td><bean:message key="dc.balancingAlgorithm"/></td><td><html:text property="balancingAlgorithm" size="20"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.add"/></html:submit>
</html:form>
<html:form action="/datacenter/vip">
  <input type="hidden" name="action" value="removeVIP">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="loadBalancerId"/>
  <bean:message key="dc.virtualIpId"/> <select name="vipId"><logic:iterate id="vip" name="vips" type="com.quasavio.kanaha.datacentermodel.VirtualIp">
    <option value="<%= vip.getId() %>"><%= JavaScriptHelper.htmlEscape(vip.getName()) %></option></logic:iterate></select>
  <html:submit><bean:message key="dc.remove"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
