<%-- A device model's page of its action (/datacenter/device-model.do): shown by edit; posts a new model (add) or the
     model at the node (update) with its name and category (the form's id). --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("categories", tcContext.getDataCenter().findAllDeviceModelCategories()); %>
<h2><bean:message key="device-model.title"/></h2>
<html:form action="/datacenter/device-model">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "add" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.categoryId"/></td><td><html:select property="id">
      <html:options collection="categories" property="id" labelProperty="name"/>
    </html:select></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
