<%-- A monitoring configuration's page of its action (/datacenter/monitoring-configuration.do): add (insert, under its
     monitoring application or one chosen), edit or clone (update, isClone) its name, description and application;
     an existing one's resource type associations (other: other_operation addAssoc or delAssoc, resourceTypeId). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    com.quasavio.kanaha.webui.datacenter.struts.MonitoringConfigurationForm mcForm =
        (com.quasavio.kanaha.webui.datacenter.struts.MonitoringConfigurationForm) request.getAttribute("monitoringConfigurationForm");
    boolean isClone = "clone".equals(request.getParameter("actionId"));
%>
<h2><bean:message key="monitoring-configuration.title"/></h2>
<html:form action="/datacenter/monitoring-configuration">
  <input type="hidden" name="actionId" value="<%= mcForm.isNew() ? "insert" : "update" %>">
  <input type="hidden" name="isClone" value="<%= isClone %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.description"/></td><td><html:text property="description" size="40"/></td></tr>
<% if (mcForm.getMonitorAppList() != null) { %>
    <tr><td><bean:message key="dc.monitorAppId"/></td><td><html:select property="monitorAppId">
      <html:optionsCollection property="monitorAppList" value="id" label="name"/>
    </html:select></td></tr>
<% } else { %>
  <html:hidden property="monitorAppId"/>
<% } %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!mcForm.isNew() && !isClone) { %>
<html:form action="/datacenter/monitoring-configuration">
  <input type="hidden" name="actionId" value="other">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <bean:message key="dc.resourceTypeId"/> <input type="text" name="resourceTypeId" size="10">
  <button type="submit" name="other_operation" value="addAssoc"><bean:message key="dc.add"/></button>
  <button type="submit" name="other_operation" value="delAssoc"><bean:message key="dc.remove"/></button>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
