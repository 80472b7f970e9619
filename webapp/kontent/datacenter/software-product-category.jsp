<%-- A software product category's page of its action (/datacenter/software-product-category.do): shown by edit; posts a new
     category (add, under the parent category the form's id names) or the category at the node (update). --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("categories", tcContext.getDataCenter().findAllSoftwareProductCategory()); %>
<h2><bean:message key="software-product-category.title"/></h2>
<html:form action="/datacenter/software-product-category">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "add" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.description"/></td><td><html:text property="description" size="40"/></td></tr>
<% if (location.getObject() == null) { %>
    <tr><td><bean:message key="dc.parentCategoryId"/></td><td><html:select property="id">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="categories" property="id" labelProperty="name"/>
    </html:select></td></tr>
<% } %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
