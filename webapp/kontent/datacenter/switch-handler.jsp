<%-- A switch's page of its action (/datacenter/switch-handler.do): add (insert) or edit (update) its name, failed
     flag, number of ports, switch fabric and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("fabrics", tcContext.getDataCenter().findAllSwitchFabrics()); %>
<h2><bean:message key="switch-handler.title"/></h2>
<html:form action="/datacenter/switch-handler">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.failed"/></td><td><html:checkbox property="failed"/></td></tr>
    <tr><td><bean:message key="dc.numberOfPorts"/></td><td><html:text property="numberOfPorts" size="10"/></td></tr>
    <tr><td><bean:message key="dc.switchFabricId"/></td><td><html:select property="switchFabricId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="fabrics" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
