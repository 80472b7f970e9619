<%-- A virtual IP's page of its action (/datacenter/virtual-ip.do; add creates one on the first load balancer and opens
     it here): its name, load balancer, cluster, address, ports and balancing algorithm saved (save); copied (copy). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("balancers", tcContext.getDataCenter().findAllLoadBalancers());
    pageContext.setAttribute("clusters", tcContext.getDataCenter().findAllClusters());
%>
<h2><bean:message key="virtual-ip.title"/></h2>
<html:form action="/datacenter/virtual-ip">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.loadBalancerId"/></td><td><html:select property="loadBalancerId">
      <html:options collection="balancers" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.clusterId"/></td><td><html:select property="clusterId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="clusters" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.ipAddress"/></td><td><html:text property="virtualIpAddress" size="20"/></td></tr>
    <tr><td><bean:message key="dc.inTcpPortFirst"/></td><td><html:text property="inTcpPortFirst" size="10"/></td></tr>
    <tr><td><bean:message key="dc.inTcpPortLast"/></td><td><html:text property="inTcpPortLast" size="10"/></td></tr>
    <tr><td><bean:message key="dc.defaultOutputTcpPort"/></td><td><html:text property="defaultOutputTcpPort" size="10"/></td></tr>
    <tr><td><bean:message key="dc.balancingAlgorithm"/></td><td><html:text property="balancingAlgorithm" size="20"/></td></tr>
  </table>
  <input type="submit" name="save" value="<bean:message key="dc.save"/>">
</html:form>
<html:form action="/datacenter/virtual-ip">
  <input type="hidden" name="actionId" value="copy">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:submit><bean:message key="dc.copy"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
