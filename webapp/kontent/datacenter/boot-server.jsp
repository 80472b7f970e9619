<%-- A boot server's page (/datacenter/boot-server.do, its "form"): its name saved (save) or the server deleted (delete). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="boot-server.title"/></h2>
<html:form action="/datacenter/boot-server">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
  </table>
  <input type="submit" name="save" value="<bean:message key="dc.save"/>">
  <input type="submit" name="delete" value="<bean:message key="dc.delete"/>">
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
