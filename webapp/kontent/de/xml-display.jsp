<%-- Shows the XML an action hands over in xmlContent (request attribute or parameter). --%>
<%@ page contentType="text/xml;charset=UTF-8" pageEncoding="UTF-8" import="com.quasavio.kanaha.webui.RequestHelper" %><%
    String xmlContent = RequestHelper.getRequestAttributeOrParam("xmlContent", request);
    out.print(xmlContent == null ? "" : xmlContent);
%>
