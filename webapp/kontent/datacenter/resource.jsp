<%-- The resource page of the resource action (/datacenter/resource.do): add (insert) or edit (update) it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="resource.title"/></h2>
<html:form action="/datacenter/resource">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.resourceType"/></td><td><html:text property="resourceType" size="10"/></td></tr>
    <tr><td><bean:message key="dc.resourceName"/></td><td><html:text property="resourceName" size="40"/></td></tr>
    <tr><td><bean:message key="dc.resourceGroup"/></td><td><html:text property="resourceGroup" size="40"/></td></tr>
    <tr><td><bean:message key="dc.managed"/></td><td><html:checkbox property="managed"/></td></tr>
    <tr><td><bean:message key="dc.partitionable"/></td><td><html:checkbox property="partitionable"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
