<html>
<head><meta charset="utf-8"/><title>不动产登记查档证明</title></head>
<body>
<p>不动产登记查档证明</p>
<p>编号：${CDBH}</p>
<p>权利人：${qlr!}　证件号码：${zjhm!}</p>
<#if zrlist?? && zrlist?size gt 0>
<table>
<tr><td>不动产权证号</td><td>坐落</td><td>面积</td><td>用途</td></tr>
<#list zrlist as zs>
<tr><td>${zs.bdcqzh!}</td><td>${zs.zl!}</td><td>${zs.mj!}</td><td>${zs.yt!}</td></tr>
</#list>
</table>
<#else>
<p>经查询，未查到该权利人的不动产登记记录。</p>
</#if>
<p>行政区：${areaCode!}　查档日期：${DATE}</p>
</body>
</html>
