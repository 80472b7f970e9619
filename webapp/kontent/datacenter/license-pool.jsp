<%-- A license pool's page of its action (/datacenter/license-pool.do): add (insert) or edit (update) its name, owner,
     software product, period, unlimited flag and the number of keys to add. --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("products", tcContext.getDataCenter().findAllSoftwareProducts()); %>
<h2><bean:message key="license-pool.title"/></h2>
<html:form action="/datacenter/license-pool">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.softwareId"/></td><td><html:select property="softwareProductId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="products" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.keysNumber"/></td><td><html:text property="keysNumber" size="10"/></td></tr>
    <tr><td><bean:message key="dc.fromDate"/></td><td><html:text property="fromDateYear" size="4"/>-<html:text property="fromDateMonth" size="2"/>-<html:text property="fromDateDay" size="2"/></td></tr>
    <tr><td><bean:message key="dc.toDate"/></td><td><html:text property="toDateYear" size="4"/>-<html:text property="toDateMonth" size="2"/>-<html:text property="toDateDay" size="2"/></td></tr>
    <tr><td><bean:message key="dc.owner"/></td><td><html:text property="owner" size="40"/></td></tr>
    <tr><td><bean:message key="dc.unlimited"/></td><td><html:checkbox property="unlimited"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
