<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="org.jdom.Element" %>
<h2><bean:message key="home.title"/></h2>
<p><%= Bundles.getString(Bundles.FORMS, request, "home.welcome", new Object[] { tcContext.getUser().getFullName() }) %></p>
<p><%= Bundles.getString(Bundles.FORMS, request, "home.roles", new Object[] { String.valueOf(tcContext.getUser().getRoles()) }) %></p>
<%-- The home page's buttons: the adds of the objects the tree lists at its top. --%>
<p><% for (Object b : location.getConfig().getChildren(UIConfig.PAGE_BUTTON)) { Element button = (Element) b; %>
<tc:button action="<%= button.getAttributeValue(UIConfig.BUTTON_ACTION) %>" type="<%= button.getAttributeValue(UIConfig.BUTTON_TYPE) %>"/> &nbsp;
<% } %></p>
<%@ include file="/kontent/common/footer.jspf" %>
