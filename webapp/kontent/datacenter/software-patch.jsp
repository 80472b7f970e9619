<%-- A software patch's page of its action (/datacenter/software-patch.do): add (insert) or edit (update) its name,
     description, version, package path, flags, device driver and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("deviceModels", tcContext.getDataCenter().findAllDeviceModels()); %>
<h2><bean:message key="software-patch.title"/></h2>
<html:form action="/datacenter/software-patch">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <tr><td><bean:message key="dc.version"/></td><td><html:text property="version" size="40"/></td></tr>
    <tr><td><bean:message key="dc.packagePath"/></td><td><html:text property="packagePath" size="40"/></td></tr>
    <tr><td><bean:message key="dc.service"/></td><td><html:checkbox property="service"/></td></tr>
    <tr><td><bean:message key="dc.restartApp"/></td><td><html:checkbox property="restartApp"/></td></tr>
    <tr><td><bean:message key="dc.restartDevice"/></td><td><html:checkbox property="restartDevice"/></td></tr>
    <tr><td><bean:message key="dc.approved"/></td><td><html:checkbox property="approved"/></td></tr>
    <tr><td><bean:message key="dc.coExist"/></td><td><html:checkbox property="coExist"/></td></tr>
    <tr><td><bean:message key="dc.deviceDriverId"/></td><td><html:select property="patchTypeId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="deviceModels" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
