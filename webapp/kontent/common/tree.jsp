<%-- The navigation tree (/k/common/tree?pageId=<tree id>&nodeId=root): TreeFeederServlet sends one level
     as a JavaScript array of nodes into a hidden frame; this page lists them and fetches a collapsed
     node's level when it is opened. A node opens its page through open.jsp. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<% String contextPath = request.getContextPath(); %>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html;charset=UTF-8">
<style type="text/css">
  body { font-family: sans-serif; font-size: 9pt; margin: 4px; }
  div.node { white-space: nowrap; padding: 1px 0; }
  a { text-decoration: none; }
  img { width: 16px; height: 16px; vertical-align: top; }
</style>
<script type="text/javascript">
  var contextPath = "<%= contextPath %>";
  var target = null;
  function text(s) { return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/"/g, "&quot;"); }
  function load(nodeId, into) {
    target = into;
    document.getElementById("feeder").src = contextPath + "/tree-feeder?pageId=<%= request.getParameter("pageId") %>&nodeId=" + encodeURIComponent(nodeId);
  }
  function loaded() {
    var win = document.getElementById("feeder").contentWindow;
    if (!win || !win.data || target == null) return;
    var html = "", base = target.getAttribute("data-level") * 1;
    for (var i = 0; i < win.data.length; i++) {
      var n = win.data[i], level = base + n.hierarchyLevel;
      html += "<div class=\"node\" style=\"padding-left:" + (level * 14) + "px\" data-level=\"" + level + "\">"
        + (n.hasChildren < 0 ? "<a href=\"#\" onclick=\"return expand(this, '" + n.id + "')\">+</a> " : "")
        + "<img src=\"" + contextPath + "/images/" + n.icon + ".gif\" onerror=\"this.style.visibility='hidden'\"> "
        + "<a target=\"_top\" title=\"" + text(n.description) + "\" href=\"" + contextPath + "/kontent/common/open.jsp?nodeId="
        + encodeURIComponent(n.id) + "&actionId=" + (n.viewAction ? n.viewAction : "view") + "\">" + text(n.name) + "</a></div>";
    }
    target.innerHTML = html;
    target = null;
  }
  function expand(link, nodeId) {
    var box = document.createElement("div");
    box.setAttribute("data-level", link.parentNode.getAttribute("data-level"));
    link.parentNode.appendChild(box);
    link.style.visibility = "hidden";
    load(nodeId, box);
    return false;
  }
</script>
</head>
<body onload="load('<%= request.getParameter("nodeId") == null ? "root" : request.getParameter("nodeId") %>', document.getElementById('tree'))">
<div id="tree" data-level="-1"></div>
<iframe id="feeder" style="display:none" onload="loaded()"></iframe>
</body>
</html>
