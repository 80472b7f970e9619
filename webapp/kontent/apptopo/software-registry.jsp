<%-- An infrastructure software module in the software registry (/apptopo/software-registry.do, edit): its
     name, and the registry's buttons: register another software (choose-software) or deregister it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<% Object module = location.getObject(); String nodeId = location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()); %>
<h2><bean:message key="software-registry.title"/></h2>
<% if (module != null) { %><p><%= location.toHTML(module) %></p><% } %>
<p><a href="<%= contextPath %>/apptopo/software-registry.do?actionId=register&amp;nodeId=<%= nodeId %>"><bean:message key="dispatch.register"/></a> &nbsp;
<% if (module != null) { %><a href="<%= contextPath %>/apptopo/software-registry.do?actionId=deregister&amp;nodeId=<%= nodeId %>"><bean:message key="dispatch.deregister"/></a><% } %></p>
<%@ include file="/kontent/common/footer.jspf" %>
