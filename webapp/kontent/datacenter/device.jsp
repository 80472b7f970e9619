<%-- A device model's objects (/datacenter/device.do on its node): those that use the model, each one's model removed
     (other_operation remove, remove the object's id). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,java.util.*" %>
<%
    Object model = location.getObject();
    Collection objects = model instanceof DcmObject
        ? tcContext.getDataCenter().findDcmObjectByDeviceModelId(((DcmObject) model).getId()) : new ArrayList();
%>
<h2><bean:message key="device.title"/></h2>
<table class="object">
<% for (Iterator i = objects.iterator(); i.hasNext();) { DcmObject o = (DcmObject) i.next(); %>
  <tr><td><%= location.toHTML(o) %></td><td>
    <html:form action="/datacenter/device">
      <%@ include file="/kontent/datacenter/node-ids.jspf" %>
      <input type="hidden" name="other_operation" value="remove">
      <input type="hidden" name="remove" value="<%= o.getId() %>">
      <html:submit><bean:message key="dc.remove"/></html:submit>
    </html:form></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
