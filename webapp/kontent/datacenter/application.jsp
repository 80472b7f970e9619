<%-- An application's page of the application action (/datacenter/application.do): add (insert, under its customer)
     or edit (update) its name, priority, locale and capacity on demand with its parameter values (cod-<id>). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="java.util.*" %>
<%
    com.quasavio.kanaha.webui.datacenter.struts.ApplicationForm applicationForm =
        (com.quasavio.kanaha.webui.datacenter.struts.ApplicationForm) request.getAttribute("applicationForm");
    Map codValues = applicationForm.getCapacityOnDemandParamValueHm();
%>
<h2><bean:message key="application.title"/></h2>
<html:form action="/datacenter/application">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.priority"/></td><td><html:text property="priority" size="10"/></td></tr>
    <tr><td><bean:message key="dc.capacityOnDemand"/></td><td><html:checkbox property="capacityOnDemand"/></td></tr>
<% if (codValues != null) for (Iterator i = new TreeMap(codValues).entrySet().iterator(); i.hasNext();) {
       Map.Entry e = (Map.Entry) i.next(); %>
    <tr><td><bean:message key="application.cod-parameter" arg0="<%= String.valueOf(e.getKey()) %>"/></td>
      <td><input type="text" name="cod-<%= e.getKey() %>" size="10" value="<%= JavaScriptHelper.htmlEscape(String.valueOf(e.getValue())) %>"></td></tr>
<% } %>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
