<%-- A service access point's credentials page of its action (/datacenter/security-credentials.do): add
     (addCredentials, insert) or edit (editCredentials, update) password, RSA or SNMP credentials and their search key;
     existing ones' delete (deleteCredentials), default (setDefaultCredentials) and RSA keys (updateKeys). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.CredentialsType" %>
<%
    com.quasavio.kanaha.webui.datacenter.struts.SecurityCredentialsForm scForm =
        (com.quasavio.kanaha.webui.datacenter.struts.SecurityCredentialsForm) request.getAttribute("securityCredentialsForm");
    String node = location.getNodeId() == null ? "" : location.getNodeId();
%>
<h2><bean:message key="security-credentials.title"/></h2>
<html:form action="/datacenter/security-credentials">
  <input type="hidden" name="actionId" value="<%= scForm.isNew() ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.credentialsTypeId"/></td><td><html:select property="credentialsTypeId">
      <html:option value="<%= String.valueOf(CredentialsType.PASSWORD.getId()) %>"><bean:message key="security-credentials.password"/></html:option>
      <html:option value="<%= String.valueOf(CredentialsType.RSA.getId()) %>"><bean:message key="security-credentials.rsa"/></html:option>
      <html:option value="<%= String.valueOf(CredentialsType.SNMP.getId()) %>"><bean:message key="security-credentials.snmp"/></html:option>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.keyString"/></td><td><html:text property="keyString" size="20"/></td></tr>
    <tr><td><bean:message key="dc.username"/></td><td><html:text property="username" size="20"/></td></tr>
    <tr><td><bean:message key="dc.password"/></td><td><html:password property="password" size="20"/></td></tr>
    <tr><td><bean:message key="dc.enablePwd"/></td><td><html:password property="enablePwd" size="20"/></td></tr>
    <tr><td><bean:message key="dc.keyFingerprint"/></td><td><html:text property="keyFingerprint" size="40"/></td></tr>
    <tr><td><bean:message key="dc.community"/></td><td><html:text property="community" size="20"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!scForm.isNew()) {
       String[] operations = { "deleteCredentials", "setDefaultCredentials", "updateKeys" };
       for (int i = 0; i < operations.length; i++) { %>
<html:form action="/datacenter/security-credentials" style="display:inline">
  <input type="hidden" name="actionId" value="<%= operations[i] %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:submit><bean:message key='<%= "security-credentials." + operations[i] %>'/></html:submit>
</html:form>
<% } } %>
<%@ include file="/kontent/common/footer.jspf" %>
