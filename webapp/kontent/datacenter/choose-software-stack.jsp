<%-- The software stack of the object at the node (/datacenter/choose-software-stack.do, its "form"): chosen and saved
     (save; -1 for none). --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("stacks", tcContext.getDataCenter().findAllSoftwareStacks()); %>
<h2><bean:message key="choose-software-stack.title"/></h2>
<html:form action="/datacenter/choose-software-stack">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.stackId"/></td><td><html:select property="stackId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="stacks" property="id" labelProperty="name"/>
    </html:select></td></tr>
  </table>
  <input type="submit" name="save" value="<bean:message key="dc.save"/>">
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
