<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="home.title"/></h2>
<p><%= Bundles.getString(Bundles.FORMS, request, "home.welcome", new Object[] { tcContext.getUser().getFullName() }) %></p>
<p><%= Bundles.getString(Bundles.FORMS, request, "home.roles", new Object[] { String.valueOf(tcContext.getUser().getRoles()) }) %></p>
<%@ include file="/kontent/common/footer.jspf" %>
