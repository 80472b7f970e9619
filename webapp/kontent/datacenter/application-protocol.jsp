<%-- An application protocol's page of its action (/datacenter/application-protocol.do): add (addApplicationProtocol,
     insert under the protocol type parentId) or edit (editApplicationProtocol, update) its name, description and
     default ports; delete it (deleteApplicationProtocol). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    com.quasavio.kanaha.webui.datacenter.struts.ApplicationProtocolForm apForm =
        (com.quasavio.kanaha.webui.datacenter.struts.ApplicationProtocolForm) request.getAttribute("applicationProtocolForm");
%>
<h2><bean:message key="application-protocol.title"/></h2>
<html:form action="/datacenter/application-protocol">
  <input type="hidden" name="actionId" value="<%= apForm.isNew() ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <tr><td><bean:message key="dc.defaultClientPort"/></td><td><html:text property="defaultClientPort" size="10"/></td></tr>
    <tr><td><bean:message key="dc.defaultHostPort"/></td><td><html:text property="defaultHostPort" size="10"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!apForm.isNew()) { %>
<html:form action="/datacenter/application-protocol">
  <input type="hidden" name="actionId" value="deleteApplicationProtocol">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:submit><bean:message key="dc.delete"/></html:submit>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
