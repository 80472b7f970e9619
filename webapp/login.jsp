<%-- The sign-in page (the UI configuration's form-login-page): WebsphereFakeAuthFilter takes the form at
     f_security_check; when the container shows it (web.xml's login-config), the container takes it at
     j_security_check. The user name last used is kept in the cookie ThinkControl_login_name. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%
    String lastName = "";
    Cookie[] cookies = request.getCookies();
    for (int i = 0; cookies != null && i < cookies.length; i++)
        if ("ThinkControl_login_name".equals(cookies[i].getName()) && cookies[i].getValue() != null)
            lastName = cookies[i].getValue().replaceAll("[\"<>&']", "");
%>
<html>
<head><meta http-equiv="Content-Type" content="text/html;charset=UTF-8"><title><bean:message key="login.title"/></title></head>
<body style="font-family: sans-serif">
<h2><bean:message key="login.title"/></h2>
<form method="post" action="<%= request.getContextPath() %>/<%= request.getAttribute("javax.servlet.forward.request_uri") == null ? "f" : "j" %>_security_check">
  <table>
    <tr><td><bean:message key="login.username"/></td><td><input type="text" name="j_username" value="<%= lastName %>"></td></tr>
    <tr><td><bean:message key="login.password"/></td><td><input type="password" name="j_password"></td></tr>
  </table>
  <input type="submit" value="<bean:message key="login.submit"/>">
</form>
</body>
</html>
