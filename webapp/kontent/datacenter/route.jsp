<%-- A route's page of the route action (/datacenter/route.do): add (addRoute, insert on the network interface at the
     node) or edit (editRoute, update) its subnetwork and gateway; delete it (deleteRoute). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("subnets", tcContext.getDataCenter().findAllSubnetworks());
    com.quasavio.kanaha.webui.datacenter.struts.RouteForm routeForm =
        (com.quasavio.kanaha.webui.datacenter.struts.RouteForm) request.getAttribute("routeForm");
%>
<h2><bean:message key="route.title"/></h2>
<html:form action="/datacenter/route">
  <input type="hidden" name="actionId" value="<%= routeForm.isNew() ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.subnetworkId"/></td><td><html:select property="subnetId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="subnets" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.gateway"/></td><td><html:text property="gateway" size="20"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!routeForm.isNew()) { %>
<html:form action="/datacenter/route">
  <input type="hidden" name="actionId" value="deleteRoute">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:submit><bean:message key="dc.delete"/></html:submit>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
