<%-- The software of the server at the node (/datacenter/software-association.do, its "form"): a software product,
     patch or stack (install) installed (install_software) or associated (associate); a product uninstalled, started,
     stopped or its status refreshed. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("products", tcContext.getDataCenter().findAllSoftwareProductsNotIncludingPatches());
    pageContext.setAttribute("patches", tcContext.getDataCenter().findAllSoftwarePatches());
    pageContext.setAttribute("stacks", tcContext.getDataCenter().findAllSoftwareStacks());
    String[] buttons = { "install_software", "associate", "uninstall_software", "start_software", "stop_software", "refresh" };
%>
<h2><bean:message key="software-association.title"/></h2>
<html:form action="/datacenter/software-association">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="installSoftware" value="1">
  <table class="object">
    <tr><td><input type="radio" name="install" value="software" checked> <bean:message key="dc.softwareId"/></td><td><html:select property="softwareId">
      <html:options collection="products" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><input type="radio" name="install" value="patch"> <bean:message key="dc.patchId"/></td><td><html:select property="patchId">
      <html:options collection="patches" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><input type="radio" name="install" value="softwareStack"> <bean:message key="dc.softwareStackId"/></td><td><html:select property="softwareStackId">
      <html:options collection="stacks" property="id" labelProperty="name"/>
    </html:select></td></tr>
  </table>
<% for (int i = 0; i < buttons.length; i++) { %>
  <input type="submit" name="<%= buttons[i] %>" value="<bean:message key='<%= "software-association." + buttons[i] %>'/>">
<% } %>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
