<%-- The wrapper page of ContentWrapperServlet (/k/*): shows /kontent/<area>/<name>.jsp for /k/<area>/<name>. --%>
<jsp:include page='<%= "/kontent" + request.getPathInfo() + ".jsp" %>' flush="true"/>
