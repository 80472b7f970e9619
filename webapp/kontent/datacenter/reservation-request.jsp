<%-- The reservation request page of the reservation-request action (/datacenter/reservation-request.do): add (insert) or edit (update) it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="reservation-request.title"/></h2>
<html:form action="/datacenter/reservation-request">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.applicationID"/></td><td><html:text property="applicationID" size="10"/></td></tr>
    <tr><td><bean:message key="dc.approvedByUser"/></td><td><html:text property="approvedByUser" size="40"/></td></tr>
    <tr><td><bean:message key="dc.clusterID"/></td><td><html:text property="clusterID" size="10"/></td></tr>
    <tr><td><bean:message key="dc.createdByUser"/></td><td><html:text property="createdByUser" size="40"/></td></tr>
    <tr><td><bean:message key="dc.creationDatetime"/></td><td><html:text property="creationDatetime" size="40"/></td></tr>
    <tr><td><bean:message key="dc.endDatetime"/></td><td><html:text property="endDatetime" size="40"/></td></tr>
    <tr><td><bean:message key="dc.endDay"/></td><td><html:text property="endDay" size="10"/></td></tr>
    <tr><td><bean:message key="dc.endHour"/></td><td><html:text property="endHour" size="10"/></td></tr>
    <tr><td><bean:message key="dc.endMinute"/></td><td><html:text property="endMinute" size="10"/></td></tr>
    <tr><td><bean:message key="dc.endMonth"/></td><td><html:text property="endMonth" size="10"/></td></tr>
    <tr><td><bean:message key="dc.endSecond"/></td><td><html:text property="endSecond" size="10"/></td></tr>
    <tr><td><bean:message key="dc.endYear"/></td><td><html:text property="endYear" size="10"/></td></tr>
    <tr><td><bean:message key="dc.numOfServersRequired"/></td><td><html:text property="numOfServersRequired" size="10"/></td></tr>
    <tr><td><bean:message key="dc.oaTypeId"/></td><td><html:text property="oaTypeId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.startDatetime"/></td><td><html:text property="startDatetime" size="40"/></td></tr>
    <tr><td><bean:message key="dc.startDay"/></td><td><html:text property="startDay" size="10"/></td></tr>
    <tr><td><bean:message key="dc.startHour"/></td><td><html:text property="startHour" size="10"/></td></tr>
    <tr><td><bean:message key="dc.startMinute"/></td><td><html:text property="startMinute" size="10"/></td></tr>
    <tr><td><bean:message key="dc.startMonth"/></td><td><html:text property="startMonth" size="10"/></td></tr>
    <tr><td><bean:message key="dc.startSecond"/></td><td><html:text property="startSecond" size="10"/></td></tr>
    <tr><td><bean:message key="dc.startYear"/></td><td><html:text property="startYear" size="10"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
