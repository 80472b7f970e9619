<%-- A switch fabric's page of its action (/datacenter/switch-fabric.do): add (insert) or edit (update) its name. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="switch-fabric.title"/></h2>
<html:form action="/datacenter/switch-fabric">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="switchFabricName" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
