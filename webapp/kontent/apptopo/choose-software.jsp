<%-- Registering a software in the software registry (/choose-software.do, init or chooseType): its type
     (software product or stack) and one of the unregistered ones of that type; insert registers it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.ChooseSoftwareForm" %>
<% ChooseSoftwareForm form = (ChooseSoftwareForm) request.getAttribute("chooseSoftwareForm");
   pageContext.setAttribute("softwares", form.getAvailableSoftwares() == null ? new java.util.ArrayList() : form.getAvailableSoftwares()); %>
<h2><bean:message key="choose-software.title"/></h2>
<html:form action="/choose-software" method="post">
  <input type="hidden" name="actionId" value="insert">
  <table class="object">
    <tr><td><bean:message key="field.type"/></td><td><html:select property="type" onchange="this.form.actionId.value='chooseType'; this.form.submit()">
      <html:option value="software-product"><bean:message key="choose-software.software-product"/></html:option>
      <html:option value="software-stack"><bean:message key="choose-software.software-stack"/></html:option>
    </html:select></td></tr>
    <tr><td><bean:message key="field.softwareId"/></td><td><html:select property="softwareId"><html:options collection="softwares" property="id" labelProperty="name"/></html:select></td></tr>
  </table>
  <html:submit><bean:message key="dispatch.register"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
