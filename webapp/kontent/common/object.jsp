<%-- Any object's view: its name, type, id, status and description from its data source, and its buttons. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="org.jdom.Element" %>
<%
    Object object = location.getObject();
    UIDataSource dataSource = location.getDataSource();
    if (object != null && dataSource != null) {
        String status = dataSource.getStatus(object, false);
        String type = dataSource.getType(object);
%>
<h2><%= location.toHTML(object) %></h2>
<table class="object">
  <tr><td><bean:message key="object.name"/></td><td id="name"><%= JavaScriptHelper.htmlEscape(dataSource.getName(object)) %></td></tr>
  <tr><td><bean:message key="object.type"/></td><td><%= JavaScriptHelper.htmlEscape(dataSource.getTypeTitle(object)) %></td></tr>
  <tr><td><bean:message key="object.id"/></td><td><%= dataSource.getId(object) %></td></tr>
  <tr><td><bean:message key="object.status"/></td><td><%= status == null ? "" : JavaScriptHelper.htmlEscape(dataSource.getStatusText(status)) %></td></tr>
  <tr><td><bean:message key="object.description"/></td><td><%= JavaScriptHelper.htmlEscape(dataSource.getDescription(object, request)) %></td></tr>
</table>
<p>
<%-- The type's edit page's buttons (the adds of its children, this object their parent); then its own edit and
     delete, whose parent is this object's parent (a child's link or its tree node names it), not itself. --%>
<% Element typePage = tcContext.getConfig().getActionPage(type, "edit");
   if (typePage != null) for (Object b : typePage.getChildren(UIConfig.PAGE_BUTTON)) { Element button = (Element) b; %>
<tc:button action="<%= button.getAttributeValue(UIConfig.BUTTON_ACTION) %>" type="<%= button.getAttributeValue(UIConfig.BUTTON_TYPE) %>"/> &nbsp;
<% }
   location.getParentObject();
   location.setNodeId(location.getParentNodeId()); %>
<% if (typePage != null) { %><tc:button action="edit" object="<%= object %>"/> &nbsp; <% } %>
<% if (tcContext.getConfig().getActionPage(type, "delete") != null) { %><tc:button action="delete" object="<%= object %>"/><% } %>
</p>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
