<%-- The security credentials page of the security-credentials action (/datacenter/security-credentials.do): add (insert) or edit (update) it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="security-credentials.title"/></h2>
<html:form action="/datacenter/security-credentials">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.community"/></td><td><html:text property="community" size="40"/></td></tr>
    <tr><td><bean:message key="dc.credentialsTypeId"/></td><td><html:text property="credentialsTypeId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.enablePwd"/></td><td><html:text property="enablePwd" size="40"/></td></tr>
    <tr><td><bean:message key="dc.keyFingerprint"/></td><td><html:text property="keyFingerprint" size="40"/></td></tr>
    <tr><td><bean:message key="dc.keyString"/></td><td><html:text property="keyString" size="40"/></td></tr>
    <tr><td><bean:message key="dc.password"/></td><td><html:text property="password" size="40"/></td></tr>
    <tr><td><bean:message key="dc.username"/></td><td><html:text property="username" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
