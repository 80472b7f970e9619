<%-- The routing of the object at the node (the routing action without an actionId): its routing entries, each with
     its edit and delete, and the add of a new one (parentNodeId the object). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,java.util.*" %>
<%
    DcmObject group = (DcmObject) location.getObject();
    String node = java.net.URLEncoder.encode(String.valueOf(location.getNodeId()), "UTF-8");
    String action = contextPath + "/datacenter/routing-info.do?parentNodeId=" + node + "&nodeId=" + node;
%>
<h2><bean:message key="routing-info-view.title"/></h2>
<table class="object">
  <tr><th><bean:message key="dc.subnetworkId"/></th><th><bean:message key="dc.gateway"/></th><th></th></tr>
<% if (group != null) for (Iterator i = tcContext.getDataCenter().findRoutingInfoByGroupId(group.getId()).iterator(); i.hasNext();) {
       RoutingInfo info = (RoutingInfo) i.next(); %>
  <tr><td><%= JavaScriptHelper.htmlEscape(info.getIpaddress() + "/" + info.getNetmask()) %></td>
    <td><%= JavaScriptHelper.htmlEscape(String.valueOf(info.getGateway())) %></td>
    <td><a href="<%= action %>&actionId=edit&id=<%= info.getId() %>"><bean:message key="dc.edit"/></a>
      <a href="<%= action %>&actionId=delete&id=<%= info.getId() %>"><bean:message key="dc.delete"/></a></td></tr>
<% } %>
</table>
<p><a href="<%= action %>&actionId=add"><bean:message key="dc.add"/></a></p>
<%@ include file="/kontent/common/footer.jspf" %>
