<%-- A boot server's page of its action (/datacenter/boot-server-handler.do): add (insert) or edit (update) its
     name and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="boot-server-handler.title"/></h2>
<html:form action="/datacenter/boot-server-handler">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <table class="object">
    <tr><td><bean:message key="dc.bootServerName"/></td><td><html:text property="bootServerName" size="40"/></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
