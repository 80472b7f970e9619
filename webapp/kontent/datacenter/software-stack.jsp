<%-- A software stack's page of its action (/datacenter/software-stack.do): add (insert) or edit (update) its name,
     description and locale; an existing stack's configuration (saveStackConfiguration) and clone. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="software-stack.title"/></h2>
<html:form action="/datacenter/software-stack">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<logic:greaterThan name="softwareStackForm" property="id" value="-1">
<%
    pageContext.setAttribute("deviceModels", tcContext.getDataCenter().findAllDeviceModels());
    pageContext.setAttribute("bootServers", tcContext.getDataCenter().findAllBootServers());
%>
<h3><bean:message key="software-stack.configuration"/></h3>
<html:form action="/datacenter/software-stack">
  <input type="hidden" name="actionId" value="saveStackConfiguration">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.deviceDriverId"/></td><td><html:select property="deviceDriverId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="deviceModels" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.categoryId"/></td><td><html:text property="categoryId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.bootServerId"/></td><td><html:select property="bootServerId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="bootServers" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.imageHost"/></td><td><html:text property="imageHost" size="40"/></td></tr>
    <tr><td><bean:message key="dc.imagePath"/></td><td><html:text property="imagePath" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<html:form action="/datacenter/software-stack">
  <input type="hidden" name="actionId" value="clone">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:submit><bean:message key="software-stack.clone"/></html:submit>
</html:form>
</logic:greaterThan>
<%@ include file="/kontent/common/footer.jspf" %>
