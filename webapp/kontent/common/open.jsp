<%-- Opens a tree node's page: the page of the UI action (actionId, view by default) for the node's
     object type, or the page a label node's collection names; the home page when there is none. --%>
<%@ page import="com.quasavio.kanaha.webui.*" %><%
    Location location = Location.get(request);
    String actionId = request.getParameter(Location.ACTION_ID);
    URL url = location.getContext() == null || location.getNodeId() == null ? null
        : location.getActionURL(actionId == null ? "view" : actionId);
    response.sendRedirect(url == null ? request.getContextPath() + "/k/common/home" : url.toString());
%>
