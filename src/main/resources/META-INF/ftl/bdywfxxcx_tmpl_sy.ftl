<#ftl output_format="XML">
<html>
<head><meta charset="utf-8"/><title>不动产登记有无房查询结果证明</title></head>
<body>
<p style="font-size:20px;text-align:center">十堰市不动产登记有无房查询结果证明</p>
<p>查档编号：${bh!}</p>
<#list cxrList![] as cxr>
<p>${cxr.xm!}（${cxr.zjhm!}）：<#if (cxr.fwts!0) gt 0>名下有登记房屋${cxr.fwts}套<#else>名下无登记房屋</#if></p>
<#if (cxr.fwlist![])?size gt 0>
<table border="1">
<tr><td>不动产权证号</td><td>坐落</td><td>面积</td></tr>
<#list cxr.fwlist as fw><tr><td>${fw.bdcqzh!}</td><td>${fw.zl!}</td><td>${fw.mj!}</td></tr></#list>
</table>
</#if>
</#list>
<p>本证明仅证明查询时点不动产登记簿的记载，扫描二维码可核验。</p>
<#if photo??><img src="${photo}" width="100" height="100"/></#if>
</body>
</html>
