<%-- The RSA key files of credentials (updateKeys of /datacenter/security-credentials.do): the public and private key
     files uploaded (saveKeys). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="security-credentials-rsa-keys-form.title"/></h2>
<html:form action="/datacenter/security-credentials" enctype="multipart/form-data">
  <input type="hidden" name="actionId" value="saveKeys">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.publicKey"/></td><td><html:file property="publicKey"/></td></tr>
    <tr><td><bean:message key="dc.privateKey"/></td><td><html:file property="privateKey"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
