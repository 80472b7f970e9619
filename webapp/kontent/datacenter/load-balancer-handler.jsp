<%-- A load balancer's page of its action (/datacenter/load-balancer-handler.do): add (insert) or edit (update)
     its name, type, failed flag and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="load-balancer-handler.title"/></h2>
<html:form action="/datacenter/load-balancer-handler">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.failed"/></td><td><html:checkbox property="failed"/></td></tr>
    <tr><td><bean:message key="dc.typeId"/></td><td><html:text property="typeId" size="10"/></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
