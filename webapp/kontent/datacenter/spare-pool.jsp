<%-- A resource pool's page of the spare pool action (/datacenter/spare-pool.do): add (insert) or edit (update) its
     name, VLAN and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("vlans", tcContext.getDataCenter().findAllVlans()); %>
<h2><bean:message key="spare-pool.title"/></h2>
<html:form action="/datacenter/spare-pool">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.vlanId"/></td><td><html:select property="vlanId">
      <html:option value="0"><bean:message key="dc.none"/></html:option>
      <html:options collection="vlans" property="id" labelProperty="vlanNumber"/>
    </html:select></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
