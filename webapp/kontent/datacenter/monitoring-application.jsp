<%-- A monitoring application's page of its action (/datacenter/monitoring-application.do): add (insert) or edit
     (update) its name, description, vendor, version, host server (by name, -1 for none) and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("servers", tcContext.getDataCenter().findAllServers()); %>
<h2><bean:message key="monitoring-application.title"/></h2>
<html:form action="/datacenter/monitoring-application">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <tr><td><bean:message key="dc.vendor"/></td><td><html:text property="vendor" size="40"/></td></tr>
    <tr><td><bean:message key="dc.version"/></td><td><html:text property="version" size="20"/></td></tr>
    <tr><td><bean:message key="dc.appHostServer"/></td><td><html:select property="appHostServerName">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="servers" property="name" labelProperty="name"/>
    </html:select></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
