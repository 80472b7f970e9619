<%-- The page of a refused sign-in (the UI configuration's form-error-page). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<html>
<head><meta http-equiv="Content-Type" content="text/html;charset=UTF-8"><title><bean:message key="login-error.title"/></title></head>
<body style="font-family: sans-serif">
<h2><bean:message key="login-error.title"/></h2>
<p><bean:message key="login-error.text"/></p>
<p><a href="<%= request.getContextPath() %>/login.jsp"><bean:message key="login-error.again"/></a></p>
</body>
</html>
