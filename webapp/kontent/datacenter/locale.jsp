<%-- The locale page of the locale action (/datacenter/locale.do): add (insert) a locale type, or delete one (delete, localeName). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="locale.title"/></h2>
<html:form action="/datacenter/locale">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.description"/></td><td><html:text property="description" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% pageContext.setAttribute("localeTypes", tcContext.getDataCenter().findAllLocaleTypes()); %>
<html:form action="/datacenter/locale">
  <input type="hidden" name="actionId" value="delete">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <select name="localeName"><logic:iterate id="localeType" name="localeTypes" type="com.quasavio.kanaha.datacentermodel.LocaleType">
    <option value="<bean:write name="localeType" property="name"/>"><bean:write name="localeType" property="description"/></option></logic:iterate>
  </select>
  <html:submit><bean:message key="dc.delete"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
