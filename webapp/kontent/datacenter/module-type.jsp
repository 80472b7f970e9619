<%-- The module type page of the module-type action (/datacenter/module-type.do): add (insert) or edit (update, edit by moduleTypeId) a module type value; delete it (moduleTypeId). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="module-type.title"/></h2>
<html:form action="/datacenter/module-type">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="typeId"/>
  <table class="object">
    <tr><td><bean:message key="dc.value"/></td><td><html:text property="value" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<logic:greaterThan name="moduleTypeForm" property="typeId" value="0">
<html:form action="/datacenter/module-type">
  <input type="hidden" name="actionId" value="delete">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="moduleTypeId" value="<bean:write name="moduleTypeForm" property="typeId"/>">
  <html:submit><bean:message key="dc.delete"/></html:submit>
</html:form>
</logic:greaterThan>
<%@ include file="/kontent/common/footer.jspf" %>
