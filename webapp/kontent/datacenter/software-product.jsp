<%-- A software product's page of its action (/datacenter/software-product.do): add (insert) or edit (update) its
     name, description, version, package path, type, image host, category and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="software-product.title"/></h2>
<html:form action="/datacenter/software-product">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <tr><td><bean:message key="dc.version"/></td><td><html:text property="version" size="40"/></td></tr>
    <tr><td><bean:message key="dc.packagePath"/></td><td><html:text property="packagePath" size="40"/></td></tr>
    <tr><td><bean:message key="dc.service"/></td><td><html:checkbox property="service"/></td></tr>
    <tr><td><bean:message key="dc.softwareTypeId"/></td><td><html:select property="softwareTypeId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <logic:notEmpty name="softwareProductForm" property="softwareTypes"><html:optionsCollection property="softwareTypes" value="id" label="name"/></logic:notEmpty>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.imageHost"/></td><td><html:text property="imageHost" size="40"/></td></tr>
    <tr><td><bean:message key="dc.categoryId"/></td><td><html:text property="categoryId" size="10"/></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
