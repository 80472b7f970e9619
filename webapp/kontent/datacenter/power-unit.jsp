<%-- A power unit's page of its action (/datacenter/power-unit.do): add (insert) or edit (update) its name and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="power-unit.title"/></h2>
<html:form action="/datacenter/power-unit">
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
