<%-- A user of the web UI (/users/user.do; nodeId user_<name>_ for one the directory has, none for a new one):
     name, password, personal data, customer and roles; save creates or updates the user in the directory
     the user factory names, cancel goes back. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.webui.users.struts.UserForm,com.quasavio.users.UserFactory" %>
<% UserForm form = (UserForm) request.getAttribute("userForm"); %>
<h2><bean:message key="user.title"/></h2>
<html:form action="/users/user" method="post">
  <html:hidden property="id"/>
  <html:hidden property="forward"/>
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="30" readonly="<%= !form.isNew() %>"/></td></tr>
    <tr><td><bean:message key="field.password"/></td><td><html:password property="password" size="30"/></td></tr>
    <tr><td><bean:message key="field.firstName"/></td><td><html:text property="firstName" size="30"/></td></tr>
    <tr><td><bean:message key="field.lastName"/></td><td><html:text property="lastName" size="30"/></td></tr>
    <tr><td><bean:message key="field.email"/></td><td><html:text property="email" size="30"/></td></tr>
    <tr><td><bean:message key="field.homePhone"/></td><td><html:text property="homePhone" size="30"/></td></tr>
    <tr><td><bean:message key="field.businessPhone"/></td><td><html:text property="businessPhone" size="30"/></td></tr>
    <tr><td><bean:message key="field.mobilePhone"/></td><td><html:text property="mobilePhone" size="30"/></td></tr>
    <tr><td><bean:message key="field.address"/></td><td><html:text property="address" size="30"/></td></tr>
    <tr><td><bean:message key="field.customerId"/></td><td><html:text property="customerId" size="10"/></td></tr>
    <tr><td><bean:message key="field.roles"/></td><td>
<% String[] roles = { UserFactory.ROLE_TC_ADMIN, UserFactory.ROLE_TC_DCM_OPERATOR };
   for (int i = 0; i < roles.length; i++) { %>
      <input type="checkbox" name="role" value="<%= roles[i] %>"<%= form.getRoles().contains(roles[i]) ? " checked" : "" %>> <%= roles[i] %><br>
<% } %>
    </td></tr>
  </table>
  <input type="submit" name="save" value="<bean:message key="form.save"/>">
  <input type="submit" name="save" value="Cancel">
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
