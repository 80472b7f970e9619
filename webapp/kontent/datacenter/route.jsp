<%-- The route page of the route action (/datacenter/route.do): add (insert) or edit (update) it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="route.title"/></h2>
<html:form action="/datacenter/route">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.interfaceId"/></td><td><html:text property="interfaceId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.subnetId"/></td><td><html:text property="subnetId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.gateway"/></td><td><html:text property="gateway" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
