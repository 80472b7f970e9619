<%-- A license key's page of its action (/datacenter/license-key.do): add (insert, in its license pool) or edit
     (update) its name. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="license-key.title"/></h2>
<html:form action="/datacenter/license-key">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="licensePoolId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
