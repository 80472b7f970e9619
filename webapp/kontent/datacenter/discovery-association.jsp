<%-- The discoveries of the object at the node, else of resourceId (/datacenter/discovery-association.do, its "form"):
     one associated (add-discovery-association) or its association deleted (delete-discovery-association). --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("discoveries", tcContext.getDataCenter().findAllDiscovery()); %>
<h2><bean:message key="discovery-association.title"/></h2>
<% String[] operations = { "add-discovery-association", "delete-discovery-association" };
   for (int i = 0; i < operations.length; i++) { %>
<html:form action="/datacenter/discovery-association">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="actionId" value="<%= operations[i] %>">
  <html:hidden property="resourceId"/>
  <bean:message key="dc.discoveryId"/> <html:select property="discoveryId">
    <html:options collection="discoveries" property="discoveryId" labelProperty="name"/>
  </html:select>
  <html:submit><bean:message key='<%= "discovery-association." + operations[i] %>'/></html:submit>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
