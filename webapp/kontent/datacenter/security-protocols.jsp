<%-- A service access point's page of its action (/datacenter/security-protocols.do): add (insert on the parent system,
     or through a workflow) or edit (update) its protocol (subtype<application protocol id>, or a protocol type id),
     name, port, domain, context and flags; an existing one made the default (setDefault). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,java.util.*" %>
<%
    List protocols = new ArrayList();
    for (Iterator i = ProtocolType.getAll().iterator(); i.hasNext();) {
        ProtocolType t = (ProtocolType) i.next();
        protocols.add(new String[] { String.valueOf(t.getId()), t.getName() });
    }
    for (Iterator i = tcContext.getDataCenter().findAllApplicationProtocols().iterator(); i.hasNext();) {
        ApplicationProtocol p = (ApplicationProtocol) i.next();
        protocols.add(new String[] { "subtype" + p.getId(), p.getName() });
    }
    boolean isNew = location.getObject() == null;
    // edit names the type "subtype<application protocol id>"; a plain type (application protocol 0) is shown by its own id
    com.quasavio.kanaha.webui.datacenter.struts.SecurityProtocolsForm spForm =
        (com.quasavio.kanaha.webui.datacenter.struts.SecurityProtocolsForm) request.getAttribute("securityProtocolsForm");
    String protocol = spForm.getProtocolTypeId();
    if ("subtype0".equals(protocol) && location.getObject() instanceof ProtocolEndPoint)
        protocol = String.valueOf(((ProtocolEndPoint) location.getObject()).getProtocolTypeId());
%>
<h2><bean:message key="security-protocols.title"/></h2>
<html:form action="/datacenter/security-protocols">
  <input type="hidden" name="actionId" value="<%= isNew ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.protocolTypeId"/></td><td><select name="protocolTypeId">
<% for (Iterator i = protocols.iterator(); i.hasNext();) { String[] p = (String[]) i.next(); %>
      <option value="<%= p[0] %>"<%= p[0].equals(protocol) ? " selected" : "" %>><%= JavaScriptHelper.htmlEscape(p[1]) %></option>
<% } %>
    </select></td></tr>
    <tr><td><bean:message key="dc.port"/></td><td><html:text property="port" size="10"/></td></tr>
    <tr><td><bean:message key="dc.domain"/></td><td><html:text property="domain" size="40"/></td></tr>
    <tr><td><bean:message key="dc.context"/></td><td><html:text property="context" size="40"/></td></tr>
    <tr><td><bean:message key="dc.otherTypeDescription"/></td><td><html:text property="otherTypeDescription" size="40"/></td></tr>
    <tr><td><bean:message key="dc.authentication"/></td><td><html:checkbox property="authentication"/></td></tr>
    <tr><td><bean:message key="dc.host"/></td><td><html:checkbox property="host"/></td></tr>
<% if (isNew) { %>
    <tr><td><bean:message key="dc.dcmInteraction"/></td><td><html:checkbox property="dcmInteraction"/></td></tr>
<% } %>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!isNew) { %>
<html:form action="/datacenter/security-protocols">
  <input type="hidden" name="actionId" value="setDefault">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:submit><bean:message key="security-protocols.setDefault"/></html:submit>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
