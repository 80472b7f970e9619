<%-- The page a child's action (access rule, ACL entry, variable, ...) shows when its parent has no page. --%>
<%@ include file="/kontent/common/header.jspf" %>
<p><a href="<%= JavaScriptHelper.htmlEscape(String.valueOf(request.getHeader("referer"))) %>"><bean:message key="child.back"/></a></p>
<%@ include file="/kontent/common/footer.jspf" %>
