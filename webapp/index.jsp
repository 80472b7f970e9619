<%-- The welcome page: the home page. --%>
<% response.sendRedirect(request.getContextPath() + "/k/common/home"); %>
