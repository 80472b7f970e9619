<%-- A subnetwork's page of the subnet action (/datacenter/subnet-handler.do): add (insert) or edit (update) its
     address, mask and name (empty: address/bits). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="subnet-handler.title"/></h2>
<html:form action="/datacenter/subnet-handler">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.ipAddress"/></td><td><html:text property="ipAddress" size="20"/></td></tr>
    <tr><td><bean:message key="dc.subnetMask"/></td><td><html:text property="subnetMask" size="20"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
