<%-- The application deployment wizard (/apptopo/all-in-one.do on an application's node; apptopo starts it):
     the wizard tag shows the steps and includes the current step's page (all-in-one-step<N>.jsp) in the
     form; back and next (finish) post it, the action's step<N> method reads the step's fields. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="all-in-one.title"/></h2>
<html:form action="/apptopo/all-in-one" method="post">
  <tc:wizard bean="apptopoAllInOneForm"/>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
