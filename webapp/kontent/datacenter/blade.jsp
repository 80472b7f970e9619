<%-- A blade chassis admin server's page of the blade action (/datacenter/blade.do): add (insert) or edit (update) its
     name and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="blade.title"/></h2>
<html:form action="/datacenter/blade">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
