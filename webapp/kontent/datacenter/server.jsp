<%-- A server's page of the server action (/datacenter/server.do): add (insert, insert of a virtual server,
     inserthostplatform) or edit (update) its name, owner (0 none, c<cluster id>, p<pool id>) and locale;
     an existing server's cluster request (addServerToCluster). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,com.quasavio.kanaha.webui.datacenter.struts.ServerForm,org.apache.struts.util.LabelValueBean,java.util.*" %>
<%
    ServerForm serverForm = (ServerForm) request.getAttribute("serverForm");
    List owners = new ArrayList();
    for (Iterator i = tcContext.getDataCenter().findAllClusters().iterator(); i.hasNext();) {
        DcmObject o = (DcmObject) i.next();
        owners.add(new LabelValueBean(o.getName(), "c" + o.getId()));
    }
    for (Iterator i = tcContext.getDataCenter().findAllSparePools().iterator(); i.hasNext();) {
        DcmObject o = (DcmObject) i.next();
        owners.add(new LabelValueBean(o.getName(), "p" + o.getId()));
    }
    pageContext.setAttribute("owners", owners);
%>
<h2><bean:message key="server.title"/></h2>
<html:form action="/datacenter/server">
  <html:hidden property="actionId"/>
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : location.getNodeId() %>">
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <html:hidden property="id"/>
  <html:hidden property="serverType"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="server.owner"/></td><td><html:select property="ownerId">
      <html:option value="0"><bean:message key="dc.none"/></html:option>
      <html:options collection="owners" property="value" labelProperty="label"/>
    </html:select></td></tr>
<% if (ServerForm.SERVER_TYPE_VIRTUAL.equals(serverForm.getServerType()) && serverForm.isNew()) { %>
    <tr><td><bean:message key="server.hostPlatformId"/></td><td><html:text property="hostPlatformId" size="10"/></td></tr>
    <tr><td><bean:message key="server.serverTemplateId"/></td><td><html:text property="serverTemplateId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.dcmInteraction"/></td><td><html:checkbox property="dcmInteraction"/></td></tr>
<% } %>
<% if (location.getParentObject() instanceof BladeAdminServer) { %>
    <tr><td><bean:message key="server.bladeSlot"/></td><td><html:text property="bladeSlot" size="10"/></td></tr>
<% } %>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!serverForm.isNew()) { %>
<html:form action="/datacenter/server">
  <input type="hidden" name="actionId" value="addServerToCluster">
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : location.getNodeId() %>">
  <html:hidden property="id"/>
  <bean:message key="server.selectedCluster"/> <html:select property="selectedCluster">
    <html:options collection="owners" property="value" labelProperty="label"/>
  </html:select>
  <html:submit><bean:message key="server.addServerToCluster"/></html:submit>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
