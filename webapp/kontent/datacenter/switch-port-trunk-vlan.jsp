<%-- A VLAN added to a switch port's trunk (addVlan of /datacenter/switch-port.do, which lists the fabric's VLANs): saveVlan. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="switch-port-trunk-vlan.title"/></h2>
<html:form action="/datacenter/switch-port">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <%@ include file="/kontent/datacenter/switch-port-vlans.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
